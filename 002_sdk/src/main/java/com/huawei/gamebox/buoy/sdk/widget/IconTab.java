/*
 * Tab view for the big floating window: a TextView with a Base64-encoded image drawn above its
 * label, stretched with equal weight inside a LinearLayout. A click marks the tab selected and is
 * forwarded to the TabClickListener passed to loadIcon. Before loadIcon runs, a click only sets
 * the selected state.
 */
package com.huawei.gamebox.buoy.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.gamebox.buoy.sdk.callback.TabClickListener;
import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.gamebox.buoy.sdk.core.device.InstanceProvider;
import com.huawei.gamebox.buoy.sdk.core.device.SystemUtils;

import java.io.ByteArrayInputStream;

public class IconTab extends TextView implements View.OnClickListener {

    private Context context;

    private Drawable icon = null;

    private int iconSize = 0;

    private TabClickListener clickListener;

    public IconTab(Context context) {
        super(context);
        init(context);
    }

    public IconTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context contextParam) {
        this.context = contextParam;
        // 32dp is converted to pixels once, and the icon is forced into this square whatever the
        // image's own size.
        iconSize = SystemUtils.dpToPx(this.context, 32.0F);
        setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Width MATCH_PARENT with weight 1 shares the row equally, so four tabs each get a
        // quarter.
        layoutParams.weight = 1.0F;
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        // Dropping the font padding keeps the icon and label stacked tightly.
        setIncludeFontPadding(false);
    }

    /**
     * 字体左右间距
     */
    public final void applyPadding() {
        // 12dp on the left and right, nothing above or below.
        setPadding(SystemUtils.dpToPx(context, 12.0F), 0, SystemUtils.dpToPx(context, 12.0F), 0);
    }

    /**
     * 字体颜色、大小、居中
     * @param text 设置字体文字
     * @param textSize 设置字号大小
     */
    public final void setLabel(String text, int textSize) {
        setText(text);
        // setTextSize with a plain number treats the value as sp.
        setTextSize(textSize);
        setTextColor(Color.parseColor("#ffffff"));
        setGravity(Gravity.CENTER);
    }

    /**
     * @param pngIcon 加载iconTab
     * @param listener 点击函数回调
     */
    public final void loadIcon(String pngIcon, TabClickListener listener) {
        clickListener = listener;
        InstanceProvider.getInstance();
        // The string is Base64-decoded into raw image bytes, and BitmapFactory returns null for
        // bytes it cannot decode.
        byte[] imgbyte = Base64Util.decode(pngIcon);
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imgbyte));
        icon = new BitmapDrawable(bitmap);

        // 画icon
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
        setCompoundDrawablePadding(0);
    }

    /**
     * @param view 点击函数回调view
     */
    @Override
    public void onClick(View view) {
        // The selected state is set before the listener runs.
        setSelected(true);
        if (clickListener != null) {
            clickListener.onTabClick(view);
        }
    }
}
