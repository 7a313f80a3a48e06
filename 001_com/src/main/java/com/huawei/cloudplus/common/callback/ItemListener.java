/*
 * Callback that receives one Item each time onItem is invoked.
 */
package com.huawei.cloudplus.common.callback;

public interface ItemListener {

	void onItem(Item item);
}
