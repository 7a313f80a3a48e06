/*
 * Holds one order record and builds it either from server JSON in parseJson or from another item
 * in the copy constructor. Both constructors start five text fields at "" rather than null.
 * parseJson only adds values on top of that default object, so a null json still yields a usable
 * empty item.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

import com.huawei.wallet.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderItem extends BaseInfo
  implements Serializable
{
  public String applicationId;
  public String balance;
  public String cardInfo;
  public String errCode;
  public String errMsg;
  public String id;
  public String merName;
  public String merchant;
  public String orderNo;
  public String orderTime;
  public String parentOrder;
  public long price;
  public String productName;
  public String refundMoney;
  public String refundTime;
  public String remarks;
  public String requestId;
  public String serviceCatalog;
  public String serviceType;
  public String status;
  public String tradeTime;
  public String payType;
  
  /**
   * tradeTime, payType, refundMoney, cardInfo and serviceCatalog start empty, every other String
   * starts null, and price starts at 0.
   */
  public OrderItem()
  {
    this.tradeTime = "";
    this.payType = "";
    this.refundMoney = "";
    this.cardInfo = "";
    this.serviceCatalog = "";
  }

  /**
   * Copies each field one by one, strings by reference. A null snapshot gives the same object as
   * the no-argument constructor. A field added to the class is copied only if it is also listed
   * here.
   */
  public OrderItem(OrderItem snapshot)
  {
    this.tradeTime = "";
    this.payType = "";
    this.refundMoney = "";
    this.cardInfo = "";
    this.serviceCatalog = "";
    if (snapshot != null)
    {
      this.id = snapshot.id;
      this.requestId = snapshot.requestId;
      this.orderNo = snapshot.orderNo;
      this.parentOrder = snapshot.parentOrder;
      this.merchant = snapshot.merchant;
      this.merName = snapshot.merName;
      this.applicationId = snapshot.applicationId;
      this.price = snapshot.price;
      this.refundTime = snapshot.refundTime;
      this.productName = snapshot.productName;
      this.orderTime = snapshot.orderTime;
      this.tradeTime = snapshot.tradeTime;
      this.payType = snapshot.payType;
      this.serviceType = snapshot.serviceType;
      this.status = snapshot.status;
      this.refundMoney = snapshot.refundMoney;
      this.serviceCatalog = snapshot.serviceCatalog;
      this.remarks = snapshot.remarks;
      this.errCode = snapshot.errCode;
      this.errMsg = snapshot.errMsg;
      this.balance = snapshot.balance;
      this.cardInfo = snapshot.cardInfo;
    }
  }
  
  /**
   * Eight keys are required through get*: id, requestId, merchant, price, productname, orderTime,
   * serviceType and status. A missing one throws JSONException and no item is returned. Every
   * other key falls back to "" when absent. Several keys differ in case from their fields, e.g.
   * "applicationID", "productname" and "cardinfo".
   */
  public static OrderItem parseJson(JSONObject json)
    throws JSONException
  {
    OrderItem orderItem = new OrderItem();
    if (json != null)
    {
      orderItem.id = json.getString("id");
      orderItem.requestId = json.getString("requestId");
      orderItem.orderNo = json.optString("orderNo");
      orderItem.parentOrder = json.optString("parentOrder");
      orderItem.merchant = json.getString("merchant");
      orderItem.merName = json.optString("merName");
      orderItem.applicationId = json.optString("applicationID");
      // getLong also accepts a numeric string, so both "1999" and 1999 give 1999.
      orderItem.price = json.getLong("price");
      orderItem.refundTime = json.optString("refundTime");
      orderItem.refundMoney = json.optString("refundMoney");
      orderItem.productName = json.getString("productname");
      orderItem.orderTime = json.getString("orderTime");
      orderItem.tradeTime = json.optString("tradeTime");
      orderItem.payType = json.optString("payType");
      orderItem.serviceType = json.getString("serviceType");
      orderItem.serviceCatalog = json.optString("serviceCatalog");
      orderItem.status = json.getString("status");
      orderItem.remarks = json.optString("remarks");
      orderItem.errCode = json.optString("errCode");
      orderItem.errMsg = json.optString("errMsg");
      orderItem.balance = json.optString("balance");
      orderItem.cardInfo = json.optString("cardinfo");
    }
    else
    {
      Logger.warn("hwpaysdk", "OrderItem is creating but json is null", false);
    }
    return orderItem;
  }
}
