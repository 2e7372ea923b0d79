// Stand-in for the app server's training-plan paths ("/training/..."): keeps the plans on offer (read at
// start from its files folder, in protobuf text form: training/plans.txt is the plan list as the server
// answers it, training/missions/<plan id>.txt each plan's missions, in order, each on its weekday; training/<plan id>.png,
// its picture, is served as the camps' pictures are), per user the plan the user
// starts, its missions as the user moves them (its progress: today's mission, else the next), and the plans the user closed.
package stubserver;

import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class TrainingPlans {
    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<Integer, Trainingplan.TrainingPlan> offered = new LinkedHashMap<>();
    private final Map<Integer, List<Trainingplan.TrainingMission>> missions = new HashMap<>();
    private final Map<Long, Trainingplan.UserTrainingPlanCurrent> current = new HashMap<>();
    private final Map<Long, List<Trainingplan.UserTrainingPlanCurrent>> closed = new HashMap<>();

    /** Offers the plans held in the folder's training/ files; a plan's picture, training/<plan id>.png, is served from fileUrl. */
    TrainingPlans(Path files, String fileUrl) throws IOException {
        Path list = files.resolve("training/plans.txt");
        if (Files.isRegularFile(list)) {
            Trainingplan.TrainingPlanListResponse.Builder plans = Trainingplan.TrainingPlanListResponse.newBuilder();
            TextFormat.merge(new String(Files.readAllBytes(list), StandardCharsets.UTF_8), plans);
            for (Trainingplan.TrainingPlan plan : plans.getTrainingPlanListList()) {
                Path held = files.resolve("training/missions/" + plan.getId() + ".txt");
                Trainingplan.TrainingMissionListResponse.Builder planMissions = Trainingplan.TrainingMissionListResponse.newBuilder();
                if (Files.isRegularFile(held)) {
                    TextFormat.merge(new String(Files.readAllBytes(held), StandardCharsets.UTF_8), planMissions);
                }
                String picture = "training/" + plan.getId() + ".png";
                publish(Files.isRegularFile(files.resolve(picture)) ? plan.toBuilder().setBackgroundPic(fileUrl + picture).build() : plan,
                        planMissions.getTrainingMissionListList());
            }
        }
    }

    /** Puts a plan and its missions (in order, each on its weekIndex) on offer, as the server's editors do. */
    public synchronized void publish(Trainingplan.TrainingPlan plan, List<Trainingplan.TrainingMission> planMissions) {
        offered.put(plan.getId(), plan);
        missions.put(plan.getId(), new ArrayList<>(planMissions));
    }

    /** The plan on offer with that id, or null. */
    synchronized Trainingplan.TrainingPlan offered(long planId) {
        return offered.get((int) planId);
    }

    /** The id of the plan on offer that the user runs now, or 0. */
    synchronized long currentPlanId(long userId) {
        Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
        return plan == null ? 0 : plan.getUserTrainingPlanInfo().getTrainPlan().getCurrentPlanId();
    }

    /** The answer to a "/training/" path, or null for a path this class does not keep. */
    synchronized Message answer(String action, long userId, byte[] body, long now) throws Exception {
        switch (action) {
            case "/training/trainingPlanList": {
                Trainingplan.DistanceTagType tag = Trainingplan.TrainingPlanListRequest.parseFrom(body).getDistanceTagType();
                Trainingplan.TrainingPlanListResponse.Builder list = Trainingplan.TrainingPlanListResponse.newBuilder();
                for (Trainingplan.TrainingPlan plan : offered.values()) {
                    if (tag == Trainingplan.DistanceTagType.Distace_None || plan.getDistanceTag() == tag) {
                        list.addTrainingPlanList(plan);
                    }
                }
                return list.build();
            }
            case "/training/trainingMissionList": {
                int planId = Trainingplan.TrainingMissionListRequest.parseFrom(body).getTrainingPlanId();
                return Trainingplan.TrainingMissionListResponse.newBuilder()
                        .addAllTrainingMissionList(missions.getOrDefault(planId, new ArrayList<>())).build();
            }
            case "/training/userTrainingPlanHistoryList": {
                Trainingplan.UserTrainingPlanResponse.Builder list = Trainingplan.UserTrainingPlanResponse.newBuilder();
                for (Trainingplan.UserTrainingPlanCurrent plan : closed.getOrDefault(userId, new ArrayList<>())) {
                    Trainingplan.TrainingPlan info = plan.getUserTrainingPlanInfo().getTrainPlan();
                    long ended = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(info.getEndTime()).getTime();
                    list.addUserTrainingPlanHistoryList(info.toBuilder().setEndToNow((int) ((now - ended) / 86_400_000L)));
                }
                return list.build();
            }
            case "/training/userTrainingPlanHistoryMission": {
                long userPlanId = Trainingplan.UserTrainingPlanMissionRequest.parseFrom(body).getTrainingPlanId();
                Trainingplan.UserTrainingPlanMissionResponse.Builder answer = Trainingplan.UserTrainingPlanMissionResponse.newBuilder();
                for (Trainingplan.UserTrainingPlanCurrent plan : closed.getOrDefault(userId, new ArrayList<>())) {
                    if (plan.getUserTrainingPlanInfo().getTrainPlan().getUserTrainingPlanId() == userPlanId) {
                        answer.setUserTrainingPlanHistory(plan);
                    }
                }
                return answer.build();
            }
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
                int planId = request.getTrainingPlanId();
                Trainingplan.TrainingPlan offer = offered.get(planId);
                if (offer != null) {
                    offered.put(planId, offer.toBuilder().setUsingNum(offer.getUsingNum() + 1).build());
                }
                long start = startDay(request.getStartDate(), now);
                Trainingplan.TrainingPlan info = (offer != null ? offer.toBuilder() : Trainingplan.TrainingPlan.newBuilder())
                        .setId(planId).setCurrentPlanId(planId)
                        .setUserTrainingPlanId(ids.incrementAndGet()).setStartTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start))
                        .setTodayDate(day(now)).build();
                Trainingplan.UserTrainingPlanCurrent.Builder started = Trainingplan.UserTrainingPlanCurrent.newBuilder()
                        .setUserTrainingPlanInfo(Trainingplan.UserTrainingPlan.newBuilder().setTrainPlan(info));
                List<Trainingplan.TrainingMission> planMissions = missions.getOrDefault(planId, new ArrayList<>());
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(start);
                for (int i = 0; i < planMissions.size(); i++) {
                    // each mission falls on the next day, from the start, whose weekday is its weekIndex (1 Monday .. 7 Sunday)
                    int weekday = planMissions.get(i).getWeekIndex();
                    while (weekday >= 1 && weekday <= 7 && (date.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 != weekday) {
                        date.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    Trainingplan.UserTrainingMission.Builder day = Trainingplan.UserTrainingMission.newBuilder()
                            .setTrainingMission(planMissions.get(i)).setUserTrainingMissionId(ids.incrementAndGet())
                            .setMissionDate(day(date.getTimeInMillis()));
                    date.add(Calendar.DAY_OF_MONTH, 1);
                    for (Trainingplan.TrainingMissionNode node : planMissions.get(i).getMissionNodeListList()) {
                        if (node.getIsMainNode()) { // the day's mission is its main node
                            day.setName(node.getName()).setDistance(node.getDistance()).setPace(node.getPace())
                                    .setMinute(node.getMinute()).setIsMainNode(true).setIsRace(node.getIsRace());
                            break;
                        }
                    }
                    started.addUserTrainingMissionList(day);
                }
                current.put(userId, started.build());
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
            case "/training/getUserTrainPlanProcess": { // the current plan's mission of today, else its next one
                Trainingplan.GetUserTrainPlanProcessResponse.Builder answer = Trainingplan.GetUserTrainPlanProcessResponse.newBuilder();
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                if (plan != null) {
                    Trainingplan.GetUserTrainPlanProcessModel.Builder process = Trainingplan.GetUserTrainPlanProcessModel.newBuilder()
                            .setStatus(Trainingplan.userTrainPlanProcess.utpp_plan_end);
                    for (Trainingplan.UserTrainingMission mission : plan.getUserTrainingMissionListList()) {
                        if (mission.getMissionDate().compareTo(day(now)) >= 0) {
                            String color = "#2e9e4f";
                            for (Trainingplan.TrainingMissionNode node : mission.getTrainingMission().getMissionNodeListList()) {
                                color = node.getIsMainNode() && !node.getColor().isEmpty() ? node.getColor() : color;
                            }
                            process.setStatus(mission.getMissionDate().equals(day(now)) ? Trainingplan.userTrainPlanProcess.utpp_current_mission
                                            : Trainingplan.userTrainPlanProcess.utpp_next_mission)
                                    .setMissionDataStr(mission.getMissionDate()).setContent(mission.getName()).setColor(color)
                                    .setIsRace(mission.getIsRace()).setMainRepeat(mission.getTrainingMission().getMainRepeat())
                                    .setProgressValueMd(mission.getDistance()).setProgressValueHp(mission.getPace());
                            break;
                        }
                    }
                    answer.setData(process);
                }
                return answer.build();
            }
            case "/training/userTrainingMissionEdit": {
                Trainingplan.UserTrainingMissionEditRequest request = Trainingplan.UserTrainingMissionEditRequest.parseFrom(body);
                Trainingplan.UserTrainingPlanCurrent plan = current.get(userId);
                if (plan != null) {
                    Trainingplan.UserTrainingPlanCurrent.Builder edited = plan.toBuilder();
                    List<Trainingplan.UserTrainingMission> moved = new ArrayList<>(edited.getUserTrainingMissionListList());
                    for (Trainingplan.UserTrainingMissionLite lite : request.getListList()) {
                        for (int i = 0; i < edited.getUserTrainingMissionListCount(); i++) {
                            Trainingplan.UserTrainingMission mission = edited.getUserTrainingMissionList(i);
                            if (mission.getUserTrainingMissionId() == lite.getUserTrainingMissionId()) {
                                moved.set(i, mission.toBuilder().setMissionDate(lite.getMissionDate()).build());
                            }
                        }
                    }
                    // the missions are kept in date order
                    moved.sort(Comparator.comparing(Trainingplan.UserTrainingMission::getMissionDate));
                    current.put(userId, edited.clearUserTrainingMissionList().addAllUserTrainingMissionList(moved).build());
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
                .setEndTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now))
                .setCompletePct(Math.round(plan.getCompletePct())).build();
        closed.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(plan.toBuilder().setUserTrainingPlanInfo(Trainingplan.UserTrainingPlan.newBuilder().setTrainPlan(info)).build());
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
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(time);
    }
}
