/*
 * One-method callback; SessionSender implements send to post a single saved session.
 */
package com.app.pokktsdk.callback;

public interface Sender {
	public void send();
	
}
