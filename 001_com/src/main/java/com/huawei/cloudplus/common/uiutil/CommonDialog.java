/*
 * Builds a dialog whose whole view tree is assembled in code when the dialog is created, from the
 * title, message, content view and button settings stored beforehand. The setters only record
 * values or create Button objects, and onCreate turns them into a vertical layout through
 * getMainView, which adds a head (title plus divider) and a body (message or content view plus a
 * button row). A dialog with neither button gets only the content view. All setters must therefore
 * run before the dialog is first shown, because the layout reads these fields once, during
 * onCreate.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.Util;

import java.io.Serializable;
import java.util.Stack;

/**
 * Fields set through the setters are read only when onCreate builds the layout, so later changes
 * do not reach the shown view tree.
 */
public class CommonDialog extends Dialog implements Serializable {
    private static String TAG = CommonDialog.class.getName();

    private LinearLayout layout;

    private String title;

    private String message;

    private String negativeText;

    private String positivieText;

    private String bodyColor = "#65696e";

    private int bodyTextSize = 15;

    /**
     * These numbers become the view ids of the head and body containers built below.
     */
    final int headID = 11;

    final int bodyID = 12;

    private Button negative;

    private Button positive;

    private LinearLayout layout_main_containt;

    private View contentView;

    /**
     * Created in onCreate if absent, and this dialog is pushed onto it on each creation.
     */
    private Stack<Dialog> dialogStack;

    /**
     * A positive value turns off the default popup background and padding in getMainView, and
     * makes onCreate use a width margin of 16 instead of 36.
     */
    private int backgroundId;

    /**
     * @return the negative
     */
    public Button getNegative() {
        return negative;
    }

    /**
     * @return the positive
     */
    public Button getPositive() {
        return positive;
    }

    /**
     * @return the bodyTextSize
     */
    public int getBodyTextSize() {

        return bodyTextSize;
    }

    /**
     * @return the bodyColor
     */
    public int getBodyColor() {

        // Color.parseColor throws IllegalArgumentException if bodyColor is not a parsable color
        // string.
        return Color.parseColor(bodyColor);
    }

    /**
     * @return the layout_main_containt
     */
    public LinearLayout getLayout_main_containt(Context context) {
        // Each call creates a new container and replaces the stored field, so an earlier returned
        // layout is no longer referenced here.
        layout_main_containt = new LinearLayout(context);
        LayoutParams main_containt_param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout_main_containt.setLayoutParams(main_containt_param);
        layout_main_containt.setOrientation(LinearLayout.VERTICAL);
        layout_main_containt.setPadding(Util.dip2px(getContext(),
                Util.yiDian5To1(28)), Util.dip2px(getContext(), 10),
                Util.dip2px(getContext(), Util.yiDian5To1(28)),
                Util.dip2px(getContext(), 10));
        return layout_main_containt;
    }

    public View getContentView() {
        return contentView;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositivieText() {

        return positivieText;
    }

    String textColor = "#4e5363";

    public CommonDialog(Context context) {
        super(context);


    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title throws NullPointerException here, because toString is called
        // unconditionally.
        this.title = title.toString();

    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource text, then stores it through the CharSequence overload.
        setTitle(getContext().getResources().getText(titleId));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the backgroundId
     */
    public int getBackgroundId() {
        return backgroundId;
    }

    /**
     * @param backgroundId the backgroundId to set
     */
    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setMessage(CharSequence message) {
        // Like setTitle, a null argument throws NullPointerException.
        this.message = message.toString();
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getResources().getText(messageId));
    }

    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root element's layout_ attributes in the resource
        // are not applied.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    public void setContentView(View view) {
        // Only stores the view; it is not installed on the window here, but placed inside the
        // dialog's own layout when onCreate runs.
        this.contentView = view;
    }

    public void setPositiveButton(CharSequence text,
                                  android.view.View.OnClickListener listener) {
        // Each call builds a new Button and replaces any earlier one; the text is applied to it
        // later in getBodyView, not here.
        this.positivieText = text.toString();
        positive = new Button(getContext());

        positive.setOnClickListener(listener);
    }
    public void setPositiveButton(int textId,
                                  android.view.View.OnClickListener listener) {
        setPositiveButton(getContext().getResources().getText(textId), listener);
    }

    public void setNegativeButton(int textId,
                                  android.view.View.OnClickListener listener) {

        setNegativeButton(getContext().getResources().getText(textId), listener);
    }

    public void setNegativeButton(CharSequence text,
                                  android.view.View.OnClickListener listener) {
        // Same pattern as the positive button: text is stored now and set on the button during
        // body construction.
        this.negativeText = text.toString();
        negative = new Button(getContext());
        negative.setOnClickListener(listener);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack is per instance, so it starts empty for each new dialog and then holds this
        // dialog.
        if (dialogStack == null) {
            dialogStack = new Stack<Dialog>();
        }
        dialogStack.add(this);
        // The no-title feature has to be requested before content is set on the window, which
        // happens at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        // A transparent window background lets the drawable set in getMainView, or the caller's
        // own content, form the visible frame.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics md = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(md);
        int width = md.widthPixels;
        int widths = 0;
        // Width example: with backgroundId 5 the width is the screen width minus
        // Util.dip2px(context, 16); with backgroundId 0 in portrait it is the screen width minus
        // Util.dip2px(context, 36).
        if(backgroundId > 0) {
            widths = width - Util.dip2px(getContext(), 16);
        }else{
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the width
            // is a fixed value that does not depend on the screen width.
            if (getContext().getResources().getConfiguration().orientation == 2) {
                widths = Util.dip2px(getContext(), Util.yiDian5To1(513));

            } else {
                widths = width - Util.dip2px(getContext(), 36);
            }
        }

        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.width = widths;
        // This three-argument overload is not overridden in this class, so it reaches Dialog and
        // installs the built tree on the window with the computed width.
        setContentView(getMainView(), layout);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    public static TextView getContaintTextView(Context context) {
        TextView containt = new TextView(context);
        // TextView.setTextSize(float) uses scaled pixels, so 18 here follows the user's font
        // scale.
        containt.setTextSize(18);
        containt.setTextColor(Color.BLACK);
        LayoutParams containt_param = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containt_param.leftMargin = Util.dip2px(context, 14);
        containt_param.rightMargin = Util.dip2px(context, 14);
        containt_param.bottomMargin = Util.dip2px(context, 42);
        containt.setLayoutParams(containt_param);
        containt.setGravity(Gravity.LEFT | Gravity.TOP);
        return containt;
    }

    private View getMainView() {
        // The layout field is replaced on every call, so getLayout returns null until onCreate has
        // run.
        layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (backgroundId <= 0) {
            layout.setBackgroundResource(R.drawable.huaweipay_popup_full_bright_140);
            layout.setPadding(Util.dip2px(getContext(), 12),
                    Util.dip2px(getContext(), 12), Util.dip2px(getContext(), 12),
                    Util.dip2px(getContext(), 12));
        }
        layout.setOrientation(LinearLayout.VERTICAL);
        // With no buttons set, the content view is the only child and no title, message or button
        // row is shown.
        if (negative == null && positive == null) {
            layout.addView(getContentView());
        } else {
            // The head is added only when a title was set; otherwise the body alone fills the
            // dialog.
            if (title == null) {
                layout.addView(getBodyView());
            } else {
                layout.addView(getHeadView());
                layout.addView(getBodyView());
            }

        }
        return layout;
    }

    private View getHeadView() {

        LinearLayout layout_head = new LinearLayout(getContext());
        layout_head.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout_head.setOrientation(LinearLayout.VERTICAL);
        layout_head.setId(headID);
        TextView title = new TextView(getContext());
        title.setText(getTitle() == null ? "" : getTitle());
        title.setTextSize(22);
        title.setTextColor(Color.parseColor("#23a7d9"));

        LayoutParams title_param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        title_param.leftMargin = Util.dip2px(getContext(), 14);
        title_param.topMargin = Util.dip2px(getContext(), 14);
        title_param.bottomMargin = Util.dip2px(getContext(), 14);
        title.setLayoutParams(title_param);
        title.setSingleLine();
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layout_head.addView(title);

        View view = new View(getContext());
        LayoutParams view_param = new LayoutParams(LayoutParams.MATCH_PARENT,
                Util.dip2px(getContext(), 2));
        view_param.bottomMargin = Util.dip2px(getContext(), 14);
        view.setLayoutParams(view_param);
        view.setBackgroundColor(Color.parseColor("#23a7d9"));
        layout_head.addView(view);
        return layout_head;
    }

    private View getBodyView() {
        LinearLayout layout_body = new LinearLayout(getContext());
        LayoutParams body_param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout_body.setLayoutParams(body_param);
        layout_body.setId(bodyID);
        layout_body.setOrientation(LinearLayout.VERTICAL);
        layout_body.setGravity(Gravity.CENTER_VERTICAL);
        // A message takes precedence: when both a message and a content view are set, only the
        // message is shown.
        if (getMessage() != null) {
            TextView containt = getContaintTextView(getContext());
            containt.setText(getMessage());
            layout_body.addView(containt);
        } else if (getContentView() != null) {
            LinearLayout layout_view = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = Util.dip2px(getContext(), 18);
            lp.topMargin = Util.dip2px(getContext(), 12);
            layout_view.setLayoutParams(lp);
            // The content view is wrapped so that it is centred horizontally with fixed top and
            // bottom margins.
            layout_view.setGravity(Gravity.CENTER_HORIZONTAL);
            layout_view.addView(getContentView());
            layout_body.addView(layout_view);

        }
        // The button row is added even when only one button exists, and that single button then
        // fills the row.
        LinearLayout layout_buttons = new LinearLayout(getContext());
        LayoutParams buttons_param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout_buttons.setLayoutParams(buttons_param);
        layout_buttons.setOrientation(LinearLayout.HORIZONTAL);
        layout_buttons.setGravity(Gravity.CENTER_VERTICAL);
        layout_buttons.setPadding(Util.dip2px(getContext(), 6), 0,
                Util.dip2px(getContext(), 6), Util.dip2px(getContext(), 2));
        if (negative != null) {
            negative.setText(getNegativeText());
            negative.setTextSize(18);
            LayoutParams cancal_param = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    Util.dip2px(getContext(), 48));
            // Both buttons get weight 2, so when both are present they split the row's width
            // equally.
            cancal_param.weight = 2;
            negative.setLayoutParams(cancal_param);
            negative.setTextColor(getContext().getResources().getColorStateList(
                    R.color.button_text_color_plain));

            negative.setGravity(Gravity.CENTER);
            negative.setBackgroundResource(R.drawable.huaweipay_small_btn);
            layout_buttons.addView(negative);
        }
        if (positive != null) {
            positive.setText(getPositivieText());
            positive.setTextSize(18);
            positive.setTextColor(getContext().getResources().getColorStateList(
                    R.color.button_text_color_plain));
            LayoutParams positive_param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    Util.dip2px(getContext(), 48));
            // The left margin only separates the two buttons; a lone positive button gets no gap.
            if (negative != null) {
                positive_param.leftMargin = Util.dip2px(getContext(), 6);
            }
            positive_param.weight = 2;
            positive.setLayoutParams(positive_param);
            positive.setBackgroundResource(R.drawable.huaweipay_small_btn);
            layout_buttons.addView(positive);
        }

        // The button row always sits last in the body, below the message or content view.
        layout_body.addView(layout_buttons);
        return layout_body;
    }

}
