/*
 * Starts the question load, passing the value getCommentCount returns for the manager's userId as
 * loadQuestions' starting time.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.dao.DaoManager;

class LatestUpdateTask implements Runnable {
    final CommentManager manager;

    LatestUpdateTask(CommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long updateTime = DaoManager.getCommentDao().getCommentCount(this.manager.userId);
        this.manager.loadQuestions(updateTime);
    }
}
