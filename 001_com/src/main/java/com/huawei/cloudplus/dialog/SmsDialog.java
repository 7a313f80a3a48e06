/*
 * Builds a custom dialog entirely in code: callers set a title, a message or content view and up
 * to two buttons, then show it, and onCreate assembles the view tree from whatever was set.
 * Setters only store values or create Button objects, so they must run before the dialog is first
 * created; later calls do not change a layout that is already built. buildButtonLayout supplies
 * the body and the button row, and onCreate may wrap them under a coloured title header and
 * divider. colorString sets the accent colour for the title text, the divider and getColor.
 */
package com.huawei.cloudplus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.sdk.util.LogUtil;

import java.util.Stack;

public class SmsDialog extends Dialog
{
  private static String TAG = SmsDialog.class.getName();
  /**
   * Per-instance stack that onCreate creates on first use and pushes this dialog onto each time
   * onCreate runs.
   */
  private Stack dialogStack;
  /**
   * onCreate uses this only as a flag: any positive value picks the narrow 280F width and drops
   * the framed background and padding, and the number itself is never used as a width.
   */
  private int fixedWidth;
  private Button negativeButton;
  private String positiveText;
  private LinearLayout contentLayout;
  private String negativeText;
  private String message;
  private Button positiveButton;
  private LinearLayout dialogLayout;
  private String colorString = "#23a7d9";
  private String title;
  private View contentView;
  private int textSize = 15;
  /**
   * Same literals that are passed to setId for the body and button layout (12) and the title
   * header (11).
   */
  final int buttonsId = 12;
  final int titleId = 11;
  String extraText = "";

  public SmsDialog(Context context)
  {
    super(context);
  }

  /**
   * Returns a full-width, wrap-height TextView with black 18sp text and gravity 51 (Gravity.TOP |
   * Gravity.LEFT, 48 + 3), with side and bottom margins taken from LogUtil.a.
   */
  public static TextView createMessageView(Context context)
  {
    TextView textview = new TextView(context);
    textview.setTextSize(18F);
    textview.setTextColor(Color.BLACK);
    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
    layoutparams.leftMargin = LogUtil.a(context, 14F);
    layoutparams.rightMargin = LogUtil.a(context, 14F);
    layoutparams.bottomMargin = LogUtil.a(context, 42F);
    textview.setLayoutParams(layoutparams);
    textview.setGravity(51);
    return textview;
  }

  /**
   * Builds the vertical body with id 12: first the message text if one is set, otherwise the
   * content view in a centred container, then a horizontal row holding whichever buttons
   * setPositiveButton or setNegativeButton created. The message wins when both are set, so the
   * content view is left out in that case.
   */
  private View buildButtonLayout()
  {
    LinearLayout linearlayout = new LinearLayout(getContext());
    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
    linearlayout.setLayoutParams(layoutparams);
    linearlayout.setId(12);
    linearlayout.setOrientation(LinearLayout.VERTICAL);
    linearlayout.setGravity(16);
    if (message != null)
    {
      TextView textview = createMessageView(getContext());
      textview.setText(message);
      linearlayout.addView(textview);
    }
    else if (contentView != null)
    {
      LinearLayout linearlayout1 = new LinearLayout(getContext());
      android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
      layoutparams1.bottomMargin = LogUtil.a(getContext(), 18F);
      layoutparams1.topMargin = LogUtil.a(getContext(), 12F);
      linearlayout1.setLayoutParams(layoutparams1);
      // Gravity 1 is CENTER_HORIZONTAL, which centres the content view in its row.
      linearlayout1.setGravity(1);
      linearlayout1.addView(contentView);
      linearlayout.addView(linearlayout1);
    }
    LinearLayout linearlayout2 = new LinearLayout(getContext());
    android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
    linearlayout2.setLayoutParams(layoutparams2);
    linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
    // Gravity 16 is CENTER_VERTICAL, which keeps the buttons vertically centred in the row.
    linearlayout2.setGravity(16);
    linearlayout2.setPadding(LogUtil.a(getContext(), 6F), 0, LogUtil.a(getContext(), 6F), LogUtil.a(getContext(), 2F));
    if (positiveButton != null)
    {
      positiveButton.setText(positiveText);
      positiveButton.setTextSize(18F);
      positiveButton.setTextColor(Color.BLACK);
      // Both buttons use MATCH_PARENT width with weight 2, so two buttons split the row evenly and
      // a single button fills it.
      android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1, LogUtil.a(getContext(), 48F));
      layoutparams3.weight = 2.0F;
      positiveButton.setLayoutParams(layoutparams3);
      positiveButton.setTextColor(Color.BLACK);
      positiveButton.setGravity(17);
      Drawable drawable = LogUtil.a(getContext(), R.drawable.huaweipay_btn_default_normal_140, R.drawable.huaweipay_btn_default_pressed_140, R.drawable.huaweipay_btn_default_pressed_140, -1);
      positiveButton.setBackgroundDrawable(drawable);
      linearlayout2.addView(positiveButton);
    }
    if (negativeButton != null)
    {
      negativeButton.setText(negativeText);
      negativeButton.setTextSize(18F);
      negativeButton.setTextColor(Color.BLACK);
      android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-1, LogUtil.a(getContext(), 48F));
      // The 6F left gap is added only when a positive button sits to the left of this one.
      if (positiveButton != null)
        layoutparams4.leftMargin = LogUtil.a(getContext(), 6F);
      layoutparams4.weight = 2.0F;
      negativeButton.setLayoutParams(layoutparams4);
      Drawable drawable1 = LogUtil.a(getContext(), R.drawable.huaweipay_btn_default_normal_140, R.drawable.huaweipay_btn_default_pressed_140, R.drawable.huaweipay_btn_default_pressed_140, -1);
      negativeButton.setBackgroundDrawable(drawable1);
      linearlayout2.addView(negativeButton);
    }
    linearlayout.addView(linearlayout2);
    return linearlayout;
  }

  public final Button getPositiveButton()
  {
    return positiveButton;
  }

  /**
   * Creates and stores a fresh vertical layout on each call, replacing the earlier one in
   * contentLayout; onCreate does not add it to the dialog.
   */
  public final LinearLayout createContentLayout(Context context)
  {
    contentLayout = new LinearLayout(context);
    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
    contentLayout.setLayoutParams(layoutparams);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setPadding(LogUtil.a(getContext(), LogUtil.a(28F)), LogUtil.a(getContext(), 10F), LogUtil.a(getContext(), LogUtil.a(28F)), LogUtil.a(getContext(), 10F));
    return contentLayout;
  }

  public final void setFixedWidth(int i)
  {
    fixedWidth = i;
  }

  /**
   * Reads the label from resource id i and creates a new Button on every call, so a call made
   * after onCreate leaves the button already on screen as it was.
   */
  public final void setNegativeButton(int i, android.view.View.OnClickListener onclicklistener)
  {
    negativeText = getContext().getResources().getText(i).toString();
    negativeButton = new Button(getContext());
    negativeButton.setOnClickListener(onclicklistener);
  }

  public final Button getNegativeButton()
  {
    return negativeButton;
  }

  public final void setMessage(int i)
  {
    message = getContext().getResources().getText(i).toString();
  }

  public final void setPositiveButton(int i, android.view.View.OnClickListener onclicklistener)
  {
    positiveText = getContext().getResources().getText(i).toString();
    positiveButton = new Button(getContext());
    positiveButton.setOnClickListener(onclicklistener);
  }

  public final int getTextSize()
  {
    return textSize;
  }

  /**
   * Parses colorString again on each call.
   */
  public final int getColor()
  {
    return Color.parseColor(colorString);
  }

  public void dismiss()
  {
    super.dismiss();
  }

  public final View getContentView()
  {
    return contentView;
  }

  public final LinearLayout getDialogLayout()
  {
    return dialogLayout;
  }

  /**
   * Runs once when the dialog is first shown, so it reads the title, message, content view,
   * buttons and fixedWidth as they stand at that moment.
   */
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (dialogStack == null)
      dialogStack = new Stack();
    dialogStack.add(this);
    // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView; the
    // transparent ColorDrawable(0) then leaves only dialogLayout's own background visible.
    requestWindowFeature(1);
    Window window = getWindow();
    ColorDrawable colordrawable = new ColorDrawable(0);
    window.setBackgroundDrawable(colordrawable);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    Display display = window.getWindowManager().getDefaultDisplay();
    display.getMetrics(displayMetrics);
    int width;
    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so landscape gets the 513F-based width
    // and portrait or undefined gets the 453F-based one.
    if (fixedWidth > 0)
      width = LogUtil.a(getContext(), 280F);
    else if (getContext().getResources().getConfiguration().orientation == 2)
      width = LogUtil.a(getContext(), LogUtil.a(513F));
    else
      width = LogUtil.a(getContext(), LogUtil.a(453F));
    LogUtil.g("SMSdialog", "#####################设备的分辨率为： " + displayMetrics.heightPixels + "" + displayMetrics.widthPixels + " now width " + width);
    dialogLayout = new LinearLayout(getContext());
    android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -1);
    dialogLayout.setLayoutParams(layoutparams);
    if (fixedWidth <= 0)
    {
      dialogLayout.setBackgroundResource(R.drawable.huaweipay_popup_full_bright_140);
      dialogLayout.setPadding(LogUtil.a(getContext(), 12F), LogUtil.a(getContext(), 12F), LogUtil.a(getContext(), 12F), LogUtil.a(getContext(), 12F));
    }
    dialogLayout.setOrientation(LinearLayout.VERTICAL);
    // There are three layouts: a content view alone when no button was created, the body without a
    // header when there is no title, or a title header plus divider above the body.
    if ((positiveButton == null) && (negativeButton == null) && (contentView != null))
      dialogLayout.addView(contentView);
    else if (title == null)
      dialogLayout.addView(buildButtonLayout());
    else
    {
      LinearLayout linearlayout = dialogLayout;
      LinearLayout linearlayout1 = new LinearLayout(getContext());
      android.view.ViewGroup.LayoutParams layoutparams1 = new android.view.ViewGroup.LayoutParams(-1, -2);
      linearlayout1.setLayoutParams(layoutparams1);
      // Orientation 1 is LinearLayout.VERTICAL, so the title sits above the divider.
      linearlayout1.setOrientation(1);
      linearlayout1.setId(11);

      TextView textview = new TextView(getContext());
      String s = title;
      if (title == null)
        s = "";
      textview.setText(s);
      textview.setTextSize(22F);
      textview.setTextColor(Color.parseColor(colorString));
      android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
      layoutparams2.leftMargin = LogUtil.a(getContext(), 14F);
      layoutparams2.topMargin = LogUtil.a(getContext(), 28F);
      layoutparams2.bottomMargin = LogUtil.a(getContext(), 14F);
      textview.setLayoutParams(layoutparams2);
      textview.setSingleLine();
      // Gravity 19 is CENTER_VERTICAL | LEFT (16 + 3).
      textview.setGravity(19);
      linearlayout1.addView(textview);

      // A 2F-high strip in the accent colour serves as the divider under the title.
      View view = new View(getContext());
      android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1, LogUtil.a(getContext(), 2F));
      layoutparams3.bottomMargin = LogUtil.a(getContext(), 14F);
      view.setLayoutParams(layoutparams3);
      view.setBackgroundColor(Color.parseColor(colorString));
      linearlayout1.addView(view);

      linearlayout.addView(linearlayout1);
      dialogLayout.addView(buildButtonLayout());
    }

    // Calls Dialog's two-argument setContentView, which this class does not override, so the built
    // tree becomes the window content at the chosen width.
    setContentView(dialogLayout, new android.view.ViewGroup.LayoutParams(width, -2));
  }

  public void setContentView(int i)
  {
    setContentView(LayoutInflater.from(getContext()).inflate(i, null));
  }

  /**
   * Overrides Dialog so that it only records the view for onCreate to place; the view is not
   * installed in the window here.
   */
  public void setContentView(View view)
  {
    contentView = view;
  }

  public void setTitle(int i)
  {
    setTitle(getContext().getResources().getText(i));
  }

  public void setTitle(CharSequence charsequence)
  {
    // Stored for the custom header, because the window title is turned off in onCreate; a null
    // argument throws NullPointerException from toString.
    title = charsequence.toString();
  }
}
