/*
 * Sends workout feedback end to end. A plain host activity opens the feedback screen for movement
 * 12, and the intent it records is built into a real screen. The test then types text and taps the
 * title bar's right text, pumps the looper until the screen finishes, and checks the last stored
 * comment.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackThread;
import com.cyrorio.lib.base.widget.TitleTopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.FeedbackActivity;
import stubserver.TestHost;

/** Feedback on a workout, sent from the feedback screen its detail page opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackManagerTest {
    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        TestHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackActivity.show(host, 12L);
        // show only records the start intent on the host's shadow; building from that intent is
        // what creates the screen with the id it carries.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText("watch lost its sync");
        ((TitleTopBar) screen.findViewById(R.id.title_bar)).getRightTextView().performClick();
        // With the paused looper, posted work runs only when idled, so each pass drains it and
        // sleeps so background threads can answer, until the screen finishes or the wait ends.
        for (TestHost.Wait wait = new TestHost.Wait(); !screen.isFinishing() && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<Comment> comments = FeedbackThread.getInstance().getCommentsList();
        // The newest comment is last in the list; an empty list would make get(-1) throw.
        String sent = comments.get(comments.size() - 1).getContent();
        assertTrue(sent, sent.startsWith("watch lost its sync [**]movementId：12 [**]"));
        assertTrue(screen.isFinishing()); // once the logs went up after it
    }
}
