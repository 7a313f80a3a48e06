/*
 * Starts the pay-password verification call and parses its reply. fetch() validates its inputs and
 * queues a VerifyPasswdRequest on the shared RequestExecutor with a VerifyPasswdCallback, which
 * later passes the raw reply to parseResult(). The reply is read as plain JSON with no decryption
 * step. parseResult maps it to a CardInfoResponse and attaches the lock and quiz state built by
 * parsePayPass when a payPass object is present.
 */
package com.huawei.pay.server.verify;

import android.content.Context;

import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.cardinfo.CardInfoHandler;
import com.huawei.pay.server.api.response.cardinfo.CardInfoRequest;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyPasswdImpl implements CardInfoHandler
{

    @Override
    public boolean fetch(Context context, CardInfoRequest request,
        Callback<CardInfoResponse> callback)
    {
        // When request or context is null, returns false with client10003 delivered through the
        // callback. Otherwise it returns true once the request is queued, and the outcome arrives
        // later.
        boolean isParamsValid = request != null && context != null;
        
        if (!isParamsValid)
        {
            HwPayLog.logInfo("verifyParams is invalid in verifyPasswd()");
            callback.onResult(new CardInfoResponse("client10003"));
            return false;
        }
        
        VerifyPasswdRequest verifyPasswdRequest = null;
        verifyPasswdRequest = new VerifyPasswdRequest(context, request);
        
        RequestExecutor.getInstance().execute(new BizRequestParams(
            verifyPasswdRequest, new VerifyPasswdCallback(
            this, request, callback)));
        
        return true;
    }
    
    /**
     * returnCode and returnDesc are required, so malformed JSON or either key missing gives code
     * "-1". enReturnDesc is optional and defaults to an empty string.
     */
    static CardInfoResponse parseResult(String retStr)
    {
        try
        {
            JSONObject ret = new JSONObject(retStr);
            
            String returnCode = ret.getString("returnCode");
            String returnDesc = ret.getString("returnDesc");
            String returnDescEn = ret.optString("enReturnDesc");
            
            Logger.d("hwpaysdk", 
            	"verifyPasswdOrQuiz parseResult returnCode = "
                + returnCode + " returnDesc=" + returnDesc + " returnDescEn" + returnDescEn, false);
                          
            CardInfoResponse retData = new CardInfoResponse(
                returnCode,
                returnDesc,
                returnDescEn);
            
            // payPass is optional. Without it no pass info is applied here, and
            // VerifyPasswdCallback supplies an empty PayPassState instead.
            JSONObject passInfoObj = ret.optJSONObject("payPass");
            PayPassState passInfoData = parsePayPass(passInfoObj);
            if (passInfoData != null)
            {
                retData.applyPassInfo(passInfoData);
                
                Logger.d("hwpaysdk",
                	"parseResult success ." + retData.passInfo, false);
            }              
            return retData;
        }
        catch (JSONException e)
        {
            HwPayLog.log("verifyPasswdOrQuiz error.",
                e,
                907118110,
                LogFormatter.format("VerifyPwdOrQuizImpl.parseResult", e.getMessage()),
                false);
        }
        return new CardInfoResponse("-1");
    }
    
    /**
     * Returns null when infoObj is null. Numeric fields missing from the object read as 0, and
     * missing strings read as empty.
     */
    private static PayPassState parsePayPass(JSONObject infoObj)
    {
        PayPassState data = null;
        if (infoObj != null)
        {
            data = new PayPassState();
            
            data.wrongTimes = infoObj.optInt("wrongTimes");
            data.maxTimes = infoObj.optInt("maxTimes");
            data.lockTime = infoObj.optString("lockTime");
            data.currTime = infoObj.optString("currTime");
            
            // quizzes stays unset when quizs is absent. When quizs is present, the list is built
            // even if it ends up empty.
            JSONArray quizArray = infoObj.optJSONArray("quizs");
            
            String currTimeTemp = data.currTime;
            
            ArrayList<QuizItem> quizList = null;
            if (quizArray != null)
            {
                QuizItem itemData = null;
                quizList = new ArrayList<QuizItem>();
                
                JSONObject quizObj = null;
                for (int i = 0; i < quizArray.length(); i++)
                {
                    quizObj = quizArray.optJSONObject(i);
                    
                    // Elements that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    if (quizObj != null)
                    {
                        itemData = new QuizItem();
                        itemData.quizNo = quizObj.optInt("no");
                        itemData.quiz = quizObj.optString("quiz");
                        itemData.wrongTimes = quizObj.optInt("wrongTimes");
                        itemData.maxTimes = quizObj.optInt("maxTimes");
                        itemData.lockTime = quizObj.optString("lockTime");
                        // Quizzes have no time of their own, so each one copies the top-level
                        // currTime.
                        itemData.currTime = currTimeTemp;
                        
                        quizList.add(itemData);
                    }
                }
                data.quizzes = quizList;
            }
        }
        return data;
    } 
}
