/*
 * Turns running numbers into display text and small derived values: pace in seconds per km as
 * m'ss" strings, durations as HH:mm:ss, a fitness score, a training heart rate and weekday repeat
 * labels. The four pace formatters write into one shared StringBuilder, resetting it first, while
 * formatDurationOptional builds its own.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.UserCacheManager;
import com.cyrorio.lib.base.app.LibAppHelper;

public class FormatUtils {
	
	/**
	 * Shared by the pace formatters; each call clears it with setLength(0) and copies the text out
	 * with toString, so a string already returned is not changed by later calls.
	 */
	private static StringBuilder sharedBuilder = new StringBuilder();
	
	/**
	 * Divides 3600 by the argument and truncates through clampSeconds: 12 gives 300, 0 gives
	 * Infinity and so 0, and 0.5 gives 7200, which is over an hour, so 0.
	 */
	public static int getPaceSeconds(float kcal) {
		kcal = clampSeconds(3600f / kcal);
		return (int) kcal;
	}
	
	/**
	 * Values above 3600 become 0 and the rest are truncated toward zero, so 3600.0 stays 3600 and
	 * a negative input stays negative.
	 */
	public static int clampSeconds(float distance) {
		if(distance > 3600) {
			distance = 0;
		}
		return (int) distance;
	}
	
	/**
	 * 格式化配速显示
	 */
	public static String formatPaceDefault(float secondsPerKm) {
		return formatPace(secondsPerKm, true, true);
	}
	
	/**
	 * Minutes come from division and seconds from the float remainder, padded to two digits: 305.7
	 * gives 5 and 5.7, so 5'05". With a flag off its guard is skipped, so 0 formats as 0'00" and
	 * 3700 as 61'40".
	 */
	public static String formatPace(float pace, boolean zeroReturnNull, boolean over3600ReturnNull) {
		if ((zeroReturnNull && pace == 0) || (over3600ReturnNull && pace > 3600)) {
			return "---";
		}
		sharedBuilder.setLength(0);
		sharedBuilder.append((int) (pace / 60));
		int seconds = (int) (pace % 60);
		sharedBuilder.append("'");
		if (seconds < 10) {
			sharedBuilder.append("0");
		}
		sharedBuilder.append(seconds);
		sharedBuilder.append("\"");
		return sharedBuilder.toString();
	}
	
    /**
     * 返回 3600 除以传入值，传入 0 时返回 0
     */
    public static float toSecondsPerKm(float pace) {
        // Example: 12 gives 300 and 0.5 gives 7200; unlike getPaceSeconds, nothing here turns
        // results above 3600 into 0.
        if (pace == 0) {
            return 0;
        }
        return (3600 / pace);
    }

    /**
     * A pace already in seconds per km, given as a float, in whole seconds: 265.4 gives 265. Over
     * an hour gives 0, as clampSeconds does.
     */
    public static float floatToSecondsPerKm(float pace) {
        return clampSeconds(pace);
    }

    /**
     * 格式化配速short，为 0 或大于30分时返回 ---
     */
    public static String formatPaceShort(float pace) {
        // The cutoff is 1800 seconds where formatPaceMedium uses 3600; the formatting is otherwise
        // the same as formatPace, so 1799 gives 29'59" and 1801 gives ---.
        if (pace == 0 || pace > 1800) {
            return "---";
        }
        sharedBuilder.setLength(0);
        sharedBuilder.append((int) (pace / 60));
        int seconds = (int) (pace % 60);
        sharedBuilder.append("'");
        if (seconds < 10) {
            sharedBuilder.append("0");
        }
        sharedBuilder.append(seconds);
        sharedBuilder.append("\"");
        return sharedBuilder.toString();
    }

    /**
     * 格式化配速，为 0 或大于60分时返回 ---
     */
    public static String formatPaceMedium(float secondsPerKm) {
        // Gives the same text as formatPaceDefault for every input, since both apply the zero and
        // over-3600 checks before the same formatting.
        if (secondsPerKm == 0 || secondsPerKm > 3600) {
            return "---";
        }
        sharedBuilder.setLength(0);
        sharedBuilder.append((int) (secondsPerKm / 60));
        int seconds = (int) (secondsPerKm % 60);
        sharedBuilder.append("'");
        if (seconds < 10) {
            sharedBuilder.append("0");
        }
        sharedBuilder.append(seconds);
        sharedBuilder.append("\"");
        return sharedBuilder.toString();
    }

    public static String formatPaceLong(long pace) {
        return formatPaceLongRange(pace, true, true);
    }

    /**
     * With a long argument, pace / 60 and pace % 60 are integer operations before the int casts:
     * 125 gives 2'05".
     */
    public static String formatPaceLongRange(long pace, boolean zeroReturnNull, boolean over3600ReturnNull) {
        if ((zeroReturnNull && pace == 0) || (over3600ReturnNull && pace > 3600)) {
            return "---";
        }
        sharedBuilder.setLength(0);
        sharedBuilder.append((int) (pace / 60));
        int seconds = (int) (pace % 60);
        sharedBuilder.append("'");
        if (seconds < 10) {
            sharedBuilder.append("0");
        }
        sharedBuilder.append(seconds);
        sharedBuilder.append("\"");
        return sharedBuilder.toString();
    }
    
    /**
	 * 格式化时长显示 HH:mm:ss
	 *
	 */
	public static String formatDuration(int seconds) {
		return formatDurationOptional(true,seconds);
	}

    /**
     * Splits seconds into hours, minutes and seconds and pads each below 10 with a zero: 3725
     * gives 01:02:05. With showHours false the hour part is left out only when it is 0, so 125
     * gives 02:05 but 3725 still gives 01:02:05; 100 hours or more print three hour digits.
     */
    public static String formatDurationOptional(boolean showHours, int seconds) {
		int H = seconds / 3600;
		int left = seconds % 3600;
		int M = left / 60;
		left = left % 60;
		int S = left;
		
		StringBuilder sb = new StringBuilder();
		
		if (showHours || H > 0) {
			
			if (H < 10) {
				sb.append("0");
			}
			sb.append(H);
			sb.append(":");
		}
		
		if (M < 10) {
			sb.append("0");
		}
		sb.append(M);
		sb.append(":");
		
		if (S < 10) {
			sb.append("0");
		}
		sb.append(S);
		
		return sb.toString();
	}
	
	public static float calcFitness(float gender, float height, float weightKg, float age, float t) {
        // A height of 0 replaces both height and weight, with 165 and 65, before the formula.
        if(height == 0){
            height = 165;
            weightKg = 65;
        }
        float fitness = (float) (4.37 * gender - 1.5 * height + 2.5 * weightKg - 4 * age + 0.84 * t + 30) / 360;
        // The negated comparison also catches NaN, so zero, negative and NaN results all become
        // 0.5: gender 1, height 170, weight 60, age 30 and t 200 sum to -22.63, giving 0.5, while
        // t 400 sums to 145.37 and gives about 0.404.
        if(!(fitness>0)){
            fitness = 0.5f;
        }
        return fitness;
	}

    public static int getTrainingHeartRate() {
        // Without cached user info the defaults 193 and 66 are used, giving 66 + 127 × 0.65 =
        // 148.55, truncated to 148.
        int maxHr = UserCacheManager.getInstance().getUserInfo() == null? 193: UserCacheManager.getInstance().getUserInfo().getHr().getMaxHr();
        int restHr = UserCacheManager.getInstance().getUserInfo() == null? 66: UserCacheManager.getInstance().getUserInfo().getHr().getRestHr();
        int hardHr = (int) (restHr +(maxHr-restHr) * 0.65f);
        return hardHr;
    }

    /**
     * 周期字符串转换为文字描述
     */
    public static String buildRepeatText(String week ,String repeatText) {
        // "1234567" and "0" return repeatText unchanged; any other week string is read one
        // character per day, each parsed as a digit, so a non-digit character makes
        // Integer.parseInt throw NumberFormatException.
        if (week.equals("1234567") || week.equals("0")) {
            return repeatText;
        } else {
            // A newline separates repeatText from the day names only when repeatText is non-empty.
            StringBuilder repeat = new StringBuilder(repeatText + (TextUtils.isEmpty(repeatText)? "":"\n"));
            for (int i = 0; i < week.length(); i++) {
                String day = getWeekdayName(Integer.parseInt("" + week.charAt(i)));
                repeat.append(day);
                // A space is added only when the next day's name is non-empty, so out-of-range
                // digits leave no gap: "105" gives the Monday name, an empty name, then one space
                // and the Friday name.
                if ((i + 1) < week.length()) {
                    String nextDay = getWeekdayName(Integer.parseInt("" + week.charAt(i + 1)));
                    if (!TextUtils.isEmpty(nextDay)) {
                        repeat.append(" ");
                    }
                }
            }
            return repeat.toString();
        }
    }

    /**
     * Maps 1 to 7 onto the Monday to Sunday string resources; any other value gives an empty
     * string.
     */
    public static String getWeekdayName(int day){
        switch (day){
            case 1:
                return LibAppHelper.getString(R.string.Monday);
            case 2:
                return LibAppHelper.getString(R.string.Tuesday);
            case 3:
                return LibAppHelper.getString(R.string.Wednesday);
            case 4:
                return LibAppHelper.getString(R.string.Thursday);
            case 5:
                return LibAppHelper.getString(R.string.Friday);
            case 6:
                return LibAppHelper.getString(R.string.Saturday);
            case 7:
                return LibAppHelper.getString(R.string.Sunday);
        }
        return "";
    }
}
