/*
 * Validates and saves a new username when Enter or the D-pad center is pressed in the name field.
 * It runs the same checks and save steps as the save button's click handler, then closes the
 * dialog and redraws the profile view.
 */
package com.torletor.leaderboard2.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

/** Hardware key listener for the username edittext. */
final class UsernameKeyListener implements View.OnKeyListener {

    final MoiHomeAct homeActivity;

    UsernameKeyListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so the matching key-up returns false and passes on.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    String Username = homeActivity.profileView.nameInput.getText().toString();
                    // Length counts the trimmed text: "  abcd " trims to 4 and is refused, while 5
                    // characters pass.
                    if (Username.trim().length() <= 4) {
                        Toast.makeText(homeActivity.getApplicationContext(), "Enter atleast 5 characters", Toast.LENGTH_SHORT).show();
                    } else if (Username.trim().equals(homeActivity.userManager.getUser().name)) {
                        Toast.makeText(homeActivity.getApplicationContext(), "You are already using this name", Toast.LENGTH_SHORT).show();
                    } else if (MoiHomeAct.isInvalidUsername(Username)) {
                        Toast.makeText(homeActivity.getApplicationContext(), "Please Provide valid Username", Toast.LENGTH_SHORT).show();
                    } else {
                        // The saved name is the untrimmed field text, so leading or trailing
                        // spaces are kept.
                        homeActivity.username = homeActivity.profileView.nameInput.getText().toString();
                        homeActivity.userManager.getUser().name = homeActivity.username;
                        // The in-memory user changes before updateUser runs, and "name" tells it
                        // which field changed.
                        homeActivity.userManager.updateUser(homeActivity.userManager.getUser(), "name");
                        homeActivity.dialog.dismiss();
                        homeActivity.profileView.update();
                    }
                    // True is returned for these keys even when a check fails, so the key event is
                    // consumed either way.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
