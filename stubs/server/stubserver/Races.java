// Stand-in for the app server's race paths ("/race/..."): keeps the races users create (team activities and
// person races), who registered, the marathon calendar (read at start from the files folder's race/calendar.txt,
// the calendar list as the server answers it in protobuf text form, or entered through addCalender), the
// runners' posts on a race with their pictures, and the thumbs-up and comments on them. Rankings and results
// come from the runs the registered users uploaded within a race's time.
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Races {
    /** The runs a user uploaded, by movement id. */
    interface Runs {
        Map<Long, Movement.MetaAppRun> of(long userId);
    }

    /** A runner's post on a calendar race: the text, its pictures (or video) and who liked it. */
    private static final class Thought {
        final long id;
        final long calenderId;
        final long userId;
        final String feel;
        final Race.EzonMediaType mediaType;
        final List<Race.MediaInfoModel> files = new ArrayList<>();
        final long time;
        final Map<Long, Long> thumbs = new LinkedHashMap<>(); // user -> thumb id

        Thought(long id, long calenderId, long userId, String feel, Race.EzonMediaType mediaType, long time) {
            this.id = id;
            this.calenderId = calenderId;
            this.userId = userId;
            this.feel = feel;
            this.mediaType = mediaType;
            this.time = time;
        }
    }

    /** A thumb-up: who gave it, on which event, to whom, when, and whether it was thanked. */
    private static final class Thumb {
        final long id;
        final long userId;
        final long eventId;
        final long time;
        boolean thanked;

        Thumb(long id, long userId, long eventId, long time) {
            this.id = id;
            this.userId = userId;
            this.eventId = eventId;
            this.time = time;
        }
    }

    private static final class Calender {
        final String date;
        final Race.RaceCalenderModel model;

        Calender(String date, Race.RaceCalenderModel model) {
            this.date = date;
            this.model = model;
        }
    }

    private final AtomicLong ids = new AtomicLong(50000);
    private final Map<Long, Race.RaceInfo> races = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> regs = new LinkedHashMap<>();
    private final Map<Long, Calender> calenders = new LinkedHashMap<>();
    private final Map<Long, Thought> thoughts = new LinkedHashMap<>();
    private final Map<Long, Thumb> thumbs = new LinkedHashMap<>();
    private final Map<Long, Race.CommentInfoModel> comments = new LinkedHashMap<>();
    private final Map<Long, Race.ThumbUpEventType> commentEvents = new LinkedHashMap<>();
    private final Map<Long, Long> commentEventIds = new LinkedHashMap<>();
    private final Map<Long, User.GetUserInfoResponse> users;
    private final Groups groups;
    private final Runs runs;
    private final Path files;
    String fileUrl = ""; // the server's file GET, before a kept file's path

    Races(Map<Long, User.GetUserInfoResponse> users, Groups groups, Runs runs, Path files) throws java.io.IOException {
        this.users = users;
        this.groups = groups;
        this.runs = runs;
        this.files = files;
        Path held = files.resolve("race/calendar.txt");
        if (Files.isRegularFile(held)) { // the marathons on offer, as the calendar list answers them
            Race.GetRaceCalenderListResponse.Builder list = Race.GetRaceCalenderListResponse.newBuilder();
            com.google.protobuf.TextFormat.merge(new String(Files.readAllBytes(held), java.nio.charset.StandardCharsets.UTF_8), list);
            for (Race.RaceCalenderInfo day : list.getRaceCalenderListList()) {
                for (Race.RaceCalenderModel model : day.getListList()) {
                    enter(day.getRaceDate(), model.toBuilder());
                }
            }
        }
    }

    /**
     * Enters a marathon in the calendar (the app has no call that creates one): its day (yyyyMMdd), and one
     * item (distance) per title with its metres. Returns the calendar id; item ids are 1, 2, ... in order.
     */
    synchronized long addCalender(String date, String title, String city, String regUrl, String[] items, int[] metres) {
        Race.RaceCalenderModel.Builder model = Race.RaceCalenderModel.newBuilder().setTitle(title).setCity(city).setRegUrl(regUrl);
        for (int i = 0; i < items.length; i++) {
            model.addMpList(Race.RaceCalenderItemsModel.newBuilder().setTitle(items[i]).setTotalMetre(metres[i]));
        }
        return enter(date, model);
    }

    private long enter(String date, Race.RaceCalenderModel.Builder model) {
        long id = ids.incrementAndGet();
        calenders.put(id, new Calender(date, model.setRaceCalenderId(id).setIsAllowReg(!model.getRegUrl().isEmpty()).build()));
        return id;
    }

    /** The answer to a "/race/" path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body, List<byte[]> uploads, long now) throws Exception {
        switch (action) {
            case "/race/raceDetailCreateOrUpdate": {
                Race.RaceInfo info = Race.RaceDetailCreateOrUpdateRequest.parseFrom(body).getRaceInfo();
                long raceId = info.getRaceId();
                Race.RaceInfo.Builder race = info.toBuilder().clearPicPathByte().clearIsReged().clearRegStatus();
                if (raceId == 0L) {
                    raceId = ids.incrementAndGet();
                    regs.put(raceId, new LinkedHashSet<>());
                } else if (!races.containsKey(raceId)) {
                    throw new AppServer.Failure(30, "no such race");
                }
                if (!info.getPicPathByte().isEmpty()) {
                    race.setPicPath(keep("race/" + raceId + ".png", info.getPicPathByte().toByteArray()));
                }
                races.put(raceId, race.setRaceId(raceId).build());
                return Race.RaceDetailCreateOrUpdateResponse.newBuilder().setRaceId(raceId).build();
            }
            case "/race/raceDetail":
                return Race.RaceDetailResponse.newBuilder()
                        .setRaceInfo(view(race(Race.RaceDetailRequest.parseFrom(body).getRaceId()), userId, now)).build();
            case "/race/raceList": {
                Race.RaceListRequest request = Race.RaceListRequest.parseFrom(body);
                Race.RaceListResponse.Builder list = Race.RaceListResponse.newBuilder();
                for (Race.RaceInfo race : races.values()) {
                    boolean listed;
                    switch (request.getUsageScenarios()) {
                        case USAGE_JOINED:
                            listed = regs.get(race.getRaceId()).contains(userId);
                            break;
                        case USAGE_EZON_GROUP:
                            listed = race.getEzonGroupId() == request.getEzonGroupId() && race.getEzonGroupId() != 0L;
                            break;
                        default:
                            listed = race.getRaceType() != Race.EzonRaceKind.Ezon_Group_Race;
                            break;
                    }
                    if (listed) {
                        list.addRaceList(view(race, userId, now));
                    }
                }
                return list.build();
            }
            case "/race/regRace": {
                Race.RaceInfo race = race(Race.RegRaceRequest.parseFrom(body).getRaceId());
                String time = stamp(now);
                if (time.compareTo(race.getRegStartTime()) < 0 || time.compareTo(race.getRegEndTime()) > 0) {
                    throw new AppServer.Failure(31, "registration is not open");
                }
                regs.get(race.getRaceId()).add(userId);
                return Race.RegRaceResponse.getDefaultInstance();
            }
            case "/race/getRegRaceMemberList": {
                Race.GetRegRaceMemberListResponse.Builder list = Race.GetRegRaceMemberListResponse.newBuilder();
                for (long member : regs.getOrDefault(Race.GetRegRaceMemberListRequest.parseFrom(body).getRaceId(), new LinkedHashSet<>())) {
                    User.GetUserInfoResponse user = user(member);
                    list.addUserInfo(User.UserCommonInfo.newBuilder().setNickName(user.getNickName())
                            .setSmallPath(user.getIcon().getSmallPath()));
                }
                return list.build();
            }
            case "/race/rankList": {
                Race.RaceInfo race = race(Race.RankingListRequest.parseFrom(body).getRaceId());
                Race.RankingListResponse.Builder list = Race.RankingListResponse.newBuilder();
                for (long[] row : ranking(race)) {
                    User.GetUserInfoResponse user = user(row[0]);
                    list.addUserInfoList(Race.RankingListUserInfo.newBuilder().setUserNickName(user.getNickName())
                            .setUserIconPath(user.getIcon().getSmallPath()).setTotalMetres((int) row[1])
                            .setDuration((int) row[2]).setAvgPace(row[1] == 0 ? 0f : row[2] * 1000f / row[1]));
                }
                return list.build();
            }
            case "/race/getRaceCalenderYM": {
                Race.GetRaceCalenderYMResponse.Builder months = Race.GetRaceCalenderYMResponse.newBuilder();
                for (Calender calender : calenders.values()) {
                    String month = calender.date.substring(0, 6);
                    if (!months.getYearMonthListList().contains(month)) {
                        months.addYearMonthList(month);
                    }
                }
                return months.build();
            }
            case "/race/getRaceCalenderList": {
                String month = Race.GetRaceCalenderListRequest.parseFrom(body).getYearMonth();
                Map<String, Race.RaceCalenderInfo.Builder> days = new LinkedHashMap<>();
                for (Calender calender : calenders.values()) {
                    if (calender.date.startsWith(month)) {
                        days.computeIfAbsent(calender.date, d -> Race.RaceCalenderInfo.newBuilder().setRaceDate(d))
                                .addList(withFinishers(calender));
                    }
                }
                Race.GetRaceCalenderListResponse.Builder list = Race.GetRaceCalenderListResponse.newBuilder();
                days.values().forEach(list::addRaceCalenderList);
                return list.build();
            }
            case "/race/getRaceCalenderDetail":
                return Race.GetRaceCalenderDetailResponse.newBuilder()
                        .setRaceCalender(withFinishers(calender(Race.GetRaceCalenderDetailRequest.parseFrom(body).getRaceCalenderId()))).build();
            case "/race/getRCItemRank": {
                Race.GetRaceCalenderItemRequest request = Race.GetRaceCalenderItemRequest.parseFrom(body);
                Race.RaceCalenderModel model = withFinishers(calender(request.getRaceCalenderId()));
                int item = (int) request.getRaceCalenderItemId() - 1;
                if (item < 0 || item >= model.getMpListCount()) {
                    throw new AppServer.Failure(32, "no such race item");
                }
                return Race.GetRaceCalenderItemResponse.newBuilder().setRcItem(model.getMpList(item)).build();
            }
            case "/race/getMovementGps": {
                Race.GetMovementGpsRequest request = Race.GetMovementGpsRequest.parseFrom(body);
                Calender calender = calender(request.getRaceCalenderId());
                List<long[]> finishers = finishers(calender, (int) request.getRaceCalenderItemId() - 1);
                long[] chosen = null;
                for (long[] finisher : finishers) {
                    if (finisher[1] == request.getMovementId()) {
                        chosen = finisher;
                    }
                }
                if (chosen == null && request.getUserRankIdx() >= 0 && request.getUserRankIdx() < finishers.size()) {
                    chosen = finishers.get(request.getUserRankIdx());
                }
                if (chosen == null) {
                    throw new AppServer.Failure(33, "no such run");
                }
                Movement.MetaAppRun run = runs.of(chosen[0]).get(chosen[1]);
                Race.GetMovementGpsResponse.Builder gps = Race.GetMovementGpsResponse.newBuilder()
                        .addUserIconList(user(chosen[0]).getIcon().getSmallPath());
                long first = run.getLocListCount() == 0 ? 0 : run.getLocList(0).getSysUptime();
                for (Movement.MetaAppLocation loc : run.getLocListList()) {
                    gps.addLocList(Movement.MovementLocation.newBuilder().setLatitude(loc.getLatitude())
                            .setLongitude(loc.getLongitude()).setVelocity(loc.getSpeed()));
                    gps.addDurationList((int) ((loc.getSysUptime() - first) / 1000));
                }
                return gps.build();
            }
            case "/race/postThought": {
                Race.PostThoughtRequest request = Race.PostThoughtRequest.parseFrom(body);
                Thought thought = new Thought(ids.incrementAndGet(), request.getRaceCalenderId(), userId,
                        request.getFeel(), request.getMediaType(), now);
                for (byte[] upload : uploads) {
                    String ext = request.getMediaType() == Race.EzonMediaType.media_video && thought.files.isEmpty() ? ".mp4" : ".png";
                    Race.MediaInfoModel.Builder media = Race.MediaInfoModel.newBuilder()
                            .setPath(keep("post/" + thought.id + "_" + thought.files.size() + ext, upload));
                    java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(upload));
                    if (image != null) {
                        media.setWidth(image.getWidth()).setHeight(image.getHeight());
                    }
                    thought.files.add(media.build());
                }
                thoughts.put(thought.id, thought);
                return Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build();
            }
            case "/race/getRunnerMienList": {
                Race.GetRunnerMienListRequest request = Race.GetRunnerMienListRequest.parseFrom(body);
                List<Thought> found = new ArrayList<>();
                for (Thought thought : thoughts.values()) {
                    if (thought.calenderId == request.getRaceCalenderId() && (!request.getIsJustMe() || thought.userId == userId)
                            && (request.getUpdateTime() == 0 || thought.time < request.getUpdateTime())) {
                        found.add(thought);
                    }
                }
                if (request.getSortType() == Race.EzonSortableType.hot) {
                    found.sort((a, b) -> b.thumbs.size() - a.thumbs.size());
                } else {
                    found.sort((a, b) -> Long.compare(b.time, a.time));
                }
                int size = request.getGetSize() > 0 ? request.getGetSize() : found.size();
                Race.GetRunnerMienListResponse.Builder list = Race.GetRunnerMienListResponse.newBuilder();
                int pictures = 0;
                for (Thought thought : found) {
                    if (list.getThoughtListCount() < size) {
                        list.addThoughtList(view(thought, userId));
                        list.setUpdateTime(thought.time);
                    }
                    pictures += thought.mediaType == Race.EzonMediaType.media_picture ? thought.files.size() : 0;
                }
                Calender calender = calenders.get(request.getRaceCalenderId());
                boolean completed = false;
                for (int i = 0; calender != null && i < calender.model.getMpListCount(); i++) {
                    for (long[] finisher : finishers(calender, i)) {
                        completed |= finisher[0] == userId;
                    }
                }
                return list.setIsEnd(found.size() <= size).setPicturesCount(pictures).setHasCompleted(completed).build();
            }
            case "/race/getRunnerMienDetail":
                return Race.GetRunnerMienDetailResponse.newBuilder()
                        .setThoughtDetail(view(thought(Race.GetRunnerMienDetailRequest.parseFrom(body).getRaceRunnerThought()), userId)).build();
            case "/race/updateRunnerMien": { // the author deletes a post
                Thought thought = thought(Race.UpdateRunnerMienRequest.parseFrom(body).getRaceRunnerThought());
                if (thought.userId != userId) {
                    return Race.PostThoughtResponse.newBuilder().setIsSuccess(false).build();
                }
                thoughts.remove(thought.id);
                return Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build();
            }
            case "/race/updateThumb": {
                Race.UpdateThumbRequest request = Race.UpdateThumbRequest.parseFrom(body);
                // a thumb is given with the post's (or comment's) id, and cancelled by its own id alone
                Thumb cancelled = request.getIsThumbed() ? null : thumbs.get(request.getUserThumbUpId());
                long eventId = cancelled != null ? cancelled.eventId : request.getRaceRunnerThought();
                Map<Long, Long> given = request.getEventType() == Race.ThumbUpEventType.event_runner_mien && !comments.containsKey(eventId)
                        ? thought(eventId).thumbs : commentThumbs(eventId);
                Long id = given.get(userId);
                if (request.getIsThumbed() && id == null) {
                    id = ids.incrementAndGet();
                    given.put(userId, id);
                    thumbs.put(id, new Thumb(id, userId, eventId, now));
                } else if (!request.getIsThumbed() && id != null) {
                    given.remove(userId);
                    thumbs.remove(id);
                    id = 0L;
                }
                return Race.UpdateThumbResponse.newBuilder().setUserThumbUpId(id == null ? 0L : id).build();
            }
            case "/race/getPraiseList": {
                Race.ThoughtPraiseListRequest request = Race.ThoughtPraiseListRequest.parseFrom(body);
                Thought thought = thought(request.getRaceRunnerThought());
                Race.ThoughtPraiseListResponse.Builder list = Race.ThoughtPraiseListResponse.newBuilder().setUserId(thought.userId);
                for (long thumbId : thought.thumbs.values()) {
                    Thumb thumb = thumbs.get(thumbId);
                    if (request.getUpdateTime() == 0 || thumb.time < request.getUpdateTime()) {
                        User.GetUserInfoResponse user = user(thumb.userId);
                        list.addPictureList(Race.PraiseUserInfoModel.newBuilder().setUserId(thumb.userId)
                                .setUserName(user.getNickName()).setUserIconPath(user.getIcon().getSmallPath())
                                .setIsFemale(user.getGender() == User.UserGender.female).setHaveThank(thumb.thanked)
                                .setUserThumbUpId(thumb.id).setPraiseTime(stamp(thumb.time)));
                        list.setUpdateTime(thumb.time);
                    }
                }
                return list.setIsEnd(true).build();
            }
            case "/race/thankToThumbUp": {
                Thumb thumb = thumbs.get(Race.ThankToThumbUpRequest.parseFrom(body).getUserThumbUpId());
                Thought thought = thumb == null ? null : thoughts.get(thumb.eventId);
                boolean done = thought != null && thought.userId == userId;
                if (done) {
                    thumb.thanked = true;
                }
                return Race.ThankToThumbUpResponse.newBuilder().setIsSuccess(done).build();
            }
            case "/race/operateUserComment": {
                Race.OperateUserCommentRequest request = Race.OperateUserCommentRequest.parseFrom(body);
                if (request.getContent().trim().isEmpty()) {
                    return Race.OperateUserCommentResponse.newBuilder().setIsSuccess(false).build();
                }
                long id = ids.incrementAndGet();
                User.GetUserInfoResponse from = user(userId);
                Race.CommentInfoModel.Builder comment = Race.CommentInfoModel.newBuilder().setUserCommentId(id)
                        .setFromUserId(userId).setUserName(from.getNickName()).setUserIconPath(from.getIcon().getSmallPath())
                        .setContent(request.getContent()).setTargetUserId(request.getTargetUserId())
                        .setTargetUserName(request.getTargetUserId() == 0 ? "" : user(request.getTargetUserId()).getNickName())
                        .setParentCommentId(request.getParentCommentId()).setRootId(request.getRootId())
                        .setCommentTime(stamp(now)).setCommentTimeStamp(now);
                comments.put(id, comment.build());
                commentEvents.put(id, request.getEventType());
                commentEventIds.put(id, request.getCommentEventId());
                return Race.OperateUserCommentResponse.newBuilder().setIsSuccess(true).setUserCommentId(id).build();
            }
            case "/race/getUserCommentList": {
                Race.GetUserCommentListRequest request = Race.GetUserCommentListRequest.parseFrom(body);
                Race.GetUserCommentListResponse.Builder list = Race.GetUserCommentListResponse.newBuilder();
                for (Race.CommentInfoModel comment : comments.values()) {
                    long id = comment.getUserCommentId();
                    boolean after = request.getIsBiggerTimestamp() ? comment.getCommentTimeStamp() > request.getUpdateTime()
                            : request.getUpdateTime() == 0 || comment.getCommentTimeStamp() < request.getUpdateTime();
                    if (commentEvents.get(id) == request.getEventType() && commentEventIds.get(id) == request.getCommentEventId()
                            && comment.getParentCommentId() == request.getParentCommentId() && after) {
                        list.addCommentList(view(comment, userId));
                        list.setUpdateTime(comment.getCommentTimeStamp());
                    }
                }
                return list.setIsEnd(true).build();
            }
            case "/race/updateUserComment": { // the author deletes a comment
                long id = Race.UpdateUserCommentRequest.parseFrom(body).getUserCommentId();
                Race.CommentInfoModel comment = comments.get(id);
                boolean done = comment != null && comment.getFromUserId() == userId;
                if (done) {
                    comments.remove(id);
                }
                return Race.UpdateUserCommentResponse.newBuilder().setIsSuccess(done).build();
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- races

    private Race.RaceInfo race(long raceId) throws AppServer.Failure {
        Race.RaceInfo race = races.get(raceId);
        if (race == null) {
            throw new AppServer.Failure(30, "no such race");
        }
        return race;
    }

    /** A race as one user sees it: registration state, the user's role in its team, rank if finished. */
    private Race.RaceInfo view(Race.RaceInfo race, long userId, long now) {
        Race.RaceInfo.Builder view = race.toBuilder();
        boolean reged = regs.get(race.getRaceId()).contains(userId);
        String time = stamp(now);
        List<long[]> ranking = ranking(race);
        int rank = 0;
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i)[0] == userId && finished(race, ranking.get(i))) {
                rank = i + 1;
                view.setSuccessTime(stamp(ranking.get(i)[3]));
            }
        }
        if (rank > 0) {
            view.setRegStatus(Race.RegLable.race_success).setRankingIndex(rank);
        } else if (reged) {
            view.setRegStatus(Race.RegLable.reged);
        } else if (time.compareTo(race.getRegStartTime()) < 0) {
            view.setRegStatus(Race.RegLable.will_reg);
        } else if (time.compareTo(race.getRegEndTime()) > 0) {
            view.setRegStatus(Race.RegLable.reg_ended);
        } else {
            view.setRegStatus(Race.RegLable.can_reg);
        }
        view.setRaceStatus(time.compareTo(race.getRaceEndTime()) > 0 ? Race.RaceLable.has_ended
                : time.compareTo(race.getRaceStartTime()) < 0 ? Race.RaceLable.not_begun : Race.RaceLable.beginning);
        view.setIsReged(reged).setFakeNum(regs.get(race.getRaceId()).size());
        if (race.getEzonGroupId() != 0L) {
            view.setEzonGroupRoleId(groups.roleOf(userId, race.getEzonGroupId()));
        }
        return view.build();
    }

    /** Registered users with the metres and seconds they ran within the race's time and when their last run
     * there ended, the farthest first. */
    private List<long[]> ranking(Race.RaceInfo race) {
        List<long[]> rows = new ArrayList<>();
        for (long member : regs.get(race.getRaceId())) {
            long metres = 0;
            long seconds = 0;
            long last = 0;
            for (Movement.MetaAppRun run : runs.of(member).values()) {
                String start = stamp(run.getStartTimestamp());
                if (start.compareTo(race.getRaceStartTime()) >= 0 && start.compareTo(race.getRaceEndTime()) <= 0) {
                    metres += run.getDistance();
                    seconds += run.getDuration();
                    last = Math.max(last, run.getStartTimestamp() + run.getDuration() * 1000L);
                }
            }
            rows.add(new long[]{member, metres, seconds, last});
        }
        rows.sort((a, b) -> Long.compare(b[1], a[1]));
        return rows;
    }

    /** Whether a ranking row meets the race's target: metres for distance styles, seconds for time styles. */
    private static boolean finished(Race.RaceInfo race, long[] row) {
        boolean timed = race.getStyleIdValue() == 2 || race.getStyleIdValue() == 3;
        return timed ? row[2] > 0 && row[2] >= race.getTargetDuration() : row[1] > 0 && row[1] >= race.getTargetMetres();
    }

    // ---------------------------------------------------------------- calendar

    private Calender calender(long id) throws AppServer.Failure {
        Calender calender = calenders.get(id);
        if (calender == null) {
            throw new AppServer.Failure(32, "no such race");
        }
        return calender;
    }

    /** Users' runs on the race day at least as long as the item: {user, movement id}, the fastest first. */
    private List<long[]> finishers(Calender calender, int item) throws AppServer.Failure {
        if (item < 0 || item >= calender.model.getMpListCount()) {
            throw new AppServer.Failure(32, "no such race item");
        }
        int metres = calender.model.getMpList(item).getTotalMetre();
        List<long[]> found = new ArrayList<>();
        for (long user : users.keySet()) {
            long[] best = null;
            for (Map.Entry<Long, Movement.MetaAppRun> run : runs.of(user).entrySet()) {
                if (day(run.getValue().getStartTimestamp()).equals(calender.date) && run.getValue().getDistance() >= metres
                        && (best == null || run.getValue().getDuration() < best[2])) {
                    best = new long[]{user, run.getKey(), run.getValue().getDuration()};
                }
            }
            if (best != null) {
                found.add(best);
            }
        }
        found.sort((a, b) -> Long.compare(a[2], b[2]));
        return found;
    }

    private Race.RaceCalenderModel withFinishers(Calender calender) throws AppServer.Failure {
        Race.RaceCalenderModel.Builder model = calender.model.toBuilder();
        for (int i = 0; i < model.getMpListCount(); i++) {
            List<long[]> finishers = finishers(calender, i);
            Race.RaceCalenderItemsModel.Builder item = model.getMpList(i).toBuilder().setCompleteNum(finishers.size());
            for (long[] finisher : finishers) {
                item.addRankList(Race.RaceRankUserModel.newBuilder().setUserIcon(user(finisher[0]).getIcon().getSmallPath()));
            }
            model.setMpList(i, item);
        }
        return model.build();
    }

    // ---------------------------------------------------------------- posts

    private Thought thought(long id) throws AppServer.Failure {
        Thought thought = thoughts.get(id);
        if (thought == null) {
            throw new AppServer.Failure(34, "no such post");
        }
        return thought;
    }

    private Race.RunnerThoughtModel view(Thought thought, long userId) {
        User.GetUserInfoResponse author = user(thought.userId);
        Race.RunnerThoughtModel.Builder model = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(thought.id)
                .setUserId(thought.userId).setUserName(author.getNickName()).setUserIconPath(author.getIcon().getSmallPath())
                .setDescription(thought.feel).setThumbCount(thought.thumbs.size())
                .setIsThumbed(thought.thumbs.containsKey(userId)).setUserThumbUpId(thought.thumbs.getOrDefault(userId, 0L));
        // a video post: the video, then its thumbnail picture
        for (Race.MediaInfoModel file : thought.files) {
            if (thought.mediaType == Race.EzonMediaType.media_video && model.getVideoPath().isEmpty()) {
                model.setVideoPath(file.getPath());
            } else {
                model.addPictureList(file);
            }
        }
        for (long fan : thought.thumbs.keySet()) {
            model.addThumbUserIcon(user(fan).getIcon().getSmallPath());
        }
        return model.build();
    }

    /** Thumbs on a comment are kept by the comment id, beside the post thumbs. */
    private final Map<Long, Map<Long, Long>> commentThumbs = new LinkedHashMap<>();

    private Map<Long, Long> commentThumbs(long commentId) throws AppServer.Failure {
        if (!comments.containsKey(commentId)) {
            throw new AppServer.Failure(35, "no such comment");
        }
        return commentThumbs.computeIfAbsent(commentId, k -> new LinkedHashMap<>());
    }

    private Race.CommentInfoModel view(Race.CommentInfoModel comment, long userId) {
        Map<Long, Long> given = commentThumbs.getOrDefault(comment.getUserCommentId(), new LinkedHashMap<>());
        Race.SubCommentInfoModel.Builder sub = Race.SubCommentInfoModel.newBuilder();
        for (Race.CommentInfoModel reply : comments.values()) {
            if (reply.getParentCommentId() == comment.getUserCommentId()) {
                sub.addSubCommentList(reply);
            }
        }
        return comment.toBuilder().setThumbCount(given.size()).setUserThumbUpId(given.getOrDefault(userId, 0L))
                .setSubInfo(sub.setCommentNum(sub.getSubCommentListCount())).build();
    }

    // ---------------------------------------------------------------- helpers

    /** Writes an uploaded file into the served folder; returns the URL the app downloads it by. */
    String keep(String name, byte[] bytes) throws java.io.IOException {
        Path file = files.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return fileUrl + name;
    }

    private User.GetUserInfoResponse user(long userId) {
        User.GetUserInfoResponse user = users.get(userId);
        return user != null ? user : User.GetUserInfoResponse.getDefaultInstance();
    }

    private static String stamp(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
