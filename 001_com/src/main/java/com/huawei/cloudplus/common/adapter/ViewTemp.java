/*
 * Plain package-private holder of four TextView references, without behavior.
 */
package com.huawei.cloudplus.common.adapter;

import android.widget.TextView;

class ViewTemp {
				TextView textview1;
				TextView textview2;
				TextView textview3;
				TextView textview4;							
}
