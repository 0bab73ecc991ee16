/*
 * Save button handler for the username dialog that refuses short, unchanged or invalid names with
 * a toast; otherwise it stores the name on the user, updates it, closes the dialog and redraws the
 * profile.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;
import android.widget.Toast;

/** Click listener that saves the entered username. */
final class UsernameSaveClickListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    UsernameSaveClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {
        String Username = homeActivity.profileView.nameInput.getText().toString();
        // The trimmed length must be at least 5, so "abcd" is refused and "abcde" accepted.
        if (Username.trim().length() <= 4) {
            Toast.makeText(homeActivity.getApplicationContext(), "Enter atleast 5 characters", Toast.LENGTH_SHORT).show();
        } else if (Username.trim().equals(homeActivity.userManager.getUser().name)) {
            Toast.makeText(homeActivity.getApplicationContext(), "You are already using this name", Toast.LENGTH_SHORT).show();
        } else if (MoiHomeAct.isInvalidUsername(Username)) {
            Toast.makeText(homeActivity.getApplicationContext(), "Please Provide valid Username", Toast.LENGTH_SHORT).show();
        } else {
            // The field is read again untrimmed, so any surrounding spaces stay in the saved name.
            homeActivity.username = homeActivity.profileView.nameInput.getText().toString();
            homeActivity.userManager.getUser().name = homeActivity.username;
            homeActivity.userManager.updateUser(homeActivity.userManager.getUser(), "name");
            // The dialog closes only on success; after any failed check it stays open for another
            // attempt.
            homeActivity.dialog.dismiss();
            homeActivity.profileView.update();
        }
    }
}
