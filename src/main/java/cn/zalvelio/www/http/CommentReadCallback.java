/*
 * Marks one movement as read in the manager, but only when the server returns result 0. Failures
 * leave local state unchanged, and the message and data are ignored.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Comment;

class CommentReadCallback implements ResultCallback<Comment.UserReadedResponse> {
    final CommentManager manager;
    final long movementId;

    CommentReadCallback(CommentManager manager, long movementId) {
        this.manager = manager;
        this.movementId = movementId;
    }

    @Override
    public void onResult(int result, String msg, Comment.UserReadedResponse data) {
        if (result == 0) {
            this.manager.markAsRead(this.movementId);
        }
    }
}
