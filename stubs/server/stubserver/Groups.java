// Stand-in for the app server's running-team paths ("/ezonGroup/..."): keeps the teams users create, the
// applications to join them, who approved or refused whom, and each team's members with their roles.
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Groups {
    /** One user's place in one team: an application until approved, then a member with a role. */
    private static final class Membership {
        final long id;
        final long groupId;
        final long userId;
        final String applyTime;
        EzonGroup.EzonGroupRole role;

        Membership(long id, long groupId, long userId, EzonGroup.EzonGroupRole role, String applyTime) {
            this.id = id;
            this.groupId = groupId;
            this.userId = userId;
            this.role = role;
            this.applyTime = applyTime;
        }
    }

    private final AtomicLong ids = new AtomicLong(7000);
    private final Map<Long, EzonGroup.EzonGroupHomePageModel> groups = new LinkedHashMap<>();
    private final Map<Long, Membership> memberships = new LinkedHashMap<>();
    private final Map<Long, User.GetUserInfoResponse> users;
    private final Races.Runs runs;
    final Camps camps;
    Races races; // keeps the team logos

    Groups(Map<Long, User.GetUserInfoResponse> users, Races.Runs runs) {
        this.users = users;
        this.runs = runs;
        this.camps = new Camps(users, this, runs);
    }

    /** A user's role in a team: Ezon_Group_Mass when not in it. */
    EzonGroup.EzonGroupRole roleOf(long userId, long groupId) {
        Membership mine = membershipOf(userId);
        return mine != null && mine.groupId == groupId ? mine.role : EzonGroup.EzonGroupRole.Ezon_Group_Mass;
    }

    /** The ids of a team's members (applications left out). */
    List<Long> memberIds(long groupId) {
        List<Long> ids = new ArrayList<>();
        for (Membership membership : members(groupId)) {
            ids.add(membership.userId);
        }
        return ids;
    }

    /** The answer to an "/ezonGroup/" path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body, long now) throws Exception {
        switch (action) {
            case "/ezonGroup/ezonGroupCreateOrUpdate": {
                EzonGroup.EzonGroupHomePageModel info = EzonGroup.EzonGroupCreateOrUpdateRequest.parseFrom(body).getInfo();
                Membership mine = membershipOf(userId);
                long groupId = info.getEzonGroupId();
                if (groupId == 0L) {
                    if (mine != null) {
                        // one team per user: the app offers to withdraw the other application first
                        return EzonGroup.EzonGroupCreateOrUpdateResponse.newBuilder().setIsSuccess(false)
                                .setIsShowPopupWindow(true).setUserEzonGroupId(mine.id)
                                .setMessage("already in or applying to another team").build();
                    }
                    groupId = ids.incrementAndGet();
                    long id = ids.incrementAndGet();
                    memberships.put(id, new Membership(id, groupId, userId, EzonGroup.EzonGroupRole.Ezon_Group_Commander, day(now)));
                } else if (!groups.containsKey(groupId) || mine == null || mine.groupId != groupId || !manages(mine)) {
                    return EzonGroup.EzonGroupCreateOrUpdateResponse.newBuilder().setIsSuccess(false)
                            .setMessage("not a manager of this team").build();
                }
                EzonGroup.EzonGroupHomePageModel.Builder group = info.toBuilder().setEzonGroupId(groupId).clearData();
                if (!info.getData().isEmpty()) { // a new logo; else the one kept
                    group.setLogoPath(races.keep("group/" + groupId + "_" + now + ".png", info.getData().toByteArray()));
                } else if (groups.containsKey(groupId)) {
                    group.setLogoPath(groups.get(groupId).getLogoPath());
                }
                groups.put(groupId, group.build());
                return EzonGroup.EzonGroupCreateOrUpdateResponse.newBuilder().setIsSuccess(true).setEzonGroupId(groupId).build();
            }
            case "/ezonGroup/ezonGroupDetail": {
                long groupId = EzonGroup.EzonGroupDetailRequest.parseFrom(body).getEzonGroupId();
                EzonGroup.EzonGroupHomePageModel group = group(groupId);
                EzonGroup.EzonGroupInfo.Builder info = EzonGroup.EzonGroupInfo.newBuilder().setEzonGroupId(groupId)
                        .setName(group.getName()).setLogoPath(group.getLogoPath()).setSlogan(group.getSlogan())
                        .setDescText(group.getDescText()).setTotalNum(members(groupId).size())
                        .setEzonGroupRoleId(EzonGroup.EzonGroupRole.Ezon_Group_Mass);
                Membership mine = membershipOf(userId);
                if (mine != null) {
                    info.setUserEzonGroupId(mine.id);
                    if (mine.role != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                        info.setMyEzonGroupId(mine.groupId);
                    }
                    if (mine.groupId == groupId) {
                        info.setEzonGroupRoleId(mine.role);
                    }
                }
                return EzonGroup.EzonGroupDetailResponse.newBuilder().setEzonGroupInfo(info).build();
            }
            case "/ezonGroup/getEzonGroupHomePage": {
                long groupId = EzonGroup.GetEzonGroupHomePageRequest.parseFrom(body).getEzonGroupId();
                return EzonGroup.GetEzonGroupHomePageResponse.newBuilder().setInfo(group(groupId)).build();
            }
            case "/ezonGroup/ezonGroupMine": {
                EzonGroup.EzonGroupMineResponse.Builder mine = EzonGroup.EzonGroupMineResponse.newBuilder();
                Membership membership = membershipOf(userId);
                if (membership != null && membership.role != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    EzonGroup.EzonGroupHomePageModel group = groups.get(membership.groupId);
                    mine.setEzonGroupMine(EzonGroup.EzonGroupMineModel.newBuilder().setEzonGroupId(membership.groupId)
                            .setName(group.getName()).setLogo(group.getLogoPath()));
                }
                return mine.build();
            }
            case "/ezonGroup/searchEzonGroup": {
                String text = EzonGroup.SearchEzonGroupRequest.parseFrom(body).getSearchName();
                EzonGroup.SearchEzonGroupResponse.Builder found = EzonGroup.SearchEzonGroupResponse.newBuilder();
                for (Map.Entry<Long, EzonGroup.EzonGroupHomePageModel> group : groups.entrySet()) {
                    if (group.getValue().getName().contains(text)) {
                        found.addList(summary(group.getKey(), group.getValue()));
                    }
                }
                return found.build();
            }
            case "/ezonGroup/getRecommendEzonGroup": {
                EzonGroup.GetRecommendEzonGroupResponse.Builder list = EzonGroup.GetRecommendEzonGroupResponse.newBuilder();
                for (Map.Entry<Long, EzonGroup.EzonGroupHomePageModel> group : groups.entrySet()) {
                    list.addList(summary(group.getKey(), group.getValue()));
                }
                return list.build();
            }
            case "/ezonGroup/ezonGroupApply": {
                long groupId = EzonGroup.EzonGroupApplyRequest.parseFrom(body).getEzonGroupId();
                boolean direct = !group(groupId).getNeedCheck(); // a team that needs no approval takes the applicant at once
                Membership mine = membershipOf(userId);
                if (mine != null) {
                    return EzonGroup.EzonGroupApplyResponse.newBuilder().setIsSuccess(false).setIsShowPopupWindow(true)
                            .setUserEzonGroupId(mine.id).setMessage("already in or applying to another team").build();
                }
                long id = ids.incrementAndGet();
                memberships.put(id, new Membership(id, groupId, userId,
                        direct ? EzonGroup.EzonGroupRole.Ezon_Group_Number : EzonGroup.EzonGroupRole.Ezon_Group_apply, day(now)));
                return EzonGroup.EzonGroupApplyResponse.newBuilder().setIsSuccess(true).setUserEzonGroupId(id)
                        .setMessage(direct ? "joined" : "applied").build();
            }
            case "/ezonGroup/ezonGroupCancelApply": {
                long id = EzonGroup.EzonGroupCancelApplyRequest.parseFrom(body).getUserEzonGroupId();
                Membership application = memberships.get(id);
                boolean done = application != null && application.userId == userId
                        && application.role == EzonGroup.EzonGroupRole.Ezon_Group_apply;
                if (done) {
                    memberships.remove(id);
                }
                return EzonGroup.EzonGroupCancelApplyResponse.newBuilder().setIsSuccess(done)
                        .setMessage(done ? "cancelled" : "no such application").build();
            }
            case "/ezonGroup/ezonGroupExit": {
                long id = EzonGroup.EzonGroupExitRequest.parseFrom(body).getUserEzonGroupId();
                Membership membership = memberships.get(id);
                boolean done = membership != null && membership.userId == userId;
                if (done) {
                    memberships.remove(id);
                }
                return EzonGroup.EzonGroupExitResponse.newBuilder().setIsSuccess(done)
                        .setMessage(done ? "left the team" : "not a member").build();
            }
            case "/ezonGroup/ezonGroupPendList": {
                long groupId = EzonGroup.EzonGroupPendingListRequest.parseFrom(body).getEzonGroupId();
                EzonGroup.EzonGroupPendingListResponse.Builder list = EzonGroup.EzonGroupPendingListResponse.newBuilder();
                for (Membership membership : memberships.values()) {
                    if (membership.groupId == groupId && membership.role == EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                        User.GetUserInfoResponse user = user(membership.userId);
                        list.addPendingList(EzonGroup.Pending.newBuilder().setUserEzonGroupId(membership.id)
                                .setUserName(user.getNickName()).setUserIcon(user.getIcon().getSmallPath())
                                .setUserGenderValue(user.getGenderValue()).setApplyTime(membership.applyTime));
                    }
                }
                return list.build();
            }
            case "/ezonGroup/ezonGroupMemberStatus": {
                EzonGroup.EzonGroupMemberStatusRequest request = EzonGroup.EzonGroupMemberStatusRequest.parseFrom(body);
                Membership mine = membershipOf(userId);
                if (mine == null || mine.groupId != request.getEzonGroupId() || !manages(mine)) {
                    return status(false, "not a manager of this team");
                }
                for (EzonGroup.EzonGroupMemberStatusModel change : request.getListList()) {
                    Membership membership = memberships.get(change.getUserEzonGroupId());
                    if (membership == null || membership.groupId != request.getEzonGroupId()) {
                        continue;
                    }
                    if (change.getStatus() == EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow) {
                        membership.role = EzonGroup.EzonGroupRole.Ezon_Group_Number;
                    } else {
                        memberships.remove(membership.id);
                    }
                }
                return status(true, "done");
            }
            case "/ezonGroup/ezonGroupMemberManagers": {
                long groupId = EzonGroup.EzonGroupMembersListRequest.parseFrom(body).getEzonGroupId();
                EzonGroup.EzonGroupMembersListResponse.Builder list = EzonGroup.EzonGroupMembersListResponse.newBuilder();
                for (Membership membership : members(groupId)) {
                    User.GetUserInfoResponse user = user(membership.userId);
                    list.addList(EzonGroup.EzonGroupMemberModel.newBuilder().setUserEzonGroupId(membership.id)
                            .setUserId(membership.userId).setEzonGroupRoleId(membership.role)
                            .setUserName(user.getNickName()).setUserIcon(user.getIcon().getSmallPath())
                            .setUserGenderValue(user.getGenderValue()));
                }
                return list.build();
            }
            case "/ezonGroup/updateRole": { // the team head makes a member an admin, or an admin a member again
                long id = EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest.parseFrom(body).getUserEzonGroupId();
                Membership mine = membershipOf(userId);
                Membership member = memberships.get(id);
                boolean done = mine != null && mine.role == EzonGroup.EzonGroupRole.Ezon_Group_Commander && member != null
                        && member.groupId == mine.groupId && member != mine && member.role != EzonGroup.EzonGroupRole.Ezon_Group_apply;
                if (done) {
                    member.role = member.role == EzonGroup.EzonGroupRole.Ezon_Group_Admin
                            ? EzonGroup.EzonGroupRole.Ezon_Group_Number : EzonGroup.EzonGroupRole.Ezon_Group_Admin;
                }
                return EzonGroup.AppointmentOrRemoveEzonGroupRoleResponse.newBuilder().setIsSuccess(done).build();
            }
            case "/ezonGroup/leaderboard":
                return leaderboard(EzonGroup.LeaderboardRequest.parseFrom(body), now);
            default:
                return camps.answer(action, userId, body, now);
        }
    }

    /**
     * A board of a team's or a camp's members by the distance they ran this week or month: col1 the km, col2 the
     * average pace (seconds per km); with no condition (the team boards), the teams by their members' distance.
     * The VDOT boards are empty (the server keeps no VDOT).
     */
    private EzonGroup.LeaderboardResponse leaderboard(EzonGroup.LeaderboardRequest request, long now) {
        String condition = request.getLimitConditions();
        boolean teams = condition.isEmpty();
        List<Long> ids = new ArrayList<>(groups.keySet());
        if (!teams) {
            long id = Long.parseLong(condition.substring(condition.indexOf(':') + 1));
            ids = condition.startsWith("trainingCampId:") ? camps.memberIds(id) : memberIds(id);
        }
        EzonGroup.LeaderboardResponse.Builder board = EzonGroup.LeaderboardResponse.newBuilder();
        if (request.getLbName().contains("Vdot")) {
            return board.build();
        }
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.setTimeInMillis(now);
        from.set(java.util.Calendar.HOUR_OF_DAY, 0);
        from.set(java.util.Calendar.MINUTE, 0);
        from.set(java.util.Calendar.SECOND, 0);
        if (request.getLbName().endsWith("Week")) {
            from.set(java.util.Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else {
            from.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        List<long[]> rows = new ArrayList<>();
        for (long id : ids) {
            long metres = 0;
            long seconds = 0;
            for (long member : teams ? memberIds(id) : List.of(id)) {
                for (com.zalvelio.protocbuf.entity.Movement.MetaAppRun run : runs.of(member).values()) {
                    if (run.getStartTimestamp() >= from.getTimeInMillis()) {
                        metres += run.getDistance();
                        seconds += run.getDuration();
                    }
                }
            }
            rows.add(new long[]{id, metres, seconds});
        }
        rows.sort((a, b) -> Long.compare(b[1], a[1]));
        for (long[] row : rows) {
            EzonGroup.Leaderboard.Builder line = EzonGroup.Leaderboard.newBuilder().setSn(board.getLbListCount() + 1).setId(row[0]);
            if (teams) {
                line.setName(groups.get(row[0]).getName()).setLogo(groups.get(row[0]).getLogoPath());
            } else {
                line.setName(user(row[0]).getNickName()).setLogo(user(row[0]).getIcon().getSmallPath());
            }
            board.addLbList(line.setCol1(String.format(Locale.US, "%.2f", row[1] / 1000f))
                    .setCol2(row[1] == 0 ? "" : String.valueOf(row[2] * 1000f / row[1])));
        }
        return board.build();
    }

    private EzonGroup.EzonGroupHomePageModel group(long groupId) throws AppServer.Failure {
        EzonGroup.EzonGroupHomePageModel group = groups.get(groupId);
        if (group == null) {
            throw new AppServer.Failure(20, "no such team");
        }
        return group;
    }

    private EzonGroup.EzonGroupInfo summary(long groupId, EzonGroup.EzonGroupHomePageModel group) {
        return EzonGroup.EzonGroupInfo.newBuilder().setEzonGroupId(groupId).setName(group.getName())
                .setLogoPath(group.getLogoPath()).setSlogan(group.getSlogan()).setTotalNum(members(groupId).size()).build();
    }

    private Membership membershipOf(long userId) {
        for (Membership membership : memberships.values()) {
            if (membership.userId == userId) {
                return membership;
            }
        }
        return null;
    }

    private List<Membership> members(long groupId) {
        List<Membership> list = new ArrayList<>();
        for (Membership membership : memberships.values()) {
            if (membership.groupId == groupId && membership.role != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                list.add(membership);
            }
        }
        return list;
    }

    private static boolean manages(Membership membership) {
        return membership.role == EzonGroup.EzonGroupRole.Ezon_Group_Admin
                || membership.role == EzonGroup.EzonGroupRole.Ezon_Group_Commander;
    }

    private User.GetUserInfoResponse user(long userId) {
        User.GetUserInfoResponse user = users.get(userId);
        return user != null ? user : User.GetUserInfoResponse.getDefaultInstance();
    }

    private static EzonGroup.EzonGroupMemberStatusResponse status(boolean success, String message) {
        return EzonGroup.EzonGroupMemberStatusResponse.newBuilder()
                .setInfo(EzonGroup.EzonGroupMemberStatusModel.newBuilder().setIsSuccess(success).setMessage(message)).build();
    }

    private static String day(long now) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
    }
}
