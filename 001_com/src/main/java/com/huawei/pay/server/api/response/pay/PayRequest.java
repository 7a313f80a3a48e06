/*
 * Collects everything a single pay call sends: order and merchant identity, signing data, pay mode
 * and channel, bound card or combined payment details and card data, on top of DeviceInfo's device
 * fields. The fields are public and unchecked, apart from isPayModeValid, which a caller can use
 * before sending to reject unsupported pay modes.
 */
package com.huawei.pay.server.api.response.pay;

import android.text.TextUtils;

import com.huawei.pay.bank.CombinationPayInfo;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.response.DeviceInfo;

/**
 * 支付参数
 */
public final class PayRequest extends DeviceInfo {
    /**
     * accountId
     */
    public String accountId;

    /**
     * 商户订单号
     */
    public String orderNo;

    /**
     * 商户名称
     */
    public String merchantName;

    /**
     * 应用编码
     */
    public String serviceId;

    /**
     * 渠道编码
     */
    public String channelId;

    /**
     * 版本
     */
    public String version;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 签名算法
     */
    public String signAlgorithm;

    /**
     * 签名串
     */
    public String signature;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 支付流水号
     */
    public String transactionId;

    /**
     * 支付渠道编码
     */
    public String payWay;

    /**
     * 支付方式
     */
    public String payType;

    /**
     * payId
     */
    public String payId;

    /**
     * 支付模式
     */
    public int payMode;

    /**
     * 前端回跳地址
     */
    public String returnUrl;

    /**
     * 请求ID
     */
    public String requestId;

    /**
     * 登录session
     */
    public String sessionId;

    /**
     * 渠道信息，以"|"分隔
     */
    public String channelInfo = null;

    /**
     * 银行编码
     */
    public String bankCode;

    /**
     * 绑卡ID
     */
    public String bindId;

    /**
     * 组合支付信息
     */
    public CombinationPayInfo payChannel = null;

    /**
     * 备注
     */
    public String payNote;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 银行卡类型
     */
    public String cardType;

    /**
     * 银行卡户名
     */
    public String cardName;

    /**
     * 银行卡有效期
     */
    public String cardExpiry;

    /**
     * 手机号码
     */
    public String phoneNo;

    /**
     * 是否是默认卡
     */
    public boolean isDefault;

    /**
     * payToken
     */
    public String payToken;

    /**
     * userId
     */
    public String userId;

    /**
     * 绑卡信息
     */
    public BindedCard payInfo;

    /**
     * channelType
     */
    public int channelType;

    /**
     * 判断支付模式是否有效，模式23还要求渠道信息至少三段且首段不为"-1"
     * 
     * @return 有效返回true
     */
    public final boolean isPayModeValid() {
        // Starts false, so any unlisted mode, and mode 23 with missing or short channel info,
        // reports invalid.
        boolean result = false;
        switch (payMode) {
        // Modes 1, 4, 16 and 20 are valid with no further check.
        case 1:
        case 4:
        case 16:
        case 20:
            result = true;
            break;
        // Mode 23 also needs channelInfo: "a|b|c" splits into three parts and passes, "-1|b|c"
        // fails on the first part, and "a|b" fails for having only two parts.
        case 23:
            if (!TextUtils.isEmpty(channelInfo)) {
                // The backslash escapes "|", which split would otherwise read as a regex
                // alternation, splitting between every character.
                String[] infos = channelInfo.split("\\" + "|");
                result = infos.length >= 3 && !"-1".equals(infos[0]);
            }
            break;
        default:
            break;
        }
        return result;

    }

    /**
     * From here on, plain fields with no defaults that stay null until set.
     */
    public String bindStatus;

    public String cardToken;

    public String localIp;

    public String extReserved;

    public String expireTime;

    public String relatedOrderId;

    public String signKey;
}
