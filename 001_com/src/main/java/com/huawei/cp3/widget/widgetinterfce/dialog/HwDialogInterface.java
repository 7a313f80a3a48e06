/*
 * Lists the alert-dialog calls shared by the dialogs of both builders: title, message, custom
 * views, two buttons, a list, cancel behaviour, key handling and showing. Most methods match
 * Dialog or AlertDialog methods by name and signature, so a platform AlertDialog subclass meets
 * much of the interface without extra code.
 */
package com.huawei.cp3.widget.widgetinterfce.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;

/**
 * Alert dialog as handed out by WidgetBuilder.createDialog. Every implementation is a Dialog, so
 * callers may cast it to one.
 */
public interface HwDialogInterface {
    void setTitle(int titleId);

    void setTitle(CharSequence title);

    void setMessage(CharSequence message);

    void setCustomTitleView(View view);

    void setCustomContentView(View view);

    void setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    void setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    /**
     * Shows the items as a list; a tap reports the item's index as "which" and closes the dialog.
     */
    void setItems(CharSequence[] items, DialogInterface.OnClickListener listener);

    /**
     * Works like setItems, but the rows come from the given adapter; the listener receives the row
     * position.
     */
    void setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    Window getWindow();

    /**
     * Valid only after show().
     */
    Button getButton(int whichButton);

    void show();

    void dismiss();

    boolean isShowing();
}
