/*
 * Adapts AlertDialog to HwDialogInterface by passing each call to the matching AlertDialog setter;
 * the resource-id variants resolve their text through the dialog's context and defer to the
 * CharSequence variants. Lists are built by hand as a ListView that becomes the dialog's view, so
 * a list and a custom content view replace each other, and only the one set last is shown.
 */
package com.huawei.cp3.widget.hw.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;

/**
 * The platform's own AlertDialog behind HwDialogInterface. Content, buttons and lists must be set
 * before show().
 */
public class RawAndroidDlg extends AlertDialog implements HwDialogInterface {

    public RawAndroidDlg(Context context) {
        super(context);
    }

    @Override
    public void setCustomTitleView(View view) {
        setCustomTitle(view);
    }

    @Override
    public void setCustomContentView(View view) {
        setView(view);
    }

    @Override
    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getText(textId), listener);
    }

    @Override
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    @Override
    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getText(textId), listener);
    }

    @Override
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    @Override
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // simple_list_item_1 shows each item as a single line of text; the rest of the work goes
        // through setAdapter.
        setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, items),
                listener);
    }

    @Override
    public void setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed, and a tap then only closes the dialog.
                if (listener != null) {
                    // Passes the dialog itself as the DialogInterface and the row position as
                    // which, matching AlertDialog's own item callbacks.
                    listener.onClick(RawAndroidDlg.this, position);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still open.
                dismiss();
            }
        });
        setView(listView);
    }
}
