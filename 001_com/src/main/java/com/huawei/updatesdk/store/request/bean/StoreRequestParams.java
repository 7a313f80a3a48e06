/*
 * Response bean that starts with rtnCode 1 and cache mode 0, and carries a sign and an auth token.
 */
package com.huawei.updatesdk.store.request.bean;

import com.huawei.updatesdk.store.request.BaseResponse;

public class StoreRequestParams
  extends BaseResponse
{
  public int cacheMode = 0;
  public String sign;
  public String authToken;
  
  public StoreRequestParams()
  {
    this.rtnCode = 1;
  }
}
