/*
 * Holds the result of a payment query: order amount, merchant, order and request numbers, states,
 * card and account, and an optional list of combined payment methods. It implements Serializable,
 * and isSuccess2 reduces the result fields to one success flag.
 */
package com.huawei.pay.server.api.response.pay;

import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.server.response.BaseResult2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取支付结果返回内容
 */
public class OrderResponse extends BaseResult2 implements Serializable {
    /**
     * 订单金额
     */
    public String orderAmount;

    /**
     * 商户号
     */
    public String merchantNo;

    /**
     * 商户名称
     */
    public String merchantName;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 流水号
     */
    public String requestId;

    /**
     * 订单状态
     */
    public String orderState;

    /**
     * 1：成功
     */
    public String payResult;

    /**
     * 支付卡号
     */
    public String cardNo;

    /**
     * 用户号
     */
    public String accountId;

    /**
     * 订单标题
     */
    public String orderTitle;

    /**
     * 支付结果通知地址
     */
    public String notifyUrl;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 支付状态
     */
    public String payState;

    /**
     * 组合支付信息
     */
    public ArrayList<BalanceCard> payMethods = null;

    /**
     * 判断订单是否支付成功：returnCode为"0"且payResult为"1".
     * 
     * @return boolean
     */
    public final boolean isSuccess2() {
        // Both must match: returnCode "0" with payResult "2" gives false, and a null payResult
        // also gives false because the literals call equals.
        return ("0".equals(returnCode) && "1".equals(payResult));
    }

    /**
     * OrderResponse 构造函数
     */
    public OrderResponse() {

    }

    /**
     * OrderResponse 构造函数
     * 
     * @param returnCode
     *            returnCode
     */
    public OrderResponse(String returnCode) {
        // Sets only the result code; payMethods stays null.
        super(returnCode);

    }

    /**
     * Like orderTime, tradeTime and returnDescEn below, a plain field with no default.
     */
    public String errorDesc2;

    public String orderTime;

    public String tradeTime;

    public String returnDescEn;
}
