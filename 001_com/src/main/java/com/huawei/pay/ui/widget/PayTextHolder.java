/*
 * Holds one package-private text string and offers no accessors.
 */
package com.huawei.pay.ui.widget;

/**
 * 标记文本内容类，用于存储文本
 */
public final class PayTextHolder {

    String text;
}
