package com.torletor.leaderboard2.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.Request;
import com.facebook.at;
import com.facebook.bd;

import java.util.Arrays;
import java.util.List;

/**
 * utility class to handle login to facebook
 */
public final class FacebookLogin extends LoginHandler
{
	
	/**
	 * Static, so it is shared by every instance; GraphRequestCallback fills it and
	 * LoginRequestTask reads it.
	 */
	public static FacebookSession sessionInfo;
	public final static List<String> permissions = Arrays.asList(new String[]{"publish_stream, publish_actions"});
	public bd graphUser=null;
	public at session=null;
	public boolean showCustomCaption=false;
	public com.facebook.c.f currentUser=null;
	public ProgressDialog progressDialog;
	public Activity activity;
	public ApiClient analytics;
	/**
	 * Build the session and send login request
	 * @param activity - Calling Activity
	 * @param mf - true to show the share dialog after login
	 */
	@Override
	public final void login(Activity activity, boolean mf) {
		try
		{

				ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo != null) {
				} 
				else {
					activity.onBackPressed();
				}
				// Kept for the callbacks, which use it to choose between finishing login and
				// opening the share dialog.
				showCustomCaption=mf;
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage("logging...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
				this.activity=activity;
				// If the object from at.f() reports a() true, the requests go out now; otherwise
				// at.a is handed loginListener.
				session = at.f();
				this.analytics = ApiClient.getInstance(activity);
				if (session!=null && session.a()) {
					// This path skips SessionListener, so sessionInfo holds data only if an
					// earlier login filled it.
					sendLoginRequest();
					// Read again rather than reusing session; SessionRequestCallback ignores its
					// result unless at.f() still returns this same object.
					final at ss=at.f();
			        if(ss != null && ss.a())
			        {
			        	Request getMyNameReq = Request.a(ss, new SessionRequestCallback(this, ss));
			        	Request.a(new Request[]{ getMyNameReq });
			        }
			        progressDialog.dismiss();
				} else {
					at.a(activity, loginListener);
					progressDialog.setMessage("logging...");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(true);
					progressDialog.show();
					
				}
				progressDialog.dismiss();
			}
			catch(Exception e)
			{
				// Any failure, including a null connectivity service, is only logged and the
				// caller gets no sign of it.
				e.printStackTrace();
			}
		
	}
	
	/**
	 * A field initializer, so the listener exists before login() passes it on.
	 */
	public at.g loginListener= new SessionListener(this);
	
	public final static void onLoginComplete()
	{

	}
	
	/**
	 * Runs on a new thread; no handle is kept, so the request can't be joined or cancelled.
	 */
	public final void sendLoginRequest()
	{
		Thread loginRequest = new Thread(
				new LoginRequestTask(this)
				);
		loginRequest.start();
	}
	
}
