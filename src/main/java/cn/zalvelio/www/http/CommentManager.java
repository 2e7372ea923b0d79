package cn.zalvelio.www.http;

import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.CommentEntity;

import com.zalvelio.protocbuf.entity.Comment;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.ExecutorManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A singleton that registers for user-info updates when it is constructed.
 */
public class CommentManager implements UserCacheManager.UserInfoListener {
    private static CommentManager instance;
    private CommentReadListener readListener;
    String userId;
    private WeakReference<CommentSaveListener> saveListener;
    private List<UnReadListener> unReadListeners;
    private boolean loading;
    private long lastCheckTime;

    public interface CommentReadListener {
        void onRead(long movementId);
    }

    public interface CommentSaveListener {
        void onCommentSaved(CommentEntity comment);
    }

    public interface UnReadListener {
        void onHasUnRead(boolean unRead);
    }

    private CommentManager() {
        this.loading = false;
        this.lastCheckTime = 0;
        this.unReadListeners = new ArrayList<>();
        registerUserInfoListener();
    }

    static CommentEntity callToEntity(CommentManager manager, Comment.UserQuestionInfo userQuestionInfo) {
        return manager.toEntity(userQuestionInfo);
    }

    /**
     * Only the three comment statuses below are kept. Any other status returns null and is dropped
     * by CommentListCallback.
     */
    private CommentEntity toEntity(Comment.UserQuestionInfo userQuestionInfo) {
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setAnswer(userQuestionInfo.getAnswer());
        commentEntity.setQuestion(userQuestionInfo.getQuestion());
        commentEntity.setComment(userQuestionInfo.getComment());
        // Stored as 1 for read and 0 for unread.
        commentEntity.setIsRead(userQuestionInfo.getIsReaded() ? 1 : 0);
        commentEntity.setMovementId(userQuestionInfo.getMovementId());
        commentEntity.setUserId(this.userId);
        commentEntity.setUpdateTime(userQuestionInfo.getUpdateTime());
        Comment.CommentStatusType type = userQuestionInfo.getType();
        switch (type) {
            case CST_Commented:
            case CST_Commited:
            case CST_Replied:
                commentEntity.setType(type.getNumber());
                return commentEntity;
            default:
                return null;
        }
    }

    /**
     * 从answer的结果中得到一个CommentEntity对象，便于插入数据库
     */
    private CommentEntity fromResponse(Comment.UserQuestionResponse answer) {
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setAnswer(answer.getAnswer());
        commentEntity.setQuestion(answer.getQuestion());
        commentEntity.setComment(answer.getComment());
        commentEntity.setMovementId(answer.getMovementId());
        commentEntity.setUpdateTime(answer.getUpdateTime());
        // A reply the user just received is stored as already read.
        commentEntity.setIsRead(1);
        commentEntity.setUserId(this.userId);
        commentEntity.setType(answer.getType().getNumber());
        return commentEntity;
    }

    /**
     * 获取后台返回的最近的问题列表
     * @param updateTime 起始更新时间
     */
    final void loadQuestions(long updateTime) {
        Comment.UserQuestionListRequest instance = Comment.UserQuestionListRequest.newBuilder()
                .setUpdateTime(updateTime)
                .build();
        EzonHttpApi.getUserQuestionList(LibAppHelper.getApplicationNonNull(), instance,
                new CommentListCallback(this, updateTime));
    }

    final void finishLoading() {
        this.loading = false;
    }

    /**
     * 通知新的评论信息
     */
    final void notifyUnReadListeners() {
        // Each listener triggers its own unread query against the current token.
        for (int i = 0; i < this.unReadListeners.size(); i++) {
            UnReadListener unReadListener = this.unReadListeners.get(i);

            String token = UserCacheManager.getInstance().getToken();
            List<Long> serverIds = DaoManager.getCommentDao().getMovementIds(token);
            // Unread only counts when the commented movement also exists locally.
            boolean hasUnread = DaoManager.getSportMovementEntityDao().containsMovements(serverIds, this.userId);
            unReadListener.onHasUnRead(hasUnread);
        }
    }

    private void registerUserInfoListener() {
        UserCacheManager.getInstance().addUserInfoListener(true, this);
    }

    private void startLoading() {
        this.loading = true;
    }

    /**
     * 本地标记评论已读，然后刷新UI
     * @param movementId 运动记录ID
     */
    final void markAsRead(long movementId) {
        // The DAO looks up by movement id as a string.
        CommentEntity comment = DaoManager.getCommentDao().getComment(movementId + "");
        comment.setIsRead(1);
        List<CommentEntity> arrayList = new ArrayList<>();
        arrayList.add(comment);
        DaoManager.getCommentDao().saveComments(arrayList);
        if (this.readListener != null) {
            this.readListener.onRead(movementId);
        }
        notifyUnReadListeners();
    }

    /**
     * 加载评论数据
     */
    public void checkForUnread() {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttled to one load per 300000 ms, which is 5 minutes. abs() still allows a load if
        // the clock moves backwards. Skipped while a load is running.
        if (Math.abs(currentTimeMillis - this.lastCheckTime) >= 300000L && !this.loading) {
            this.lastCheckTime = currentTimeMillis;
            startLoading();
            refreshLatestTime();
        }
    }

    private void refreshLatestTime() {
        this.userId = UserCacheManager.getInstance().getToken();
        if (!TextUtils.isEmpty(this.userId)) {
            ExecutorManager.getInstance().submitTask(new LatestUpdateTask(this));
        }
    }

    /**
     * 对服务器保存是否已读的标志
     * @param movementId 运动记录ID
     */
    public void markReadOnServer(long movementId) {
        // Id 0 skips the local check and is always sent.
        if (movementId != 0) {
            if (!hasComment(movementId)) {
                return;
            }
        }

        Comment.UserReadedRequest request = Comment.UserReadedRequest.newBuilder()
                .setMovementId(movementId)
                .build();
        EzonHttpApi.markUserReaded(LibAppHelper.getApplicationNonNull(), request, new CommentReadCallback(this, movementId));
    }

    @Override
    public void onUserInfo(User.GetUserInfoResponse userInfo) {
        String newUserId;
        if (userInfo == null) {
            newUserId = null;
        } else {
            // The same user again keeps the current userId.
            if (!TextUtils.isEmpty(this.userId) && this.userId.equals(String.valueOf(userInfo.getId()))) {
                return;
            }
            newUserId = UserCacheManager.getInstance().getToken();
        }
        this.userId = newUserId;
    }

    public static synchronized CommentManager getInstance() {
        CommentManager commentManager;
        synchronized (CommentManager.class) {
            if (instance == null) {
                instance = new CommentManager();
            }
            commentManager = instance;
        }
        return commentManager;
    }

    public void release() {
        UserCacheManager.getInstance().removeUserInfoListener(this);
        this.unReadListeners.clear();
        this.saveListener = null;
        this.userId = null;
        instance = null;
    }

    public void addUnReadListener(UnReadListener listener) {
        // Listener changes lock on the class object.
        synchronized (CommentManager.class) {
            this.unReadListeners.add(listener);
        }
    }

    public void setReadListener(CommentReadListener listener) {
        this.readListener = listener;
    }

    public void setSaveListener(CommentSaveListener saveListener) {
        this.saveListener = new WeakReference<>(saveListener);
    }

    /**
     * 保存新获得的评论的内容，保存到本地
     * @param response 回复评论的结果
     */
    public void saveResponse(Comment.UserQuestionResponse response) {
        CommentEntity entity = fromResponse(response);
        entity.setUserId(this.userId);
        List<CommentEntity> arrayList = new ArrayList<>();
        arrayList.add(entity);
        DaoManager.getCommentDao().saveComments(arrayList);
        // Held weakly, so a collected listener is skipped silently.
        if (this.saveListener != null) {
            CommentSaveListener listener = this.saveListener.get();
            if (listener != null) {
                listener.onCommentSaved(entity);
            }
        }
    }

    /**
     * 检测本地是否存在问题
     * @param movementId 运动记录ID
     * @return 本地存在时返回true
     */
    public boolean hasComment(long movementId) {
        return DaoManager.getCommentDao().getComment(String.valueOf(movementId)) != null;
    }

    public void removeUnReadListener(UnReadListener listener) {
        synchronized (CommentManager.class) {
            this.unReadListeners.remove(listener);
        }
    }
}
