/*
 * Plain holder of two TextView references and one ImageView, without behavior.
 */
package com.huawei.cloudplus.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHold {
	TextView textview1;
	TextView textview2;
	ImageView imageview;
}
