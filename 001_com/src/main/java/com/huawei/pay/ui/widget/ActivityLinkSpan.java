/*
 * Makes a run of text act as a link that opens a fixed activity class from a host activity when
 * tapped, and draws it in the brand colour without an underline. onClick builds an explicit Intent
 * from the stored class, the optional action and the optional extras, then starts it either
 * normally or for a result, and may finish the host afterwards. Extras come in through setExtras,
 * while action is a public field that callers assign directly.
 */
package com.huawei.pay.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.pay.PayResourceIds;

/**
 * 自定义一个ClickableSpan的实现类，里面实现点击事件onClick(View widget)
 * 
 *
 */
public class ActivityLinkSpan extends ClickableSpan {
    private Activity mActivity;
    private Class<?> targetActivity;
    private Bundle extras = null;
    public String action = null;
    private boolean startForResult = false;
    private int requestCode = 0;
    private boolean finishOnClick = false;

    /**
     * 构造ActivitySpan
     * 
     * @param activity
     *            启动ActivitySpan的Activity
     * @param clz
     *            Class ActivitySpan最终激活的Activity
     */
    public ActivityLinkSpan(Activity activity, Class<?> clz) {
        mActivity = activity;
        targetActivity = clz;
    }

    /**
     * 设置当前ActivitySpan的Extras.
     * 
     * @param extras
     *            要设置的Extras ，{@link android.content.Intent#putExtras}
     */
    public final void setExtras(Bundle extras) {
        // Replacing the extras also resets the launch to a plain start with request code 0 that
        // leaves the host open.
        this.extras = extras;
        startForResult = false;
        requestCode = 0;
        finishOnClick = false;
    }
	/*
     * (non-Javadoc)
	 * 
	 * @see android.text.style.ClickableSpan#
	 * onClick(android.view.View)
	 */
    @Override
    public void onClick(View widget) {
        // Without a host or a target class, a tap does nothing.
        if ((null != targetActivity) && (null != mActivity)) {
            Intent i = new Intent();
            i.setClass(mActivity, targetActivity);
            if (action != null) {
                i.setAction(action);
            }
            if (extras != null) {
                i.putExtras(extras);
            }
            // Only in the for-result branch is requestCode passed on, so the host receives it back
            // in its result callback.
            if (startForResult) {
                mActivity.startActivityForResult(i, requestCode);
            } else {
                mActivity.startActivity(i);
            }
            if (finishOnClick) {
                mActivity.finish();
            }
        }
    }

	/*
     * (non-Javadoc)
	 * 
	 * @see
	 * android.text.style.ClickableSpan#updateDrawState(android.text.TextPaint
	 * )
	 */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);//去掉下划线
        // The colour is read from the host activity's resources on every draw, so mActivity has to
        // be non-null here.
        ds.setColor(mActivity.getResources().getColor(PayResourceIds.brandcolor)); //字体颜色
    }

}
