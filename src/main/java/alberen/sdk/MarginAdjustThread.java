/*
 * Measures the video along the axis that counts for the current orientation: width in portrait,
 * height in landscape. It compares the display space left beside the video with a threshold
 * derived from the owner's screenSize. It then writes margins into the owner's shared layout
 * params for the companion banners, the text and the banner container.
 */
package alberen.sdk;

import android.content.res.Configuration;
import android.view.Display;

/**
 * Adjusts banner margins based on the current orientation and the space
 * left on the display beside the video
 */
final class MarginAdjustThread extends Thread {

    // Owning DisplayAds activity
    final DisplayAds ads;

    MarginAdjustThread( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {

        Display display = ads.getWindowManager().getDefaultDisplay();

        int displayHeight = 0;
        if ( ads.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT ) {

            // Portrait
            if ( ads.videoView != null ) {
                // With no videoView, videoSize keeps whatever value it held before.
                ads.videoSize = ads.videoView.getWidth();
            }
            // In portrait the display width, not its height, is compared with the video width.
            displayHeight = display.getWidth();
        } else {

            // Landscape
            if ( ads.videoView != null ) {
                ads.videoSize = ads.videoView.getHeight();
            }
            displayHeight = display.getHeight();
        }

        // If there is space, bring the banner up otherwise show below the video.

        if ( ( displayHeight - ads.videoSize ) > ( ( ads.screenSize / 20 ) * 3 ) ) {

            // Reached when the gap exceeds (screenSize/20)*3, with the division done first. A
            // screenSize of 800 gives 120, so a 1080 display with a 900 video (gap 180) lands
            // here.
            ads.companion50Params.setMargins( 0, 0, 0, 0 );
            ads.companion250Params.setMargins( 0, 0, 0, 0 );
            ads.textParams.setMargins( 0, 0, 0, 0 );

            ads.bannerContainerParams.setMargins( 0, 0, 0, 0 );
            if ( SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomleft" ) ||
                    SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomcenter" ) ||
                    SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomright" ) ) {

                // Bottom alignments get a top margin of screenSize/17 (47 for 800) and a right
                // margin of 10.
                ads.bannerContainerParams.setMargins( 0, ads.screenSize / 17, 10, 0 );
            }

        } else {

            // With a screenSize of 800 this top margin is 20, and the banner container below gets
            // 25.
            ads.companion50Params.setMargins( 0, ads.screenSize / 40, 0, 0 );
            ads.companion250Params.setMargins( 0, ads.screenSize / 40, 0, 0 );
            ads.textParams.setMargins( 0, ads.screenSize / 40, 0, 0 );

            ads.bannerContainerParams.setMargins( 0, ads.screenSize / 32, 10, 0 );
        }
    }
}
