package com.app.pokktsdk.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The Class SessionDetails maintains the last session info like when 
 * user was last active, when he was a returning user etc ..
 * And it also maintains all the session with in it
 */
public final class SessionDetails implements Serializable {
	
	// The last session date.
	private Date lastSessionDate;
	
	// The returning user date.
	private Date returningUserDate;
	
	// The daily unique user date.
	private Date dailyUniqueUserDate;
	
	// The week of year.
	private int weekOfYear;
	
	// The weekly unique user date.
	private Date weeklyUniqueUserDate;
	
	// The month of year.
	private int monthOfYear;
	
	// The monthly unique user date.
	private Date monthlyUniqueUserDate;
	
	// The sessions.
	private ArrayList<SessionEvent> sessions;
	
	/**
	 * Instantiates a new session details.
	 * initialize all variable with defaults values.
	 */
	public	SessionDetails() {
		lastSessionDate = new Date();
		returningUserDate = new Date();
		dailyUniqueUserDate = new Date();
		
		Calendar cal1 = Calendar.getInstance();
		weekOfYear = cal1.get(Calendar.WEEK_OF_YEAR);
		weeklyUniqueUserDate = new Date();
		
		Calendar cal2 = Calendar.getInstance();
		monthOfYear = cal2.get(Calendar.MONTH) + 1;
		monthlyUniqueUserDate = new Date();
		
		sessions = new ArrayList<SessionEvent>();
	}

	
	/**
	 * Creates a new session and adds it to the sessions.
	 *
	 * @return the created session
	 */
	protected final SessionEvent createSession() {
		sessions.add(new SessionEvent());
		return sessions.get(sessions.size() - 1);
	}

	
	/**
	 * Gets the last session date.
	 *
	 * @return the last session date
	 */
	public final Date getLastSessionDate() {
		return lastSessionDate;
	}


	/**
	 * Sets the last session date.
	 *
	 * @param lastSessionDate the new last session date
	 */
	public final void setLastSessionDate(Date lastSessionDate) {
		this.lastSessionDate = lastSessionDate;
	}

	/**
	 * Gets the returning user date.
	 *
	 * @return the returning user date
	 */
	public final Date getReturningUserDate() {
		return returningUserDate;
	}


	/**
	 * Sets the returning user date.
	 *
	 * @param returningUserDate the new returning user date
	 */
	public final void setReturningUserDate(Date returningUserDate) {
		this.returningUserDate = returningUserDate;
	}


	/**
	 * Gets the daily unique user date.
	 *
	 * @return the daily unique user date
	 */
	public final Date getDailyUniqueDate() {
		return dailyUniqueUserDate;
	}


	/**
	 * Sets the daily unique user date.
	 *
	 * @param dailyUniqueUserDate the new daily unique user date
	 */
	public final void setDailyUniqueDate(Date dailyUniqueUserDate) {
		this.dailyUniqueUserDate = dailyUniqueUserDate;
	}


	/**
 * Gets the week of year.
 *
 * @return the week of year
 */
public final int getWeekOfYear() {
		return weekOfYear;
	}


	/**
	 * Sets the week of year.
	 *
	 * @param weekOfYear the new week of year
	 */
	public final void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}


	/**
	 * Gets the weekly unique user date.
	 *
	 * @return the weekly unique user date
	 */
	public final Date getWeeklyUniqueDate() {
		return weeklyUniqueUserDate;
	}


	/**
	 * Sets the weekly unique user date.
	 *
	 * @param weeklyUniqueUserDate the new weekly unique user date
	 */
	public final void setWeeklyUniqueDate(Date weeklyUniqueUserDate) {
		this.weeklyUniqueUserDate = weeklyUniqueUserDate;
	}


	/**
	 * Gets the month of year.
	 *
	 * @return the month of year
	 */
	public final int getMonthOfYear() {
		return monthOfYear;
	}


	/**
	 * Sets the month of year.
	 *
	 * @param monthOfYear the new month of year
	 */
	public final void setMonthOfYear(int monthOfYear) {
		this.monthOfYear = monthOfYear;
	}


	/**
	 * Gets the monthly unique user date.
	 *
	 * @return the monthly unique user date
	 */
	public final Date getMonthlyUniqueDate() {
		return monthlyUniqueUserDate;
	}


	/**
	 * Sets the monthly unique user date.
	 *
	 * @param monthlyUniqueUserDate the new monthly unique user date
	 */
	public final void setMonthlyUniqueDate(Date monthlyUniqueUserDate) {
		this.monthlyUniqueUserDate = monthlyUniqueUserDate;
	}


	/**
	 * Gets the sessions.
	 *
	 * @return the sessions
	 */
	public final ArrayList<SessionEvent> getSessions() {
		return sessions;
	}
	


}
