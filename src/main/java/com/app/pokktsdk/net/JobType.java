package com.app.pokktsdk.net;

/**
 *  This class is to know Job type 
 *
 */
public enum JobType {

	/**
	 * Constant to be used if enabling all install tracking
	 */
	APP_INSTALL_JOB_TYPE_ALL,
	/**
	 * Constant to be used if enabling only the particular app install tracking
	 */
	APP_INSTALL_JOB_TYPE_SINGLE;

}
