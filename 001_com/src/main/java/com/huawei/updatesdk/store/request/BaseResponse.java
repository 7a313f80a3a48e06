/*
 * Service response bean that adds a response message and raw response data.
 */
package com.huawei.updatesdk.store.request;

import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;

public class BaseResponse
  extends ServiceResponse
{
  private String responseMessage = null;
  public String responseData = null;
  
  @Override
  public String toString()
  {
    // Prints only the response code, return code and response type inherited from the superclass,
    // not the response data.
    return getClass().getName() + " {\n\tresponseCode: " + this.responseCode + "\n\trtnCode_: " + this.rtnCode + "\n\tresponseType: " + this.responseType + "\n" + "}";
  }
}
