// Stand-in for the app server's training-camp paths ("/trainingCamp/..."): keeps the camps a team's managers
// create (name, slogan, text, training plan, one of the plans on offer, the background picture), who joined
// which camp and when; a member takes the camp's plan before joining.
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.TrainingCamp;
import com.zalvelio.protocbuf.entity.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answer picks a branch by the path, parses the request bytes into that path's protobuf message,
 * and reads or changes the camps map; any other path gets null. Creating or editing a camp needs
 * the caller to be commander or admin of the camp's team, as groups reports it, and new ids count
 * up from 60001. Detail, join and member-list lookups go through camp(), which fails with code 41
 * for an unknown id, while exit just reports false. Joining checks team role, then membership,
 * then (when plans is set) that the member's current plan is the camp's, and only then moves the
 * member out of every other camp. A camp's total distance sums each member's runs that started at
 * or after that member's join time.
 */
final class Camps {
    private static final class Camp {
        final long id;
        final long groupId;
        TrainingCamp.TrainingCampCreateOrUpdateRequest info;
        String picture = ""; // the served URL of the background picture
        final Map<Long, Long> members = new LinkedHashMap<>(); // user -> join time

        Camp(long id, long groupId) {
            this.id = id;
            this.groupId = groupId;
        }
    }

    private final AtomicLong ids = new AtomicLong(60000);
    private final Map<Long, Camp> camps = new LinkedHashMap<>();
    private final Map<Long, User.GetUserInfoResponse> users;
    private final Groups groups;
    private final Races.Runs runs;
    TrainingPlans plans; // the plans on offer, which a camp takes

    Camps(Map<Long, User.GetUserInfoResponse> users, Groups groups, Races.Runs runs) {
        this.users = users;
        this.groups = groups;
        this.runs = runs;
    }

    List<Long> memberIds(long campId) {
        Camp camp = camps.get(campId);
        return camp == null ? new ArrayList<>() : new ArrayList<>(camp.members.keySet());
    }

    /** The answer to a "/trainingCamp/" path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body, long now) throws Exception {
        switch (action) {
            case "/trainingCamp/trainingCampCreateOrUpdate": {
                TrainingCamp.TrainingCampCreateOrUpdateRequest request = TrainingCamp.TrainingCampCreateOrUpdateRequest.parseFrom(body);
                Camp camp = request.getTrainingCampId() == 0L ? null : camps.get(request.getTrainingCampId());
                long groupId = camp != null ? camp.groupId : request.getEzonGroupId();
                EzonGroup.EzonGroupRole role = groups.roleOf(userId, groupId);
                if (role != EzonGroup.EzonGroupRole.Ezon_Group_Commander && role != EzonGroup.EzonGroupRole.Ezon_Group_Admin) {
                    throw new AppServer.Failure(40, "not a manager of this team");
                }
                if (camp == null) {
                    camp = new Camp(ids.incrementAndGet(), groupId);
                    camps.put(camp.id, camp);
                }
                camp.info = request.toBuilder().clearData().setTrainingCampId(camp.id).setEzonGroupId(groupId).build();
                if (!request.getData().isEmpty()) { // a new picture; else the one kept
                    camp.picture = groups.races.keep("camp/" + camp.id + "_" + now + ".png", request.getData().toByteArray());
                }
                return TrainingCamp.TrainingCampCreateOrUpdateResponse.newBuilder().setTrainingCampId(camp.id).build();
            }
            case "/trainingCamp/getTrainingCampSummaryListByTypeId": {
                TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest request = TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest.parseFrom(body);
                boolean byGroup = request.getTypeStr().equals("ezon_group");
                TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.Builder list = TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.newBuilder();
                for (Camp camp : camps.values()) {
                    if (byGroup ? camp.groupId == request.getTypeId() : camp.info.getTrainingPlanId() == request.getTypeId()) {
                        list.addTrainingCampList(TrainingCamp.TrainingCampSummaryModel.newBuilder().setId(camp.id)
                                .setTrainingCampId(camp.id).setCampName(camp.info.getCampName()).setCampNum(camp.members.size()).setBackgroundPic(camp.picture));
                    }
                }
                if (byGroup) {
                    list.setEzonGroupRoleId(groups.roleOf(userId, request.getTypeId()));
                    if (groups.roleOf(userId, request.getTypeId()) != EzonGroup.EzonGroupRole.Ezon_Group_Mass) {
                        list.setMyEzonGroupId(request.getTypeId());
                    }
                }
                return list.build();
            }
            case "/trainingCamp/getTrainingCampDetail": {
                Camp camp = camp(TrainingCamp.GetTrainingCampDetailRequest.parseFrom(body).getTrainingCampId());
                TrainingCamp.GetTrainingCampDetailResponse.Builder detail = TrainingCamp.GetTrainingCampDetailResponse.newBuilder()
                        .setTrainingCampId(camp.id).setEzonGroupId(camp.groupId).setCampName(camp.info.getCampName())
                        .setSlogan(camp.info.getSlogan()).setDescText(camp.info.getDescText()).setCampNum(camp.members.size())
                        .setBackgroundPic(camp.picture)
                        .setEzonGroupRoleId(groups.roleOf(userId, camp.groupId));
                if (plans != null && plans.offered(camp.info.getTrainingPlanId()) != null) {
                    detail.setTrainingSummary(plans.offered(camp.info.getTrainingPlanId()));
                }
                for (Camp other : camps.values()) {
                    if (other.members.containsKey(userId)) {
                        detail.setMyTrainingCampId(other.id);
                    }
                }
                if (groups.roleOf(userId, camp.groupId) != EzonGroup.EzonGroupRole.Ezon_Group_Mass) {
                    detail.setUserEzonGroupId(camp.groupId);
                }
                int metres = 0;
                for (Map.Entry<Long, Long> member : camp.members.entrySet()) {
                    for (Map.Entry<Long, Movement.MetaAppRun> run : runs.of(member.getKey()).entrySet()) {
                        if (run.getValue().getStartTimestamp() >= member.getValue()) {
                            metres += run.getValue().getDistance();
                            if (member.getKey() == userId) {
                                detail.addMovementIdList(run.getKey());
                            }
                        }
                    }
                }
                return detail.setTotalMetres(metres).build();
            }
            case "/trainingCamp/joinTrainingCamp": {
                Camp camp = camp(TrainingCamp.JoinTrainingCampRequest.parseFrom(body).getTrainingCampId());
                TrainingCamp.ApplyTrainingCampMembershipStatus status;
                EzonGroup.EzonGroupRole role = groups.roleOf(userId, camp.groupId);
                if (role == EzonGroup.EzonGroupRole.Ezon_Group_Mass || role == EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    status = TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Need_Join_Ezon_Group;
                } else if (camp.members.containsKey(userId)) {
                    status = TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Has_Joined;
                } else if (plans != null && plans.currentPlanId(userId) != camp.info.getTrainingPlanId()) { // the app starts the camp's plan first
                    status = plans.currentPlanId(userId) == 0
                            ? TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Need_Create_Training_Plan
                            : TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Different_Target_Training_Plan;
                } else {
                    for (Camp other : camps.values()) {
                        other.members.remove(userId); // one camp at a time
                    }
                    camp.members.put(userId, now);
                    status = TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Success;
                }
                return TrainingCamp.JoinTrainingCampResponse.newBuilder().setJoinStatus(status).build();
            }
            case "/trainingCamp/exitTrainingCamp": {
                Camp camp = camps.get(TrainingCamp.ExitTrainingCampRequest.parseFrom(body).getTrainingCampId());
                boolean done = camp != null && camp.members.remove(userId) != null;
                return TrainingCamp.ExitTrainingCampResponse.newBuilder().setIsSuccess(done).build();
            }
            case "/trainingCamp/getTrainingCampMembersList": {
                Camp camp = camp(TrainingCamp.GetTrainingCampMembersListRequest.parseFrom(body).getTrainingCampId());
                TrainingCamp.GetTrainingCampMembersListResponse.Builder list = TrainingCamp.GetTrainingCampMembersListResponse.newBuilder();
                for (long member : camp.members.keySet()) {
                    User.GetUserInfoResponse user = users.getOrDefault(member, User.GetUserInfoResponse.getDefaultInstance());
                    long last = 0;
                    for (Movement.MetaAppRun run : runs.of(member).values()) {
                        last = Math.max(last, run.getStartTimestamp());
                    }
                    list.addList(TrainingCamp.TrainingCampMemberModel.newBuilder().setUserName(user.getNickName())
                            .setUserIcon(user.getIcon().getSmallPath()).setUserGender(user.getGender())
                            .setLastRunTime(last == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(last))));
                }
                return list.build();
            }
            default:
                return null;
        }
    }

    private Camp camp(long id) throws AppServer.Failure {
        Camp camp = camps.get(id);
        if (camp == null) {
            throw new AppServer.Failure(41, "no such training camp");
        }
        return camp;
    }
}
