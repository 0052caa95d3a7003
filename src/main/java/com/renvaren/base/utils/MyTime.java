/*
 * Converts between millisecond or second timestamps and formatted strings, with a null pattern
 * falling back to defaultDateFormat, and builds relative and interval descriptions on top of those
 * conversions. Parsing goes through getDateToLong, which returns the current time when a string
 * cannot be parsed, so callers get "now" instead of an error. Day-level helpers find a day's local
 * midnight by formatting to yyyy-MM-dd and parsing it back, and the relative-day formatter
 * compares two such midnights. Every method is static and builds its own SimpleDateFormat, so no
 * formatter is shared between calls.
 */
package com.renvaren.base.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 时间相关的一些处理
 * 
 */
public class MyTime {
	
	/* "EEEE", "yyyy-MM-dd HH:mm:ss"[星期几,2013-01-01 12:00:00] */
	public static final String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 根据指定的格式化字符串将一个时间格式化成一个字符串输出
	 * 
	 * @param dateFormat
	 *            格式化字符串
	 * @param longDateTime
	 *            指定的时间
	 * @return 返回转换好的时间
	 */
	public static String getLongToDateAndDistanceNow(String dateFormat,
                                                    long longDateTime) {
		String result;
		if (dateFormat == null) {
			dateFormat = defaultDateFormat;
		}
		long distance;// 距离现在的时间间隔
		// A future time gives a negative distance and lands in "刚刚". Example: 150,000 ms ago gives
		// 2分钟前; 5,400,000 ms (90 minutes) gives 1小时前 because the division truncates; 12 hours or
		// more switches to the full formatted date.
		distance = System.currentTimeMillis() - longDateTime;
		if (distance < 1000 * 60 * 60 * 12) {
			if (distance < 1000 * 60) {// 剩余时间小于1分钟
				result = "刚刚";
			} else if (distance < 1000 * 60 * 60) {// 剩余时间小于1小时
				result = distance / (1000 * 60) + "分钟前";
			} else {
				result = distance / (1000 * 60 * 60) + "小时前";
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			result = sdf.format(new Date(longDateTime));
		}
		return result;
	}
	public static String getLongToDateAndDistanceNow(long longDateTime) {
		return getLongToDateAndDistanceNow(null,longDateTime);
	}
	public static String getIntToDateAndDistanceNow(String dateFormat,
                                                    int intDateTime) {
		// The L makes the seconds-to-milliseconds multiply happen in long, so large second counts
		// do not overflow int.
		return getLongToDateAndDistanceNow(dateFormat,intDateTime*1000L);
	}
	public static String getIntToDateAndDistanceNow(
			int intDateTime) {
		return getLongToDateAndDistanceNow(null,intDateTime*1000L);
	}
	/**
	 * 根据指定的格式化字符串将一个时间格式化成一个字符串输出
	 * 
	 * @param dateFormat
	 *            格式化字符串
	 * @param longDateTime
	 *            指定的时间
	 * @return 返回转换好的时间
	 */
	public static String getLongToDate(String dateFormat, long longDateTime) {
		String result;
		if (dateFormat == null) {
			dateFormat = defaultDateFormat;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		result = sdf.format(new Date(longDateTime));
		return result;
	}
	public static String getLongToDate(long longDateTime) {
		return getLongToDate(null,longDateTime);
	}
	public static String getIntToDate(String dateFormat, int intDateTime) {
		return getLongToDate(dateFormat,intDateTime*1000L);
	}
	public static String getIntToDate(int intDateTime) {
		return getLongToDate(null,intDateTime*1000L);
	}

	public static long getDateToLong(String dateFormat, String dateTime) {
		if (dateFormat == null) {
			dateFormat = defaultDateFormat;
		}
		long longTime;
		// Any failure, including an invalid pattern or an unparsable or null string, yields the
		// current time rather than an exception.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			Date date = sdf.parse(dateTime);
			longTime = date.getTime();
		} catch (Exception e) {
			longTime = System.currentTimeMillis();
		}
		return longTime;
	}
	public static long getDateToLong(String dateTime) {
		return getDateToLong(null,dateTime);
	}
	public static int getDateToInt(String dateFormat, String dateTime) {
		long longDate=getDateToLong(dateFormat,dateTime);
		// Truncates to whole seconds; an unparsable string therefore gives the current time in
		// seconds.
		return (int)(longDate/1000);
	}
	public static int getDateToInt(String dateTime) {
		return getDateToInt(null,dateTime);
	}
	// 3.获取file最后修改的时间
	public static String getFileTimeByLastModified(File f, String dateFormat) {
		String result = null;
		// lastModified() returns 0 for a missing file, which formats as the epoch in local time.
		long i = f.lastModified();
		result = getLongToDate(dateFormat, i);
		return result;
	}
	public static String getFileTimeByLastModified(File f) {
		return getFileTimeByLastModified(f,null);
	}
	// 4.获取指定格式的现在的时间
	public static String getFormatNowTime(String dateFormat) {
		return getLongToDate(dateFormat, System.currentTimeMillis());
	}
	public static String getFormatNowTime() {
		return getFormatNowTime(null);
	}
	
	// 5.获取今天的时间起算点（获取mysql里该日的今天时间）
	public static long getNowDayTime(){
		return getNowDayTime(System.currentTimeMillis());
	}
	//根据指定时间获取该天的时间起算点
	public static long getNowDayTime(long timeLong){
		// Formatting to yyyy-MM-dd drops the time of day, and parsing it back gives that day's
		// local midnight; for example 15:30 on some day maps to 00:00 of the same day.
		return getDateToLong("yyyy-MM-dd", getLongToDate("yyyy-MM-dd", timeLong));
	}
	// 获取今天的时间起算点（获取mysql里该日的今天时间）
	public static int getMysqlNowDayTime(){
		return (int) (getNowDayTime()/1000);
	}
	// 获取当前时间
	public static int getMysqlIntTime() {
		return (int) (System.currentTimeMillis() / 1000);
	}
	// 获取当前时间
	public static String getMysqlIntTime2() {
		return "" + System.currentTimeMillis() / 1000;
	}
	// 获取当前时间做小于1000000000的主键
	public static int getMysqlIntToPrimaryKey() {
		// Takes characters 2 to 10 of the 13-digit millisecond string, dropping the first two and
		// last two digits. The result has nine digits, stays below 1,000,000,000 and changes once
		// every 100 ms.
		int primaryKey = Integer.parseInt(("" + System.currentTimeMillis())
				.substring(2, 11));
		return primaryKey;
	}
	// 获取当前时间做小于1000000000的主键
	public static String getMysqlIntToPrimaryKey2() {

		return ("" + System.currentTimeMillis()).substring(2, 11);
	}

	// 获取当前时间做主键
	public static long getMysqlLongToPrimaryKey() {
		return System.currentTimeMillis();
	}

	// 获取当前时间做主键
	public static String getMysqlLongToPrimaryKey2() {
		return "" + System.currentTimeMillis();
	}
	// 将一个时间字符串转换成指定格式显示
	public static String getDataToDate(String dateToFormat,
                                       String dateFromFormat, String dateTime) {
		return getLongToDate(dateToFormat,
				getDateToLong(dateFromFormat, dateTime));
	}
	public static String resetDate(String dateFormat, String dateTime) {//自己变换自己的格式
		return getDataToDate(dateFormat, dateFormat, dateTime);
	}

	/**
	 * 根据生日年份计算年龄
	 * 
	 * @param birth
	 *            出生年份
	 * @return 年龄
	 */
	public static int getAgeByYear(int birth) {
		Date date = new Date();
		// A birth year after the current year (negative age), or one 300 or more years back,
		// returns 0.
		int age = date.getYear() + 1900 - birth;// 注意：Date的年是从1900开始计算的
		if (age < 0 || age >= 300) {
			return 0;// 请输入合法的出生年份！
		}
		return age;
	}
	/**
	 * 根据生日年份计算年龄
	 * 
	 * @param birth
	 *            出生年份
	 * @return 年龄
	 */
	public static int getAgeByYear(String birth) {
		int birthYear = 0;
		try {
			// 年份为String类型时
			birthYear = Integer.parseInt(birth);
		} catch (Exception e) {
			// Non-numeric or null input returns 0, the same value as an out-of-range year.
			return 0;
		}
		return MyTime.getAgeByYear(birthYear);
	}

	/**
	 * 根据岁数反算年份
	 *
	 * @param age
	 *            岁数
	 * @return 出生年份
	 */
	public static int getYearByAge(int age) {
		int birth;
		Date date = new Date();
		int nowYear = date.getYear() + 1900;// 注意：Date的年是从1900开始计算的
		// No range check here: a negative age yields a year after the current one.
		birth = nowYear - age;
		return birth;
	}
	/**
	 * 根据岁数反算年份
	 *
	 * @param age
	 *            岁数
	 * @return 出生年份
	 */
	public static int getYearByAge(String age) {
		int ages = 0;
		try {
			// 岁数为String类型时
			ages = Integer.parseInt(age);
		} catch (Exception e) {
			return 0;
		}
		return MyTime.getYearByAge(ages);
	}
	/**
	 * 判断是否是闰年()
	 *
	 * @param y
	 *            年 如 2016
	 * @return 是否是闰年
	 */
	public static boolean isLeapYear(final int y) {
		boolean leap = false;
		// Divisible by 4 but not by 100, or divisible by 400: 2000 is leap, 1900 is not.
		if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
			leap = true;
		}
		return leap;
	}
	/**
	 * 判断今天是否是闰年
	 *
	 * @return 判断今天是否是闰年
	 */
	public static boolean isLeapYearNow() {
		return isLeapYear(NumberUtils.getIntFromString(getFormatNowTime("yyyy")));
	}

	/**
	 * 处理时间间隔的方法
	 * 
	 * @param start
	 *            时间起算点
	 * @param end
	 *            时间结束点
	 * @return 数组里从左到右依次为：年差、月差、日差
	 */
	public static int[] formatTimeInterval(final long start, final long end) {
		int[] resultDate = null;
		long realstart;
		long realend;
		// Ordering the two ends first makes the result the same whichever argument is earlier.
		if (start > end) {
			realstart = end;
			realend = start;
		} else {
			realstart = start;
			realend = end;
		}
		String startYear = MyTime.getLongToDate("yyyy", realstart);
		String endYear = MyTime.getLongToDate("yyyy", realend);
		String startMonthOfYear = MyTime.getLongToDate("MM", realstart);
		String endMonthOfYear = MyTime.getLongToDate("MM", realend);
		String startdayOfMonth = MyTime.getLongToDate("dd", realstart);
		String enddayOfMonth = MyTime.getLongToDate("dd", realend);

		int startYearInt = NumberUtils.getIntFromString(startYear);
		int endYearInt = NumberUtils.getIntFromString(endYear);
		int startMonthOfYearInt = NumberUtils.getIntFromString(startMonthOfYear);
		int endMonthOfYearInt = NumberUtils.getIntFromString(endMonthOfYear);
		int startdayOfMonthInt = NumberUtils.getIntFromString(startdayOfMonth);
		int enddayOfMonthInt = NumberUtils.getIntFromString(enddayOfMonth);

		int yearInterval = endYearInt - startYearInt;
		int monthInterval;
		int dayInterval;

		// An end month earlier in the year than the start month means the last year is incomplete;
		// for example month 11 to month 2 gives 12 - 11 + 2 = 3 months and one year less.
		if (startMonthOfYearInt > endMonthOfYearInt) {// 月份不足一年，年差减一
			yearInterval = yearInterval - 1;
			monthInterval = 12 - startMonthOfYearInt
					+ endMonthOfYearInt;
		} else {
			monthInterval = endMonthOfYearInt - startMonthOfYearInt;
		}
		// Borrowing a month: for day 31 of month 1 to day 1 of month 3 in a non-leap year, months
		// go 2 to 1, the previous month has 28 days and the days come to max(28, 31) - 31 + 1 = 1,
		// giving {0, 1, 1}.
		if (startdayOfMonthInt > enddayOfMonthInt) {// 日数不足一月，月差减一
			monthInterval = monthInterval - 1;
			// Happens when the months were equal, such as day 20 of month 5 to day 10 of month 5 a
			// year later: {1, 0} becomes {0, 11} and the days come to 30 - 20 + 10 = 20.
			if (monthInterval < 0) {
				monthInterval = 11;
				yearInterval = yearInterval - 1;
			}
			int prevMonth = endMonthOfYearInt == 1 ? 12 : endMonthOfYearInt - 1;
			int prevYear = endMonthOfYearInt == 1 ? endYearInt - 1 : endYearInt;
			// Math.max keeps the days from going negative when the start day is past the end of
			// the previous month, as with day 31 against a 28-day month.
			dayInterval = Math.max(getMonthOfDay(prevYear, prevMonth), startdayOfMonthInt)
					- startdayOfMonthInt + enddayOfMonthInt;
		} else {
			dayInterval = enddayOfMonthInt - startdayOfMonthInt;
		}
		resultDate = new int[] { yearInterval,
				monthInterval, dayInterval };
		return resultDate;
	}

	/**
	 * 处理时间间隔的方法
	 * 
	 * @param start
	 *            时间起算点
	 * @param end
	 *            时间结束点
	 * @param nextSmall
	 *            是否要求取到下一个时间量纲
	 * @param resultdefaultmean
	 *            默认的[ms,s,m,h,d,mon,y]翻译
	 * @return 时间间隔的描述，如 3hour20min
	 */
	public static String formatTimeInterval(final long start, final long end,
			final boolean nextSmall, final String[] resultdefaultmean) {
		String result = "";
		// Replacement names override these by index; extra entries are ignored and a shorter array
		// keeps the remaining defaults.
		String[] resultmean = new String[] { "ms", "s", "min", "hour", "day","month","year" };
		if (resultdefaultmean != null) {
			for (int i = 0; i < resultdefaultmean.length; i++) {
				if (i < resultmean.length) {//如果不超过所拥有范围的话那就取出来
					resultmean[i] = resultdefaultmean[i];
				} else {//超过上限的部分就不作理会
					break;
				}
			}
		}
		long mostlong = 0;
		if (end > start) {
			mostlong = end - start;
		} else {
			mostlong = start - end;
		}
		long reallong = 0;
		//毫秒级别
		if ((reallong = mostlong / 1000) ==0 ) {
			return mostlong + resultmean[0];
		}
		//秒级别
		long reallongstep1 = 0;
		if ((reallongstep1 = reallong / 60) ==0 ) {
			return reallong + resultmean[1];
		}
		//分级别
		long reallongstep2 = 0;
		if ((reallongstep2 = reallongstep1 / 60) ==0 ) {
			result = reallongstep1 + resultmean[2];
			if (nextSmall) {
				// With nextSmall the nonzero remainder of the next smaller unit is appended; for
				// example 125 s gives "2min5s".
				long nextSmallInt = reallong % 60;
				if (nextSmallInt != 0) {
					result = result + nextSmallInt + resultmean[1];
				}
			}
			return result;
		}
		//小时级别
		long reallongstep3 = 0;
		if ((reallongstep3 = reallongstep2 / 24) ==0 ) {
			result = reallongstep2 + resultmean[3];
			if (nextSmall) {

				long nextSmallInt = reallongstep1 % 60;
				if (nextSmallInt != 0) {
					result = result + nextSmallInt + resultmean[2];
				}
			}
			return result;
		}
		//天级别
		long reallongstep4 = 0;
		if ((reallongstep4 = reallongstep3 / 30) ==0 ) {
			result = reallongstep3 + resultmean[4];
			if (nextSmall) {

				long nextSmallInt = reallongstep2 % 24;
				if (nextSmallInt != 0) {
					result = result + nextSmallInt + resultmean[3];
				}
			}
			return result;
		}
		//月级别
		long reallongstep5 = 0;
		if ((reallongstep5 = reallongstep4 / 12) ==0 ) {
			result = reallongstep4 + resultmean[5];
			if (nextSmall) {

				long nextSmallInt = reallongstep3 % 30;
				if (nextSmallInt != 0) {
					result = result + nextSmallInt + resultmean[4];
				}
			}
			return result;
		}
		//年级别
		result = reallongstep5 + resultmean[6];
		if (nextSmall) {

			long nextSmallInt = reallongstep4 % 12;
			if (nextSmallInt != 0) {
				result = result + nextSmallInt + resultmean[5];
			}
		}
		return result;
	}

	/**
	 * 格式化时间间隔
	 * 
	 * @param timeInterval
	 *            时间间隔 当前是毫秒
	 * @return 格式化后的时间间隔
	 */
	public static String formatTimeInterval(final long timeInterval) {
		String result;
		// 45,000 ms gives "00:45", 125,000 ms gives "02:05" and 3,725,000 ms gives "01:02:05".
		// Hours are not wrapped at 24.
		long interval = timeInterval / 1000; // 获取秒数
		long tempInterval = interval / 60;
		if (tempInterval == 0) {
			// 表示只有秒
			result = String.format("00:%02d", interval);
		} else {
			long tempInterval2 = tempInterval / 60;
			// 表示只有分钟
			if (tempInterval2 == 0) {
				result = String.format("%02d", tempInterval) + ":"
						+ String.format("%02d", interval % 60);
			} else {
				result = String.format("%02d", tempInterval2) + ":"
						+ String.format("%02d", tempInterval % 60) + ":"
						+ String.format("%02d", interval % 60);
			}
		}
		return result;
	}

	/**
	 * 获取某个月的天数
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @return 该年该月的天数
	 */
	public static int getMonthOfDay(int year, int month) {
		int days;
		// Any month outside 1 to 12 falls to the default of 30.
		switch (month) {
		case 1:
			days = 31;
			break;
		case 2:
			days = isLeapYear(year) ? 29 : 28;
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		default:
			days = 30;
		}
		return days;
	}

	/**
	 *  将交易时间格式化成相对今天的描述（今天、明天、后天、昨天）
	 * 
	 * @param dateFormat
	 *            格式化字符串
	 * @param tradeDate
	 *            交易时间
	 * @param endStr
	 *            不在上述几天内时使用的格式
	 * @param dataNowFormat
	 *            相对描述后附带的时间格式
	 * @return 返回格式化过后的时间字符串
	 */
	public static String formatTimeInterval(final String dateFormat,
			final String tradeDate,final String endStr,final String dataNowFormat) {
		long tradeDateLong = MyTime.getDateToLong(dateFormat, tradeDate); // 转换成long型
		// Both values are local midnights, so their difference is a whole number of days; rounding
		// still counts a 23- or 25-hour day, as across a daylight-saving change, as one.
		int day = (int) Math.round((MyTime.getNowDayTime(tradeDateLong)
				- MyTime.getNowDayTime()) / 86400000.0);
		int nowday = 0;
		String dateDescribe = null;
		if (day == nowday) {
			dateDescribe = "今天 " + MyTime.getLongToDate(dataNowFormat, tradeDateLong);
		} else if (day == nowday + 1) {
			dateDescribe = "明天 " + MyTime.getLongToDate(dataNowFormat, tradeDateLong);
		} else if (day == nowday + 2) {
			dateDescribe = "后天 " + MyTime.getLongToDate(dataNowFormat, tradeDateLong);
		} else if (day == nowday - 1) {
			dateDescribe = "昨天 " + MyTime.getLongToDate(dataNowFormat, tradeDateLong);
		} else {
			// endStr serves as the format pattern for every other day. An unparsable tradeDate
			// becomes the current time and so always comes out as 今天.
			dateDescribe = MyTime.getLongToDate(endStr,
					tradeDateLong);
		}
		return dateDescribe;
	}


}
