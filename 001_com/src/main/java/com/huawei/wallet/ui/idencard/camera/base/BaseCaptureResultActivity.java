/*
 * Shows the captured card image on the result layout for the user to confirm; subclasses set
 * resultBitmap before calling onCreate, may override isFixedOrientation to allow rotation, and set
 * their title through setTitleRes.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.huawei.resources.LayoutIds;
import com.huawei.resources.ViewIds;

/**
 * Shows the card image a capture produced (resultBitmap, set by the subclass before onCreate) for
 * the user to confirm; the next button confirms with RESULT_OK.
 */
public abstract class BaseCaptureResultActivity extends Activity {
    protected Bitmap resultBitmap;

    protected boolean isFixedOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFixedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LayoutIds.ocr_result);
        // A null bitmap leaves the image view as the layout defines it.
        if (resultBitmap != null) {
            ((ImageView) findViewById(ViewIds.card_num_image)).setImageBitmap(resultBitmap);
        }
        findViewById(ViewIds.next_button).setOnClickListener(new ResultActionListener(this));
    }

    protected final void setTitleRes(int resId) {
        setTitle(resId);
    }

    static void access$3200(BaseCaptureResultActivity activity) {
        // RESULT_OK is set before finish so the starting capture screen receives it in
        // onActivityResult.
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
