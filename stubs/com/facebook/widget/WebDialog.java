// Stand-in for the Facebook SDK 3.x WebDialog (see com.facebook.Session): the feed dialog. It shows
// the post the caller built, with Share and Cancel; Share posts it (no network: the post gets the
// next id of the signed-in account) and Cancel reports a cancelled post, as the SDK reports them.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	private static int posts = 0;
	private final Bundle params;
	private OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final WebDialog dialog;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			dialog = new WebDialog(context, parameters);
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			dialog.listener = listener;
			return this;
		}

		public WebDialog build() {
			return dialog;
		}
	}

	private WebDialog(Context context, Bundle parameters) {
		super(context);
		params = parameters;
		setTitle("Share on Facebook");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String key : new String[] { "name", "caption", "description", "link" }) {
			TextView text = new TextView(context);
			text.setText(params.getString(key, ""));
			layout.addView(text);
		}
		layout.addView(button(context, "Share", true));
		layout.addView(button(context, "Cancel", false));
		setContentView(layout);
	}

	private Button button(Context context, String label, final boolean share) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete(share);
			}
		});
		return button;
	}

	private void complete(boolean share) {
		Bundle values = new Bundle();
		FacebookException error = null;
		if (share)
			values.putString("post_id", Session.signedInId + "_" + (++posts));
		else
			error = new FacebookException("Post cancelled");
		if (listener != null)
			listener.onComplete(values, error);
		dismiss();
	}
}
