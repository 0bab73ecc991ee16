package com.app.pokktsdk.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.app.pokktsdk.PlayVideoCampaignActivity;

/**
 * This task follows a playing video until it is cancelled: every half second it hands the
 * video's position and length to the player's countdown and skip offer (updateProgress), on the
 * main thread. Its background part is empty, so that it holds up no other task while the video
 * plays.
 */
public final class VideoPlaybackTask extends AsyncTask<Void, Void, Void> {

	final VideoView videoView;
	final PlayVideoCampaignActivity activity;
	final Handler handler = new Handler(Looper.getMainLooper());

	public VideoPlaybackTask(final VideoView view, final PlayVideoCampaignActivity act) {
		this.videoView = view;
		this.activity = act;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		progress.run();
	}

	final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (!isCancelled()) {
				activity.updateProgress(videoView.getCurrentPosition(), videoView.getDuration());
				handler.postDelayed(this, 500);
			}
		}
	};
}
