/*
 * Handles one page of the user-question list. On success, each entry is converted and saved, and
 * the newest update time is tracked. While the server reports more pages, the manager is asked for
 * the next page starting from that time. The last page, an error, or null data ends the chain:
 * loading is finished and unread listeners are notified, so those two calls run only at the end.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.CommentEntity;

import com.zalvelio.protocbuf.entity.Comment;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback implements ResultCallback<Comment.UserQuestionListResponse> {
    final CommentManager manager;
    /**
     * Floor for the next page's start time, so an empty page never moves the cursor backward.
     */
    final long startTime;

    CommentListCallback(CommentManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public void onResult(int result, String msg, Comment.UserQuestionListResponse data) {
        boolean ok = result == 0 && data != null;
        if (ok) {
            long updateTime = this.startTime;
            List<CommentEntity> arrayList = new ArrayList<>();
            for (int i = 0; i < data.getListList().size(); i++) {
                Comment.UserQuestionInfo info = data.getList(i);
                CommentEntity convert = CommentManager.callToEntity(this.manager, info);
                if (convert != null) {
                    arrayList.add(convert);
                }
                // The cursor is the max of startTime and every entry's update time, including
                // entries whose conversion returned null. For example, start 100 with entries 150
                // and 120 gives 150.
                updateTime = Math.max(info.getUpdateTime(), updateTime);
            }
            DaoManager.getCommentDao().saveComments(arrayList);
            if (!data.getIsEnd()) {
                this.manager.loadQuestions(updateTime);
                return;
            }
        }
        this.manager.finishLoading();
        this.manager.notifyUnReadListeners();
    }
}
