/*
 * Turns the days left until the weekly rank is settled into milliseconds and formats that span as
 * a number plus a day or hour unit.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.Calendar;

/**
 * 周排行结算倒计时的显示: 不足一天时以小时计 (到今天结束).
 */
public class RankTimeFormatter {

	private static final long HOUR = 60 * 60 * 1000L;

	private static final long DAY = 24 * HOUR;

	/**
	 * @param remainDay
	 *            距结算的整天数
	 * @return 距结算的毫秒数
	 */
	public static long convert(int remainDay) {
		if (remainDay > 0) {
			// The int is multiplied as a long, e.g. 3 days gives 259,200,000 ms.
			return remainDay * DAY;
		}
		// Zero or negative days count the time left until the next local midnight, e.g. at 21:30
		// that is 2.5 hours.
		Calendar now = Calendar.getInstance();
		Calendar end = (Calendar) now.clone();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		end.add(Calendar.DAY_OF_MONTH, 1);
		return end.getTimeInMillis() - now.getTimeInMillis();
	}

	/**
	 * @return 天数, 不足一天时为小时数 (不足一小时记 1)
	 */
	public static String formatAmount(long remainTime) {
		if (remainTime >= DAY) {
			return String.valueOf(remainTime / DAY);
		}
		// Rounds up: 9,000,000 ms (2.5 h) shows 3, and 0 shows 1.
		return String.valueOf(Math.max(1, (remainTime + HOUR - 1) / HOUR));
	}

	public static String formatUnit(long remainTime) {
		return remainTime >= DAY ? "天" : "小时";
	}
}
