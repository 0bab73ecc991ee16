/*
 * Text watcher for the home screen's feedback input that hides the soft keyboard once the typed
 * text ends with a newline. Only onTextChanged does any work.
 */
package com.torletor.leaderboard2.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideWatcher implements TextWatcher
{
    final MoiHomeAct activity;


    KeyboardHideWatcher(MoiHomeAct _act)
    {
        activity = _act;
    }

    @Override
    public final void afterTextChanged(Editable arg0)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The null checks cover layouts or the input not being built yet, and the length check
        // keeps subSequence off empty text. For example, "hi\n" hides the keyboard but "hi" does
        // not.
        if (activity.layouts != null && activity.layouts.feedbackInput != null &&
        s.length() > 0 && s.subSequence(s.length() - 1, s.length()).toString().equalsIgnoreCase("\n"))
        {
            InputMethodManager in = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(activity.layouts.feedbackInput.getWindowToken(), 0);
        }

    }
}
