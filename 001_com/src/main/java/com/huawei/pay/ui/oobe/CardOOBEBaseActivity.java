/*
 * Base for the OOBE card screens: it drops the title bar, turns off orientation handling, and
 * keeps the window in full-screen layout, re-applying the flags in onResume and whenever the
 * system clears full screen. When StateFlag is set it hides the status_layout view instead.
 */
package com.huawei.pay.ui.oobe;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.pay.ViewIds;
import com.huawei.pay.state.StateFlag;
import com.huawei.pay.ui.card.CardBaseActivity;

public class CardOOBEBaseActivity extends CardBaseActivity {

    protected View decorView;

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }

    /**
     * Called from onCreate, onResume and SystemUiVisibilityListener, because the system clears
     * these full-screen flags on user interaction and they must be set again.
     */
    protected final void applySystemUiFlags() {
        if (!StateFlag.getFlag()) {
            if (decorView != null) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } else {
            View view = findViewById(ViewIds.status_layout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any setContentView, which subclasses call after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        decorView = getWindow().getDecorView();
        applySystemUiFlags();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySystemUiFlags();
    }

}
