package alberen.sdk;

import android.content.res.Configuration;

/**
 * Adjusts banner margins from the video and container sizes
 */
final class MarginLayoutThread extends Thread {

    // Owning DisplayAds activity
    final DisplayAds ads;

    MarginLayoutThread( DisplayAds adsInstance ) {
        ads = adsInstance;
    }

    @Override
    public final void run() {

        // Any exception, such as a null videoView, skips the remaining margin
        // updates silently.
        try {

            // Sizes are measured only while no banner is shown. Afterwards the stored sizes are
            // reused.
            if ( !ads.bannerShown ) {

                if ( ads.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT ) {

                    // Portrait mode
                    ads.videoSize     = ads.videoView.getWidth();
                    ads.containerSize = ads.containerView.getWidth();
                } else {

                    // Landscape mode
                    ads.videoSize     = ads.videoView.getHeight();
                    ads.containerSize = ads.containerView.getHeight();
                }
            }

            // If there's room, position banner near top; otherwise, shift below video
            if ( ( ads.containerSize - ads.videoSize ) > ( ( ads.screenSize / 20 ) * 3 ) ) {

                // For containerSize 1000, videoSize 700 and screenSize 1280: 300 > 192, so all
                // margins become zero.
                ads.companion50Params.setMargins( 0, 0, 0, 0 );
                ads.companion250Params.setMargins( 0, 0, 0, 0 );
                ads.textParams.setMargins( 0, 0, 0, 0 );
                ads.bannerContainerParams.setMargins( 0, 0, 0, 0 );

                if ( SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomleft" ) ||
                        SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomcenter" ) ||
                        SdkConfig.bannerAlignment.equalsIgnoreCase( "bottomright" ) ) {

                    // Bottom alignments sit screenSize/17 lower, 75 for 1280, with a right margin
                    // of 10.
                    ads.bannerContainerParams.setMargins( 0, ads.screenSize / 17, 10, 0 );
                }

            } else {

                // When there is too little room, the banners move below the video: 1280/40 = 32
                // and 1280/32 = 40.
                ads.companion50Params.setMargins( 0, ads.screenSize / 40, 0, 0 );
                ads.companion250Params.setMargins( 0, ads.screenSize / 40, 0, 0 );
                ads.textParams.setMargins( 0, ads.screenSize / 40, 0, 0 );
                ads.bannerContainerParams.setMargins( 0, ads.screenSize / 32, 10, 0 );
            }
        } catch ( Exception e ) {
            // No logging
        }
    }
}
