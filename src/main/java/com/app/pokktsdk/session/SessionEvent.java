package com.app.pokktsdk.session;

import java.io.Serializable;
import java.util.UUID;

/**
 * The Class SessionEvent maintains a single session .. start time .. end time .. last time
 * total video watched ... total revenue ... and total other events
 */
public final class SessionEvent implements Serializable {
	
	// The session id.
	private UUID sessionId;
	
	// The created time.
	private long createdTime;
	
	// The last time.
	private long lastTime;
	
	// The end time.
	private long endTime;
	
	// The video count.
	private int videoCount;
	
	// The revenue.
	private float revenue;
	
	// The event counts.
	private long[] eventCounts;
	
	
	
	public	SessionEvent() {
		sessionId = UUID.randomUUID();
		createdTime = System.currentTimeMillis();
		lastTime = createdTime;
		endTime = -1;
		
		videoCount = 0;
		revenue = 0.0f;
		eventCounts = new long[10];
	}
	
	
	/**
	 * Gets the session id.
	 *
	 * @return the session id
	 */
	public final UUID getSessionId() {
		return sessionId;
	}
	
	/**
	 * Gets the created time.
	 *
	 * @return the created time
	 */
	public final long getCreatedTime() {
		return createdTime;
	}
	
	/**
	 * Gets the last time.
	 *
	 * @return the last time
	 */
	public final long getLastTime() {
		return lastTime;
	}
	
	/**
	 * Sets the last time.
	 *
	 * @param lastTime the new last time
	 */
	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
	/**
	 * Gets the end time.
	 *
	 * @return the end time
	 */
	public final long getEndTime() {
		return endTime;
	}
	

	/**
	 * Gets the video count.
	 *
	 * @return the video count
	 */
	public final int getVideoCount() {
		return videoCount;
	}
	
	/**
	 * Sets the video count.
	 *
	 * @param videoCount the new video count
	 */
	public final void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	
	
	/**
	 * Gets the revenue.
	 *
	 * @return the revenue
	 */
	public final float getRevenue() {
		return revenue;
	}
	
	/**
	 * Sets the revenue.
	 *
	 * @param revenue the new revenue
	 */
	public final void setRevenue(float revenue) {
		this.revenue = revenue;
	}
	
	
	/**
	 * Gets the event counts.
	 *
	 * @return the event counts
	 */
	public final long[] getEventCounts() {
		return eventCounts;
	}

}
