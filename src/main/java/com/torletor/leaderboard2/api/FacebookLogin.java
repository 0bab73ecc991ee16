package com.torletor.leaderboard2.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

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
	public final static List<String> permissions = Arrays.asList(new String[]{"publish_stream", "publish_actions"});
	public SessionState sessionState=null;
	public Session session=null;
	public boolean shareAfterLogin=false;
	/**
	 * The social group whose contacts the calling screen lists.
	 */
	public String groupName;
	public com.facebook.model.GraphUser currentUser=null;
	public ProgressDialog progressDialog;
	public Activity activity;
	public ApiClient apiClient;
	/**
	 * Build the session and send login request
	 * @param activity - Calling Activity
	 * @param share - true to show the share dialog after login
	 */
	@Override
	public final void login(Activity activity, boolean share) {
		try
		{

				ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo != null) {
				} 
				else {
					activity.onBackPressed();
					return;
				}
				// Kept for the callbacks, which use it to choose between finishing login and
				// opening the share dialog.
				shareAfterLogin=share;
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage("logging...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
				this.activity=activity;
				// If the active session is open, the requests go out now; otherwise opening one is
				// handed loginListener.
				session = Session.getActiveSession();
				this.apiClient = ApiClient.getInstance(activity);
				if (session!=null && session.isOpened()) {
					// This path skips SessionListener, so sessionInfo holds data only if an
					// earlier login filled it.
					sendLoginRequest();
					// Read again rather than reusing session; SessionRequestCallback ignores its
					// result unless the active session is still this same object.
					final Session ss=Session.getActiveSession();
			        if(ss != null && ss.isOpened())
			        {
			        	Request getMyNameReq = Request.newMeRequest(ss, new SessionRequestCallback(this, ss));
			        	Request.executeBatchAsync(new Request[]{ getMyNameReq });
			        }
			        progressDialog.dismiss();
				} else {
					Session.openActiveSession(activity, true, loginListener);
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
	public Session.StatusCallback loginListener= new SessionListener(this);
	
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
