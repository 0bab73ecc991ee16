/*
 * Builds the terms panel with LayoutBuilder, fills it with GameConfig's app name and terms, lets
 * the body scroll, and closes through TermsCloseListener.
 */
package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;

import com.torletor.leaderboard2.api.GameConfig;

/**
 * The terms and conditions the server gave.
 */
public class MoiTermsAndConditionsAct extends Activity {

	LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildTermsPanel());
		layouts.termsNameText.setText(GameConfig.appName);
		// The init reply keeps the terms in GameConfig.terms.
		layouts.termsBodyText.setText(GameConfig.terms);
		// A long terms text scrolls inside the TextView itself.
		layouts.termsBodyText.setMovementMethod(new ScrollingMovementMethod());
		layouts.termsCloseIcon.setOnClickListener(new TermsCloseListener(this));
	}
}
