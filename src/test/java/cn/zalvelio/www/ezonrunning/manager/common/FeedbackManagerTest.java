package cn.zalvelio.www.ezonrunning.manager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackThread;
import com.cyrorio.lib.base.app.LibAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerTest {
    @Test
    public void feedbackIsSentAndReported() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        FeedbackManager.getInstance().setListener(new FeedbackManager.FeedbackListener() {
            @Override
            public void onLoading(boolean isLoading) {
                events.add("loading " + isLoading);
            }

            @Override
            public void onResult(boolean isSuccess, String msg) {
                events.add("result " + isSuccess);
            }
        });
        FeedbackManager.getInstance().submitFeedback("watch lost its sync", 12L, true);

        assertEquals("[loading true, loading false, result true]", events.toString());
        List<Comment> comments = FeedbackThread.getInstance().getCommentsList();
        String sent = comments.get(comments.size() - 1).getContent();
        assertTrue(sent, sent.startsWith("watch lost its sync [**]movementId：12 [**]"));
    }
}
