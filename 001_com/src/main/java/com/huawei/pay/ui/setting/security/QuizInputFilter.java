/*
 * Rebuilds the inserted text without surrogate chars, so unpaired surrogates are dropped too.
 */
package com.huawei.pay.ui.setting.security;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input rule shared by the quiz answer and the custom question: characters outside the basic
 * plane (emoji and other surrogate pairs) are dropped.
 */
final class QuizInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isSurrogate(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Returning null accepts the input unchanged; otherwise the kept text replaces it. For
        // example, "a", an emoji's two chars and "b" give "ab".
        return kept.length() == end - start ? null : kept;
    }
}
