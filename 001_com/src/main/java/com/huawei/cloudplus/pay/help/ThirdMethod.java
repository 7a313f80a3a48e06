/*
 * Routes pause, resume, custom event and report calls from pay screens to the analytics library.
 */
package com.huawei.cloudplus.pay.help;

import android.content.Context;

import com.welmerio.android.v1.WelmeRio;

/**
 * Static wrappers that forward their arguments unchanged to WelmeRio.
 */
public class ThirdMethod {
	
	public static void analyticsOnPause(Context context){
		WelmeRio.onPause(context);
	}
	
	public static void analyticsOnResume(Context context){
		WelmeRio.onResume(context);
	}
	
	/**
	 * SelectPayAllPage passes a page label and an action or screen name as the two labels.
	 */
	public static void analyticsOnEvent(Context context, String mainLabel, String subLabel){
		WelmeRio.onEvent(context, mainLabel, subLabel);
	}
	
	public static void analyticsOnReport(Context context) {
		WelmeRio.onReport(context);
	}

}
