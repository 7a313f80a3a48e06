/*
 * Success screen of the OOBE card flow. It shows the bank logo chosen from the card alias and
 * name, asks AccountManager2 for the account head image, and returns RESULT_OK whether the user
 * taps Next or presses Back. With StateFlag set it hides the status layout, as the other OOBE
 * screens do.
 */
package com.huawei.pay.ui.oobe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.state.StateFlag;
import com.huawei.pay.core.PayUtils;

public class CardResultOobeActivity extends CardOOBEBaseActivity implements View.OnClickListener {

    private Button nextButton;

    ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.oobe_bind_success);

        ImageView cardLogo = (ImageView) findViewById(ViewIds.card_icon);
        Bitmap source = null;

        String cardType = null;
        String cardName = null;

        // cardType here holds the alias, which CardInputOobeActivity filled with the bank code;
        // without bankCardInfo both lookup keys stay null.
        if (initParams.getPayInfo().bankCardInfo != null) {
            cardName = initParams.getPayInfo().bankCardInfo.cardName;
            cardType = initParams.getPayInfo().bankCardInfo.cardAlias;
        }

        String logoPath = BankInfoUtils.getBankLogoPath(cardType, cardName);
        source = PayUtils.loadBitmap(this, logoPath);
        android.graphics.Bitmap.Config config = android.graphics.Bitmap.Config.ARGB_8888;
        // Canvas needs a mutable bitmap, so the loaded logo is copied as mutable ARGB_8888 before
        // the oval is drawn on it.
        Bitmap outputBitmap = source.copy(config, true);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        RectF rectF = new RectF(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight());
        canvas.drawOval(rectF, paint);
        source = outputBitmap;

        cardLogo.setImageBitmap(source);
        avatarView = (ImageView) findViewById(ViewIds.hwid_avatar);
        // avatarView is already assigned when the head image is requested with a HeadImgCallback2.
        AccountManager2.getInstance().getAccountHeadBitmap(this, true, new HeadImgCallback2(this));
        nextButton = (Button) findViewById(ViewIds.next);
        nextButton.setOnClickListener(this);

        if (StateFlag.getFlag()) {
            findViewById(ViewIds.status_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Next reports RESULT_OK and closes the screen.
        if (nextButton != null && nextButton.getId() == v.getId()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back counts as success too: RESULT_OK is set on key down and the superclass then
                // handles the key as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    setResult(RESULT_OK);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
