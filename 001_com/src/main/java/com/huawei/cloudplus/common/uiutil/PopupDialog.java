/*
 * Dialog that collects its title, message, custom content and up to two buttons through setters,
 * then builds its whole view tree once in onCreate. Because the overridden single-argument
 * setContentView only stores the view, every setter must be called before the dialog is first
 * created or shown. onCreate picks the width from wideMode and screen orientation. If either
 * button is set, it stacks an optional title bar over the body from buildContentLayout. Otherwise
 * it shows the stored content view alone.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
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
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;
import java.util.Stack;

public class PopupDialog extends Dialog implements Serializable {
    private static String logTag = PopupDialog.class.getName();

    /**
     * Created lazily in onCreate; since the field is per instance, it only ever holds this dialog,
     * pushed each time onCreate runs.
     */
    private Stack dialogStack;

    /**
     * Set by the setContentView overrides. It is shown alone when there are no buttons, or inside
     * the body when buttons exist and no message is set.
     */
    private View contentView;

    private String title;

    private String confirmText;

    private String cancelText;

    private String message;

    private String textColor = "#65696e";

    private int textSize = 15;

    private LinearLayout contentLayout;

    /**
     * Id given to the title row built in onCreate.
     */
    final int titleLayoutId = 11;

    /**
     * Id given to the body container from buildContentLayout, which holds the message or content
     * as well as the button row.
     */
    final int buttonLayoutId = 12;

    private Button cancelButton;

    private Button confirmButton;

    String dividerColor = "#4e5363";

    /**
     * Any positive value selects the wide width and drops the background and padding; zero or
     * negative keeps the standard look.
     */
    private int wideMode;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public PopupDialog(Context context) {
        super(context);
    }

    public final void setWideMode(int mode) {
        this.wideMode = mode;
    }

    /**
     * The text is resolved from the resource now, but styling and layout are applied later in
     * buildContentLayout. Setting any button switches onCreate to the titled, buttoned layout, and
     * a second call replaces the earlier button.
     */
    public final void setConfirmButton (int confirmBText, View.OnClickListener confirmClickListener) {
        confirmText = getContext().getResources().getText(confirmBText).toString();
        confirmButton = new Button(getContext());
        confirmButton.setOnClickListener(confirmClickListener);
    }

    public final Button getConfirmButton () {
        return confirmButton;
    }

    /**
     * When set, the message takes precedence over contentView in the body.
     */
    public final void setMessage (int messageRes) {
        message = getContext().getResources().getText(messageRes).toString();
    }

    public final void setCancelButton (int cancelBText, View.OnClickListener cancelClickListener) {
        cancelText = getContext().getResources().getText(cancelBText).toString();
        cancelButton = new Button(getContext());
        cancelButton.setOnClickListener(cancelClickListener);
    }

    public final Button getCancelButton() {
        return cancelButton;
    }

    public final LinearLayout getContentLayout () {
        return contentLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialogStack == null){
            dialogStack = new Stack();
        }
        dialogStack.add(this);
        // Requested before the setContentView call at the end of this method, as Android requires
        // for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // A fully transparent window background, so only contentLayout's own drawable, if any, is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dialogWidth = dm.widthPixels;
        // Example: if dipToPx(16) gives 48 px, a 1080 px screen yields 1032 px in wide mode. If
        // dipToPx(36) gives 108 px, portrait yields 972 px.
        if (wideMode > 0) {
            dialogWidth = dm.widthPixels
                    - PayUtils.dipToPx(getContext(), 16F);
        } else {
            Configuration cf = getContext().getResources().getConfiguration();
            if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialogWidth = PayUtils.dipToPx(getContext(), PayUtils
                        .toTwoThirds(513F));
            } else {
                dialogWidth = dm.widthPixels
                        - PayUtils.dipToPx(getContext(), 36F);
            }
        }
        // MATCH_PARENT is only a placeholder; the width is overwritten with dialogWidth just
        // below, and the height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = dialogWidth;
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the standard mode gets the framed background and 12 dp padding; in wide mode the
        // content sits directly on the transparent window.
        if (wideMode <= 0) {
            contentLayout
                    .setBackgroundResource(R.drawable.huaweipay_popup_full_bright_140);
            contentLayout.setPadding(PayUtils.dipToPx(getContext(), 12),
                    PayUtils.dipToPx(getContext(), 12),
                    PayUtils.dipToPx(getContext(), 12),
                    PayUtils.dipToPx(getContext(), 12));
        }
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The buttons decide the layout: without any, the title and message are ignored and only
        // contentView is added.
        if (cancelButton != null || confirmButton != null) {
            // A title is drawn only when a button exists, because this whole branch depends on
            // one.
            if (title != null) {
                LinearLayout titleLayout = new LinearLayout(getContext());
                titleLayout
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                titleLayout.setOrientation(LinearLayout.VERTICAL);
                titleLayout.setId(titleLayoutId);
                TextView titleText = new TextView(getContext());
                titleText.setText(title == null ? "" : title);
                titleText.setTextSize(22f);
                titleText.setTextColor(Color.parseColor("#23a7d9"));
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.leftMargin = PayUtils
                        .dipToPx(getContext(), 14);
                textLayoutParams.topMargin = PayUtils
                        .dipToPx(getContext(), 14);
                textLayoutParams.bottomMargin = PayUtils
                        .dipToPx(getContext(), 14);
                titleText.setLayoutParams(textLayoutParams);
                // Keeps a long title to one line instead of wrapping.
                titleText.setSingleLine();
                titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                titleLayout.addView(titleText);
                // A 2 dp underline in the same color as the title text, with 14 dp of space below
                // it.
                View dividerLine = new View(getContext());
                LinearLayout.LayoutParams dividerLineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        PayUtils.dipToPx(getContext(), 2));
                dividerLineParams.bottomMargin = PayUtils
                        .dipToPx(getContext(), 14);
                dividerLine.setLayoutParams(dividerLineParams);
                dividerLine.setBackgroundColor(Color.parseColor("#23a7d9"));
                titleLayout.addView(dividerLine);
                contentLayout.addView(titleLayout);
                contentLayout.addView(buildContentLayout());
            } else {
                contentLayout.addView(buildContentLayout());
            }

        } else {
            contentLayout.addView(contentView);
        }
        // This two-argument overload is not overridden, so it reaches Dialog's own implementation
        // and installs contentLayout with the computed width.
        setContentView(contentLayout, layoutParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied.
        contentView = inflater.inflate(layoutResID, null);
        // Delegates to the overridden single-argument version, so the inflated view is only stored
        // here.
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // Only stores the view; it is attached in onCreate, so a call after the dialog has been
        // created does not change what is shown.
        contentView = view;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stored here; it is drawn in onCreate and only when a button is set.
        this.title = title.toString();
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and goes through the CharSequence overload, so both paths store
        // the title the same way.
        this.setTitle(getContext().getResources().getText(titleId));
    }

    /**
     * Message text is 18 sp black with 14 dp side margins and a 42 dp bottom margin, which
     * separates it from the button row beneath.
     */
    public static TextView createMessageView(Context context) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(18F);
        messageView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = PayUtils.dipToPx(context, 14);
        layoutParams.rightMargin = PayUtils.dipToPx(context, 14);
        layoutParams.bottomMargin = PayUtils.dipToPx(context, 42);
        messageView.setLayoutParams(layoutParams);
        messageView.setGravity(Gravity.TOP | Gravity.LEFT);
        return messageView;
    }

    /**
     * Builds a vertical body: first the message or the wrapped contentView (the message wins if
     * both are set), then a horizontal row holding whichever buttons were set.
     */
    private View buildContentLayout() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setId(buttonLayoutId);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (message != null) {
            TextView messageView = createMessageView(getContext());
            messageView.setText(message);
            contentLayout.addView(messageView);

        } else if (contentView != null) {
            // The content view is wrapped in a horizontally centered row with 12 dp above and 18
            // dp below.
            LinearLayout view = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = PayUtils.dipToPx(getContext(), 18);
            layoutParams.topMargin = PayUtils.dipToPx(getContext(), 12);
            view.setLayoutParams(layoutParams);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.addView(contentView);
            contentLayout.addView(view);
        }
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setPadding(PayUtils.dipToPx(getContext(), 6), 0, PayUtils.dipToPx(getContext(), 6), PayUtils.dipToPx(getContext(), 2));

        // The cancel button is added first, so it sits to the left of confirm.
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
            cancelButton.setTextSize(18f);
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    PayUtils.dipToPx(getContext(), 48));
            // Both buttons get the same weight of 2.0, so two buttons split the row evenly and a
            // single button fills it.
            cancelParams.weight = 2.0f;
            cancelButton.setLayoutParams(cancelParams);
            cancelButton.setTextColor(getContext().getResources().getColorStateList(R.color.button_text_color_plain));
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);
            buttonLayout.addView(cancelButton);
        }

        if (confirmButton != null) {
            confirmButton.setText(confirmText);
            confirmButton.setTextSize(18f);
            confirmButton.setTextColor(getContext().getResources().getColorStateList(R.color.button_text_color_plain));
            LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    PayUtils.dipToPx(getContext(), 48));
            // The 6 dp gap is added only when a cancel button sits to the left.
            if (cancelButton != null) {
                confirmParams.leftMargin = PayUtils.dipToPx(getContext(), 6);
            }
            confirmParams.weight = 2.0f;
            confirmButton.setLayoutParams(confirmParams);
            confirmButton
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);
            buttonLayout.addView(confirmButton);
        }

        contentLayout.addView(buttonLayout);
        return contentLayout;

    }
}
