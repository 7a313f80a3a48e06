/*
 * Holds a warrant and its answered questions and serializes them into a JSON request object.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WarrantInfo
  implements Serializable
{
  public ArrayList<QuizItem> quizzes;
  public String warrant;
  
  public final JSONObject toJson()
    throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("warrant", this.warrant);
    // "quizs" is sent only when the list has items. They are numbered from 1 in list order, so
    // three items get 1, 2 and 3 whatever their own quizNo.
    if ((this.quizzes != null) && (this.quizzes.size() > 0))
    {
      JSONArray quizArray = new JSONArray();
      int i = 1;
      Iterator<QuizItem> iterator = this.quizzes.iterator();
      while (iterator.hasNext())
      {
        QuizItem quizItem = iterator.next();
        quizArray.put(quizItem.toJson(i));
        i++;
      }
      json.put("quizs", quizArray);
    }
    return json;
  }
}
