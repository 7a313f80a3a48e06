/*
 * Builds the card update call to the wallet gateway and sends it. execute() fills a JSON body from
 * the ChannelInfo, signs it with the merchant key through WalletSigner and adds a header. It then
 * encrypts the whole body with the session key and wraps it in an envelope that carries the
 * encrypted key. The raw reply is returned for CardUpdateCallback to decrypt.
 */
package com.huawei.pay.server.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.channel.ChannelInfo;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardUpdateRequest extends HttpBiz
{
    private Context mContext;
    
    private ChannelInfo request;
    
    private String sessionKey;
    
    /**
     * CardUpdateRequest construct function<br>
     * @param cxt context
     * @param info channel info
     * @param sessionKey session key
     */
    public CardUpdateRequest(Context cxt, ChannelInfo info, String sessionKey)
    {
        // Only the application context is kept; queryChannel() rejects a null context before this
        // object is built.
        if (null != cxt)
        {
            mContext = cxt.getApplicationContext();
        }
        
        request = info;
        this.sessionKey = sessionKey;
    }
    
    @Override
    public String execute()
        throws IOException, JSONException
    {
        HttpPost post = new HttpPost("https://pay.server.example:443/TradeServer//wallet/gateway.action");
        
        JSONObject obj = new JSONObject();
        // ChannelInfo fields are sent under different gateway keys, for example channelStatus as
        // bindid and cardExpiry as latitude. The server reads these keys, so keep this mapping
        // when renaming fields.
        obj.put("userID", this.request.appId);
        obj.put("clientID", this.request.productName);
        obj.put("time", this.request.callbackUrl);
        obj.put("bindid", this.request.channelStatus);
        obj.put("idType", this.request.channelUrl);
        obj.put("id", this.request.channelNote);
        obj.put("name", this.request.name);
        obj.put("latitude", this.request.cardExpiry);
        obj.put("longitude", this.request.cardName);
        // clientPass and walletAppId travel together, and only when channelRemark is non-empty;
        // applicationID is likewise left out when channelId is empty.
        if (!TextUtils.isEmpty(this.request.channelRemark))
        {
            obj.put("clientPass", this.request.channelRemark);
            obj.put("walletAppId", this.request.cardList);
        }
        if (!TextUtils.isEmpty(this.request.channelId))
        {
            obj.put("applicationID", this.request.channelId);
        }
        
        String noiseTamp = newRequestId();
        obj.put("noisetamp", noiseTamp);
        
        Logger.d("hwpaysdk",
            "begin to updateOldBindCard, and noisetamp = " + noiseTamp,
            false);
        
        obj.put("rsaIndex", "-1");
        obj.put("aesKey", CryptoUtil.encryptKey(this.sessionKey));
        // The sign string is built from obj as it stands at this point, including noisetamp,
        // rsaIndex and aesKey. Fields put after this line (sign, signType, header) fall outside
        // the signature, so moving a put across this line changes what is signed.
        String paySign = PayUtils.toSignString(obj);
        
        String sign =
            WalletSigner.signWithDefaultType(this.request.merchantKey,
                paySign,
                this.mContext);
        
        obj.put("sign", sign);
        obj.put("signType", "RSA256");
        
        JSONObject header = new JSONObject();
        header.put("srcTranID", this.request.appId);
        header.put("version", "1.0");
        // The timestamp is in seconds; for example, 1700000000123 ms gives 1700000000.
        header.put("ts", System.currentTimeMillis() / 1000);
        header.put("commander", "cardUpgrade");
        obj.put("header", header);
        // The whole body is encrypted with the session key
        String data = CryptoUtil.encryptData(obj.toString(), this.sessionKey);
        JSONObject params = new JSONObject();
        params.put("merchantID", this.request.appId);
        params.put("keyIndex", "-1");
        // The body is encrypted with the session key, and that key is sent encrypted alongside it
        // so the server can read the body.
        params.put("encryptedKey", CryptoUtil.encryptKey(this.sessionKey));
        params.put("data", data);
        String jsonStr = params.toString();
        StringEntity entity = new StringEntity(jsonStr, "UTF-8");
        post.setEntity(entity);
        
        return sendRequest(post, mContext);
    }
    
}
