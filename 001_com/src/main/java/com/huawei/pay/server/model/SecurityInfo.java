/*
 * Builds the account security settings from one server JSON object: the no-password flag and
 * limit, the payment-password flag, a PayPassState with its question list, and fingerprint data.
 * Parsing runs in a fixed order inside one try block. A JSONException at any step skips every step
 * after it, logs the error and returns the partly filled object. Only a null input yields null.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityInfo
  implements Serializable
{
  public FingerprintInfo fingerprintInfo;
  public String ifNoPass;
  public String ifPayPass;
  public long noPassLimit;
  public String ownerId;
  public PayPassState payPassState;
  public String payPassStatus = "EMPTY";
  public String securityMode;
  public WarrantInfo warrantInfo;
  
  public static SecurityInfo parseJson(JSONObject object)
  {
    SecurityInfo info = null;

    if(object == null) {
      Logger.debug("hwpaysdk", "setSecurityObj: sec is empty", false);
      return null;
    } else {
      info = new SecurityInfo();
      try {
        info.ifNoPass = object.optString("ifNoPass");
        // noPassLimitClient and ifPayPass are required. If either is missing, payPassState and
        // fingerprintInfo are never read and stay null, while ifNoPass is already set.
        info.noPassLimit = object.getLong("noPassLimitClient");
        info.ifPayPass = object.getString("ifPayPass");

        JSONObject pinfo = object.optJSONObject("payPass");
        if(pinfo != null) {
          PayPassState ppState = new PayPassState();
          ppState.wrongTimes = pinfo.optInt("wrongTimes");
          ppState.lockTime = pinfo.optString("lockTime");
          ppState.lockDuration = pinfo.optInt("lockDuration");
          ppState.maxTimes = pinfo.optInt("maxTimes");
          ppState.currTime = pinfo.optString("currTime");

          // An absent or empty "quizs" array leaves quizzes null, so getFirstQuiz returns null.
          JSONArray quizs = pinfo.optJSONArray("quizs");
          if(quizs != null) {
            if(quizs.length() > 0) {
              ppState.quizzes = new ArrayList<QuizItem>();
              for(int k = 0; k < quizs.length(); k++) {
                // A quiz entry missing "no" or "quiz" throws before payPassState is assigned, so
                // the whole password state is lost, not only that quiz.
                JSONObject qInfo = quizs.getJSONObject(k);
                if(qInfo != null) {
                  QuizItem qItem = new QuizItem();
                  qItem.quizNo = qInfo.getInt("no");
                  qItem.quiz = qInfo.getString("quiz");
                  qItem.wrongTimes = qInfo.optInt("wrongTimes");
                  qItem.maxTimes = qInfo.optInt("maxTimes");
                  qItem.lockTime = qInfo.optString("lockTime");
                  // Every question takes currTime from the payPass object, not from its own entry.
                  qItem.currTime = ppState.currTime;
                  ppState.quizzes.add(qItem);
                }
              }
            }
          }
          info.payPassState = ppState;
        }

        // Fingerprint keys missing from "fgerPri" become "".
        JSONObject fingerObj = object.optJSONObject("fgerPri");
        if(fingerObj != null) {
          FingerprintInfo fInfo = new FingerprintInfo();
          fInfo.fpId = fingerObj.optString("fpID");
          fInfo.warrant = fingerObj.optString("warrant");
          fInfo.flashId = fingerObj.optString("flashID");
          info.fingerprintInfo = fInfo;
        }
      } catch (JSONException e) {
        // a partly parsed object is still returned
        HwPayLog.log("json error.", 907118110, LogFormatter.format("WalletInfoQueryImpl.parseSecurityInfo", e.getMessage()), false);
      }
    }
    return info;
  }
}
