package com.huawei.pay.bank;

import java.io.Serializable;

/**
 * Placeholder for additional payment details.
 * */
public final class EmptyPayInfo implements Serializable {
}
