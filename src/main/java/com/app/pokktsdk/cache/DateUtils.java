package com.app.pokktsdk.cache;

import java.util.Calendar;
import java.util.Date;

/**
 * This is a date utitlity class for video cache system. 
 */
public final class DateUtils {

	/**
	 * Finds Date difference between on Date compared to another date.
	 * @param dateOne Date type original date.
	 * @param dateTwo Date type second date.
	 * @return date difference between dateTwo and dateOne
	 */
	public static int[] getDateDifference(final Date dateOne, final Date dateTwo) { 
		Date finalDateOne = dateOne;
		Date finalDateTwo = dateTwo;
		
		// The earlier date always goes first, so swapping the arguments gives the same result.
		if (dateTwo.before(dateOne)) {
			Date swap = dateOne;
			finalDateOne = dateTwo;
			finalDateTwo = swap;
		}
		
		Calendar timeA = Calendar.getInstance();
		timeA.setTime(finalDateOne);
		
		int yearA = timeA.get(Calendar.YEAR);
		int monthA = timeA.get(Calendar.MONTH);
		int dayA = timeA.get(Calendar.DAY_OF_MONTH);
		
		Calendar timeB = Calendar.getInstance();
		timeB.setTime(finalDateTwo);
		
		int yearB = timeB.get(Calendar.YEAR);
		int monthB = timeB.get(Calendar.MONTH);
		int dayB = timeB.get(Calendar.DAY_OF_MONTH);

		// Each field is subtracted separately with no borrowing. For example, Jan 31 to Feb 1
		// gives {0, 1, -30}.
		int DateYearDiff = yearB - yearA;
		int DateMonthDiff = monthB - monthA;
		int DateDayDiff = dayB - dayA;

		int[] diff = new int[3];
		diff[0] = DateYearDiff;
		diff[1] = DateMonthDiff;
		diff[2] = DateDayDiff;
		
		return diff;
	}
	
	/**
	 * Returns the differene between two dates in number of days.
	 * @param dateOne Date type original date.
	 * @param dateTwo Date type second date.
	 * @return date difference between dateTwo and dateOne
	 */
	public static int getDaysBetween(final Date dateOne, final Date dateTwo) {
		Date finalDateOne = dateOne;
		Date finalDateTwo = dateTwo;
		
		if (dateTwo.before(dateOne)) {
			Date swap = dateOne;
			finalDateOne = dateTwo;
			finalDateTwo = swap;
		}
		
		Calendar c1 = Calendar.getInstance();
		c1.setTime(finalDateOne);
		
		int yearOne = c1.get(Calendar.YEAR);
		int dayOfTheYearOne = c1.get(Calendar.DAY_OF_YEAR);
		
		
		Calendar c2 = Calendar.getInstance();
		c2.setTime(finalDateTwo);
		int yearTwo = c2.get(Calendar.YEAR);
		int dayOfTheYearTwo = c2.get(Calendar.DAY_OF_YEAR);
		
		int yearDiff = yearTwo - yearOne;
		// Each year passed counts its own days. Dec 31 2016 to Jan 1 2017 gives 366 + (1 - 366) = 1,
		// and Jan 1 2016 to Jan 1 2017 gives 366.
		int dayDiff = dayOfTheYearTwo - dayOfTheYearOne;
		for (int i = 0; i < yearDiff; i++, c1.add(Calendar.YEAR, 1)) {
			dayDiff += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		return dayDiff;
	}
}
