/*
 * Text watcher that hides the soft keyboard for LeaderboardLauncher.inputField when the changed
 * text ends in a newline; the other two callbacks do nothing.
 */
package org.cocos2dx.playblazer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import org.cocos2dx.cpp.AppActivity;

final class NewlineDismissWatcher implements TextWatcher {
    NewlineDismissWatcher() {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // inputField must be set, since its window token picks the keyboard to close. For example,
        // pressing Enter after "abc" gives "abc\n", whose last character matches.
        if (LeaderboardLauncher.inputField != null && s.length() > 0 && s.subSequence(s.length() - 1, s.length()).toString().equalsIgnoreCase("\n")) {
            ((InputMethodManager) AppActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(LeaderboardLauncher.inputField.getWindowToken(), 0);
        }
    }
}
