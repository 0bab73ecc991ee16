package com.torletor.leaderboard2.api;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Font handler for text views
 *
 */
public final class FontHelper {
	/**
	 * Both typefaces load from the same asset, so the two fonts look the same.
	 */
	private static Typeface primaryTypeface = null;
	private static Typeface secondaryTypeface = null;
	private static boolean loaded = false;

	/**
	 * Load fonts from assets 
	 * @param am - AM from context
	 */
	private static void loadFonts(AssetManager am) {
		primaryTypeface = Typeface.createFromAsset(am,
				"olney_light.otf");
		secondaryTypeface = Typeface.createFromAsset(am,
				"olney_light.otf");
		loaded = true;
	}

	/**
	 * Apply the secondary font to tV
	 * @param tV - The text view to format
	 * @param am AM from context
	 */
	public static void applySecondaryFont(TextView tV, AssetManager am) {
		// Loaded on the first call from either method; later calls reuse the typefaces and ignore
		// am.
		if (!loaded) {
			loadFonts(am);
		}
		tV.setTypeface(secondaryTypeface);
	}

	/**
	 * Apply the primary font from assets
	 * @param tV - the text view to format
	 * @param am AM from context
	 */
	public static void applyPrimaryFont(TextView tV, AssetManager am) {
		if (!loaded) {
			loadFonts(am);
		}
		tV.setTypeface(primaryTypeface);
	}
}
