/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.huawei.pay.ui.widget;

public interface KeyBoardEventMarker {
}
