/*
 * Loads and saves per-user sport and user parameters as files named by the user id plus a fixed
 * suffix. When no saved file exists, each loader builds defaults instead: sport parameters use the
 * super-interval type with zeroed training values, and user parameters come from the cached user
 * info. Fixed fallbacks fill in any field that info lacks.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.message;

import android.content.Context;
import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.util.StepLengthEstimator;
import com.cyrorio.lib.base.utils.FileUtil;

public class SportParamsStore {

	public static SportParams loadSportParams(Context context, String userId) {
		SportParams sportParams = (SportParams) FileUtil.readFile(context, userId + "_sportParams");
		if (sportParams == null) {
			sportParams = new SportParams(SportConstants.SUPER_INTERVAL, new SportTrainningModeParams(0, 0, 0, 0, ""));
		}
		return sportParams;
	}

	public static void saveParams(Context context, String userId, SportParams sportParams, UserParams userParams) {
		FileUtil.saveFile(context, userId + "_sportParams", sportParams);
		FileUtil.saveFile(context, userId + "_userParams", userParams);
	}

	public static UserParams loadUserParams(Context context, String userId) {
		UserParams userParams = (UserParams) FileUtil.readFile(context, userId + "_userParams");
		// Defaults built here are only returned and not written; saveParams is what persists both
		// objects.
		if (userParams == null) {
			User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
			int[] hrBounds = {128, 140, 153, 165, 178, 190};
			int[] rthBounds = {420, 376, 346, 309};
			int rth3 = rthBounds[3];
			int rth1 = rthBounds[1];
			int rth0 = rthBounds[0];
			int age;
			String birthday = "19890101";
			// An empty birthday is treated as missing, so the fixed fallback is used.
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getBirthday())) {
				birthday = userInfo.getBirthday();
			}
			age = HeartRateZoneCalculator.getAge(birthday);
			float weight = 65f;
			// Zero weight or height counts as unknown and keeps the 65 kg or 170 cm fallback.
			if (userInfo != null && userInfo.getWeight() != 0f) {
				weight = userInfo.getWeight();
			}
			int height = 170;
			if (userInfo != null && userInfo.getHeight() != 0f) {
				height = (int) userInfo.getHeight();
			}

			int maxHr = 193;
			// Unlike weight and height, the heart rates are taken from the user info whenever it
			// exists, even when they are zero.
			if (userInfo != null) {
				maxHr = userInfo.getHr().getMaxHr();
			}
			int restHr = 66;
			if (userInfo != null) {
				restHr = userInfo.getHr().getRestHr();
			}
			int step;
			if (userInfo == null) {
				// no gender known without user info, estimate as male
				step = StepLengthEstimator.estimateStepLength(height, true);
			} else {
				step = userInfo.getStep();
			}

			// Only the first, second and fourth rthBounds entries are passed separately, along
			// with both full arrays. The flag records whether the cache held user info.
			userParams = new UserParams(age,
					weight, height, maxHr, restHr,
					FormatUtils.getTrainingHeartRate(),
					rth3, rth0, rth1, hrBounds, rthBounds,
					UserCacheManager.getInstance().hasUserInfo(), step);
		}
		return userParams;
	}
}
