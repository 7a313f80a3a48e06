/*
 * Builds the keypad in code from KEYS and routes every key's click through one onClick, which
 * tells keys apart by their tag. The single KeyBoardListener and the locked flag are the only
 * state, and only the delete key gets a long-click listener.
 */
package com.huawei.pay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Digit keypad: keys 1 to 9 and 0 report onKeyClick, the delete key onCancel (a long press
 * onDeleteLongPress), the done key onConfirm. A locked keypad ignores every key.
 */
public class HwPayKeyBoardView extends LinearLayout implements View.OnClickListener {
    /**
     * Row-major order for the 4 x 3 grid: row 3, column 1 is index 10, the 0 key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "OK", "0", "DEL"};

    KeyBoardListener keyBoardListener;
    private boolean locked;

    public HwPayKeyBoardView(Context context) {
        this(context, null);
    }

    public HwPayKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setText(KEYS[row * 3 + col]);
                key.setTag(KEYS[row * 3 + col]);
                key.setOnClickListener(this);
                if ("DEL".equals(key.getTag())) {
                    key.setOnLongClickListener(new KeyBoardLongClickListener(this));
                }
                // A width of 0 with weight 1 gives each of the three keys an equal share of the
                // row.
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    public void setKeyBoardLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onClick(View view) {
        if (locked || keyBoardListener == null) {
            return;
        }
        String key = (String) view.getTag();
        if ("DEL".equals(key)) {
            keyBoardListener.onCancel();
        } else if ("OK".equals(key)) {
            keyBoardListener.onConfirm();
        } else {
            // Any tag other than DEL and OK is one of the digit labels, so parseInt gets "0" to
            // "9".
            keyBoardListener.onKeyClick(Integer.parseInt(key));
        }
    }
}
