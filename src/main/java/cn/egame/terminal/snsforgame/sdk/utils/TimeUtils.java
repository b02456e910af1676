package cn.egame.terminal.snsforgame.sdk.utils;

import java.util.Calendar;

/**
 * 时间工具.
 */
public class TimeUtils {

	/**
	 * 按生日算周岁.
	 * 
	 * @param birthday
	 *            "yyyy-MM-dd"
	 * @return 周岁; 生日无法识别时为 0
	 */
	public static int computeAge(String birthday) {
		if (birthday == null) {
			return 0;
		}
		String[] parts = birthday.trim().split("-");
		if (parts.length < 3) {
			return 0;
		}
		try {
			int year = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]);
			int day = Integer.parseInt(parts[2]);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - year;
			int nowMonth = now.get(Calendar.MONTH) + 1;
			// 今年的生日还没到
			if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
				age--;
			}
			return age < 0 ? 0 : age;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
