/*
 * Shows the offerwall through an OfferwallWebController that is built and loaded on resume, either
 * on first launch or when close-on-success is not set; otherwise the flag is reset and the
 * activity finishes. On newer Android versions an install receiver is registered in onCreate and
 * unregistered in onDestroy. The back key walks the web view's history before closing, and a
 * handful of SDK config values are saved and restored across recreation.
 */
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.net.IntegrationType;

/**
 * <p>
 * <b>ShowOfferwallActivity</b> is launching the Activity to show the Offerwall
 * to user. This activity need to be registered in calling project's
 * AndroidManifest.xml file. <br>
 * It extends Activity.
 * </p>
 * 
 */
public class ShowOfferwallActivity extends Activity {

	/**
	 * Read from the intent on each resume; the extra is removed after the first read, so later
	 * resumes see false.
	 */
	boolean firstTimeLaunch = false;
	PokktConfig sdkConfig;
	/**
	 * Created fresh on every resume that loads the wall, and cleared on back and in onDestroy.
	 */
	private OfferwallWebController offerwallController;
	/**
	 * Stays null below Android 8, which is why onDestroy checks it before unregistering.
	 */
	private AppInstallBroadcastReceiver installReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		sdkConfig = (PokktConfig) getIntent().getSerializableExtra("pokktConfig");

		// remove the title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Since Android 8 the manifest's receiver hears no app installs: the wall listens while it is open
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			installs.addDataScheme("package");
			installReceiver = new AppInstallBroadcastReceiver();
			registerReceiver(installReceiver, installs);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	 @Override
     public boolean onKeyUp(int keyCode, KeyEvent event) {

		 // Returning true after goBack keeps the activity open; when there is no history the
		 // activity finishes and the key still reaches the default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // Go back within local web if possible, otherwise close the offerwall
	            if (offerwallController != null) {
	                if (offerwallController.webView != null && offerwallController.webView.canGoBack())
	                {
	                    offerwallController.webView.goBack();
	                    return true;
	                }
	                offerwallController=null;
	            }
	            
	            if(DelegateFactory.getOfferwallDelegate(getApplicationContext()) != null) {
	            	DelegateFactory.getOfferwallDelegate(getApplicationContext());
	            }
	            
	            finish();
	        }
	        return super.onKeyUp(keyCode, event);
	 }
	
	@Override
	protected void onResume() {
		
		firstTimeLaunch = getIntent().getBooleanExtra("firstTimeLaunch", false);
		
		if(firstTimeLaunch) {
			getIntent().removeExtra("firstTimeLaunch");
		}
		
		super.onResume();

	// Loads the wall on first launch, or on any resume when close-on-success is not set.
	if (firstTimeLaunch || !UserPrefs.getInstance(this).isCloseOnSuccess()) 
		{
		AppInstallBroadcastReceiver.printTransactions(this);
			
			try{

				
				//initialize parameters need to be send with URL
				RequestParams.getInstance().init(getApplicationContext(),sdkConfig, true);
				
				// the controller drives the offerwall
				offerwallController = new OfferwallWebController(this, RequestParams.getInstance());
	
				// Load Offerwall
				offerwallController.loadOfferwall();
	
			} catch (Exception e) {
				Logger.logExceptionWithMessage("PokktManager onResume() :: ", e);
			}
		}
		else
		{
			if(DelegateFactory.getOfferwallDelegate(getApplicationContext()) != null) {
	        	DelegateFactory.getOfferwallDelegate(getApplicationContext());
	        }
			
			// Clearing the flag lets the next opening of the offerwall load normally.
			UserPrefs.getInstance(this).resetCloseOnSuccess();
			
			finish();
		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // onRestoreInstanceState writes these back into the sdkConfig read from the intent in
        // onCreate, applying only the keys that are present.
        outState.putString("security_key", sdkConfig.getSecurityKey());
        outState.putString("application_id", sdkConfig.getApplicationId());
        outState.putInt("integration_type", sdkConfig.getIntegrationType().getValue());
        outState.putBoolean("auto_cache_video", sdkConfig.isAutoCacheVideo());
        outState.putBoolean("debug_on", Logger.isEnabled());
    }
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("security_key")) {
            sdkConfig.setSecurityKey(savedInstanceState.getString("security_key"));
        }
        if (savedInstanceState.containsKey("application_id")) {
            sdkConfig.setApplicationId(savedInstanceState.getString("application_id"));
        }
        if (savedInstanceState.containsKey("integration_type")) {
            // The stored int is turned back into the enum by fromValue.
            sdkConfig.setIntegrationType(IntegrationType.fromValue(savedInstanceState.getInt("integration_type")));
        }
        if (savedInstanceState.containsKey("auto_cache_video")) {
            sdkConfig.setAutoCacheVideo(savedInstanceState.getBoolean("auto_cache_video"));
        }
        if (savedInstanceState.containsKey("debug_on")) {
            Logger.setEnabled(savedInstanceState.getBoolean("debug_on"));
        }
    }
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		offerwallController = null;
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
	}
}
