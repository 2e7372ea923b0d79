// Stand-in for the app server's medal and best-score paths ("/medal/list", "/user/userBestPerformance"): both are
// worked out from the runs the user uploaded.
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

final class Medals {
    /** Distances in metres of the medals and of the distance best scores. */
    private static final int[] DISTANCES = {5000, 10000, 21098, 42195};
    private static final String[] NAMES = {"5 km", "10 km", "Half marathon", "Marathon"};
    private static final User.UserPerformanceType[] BEST = {User.UserPerformanceType.Best_5KM,
            User.UserPerformanceType.Best_10KM, User.UserPerformanceType.Best_21KM, User.UserPerformanceType.Best_42KM};

    private final Races.Runs runs;

    Medals(Races.Runs runs) {
        this.runs = runs;
    }

    /** The answer to a medal or best-score path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body) throws Exception {
        switch (action) {
            case "/medal/list": {
                // one run medal per distance: num is how many runs covered it (0: not earned yet)
                Medal.MedalResponse.Builder list = Medal.MedalResponse.newBuilder();
                for (int i = 0; i < DISTANCES.length; i++) {
                    int num = 0;
                    long last = 0;
                    for (Movement.MetaAppRun run : runs.of(userId).values()) {
                        if (run.getDistance() >= DISTANCES[i]) {
                            num++;
                            last = Math.max(last, run.getStartTimestamp());
                        }
                    }
                    list.addList(Medal.MedalInfo.newBuilder().setId(i + 1).setTitle(NAMES[i]).setNum(num)
                            .setLastTime(last).setTypeValue(0));
                }
                return list.build();
            }
            case "/user/userBestPerformance": {
                long asked = User.UserBestPerformanceRequest.parseFrom(body).getUserId();
                Collection<Movement.MetaAppRun> mine = runs.of(asked == 0L ? userId : asked).values();
                User.UserBestPerformanceResponse.Builder best = User.UserBestPerformanceResponse.newBuilder();
                for (int i = 0; i < DISTANCES.length; i++) {
                    // the fastest time over the distance, at the pace of a run that covered it
                    Movement.MetaAppRun fastest = null;
                    for (Movement.MetaAppRun run : mine) {
                        if (run.getDistance() >= DISTANCES[i] && (fastest == null
                                || (long) run.getDuration() * fastest.getDistance() < (long) fastest.getDuration() * run.getDistance())) {
                            fastest = run;
                        }
                    }
                    best.addPerformanceList(score(BEST[i], NAMES[i], fastest,
                            fastest == null ? 0 : (int) ((long) fastest.getDuration() * DISTANCES[i] / fastest.getDistance())));
                }
                Movement.MetaAppRun longestTime = null;
                Movement.MetaAppRun longestWay = null;
                for (Movement.MetaAppRun run : mine) {
                    longestTime = longestTime == null || run.getDuration() > longestTime.getDuration() ? run : longestTime;
                    longestWay = longestWay == null || run.getDistance() > longestWay.getDistance() ? run : longestWay;
                }
                best.addPerformanceList(score(User.UserPerformanceType.Best_Long_Time, "Longest time", longestTime,
                        longestTime == null ? 0 : longestTime.getDuration()));
                best.addPerformanceList(score(User.UserPerformanceType.Best_Long_Metres, "Longest distance", longestWay,
                        longestWay == null ? 0 : longestWay.getDistance()));
                return best.build();
            }
            default:
                return null;
        }
    }

    private static User.UserPerformanceModel score(User.UserPerformanceType type, String name, Movement.MetaAppRun run, int result) {
        return User.UserPerformanceModel.newBuilder().setPerformanceType(type).setPerformanceName(name).setBestResult(result)
                .setCompleteTime(run == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(run.getStartTimestamp())))
                .build();
    }
}
