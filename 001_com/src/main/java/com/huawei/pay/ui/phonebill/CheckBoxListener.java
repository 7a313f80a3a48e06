/*
 * Reacts to the agreement check box changing state. It refreshes the next button first. When the
 * box is checked, it shows the note layout and queues a one-shot layout listener that scrolls the
 * content into view; when unchecked, it hides the note layout. It keeps the scroll view and inner
 * layout so that listener can use them.
 */
package com.huawei.pay.ui.phonebill;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBillDialogFragment fragment;
    final ScrollView scrollView;
    final LinearLayout noteLayout;

    CheckBoxListener(PhoneBillDialogFragment phoneBillDialogFragment, ScrollView scrollView2, LinearLayout linearLayout) {
        fragment = phoneBillDialogFragment;
        scrollView = scrollView2;
        noteLayout = linearLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Runs for both states because updateNextButton requires this box to be checked while it
        // is shown.
        fragment.updateNextButton();
        if (fragment.phoneBillCheckBox.isChecked()) {
            fragment.noteLayout.setVisibility(View.VISIBLE);
            fragment.noteLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NoteLayoutListener(this));
            return;
        }
        this.fragment.noteLayout.setVisibility(View.GONE);
    }
}
