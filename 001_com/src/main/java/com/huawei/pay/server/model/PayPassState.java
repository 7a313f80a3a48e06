/*
 * Payment password lock state: wrong and maximum attempt counts, lock times and the security
 * question list, with getFirstQuiz returning the first question or null.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public final class PayPassState
  implements Serializable
{
  public int lockDuration;
  public int maxTimes;
  public String payPassId;
  public ArrayList<QuizItem> quizzes;
  public String state = "0";
  public String warrant;
  public int wrongTimes;
  public String lockTime;
  public String currTime;

  /**
   * Returns null for a null json. Only wrongTimes, maxTimes, lockTime and currTime are read, so
   * lockDuration and quizzes stay unset; missing keys give 0 or "".
   */
  public static PayPassState parseJson(JSONObject json)
  {
    PayPassState payPassState = null;
    if (json != null)
    {
      payPassState = new PayPassState();
      payPassState.wrongTimes = json.optInt("wrongTimes");
      payPassState.maxTimes = json.optInt("maxTimes");
      payPassState.lockTime = json.optString("lockTime");
      payPassState.currTime = json.optString("currTime");
    }
    return payPassState;
  }
  
  /**
   * Null when quizzes is null or empty.
   */
  public final QuizItem getFirstQuiz()
  {
    QuizItem quizItem;
    if ((this.quizzes == null) || (this.quizzes.size() <= 0))
      quizItem = null;
    else
      quizItem = this.quizzes.get(0);
    return quizItem;
  }
}
