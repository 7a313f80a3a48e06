/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.huawei.wallet.ui.carddisplay;

public interface CardDisplayHost {
}
