/*
 * Input filter that lets an edit through only when every inserted character is a letter or digit.
 */
package com.torletor.leaderboard2.ui;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {

    final MoiHomeAct homeActivity;

    AlphanumericInputFilter(MoiHomeAct moiHomeAct) {
        this.homeActivity = moiHomeAct;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                // One bad character rejects the whole insertion, so pasting "ab-1" inserts nothing
                // at all.
                return "";
            }
        }

        // Returning null keeps the source text unchanged, so deletions, where start equals end,
        // always pass.
        return null;
    }
}
