/*
 * Declares a single start method, start2, that a page calls on the pay page it opens.
 */
package com.huawei.cloudplus.pay;

/**
 * A pay page that a page opens in its place.
 */
public interface PayPage {
	void start2();
}
