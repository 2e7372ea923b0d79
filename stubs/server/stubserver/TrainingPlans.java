// Stand-in for the app server's training-plan paths ("/training/..."): keeps, per user, the plan the user
// starts, its missions as the user moves them, and the plans the user closed.
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class TrainingPlans {
    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<Long, Trainingplan.UserTrainingPlanCurrent> current = new HashMap<>();
    private final Map<Long, List<Trainingplan.UserTrainingPlan>> closed = new HashMap<>();

    /** The answer to a "/training/" path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body, long now) throws Exception {
        switch (action) {
            case "/training/userTrainingPlanSelect": {
                Trainingplan.UserTrainingPlanSelectRequest request = Trainingplan.UserTrainingPlanSelectRequest.parseFrom(body);
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                if (plan != null && !request.getConfirm()) {
                    // another plan runs: the app asks the user before it replaces it
                    return Trainingplan.UserTrainingPlanSelectResponse.newBuilder().setIsSuccess(false).build();
                }
                if (plan != null) {
                    close(userId, now);
                }
                Trainingplan.TrainingPlan info = Trainingplan.TrainingPlan.newBuilder()
                        .setId(request.getTrainingPlanId()).setCurrentPlanId(request.getTrainingPlanId())
                        .setUserTrainingPlanId(ids.incrementAndGet()).setStartTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(startDay(request.getStartDate(), now)))
                        .setTodayDate(day(now)).build();
                current.put(userId, Trainingplan.UserTrainingPlanCurrent.newBuilder()
                        .setUserTrainingPlanInfo(Trainingplan.UserTrainingPlan.newBuilder().setTrainPlan(info)).build());
                return Trainingplan.UserTrainingPlanSelectResponse.newBuilder().setIsSuccess(true).build();
            }
            case "/training/userTrainingPlanCurrent": {
                Trainingplan.UserTrainingPlanCurrentResponse.Builder answer = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder();
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                if (plan != null) {
                    answer.setUserTrainingPlanCurrent(plan);
                }
                return answer.build();
            }
            case "/training/userTrainingMissionEdit": {
                Trainingplan.UserTrainingMissionEditRequest request = Trainingplan.UserTrainingMissionEditRequest.parseFrom(body);
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                if (plan != null) {
                    Trainingplan.UserTrainingPlanCurrent.Builder edited = plan.toBuilder();
                    for (Trainingplan.UserTrainingMissionLite lite : request.getListList()) {
                        for (int i = 0; i < edited.getUserTrainingMissionListCount(); i++) {
                            Trainingplan.UserTrainingMission mission = edited.getUserTrainingMissionList(i);
                            if (mission.getUserTrainingMissionId() == lite.getUserTrainingMissionId()) {
                                edited.setUserTrainingMissionList(i, mission.toBuilder().setMissionDate(lite.getMissionDate()));
                            }
                        }
                    }
                    current.put(userId, edited.build());
                }
                return Trainingplan.UserTrainingMissionEditResponse.getDefaultInstance();
            }
            case "/training/userTrainingPlanClose": {
                Trainingplan.UserTrainingPlanCloseRequest request = Trainingplan.UserTrainingPlanCloseRequest.parseFrom(body);
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                boolean closes = plan != null
                        && plan.getUserTrainingPlanInfo().getTrainPlan().getUserTrainingPlanId() == request.getTrainingPlanId();
                if (closes) {
                    close(userId, now);
                }
                return Trainingplan.UserTrainingPlanCloseResponse.newBuilder().setIsSuccess(closes).build();
            }
            default:
                return null;
        }
    }

    private void close(long userId, long now) {
        Trainingplan.UserTrainingPlanCurrent plan = current.remove(userId);
        Trainingplan.TrainingPlan info = plan.getUserTrainingPlanInfo().getTrainPlan().toBuilder()
                .setEndTime(day(now)).setCompletePct(Math.round(plan.getCompletePct())).build();
        closed.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(Trainingplan.UserTrainingPlan.newBuilder().setTrainPlan(info).build());
    }

    private static long startDay(Trainingplan.TrainingPlanStartDate startDate, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        if (startDate == Trainingplan.TrainingPlanStartDate.tomorrow) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } else if (startDate == Trainingplan.TrainingPlanStartDate.next_monday) {
            do {
                day.add(Calendar.DAY_OF_MONTH, 1);
            } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        }
        return day.getTimeInMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }
}
