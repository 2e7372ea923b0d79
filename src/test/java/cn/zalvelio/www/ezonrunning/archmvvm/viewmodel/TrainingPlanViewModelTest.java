package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import cn.zalvelio.www.http.EzonHttpApi;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Trainingplan;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestHost;

/** A training plan as the plan screens drive it: start it, see its detail, close it. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanViewModelTest {

    /** Runs the main looper until the live data holds a value. */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        live.observeForever(got::set);
        for (int i = 0; i < 1000 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", got.get());
        return got.get();
    }

    private static void signUp(Application app, String mobile) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(mobile).build(), (c, m, d) -> done.set(c));
        waitFor(done);
        done.set(null);
        EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(mobile).setPassword("pw")
                .setCaptcha(TestHost.server().captchaFor(mobile)).build(), (c, m, d) -> done.set(c));
        waitFor(done);
        assertEquals(0, done.get());
    }

    private static void waitFor(AtomicReference<Object> done) throws InterruptedException {
        for (int i = 0; i < 1000 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startSeeAndClosePlan() throws Exception {
        Application app = TestHost.start();
        signUp(app, "13800000071");
        TrainingPlanViewModel viewModel = new TrainingPlanViewModel(app);
        // as a plan screen does: its toasts are watched, which keeps the view model's requests observed
        viewModel.getToastLiveData().observeForever(toast -> { });

        // start plan 7 today: the view model then reloads the current plan
        viewModel.selectTrainingPlan(7, Trainingplan.TrainingPlanStartDate.today, false, true);
        assertTrue(await(viewModel.getSelectResultLiveData()));
        assertNotNull(await(viewModel.getSaveResultLiveDataValue()));
        assertEquals(7, viewModel.getUserTrainingPlanCurrentResponse().getUserTrainingPlanCurrent().getUserTrainingPlanInfo().getTrainPlan().getId());

        // close the plan that the detail shows
        viewModel.loadTrainingPlanDetailByCurrent();
        assertTrue(await(viewModel.getCloseCurrentResponseValue()).getIsSuccess());
    }
}
