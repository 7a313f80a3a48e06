/*
 * One security question with its answer and lock counters. toJson writes the question and answer
 * for sending, and copy gives a shallow clone.
 */
package com.huawei.pay.server.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuizItem
  implements Serializable, Cloneable
{
  public String answer;
  public String currTime;
  public int maxTimes;
  public int quizNo;
  public String quiz;
  public String lockTime;
  public int wrongTimes;
  
  public QuizItem()
  {
  }
  
  /**
   * Items built from a question and answer are always numbered 1.
   */
  public QuizItem(String quiz, String answer)
  {
    this.quizNo = 1;
    this.quiz = quiz;
    this.answer = answer;
  }
  
  /**
   * Returns "" for a null item or an empty question, so callers never get null.
   */
  public static String getQuizText(QuizItem quizItem)
  {
    String text;
    if ((quizItem == null) || (TextUtils.isEmpty(quizItem.quiz)))
      text = "";
    else
      text = quizItem.quiz;
    return text;
  }
  
  /**
   * The "no" key takes the caller's number, not quizNo. A null quiz or answer leaves its key out,
   * since JSONObject.put removes the mapping for a null value.
   */
  public final JSONObject toJson(int no)
    throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("no", no);
    json.put("quiz", this.quiz);
    json.put("ans", this.answer);
    return json;
  }



  public final QuizItem copy()
          throws CloneNotSupportedException
  {
    QuizItem newQuizItem = (QuizItem)super.clone();
    return newQuizItem;
  }
}
