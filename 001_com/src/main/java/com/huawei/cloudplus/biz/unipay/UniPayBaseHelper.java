/*
 * Requests a signed order for the carrier wallet channel and, on success, passes the server reply
 * to a UniPayPage confirmation dialog that performs the payment. paySignCheck builds a PayEntity
 * from InitParams and starts a TradeServerThread with the inherited handler. paySignCheckThreadOk
 * parses the JSON reply from msg.obj and either opens the page or shows an error dialog. yuan2fen
 * converts an amount string from yuan to fen.
 */
package com.huawei.cloudplus.biz.unipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.BaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UniPayBaseHelper extends BaseHelper {

    private static final String TAG = UniPayBaseHelper.class.getSimpleName();
    private Activity activity;
    private InitParams initParams;

    public UniPayBaseHelper(Activity activity, InitParams initParams) {
        super(initParams, activity);
        this.activity = activity;
        this.initParams = initParams;
    }

    @Override
    public void paySignCheck() {
        String amount = initParams.getAmount();// 金额
        String product = initParams.getProductName();// 商品名称
        String userName = initParams.getUserName();// 用户名
        String userID = initParams.getUserID();// 用户ID
        String appid = initParams.getApplicationID();
        String partnerId = initParams.getPartnerIDs();
        String productDesc = initParams.getProductDesc();// 交易的描述
        String url = initParams.getNotifyUrl();// 交易的返回地址
        String serviceCatalog = initParams.getServiceCatalog();
        String urlver = initParams.getUrlver();

        String creatTime = Util.creatTime();// 交易时间，也用作交易序列号的一部分
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("paySign");
        payEntity.setEnvironment(initParams.getEnvironment());

        payEntity.setUserName(userName);// 用户名
        payEntity.setUserID(userID);// 用户ID
        payEntity.setApplicationID(appid);
        payEntity.setExtReserved(initParams.getExtReserved());
        payEntity.setPartnerIDs(partnerId);
        payEntity.setDeviceID(Util.getDeviceIDorMacAddress(activity));
        payEntity.setChannel("UniWoPay");
        // Device ID, creation time, an underscore and request ID; device "D1", time "T9" and
        // request "R5" give "D1T9_R5". The same timestamp also goes into the time field.
        payEntity.setSerialNo(Util.getDeviceIDorMacAddress(activity) + creatTime + "_" + initParams.getRequestId());
        payEntity.setAmount(amount);
        payEntity.setProduct(product);
        payEntity.setTime(creatTime);
        payEntity.setProductDesc(productDesc);
        payEntity.setPkgName(initParams.getPackageName());// 包名
        payEntity.setSdkChannel(initParams.getSdkChannel());// sdk渠道号
        payEntity.setReturnUrl(url);
        payEntity.setServiceCatalog(serviceCatalog);
        payEntity.setUrlver(urlver);
        payEntity.setDeviceType(initParams.getDeviceType());

        // The phone number is read from the device rather than taken from InitParams.
        String phonenum = Util.getTelNum(activity);
        payEntity.setPhoneNum(phonenum);

        // The account ID is added only when account info exists and its ID is non-empty.
        if (initParams.getAccountInfo() != null && !TextUtils.isEmpty(initParams.getAccountInfo().getAccountId())) {
            payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
        }
        // The signing key comes from initParams.temp; the reply arrives later through the handler
        // inherited from BaseHelper.
        new TradeServerThread(payEntity, initParams.temp.getHuaweiSDKKey(), handler, 10, 11).start();
    }

    @Override
    public void paySignCheckThreadOk(Message msg) {
        // Closing the dialog up front leaves it closed on every path, including a JSON parse
        // failure, which is only printed.
        initParams.temp.getDialogHelper().closeD();
        try {
            JSONObject json = new JSONObject(msg.obj.toString());
            // Logs the full reply, including the wallet parameters the page reads later.
            Util.loge("UniPayBaseHelper", json.toString());
            String returnCode = json.getString("returnCode");
            if ("0".equals(returnCode)) {
                // Only code "0" reaches the payment page. The whole reply is passed on because the
                // page reads both top-level fields and the nested uniWoPayInfo.
                showUniWoPag(json);
            } else {
                // "901" shows the not-in-charge message; any other non-zero code shows the
                // sign-failure dialog.
                if ("901".equals(returnCode)) {
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_unipay_notincharge, activity);
                } else {
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showUniWoPag(JSONObject json) {
        UniPayPage nuiPayPage = new UniPayPage(activity, initParams);
        // report_id is inherited from BaseHelper and copied so the page's later result report
        // carries the same ID; otherwise the page keeps its default of -1.
        nuiPayPage.report_id = report_id;
        nuiPayPage.showSmallConfigPay(json);
    }

    /**
     * Reporting and the WAP flow are not handled by this helper, so these overrides are empty.
     */
    @Override
    public void payResultReportSuccess(Message msg) {
    }

    @Override
    public void payResultReportFail(Message msg) {
    }

    @Override
    public void payResultReport(Message msg) {
    }

    /**
     * Converts yuan to fen by multiplying by 100 and cutting everything after the decimal point,
     * without rounding. For example, "12.5" gives 1250, which becomes "1250". Non-numeric input
     * throws NumberFormatException.
     */
    public String yuan2fen(String price) {
        // Scaling happens before truncation, so "0.019" becomes 1.9 and then 1. RoundingMode.DOWN
        // cuts toward zero, so "-0.015" becomes -1.5 and then -1.
        BigDecimal f = new BigDecimal(price.trim()).multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN);
        String temp = f.toPlainString();
        if (temp.contains(".")) {
            temp = temp.substring(0, temp.indexOf("."));
        }
        return temp;
    }

	@Override
	public void wappaySignCheck() {
	}

	@Override
	public void wappaySignCheckThreadOk(Message msg) {
	}

	@Override
	public void wappayAuthDirectThreadOk(Message msg) {
	}

	@Override
	public void wappayAuthDirectThreadError(Message msg) {
	}
}
