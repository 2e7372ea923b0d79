// Stand-in for LeanCloud (com.avos.avoscloud), which no registry serves. No LeanCloud server is
// reachable here: feedback is kept in memory.
// The user's feedback conversation. Comments added are kept in this process; sync reports them
// as sent and fetches them back (no replies arrive).
package com.avos.avoscloud.feedback;

import com.avos.avoscloud.AVException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackThread {
    private static FeedbackThread instance;

    private final List<Comment> comments = new ArrayList<>();

    public static synchronized FeedbackThread getInstance() {
        if (instance == null) {
            instance = new FeedbackThread();
        }
        return instance;
    }

    public synchronized void add(Comment comment) {
        comments.add(comment);
    }

    public synchronized List<Comment> getCommentsList() {
        return new ArrayList<>(comments);
    }

    public void sync(SyncCallback callback) {
        List<Comment> all = getCommentsList();
        callback.onCommentsSend(all, (AVException) null);
        callback.onCommentsFetch(all, (AVException) null);
    }

    public interface SyncCallback {
        void onCommentsSend(List<Comment> comments, AVException e);

        void onCommentsFetch(List<Comment> comments, AVException e);
    }
}
