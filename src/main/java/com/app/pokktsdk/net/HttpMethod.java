/*
 * Maps each request verb to the string that getValue returns for it.
 */
package com.app.pokktsdk.net;

public enum HttpMethod {
	POST("POST"),
	PUT("PUT"),
	GET("GET");

	private String value = "";

	private HttpMethod(String value)
	{
		this.value = value;
	}

	public final String getValue()
	{
		return value;
	}



}
