/*
 * Dialog key listener that, when Back is pressed down, asks CardBindDetailActivity to show its
 * cancel-download dialog.
 */
package com.huawei.pay.ui.card;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CardBindDetailKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            activity.showCancelDownDialog();
        // Returns false even after handling Back, so the key is not consumed and the dialog's own
        // Back handling still runs.
        return false;
    }

    private CardBindDetailKeyListener(CardBindDetailActivity cardbinddetailactivity)
    {
        activity = cardbinddetailactivity;
    }

    CardBindDetailKeyListener(CardBindDetailActivity cardbinddetailactivity, byte byte0)
    {
        this(cardbinddetailactivity);
    }

    final CardBindDetailActivity activity;
}
