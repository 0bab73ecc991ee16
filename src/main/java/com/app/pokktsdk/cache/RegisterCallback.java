/*
 * Runs as the Sender that VideoCacheManager.startVideoCaching hands to registerUser when no access
 * key is stored. It starts the video list request and then an app-install job that covers all
 * installs for the configured application id.
 */
package com.app.pokktsdk.cache;

import android.content.Context;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.callback.Sender;
import com.app.pokktsdk.task.AppInstallInfoTask;
import com.app.pokktsdk.task.VideoListTask;
import com.app.pokktsdk.net.JobType;

final class RegisterCallback implements Sender {

	private final Context context;
	private final PokktConfig pokktConfig;

	RegisterCallback(final Context context, final PokktConfig pokktConfig) {
		this.context = context;
		this.pokktConfig = pokktConfig;
	}

	@Override
	public final void send() {

		Logger.logError("after completion of parsing data of SendUserInfo response, calling GetVideoListTask task");

		// Uses the context and config captured when registration began, not any later ones.
		VideoListTask.start(this.context, pokktConfig);

		// Send all app install jobs
		final AppInstallInfoTask appInstallInfo = new AppInstallInfoTask(context,
				JobType.APP_INSTALL_JOB_TYPE_ALL, "", pokktConfig.getApplicationId());
		appInstallInfo.execute();
	}
}
