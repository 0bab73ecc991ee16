/*
 * Click handler that finishes the terms and conditions activity, closing that screen.
 */
package com.torletor.leaderboard2.ui;

import android.view.View;

final class TermsCloseListener implements View.OnClickListener {

    final MoiTermsAndConditionsAct termsActivity;

    TermsCloseListener(MoiTermsAndConditionsAct act) {
        termsActivity = act;
    }

    @Override
    public final void onClick(View arg0) {
        termsActivity.finish();
    }
}
