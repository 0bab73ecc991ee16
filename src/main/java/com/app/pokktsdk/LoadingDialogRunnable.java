/*
 * Shows a "Loading..." progress dialog for the offerwall and stores it on the controller, so the
 * page client can later dismiss or replace it.
 */
package com.app.pokktsdk;

import android.app.ProgressDialog;

final class LoadingDialogRunnable implements Runnable{
	
	final OfferwallWebController controller;
	
	LoadingDialogRunnable(OfferwallWebController controller){
		this.controller = controller;
	}
	
	@Override
	public final void run(){
		if(this.controller.showDialog)
		{
			this.controller.progressDialog = ProgressDialog.show(this.controller.activity, "", "Loading...");
		}
		
	}
	
}
