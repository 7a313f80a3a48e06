/*
 * Wraps one bound resource read from a JSON object, in which only "type" is required, and turns
 * its data into a localized display line.
 */
package com.huawei.pay.server.model;

import android.content.Context;

import com.huawei.pay.StringResourceIds;
import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindedResourceInfo
  implements Serializable, Cloneable
{
  public String data;
  public String dataId;
  public int status;
  public int type;
  
  /**
   * A null json only logs a warning, leaving type and status at 0 and both strings null. Missing
   * optional keys become "" or 0, while a missing or non-integer "type" throws JSONException.
   */
  public BindedResourceInfo(JSONObject json)
    throws JSONException
  {
    if (json != null)
    {
      this.type = json.getInt("type");
      this.data = json.optString("data");
      this.dataId = json.optString("dataID");
      this.status = json.optInt("status");
    }
    else
    {
      Logger.warn("hwpaysdk", "BindedResourceInfo is creating but json is null", false);
    }
  }
  
  /**
   * Returns null without a context; otherwise fills data into the hwpay_pay_with_binded_phone_bill
   * string resource.
   */
  public final String getDisplayText(Context context)
  {
    String text;
    if (context == null)
      text = null;
    else
      text = context.getString(StringResourceIds.hwpay_pay_with_binded_phone_bill, new Object[] { this.data });
    return text;
  }

  /**
   * Shallow clone through Object.clone.
   */
  public final BindedResourceInfo copy()
          throws CloneNotSupportedException {
    BindedResourceInfo newBindedResourceInfo = (BindedResourceInfo)super.clone();
    return newBindedResourceInfo;
  }
}
