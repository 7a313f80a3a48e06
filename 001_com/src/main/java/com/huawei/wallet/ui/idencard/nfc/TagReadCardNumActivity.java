/*
 * Shows an animated hint for reading a card by NFC, plus two tip texts and an up button. From
 * onResume the card and phone images alternate between an out animation and an in animation: the
 * end of the card's translation in each one starts the other, so the pair keeps cycling. The phone
 * has no listener and stays in step only because its timings match the card's.
 */
package com.huawei.wallet.ui.idencard.nfc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.resources.LayoutIds;
import com.huawei.resources.StringIds;
import com.huawei.resources.ViewIds;
import com.huawei.cp3.widget.WidgetBuilder;

public class TagReadCardNumActivity extends Activity {
    /**
     * Both stay null until onCreate finds them, and both animation methods skip a null image.
     */
    ImageView cardImage = null;
    ImageView phoneImage = null;

    /**
     * Moves the card and the phone back to their start positions after a delay;
     * when done, the out animation starts again, so the two loop.
     */
    static void playInAnimation(TagReadCardNumActivity activity) {
        AnimationSet animationCardSet = new AnimationSet(true);
        // The card returns from 52 px right and 20 px up to rest, shrinking from 1.05 to 1.0 about
        // its own centre, since pivot type 1 with 0.5 means half the view's own size.
        TranslateAnimation translateAnimationCard = new TranslateAnimation(52.0f, 0.0f, -20.0f, 0.0f);
        ScaleAnimation scaleAnimationCard = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, 1, 0.5f, 1, 0.5f);
        animationCardSet.addAnimation(translateAnimationCard);
        animationCardSet.addAnimation(scaleAnimationCard);
        // A 500 ms pause then a 500 ms move, so each return takes a second.
        animationCardSet.setStartOffset(500);
        animationCardSet.setDuration(500);
        animationCardSet.setFillAfter(true);
        // The listener sits on the translation, not on the set.
        translateAnimationCard.setAnimationListener(new TagCardNumRestartListener(activity));
        AnimationSet animationPhoneSet = new AnimationSet(true);
        // The phone mirrors it: from 32 px left and 8 px down back to rest, growing from 0.95 to
        // 1.0.
        TranslateAnimation translateAnimationPhone = new TranslateAnimation(-32.0f, 0.0f, 8.0f, 0.0f);
        ScaleAnimation scaleAnimationPhone = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, 1, 0.5f, 1, 0.5f);
        animationPhoneSet.addAnimation(translateAnimationPhone);
        animationPhoneSet.addAnimation(scaleAnimationPhone);
        animationPhoneSet.setStartOffset(500);
        animationPhoneSet.setDuration(500);
        animationPhoneSet.setFillAfter(true);
        if (activity.cardImage != null) {
            activity.cardImage.startAnimation(animationCardSet);
        }
        if (activity.phoneImage != null) {
            activity.phoneImage.startAnimation(animationPhoneSet);
        }
    }

    /**
     * Moves the card towards the phone; when done, the in animation follows.
     */
    final void playOutAnimation() {
        AnimationSet animationCardSet = new AnimationSet(true);
        // The card moves 52 px right and 20 px up and grows to 1.05, exactly the pose the in
        // animation starts from, so the loop has no jump.
        TranslateAnimation translateAnimationCard = new TranslateAnimation(0.0f, 52.0f, 0.0f, -20.0f);
        ScaleAnimation scaleAnimationCard = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, 1, 0.5f, 1, 0.5f);
        animationCardSet.addAnimation(translateAnimationCard);
        animationCardSet.addAnimation(scaleAnimationCard);
        animationCardSet.setDuration(500);
        animationCardSet.setFillAfter(true);
        translateAnimationCard.setAnimationListener(new TagCardNumReturnListener(this));
        AnimationSet animationPhoneSet = new AnimationSet(true);
        // The phone moves 32 px left and 8 px down and shrinks to 0.95; neither set here has a
        // start offset, so both images move at once.
        TranslateAnimation translateAnimationPhone = new TranslateAnimation(0.0f, -32.0f, 0.0f, 8.0f);
        ScaleAnimation scaleAnimationPhone = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, 1, 0.5f, 1, 0.5f);
        animationPhoneSet.addAnimation(translateAnimationPhone);
        animationPhoneSet.addAnimation(scaleAnimationPhone);
        animationPhoneSet.setDuration(500);
        animationPhoneSet.setFillAfter(true);
        if (this.cardImage != null) {
            this.cardImage.startAnimation(animationCardSet);
        }
        if (this.phoneImage != null) {
            this.phoneImage.startAnimation(animationPhoneSet);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.nfc_activity_tag_read_card_num2);
        setTitle(StringIds.wallet_nfc_title_tips);
        this.cardImage = (ImageView) findViewById(ViewIds.nfc_read_card_number_image_card);
        this.phoneImage = (ImageView) findViewById(ViewIds.nfc_read_card_number_image_phone);
        // The helper may return null; then no up button is enabled and only a log line is written.
        ActionBar actionBar = WidgetBuilder.getActionBarUtil().getActionBar(getActionBar(), this);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        } else {
            Log.i("CardReaderActivity", "actionbar is null");
        }
        TextView quickTips = (TextView) findViewById(ViewIds.read_card_quick_have_pass_tips);
        TextView tips = (TextView) findViewById(ViewIds.read_card_tips);
        // Neither tip view is null-checked, so both must exist in this layout; the two formats
        // receive 1 and 2.
        quickTips.setText(getResources().getString(StringIds.wallet_nfc_read_card_have_quick_pass_tips, new Object[]{Integer.valueOf(1)}));
        tips.setText(getResources().getString(StringIds.wallet_nfc_read_card_tips, new Object[]{Integer.valueOf(2)}));
        Log.d("CardReaderActivity", "onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("CardReaderActivity", "onNewIntent");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // An item with this id closes the activity, and every item still reaches the base handler,
        // whose result is returned.
        if (16908332 == menu.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CardReaderActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts the cycle again from the out animation.
        playOutAnimation();
        Log.d("CardReaderActivity", "onResume");
    }
}
