/*
 * Static helpers that read the device clock through Calendar. Three of them also store their
 * result in the public static fields, so those fields hold the latest computed value, or 0 before
 * any call.
 */
package garvilix.menu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static int week=0 ;
	public static int time_Hour=0 ;
	public static int time_Minute=0 ;

	// 返回当前小时剩余的分钟数
	public static final int getCurrentDayTIME_Second() {
		Calendar c = Calendar.getInstance();
		int minute = c.get(Calendar.MINUTE);
		// The result runs from 1 to 60: at minute 45 it is 15, and at minute 0 it is 60.
		time_Minute = 60 - minute;
		return time_Minute;
	}
	
	// 返回当天剩余的小时数
	public static final int getCurrentDayTIME_Hour() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The result runs from 1 to 24. For example, hour 13 gives 11.
		time_Hour = 24-hour;
		return time_Hour;
	}

	// 0 表示周日
	public static final int getCurrentDayOfWeek() {
	     Calendar c = Calendar.getInstance();
	     // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the result runs from 0 to 6.
	     return c.get(Calendar.DAY_OF_WEEK)-1;
	}

	public static final String get_Time() {
		Calendar now = Calendar.getInstance();
		System.out.println("++++++++"+now.get(Calendar.YEAR) +
                    (now.get(Calendar.MONTH) + 1) +
                    now.get(Calendar.DAY_OF_MONTH)+
                    now.get(Calendar.HOUR_OF_DAY)+
                    now.get(Calendar.MINUTE));
		// The fields are joined without padding or separators, so month 1 day 12 and month 11 day
		// 2 both give the digits 112.
		return ""+now.get(Calendar.YEAR) +
                    (now.get(Calendar.MONTH) + 1) +
                    now.get(Calendar.DAY_OF_MONTH)+
                    now.get(Calendar.HOUR_OF_DAY)+
                    now.get(Calendar.MINUTE);
	}

	// 当前日期在一年中的周数，周一为一周的第一天
	public static final int get_WEEK_OF_YEAR() {
		Calendar now = Calendar.getInstance();
		System.out.println("年: " + now.get(Calendar.YEAR));
		System.out.println("月: " + (now.get(Calendar.MONTH) + 1) + "");
		System.out.println("日: " + now.get(Calendar.DAY_OF_MONTH));
		// Builds a year-month-day string without padding. Parsing it below reduces the current
		// moment to midnight of the same day.
		String dateString = now.get(Calendar.YEAR)+"-"+(now.get(Calendar.MONTH) + 1)+"-" +now.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();

		// Set before WEEK_OF_YEAR is read, so weeks start on Monday. The minimal number of days in
		// the first week stays at the locale default.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.setTime(date);

		week=c.get(Calendar.WEEK_OF_YEAR);
		System.out.println(c.get(Calendar.WEEK_OF_YEAR));
		return week;
	
	}
}
