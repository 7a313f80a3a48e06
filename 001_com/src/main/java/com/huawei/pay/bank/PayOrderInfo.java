/*
 * Serializable order summary holding the available pay channels, extra info per card keyed by
 * string, and an order time as a long.
 */
package com.huawei.pay.bank;

import com.huawei.pay.server.model.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class PayOrderInfo implements Serializable {
    public ArrayList<PayChannel> payChannels;

    public HashMap<String, ExtraInfo> cardMap;

    public long orderTime;
}
