/*
 * Runs team operations through the app's view models and EzonHttpApi calls, without screens, under
 * Robolectric's default looper mode. Before each test the server is started. Each test signs up
 * fresh accounts with the private becomeNewUser and gets its view models from new bare activities
 * through viewModel, which also observes what the screens observe. Answers arrive on LiveData or a
 * ResultCallback and are waited for by idling the main looper in await and awaitCall, each bounded
 * by TestHost.Wait. The tests check that a logo is kept on edit, that a second team is refused,
 * and that an applicant joins at once when no approval is needed.
 */
package cn.zalvelio.www.ezonrunning.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.ResultCallback;

import com.amap.api.services.core.LatLonPoint;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;

import java.io.File;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import stubserver.TestHost;

/** Running-team jobs through the app's view models, as its screens drive them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    /**
     * The running server, from which becomeNewUser reads the captcha it issued for an account.
     */
    private AppServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        server = TestHost.server();
    }

    /** Runs the main looper until the value satisfies the test (the coders answer on it). */
    private static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        // LiveData built by transformations or mediators does not compute its value without an
        // active observer, so an observer that does nothing is attached. It is never removed.
        data.observeForever(value -> { });
        // Each pass idles the main looper so posted results are delivered, checks the value, then
        // sleeps 10 ms so background work can advance. If Wait runs out, the test fails with the
        // last value in the message.
        for (TestHost.Wait wait = new TestHost.Wait(); wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            // A null value means no answer yet. The predicate lets a caller pass over a value left
            // from an earlier load.
            if (value != null && done.test(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer: " + data.getValue());
    }

    /**
     * Only records that a callback arrived, ignoring its code, message and data. done is volatile
     * because it can be written on another thread than the polling test thread that reads it.
     */
    private static final class Got<T> implements ResultCallback<T> {
        volatile boolean done;

        @Override
        public void onResult(int code, String msg, T data) {
            done = true;
        }
    }

    /**
     * Uses the same loop as await, but stops as soon as the callback has fired. The assertion
     * after the loop fails when time ran out first.
     */
    private static void awaitCall(Got<?> got) throws InterruptedException {
        for (TestHost.Wait wait = new TestHost.Wait(); !got.done && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", got.done);
    }

    /** Signs the current user out and a new one up (and so in), as the login screens do. */
    private void becomeNewUser(String account) throws Exception {
        // Signs out, asks for a captcha for the account, then binds the account using the captcha
        // the server holds for it. Each step is awaited before the next so it runs on the session
        // the previous one left. Only the arrival of each answer is checked, not its code.
        Got<Sign.SignOutResponse> out = new Got<>();
        EzonHttpApi.signOut(app, out);
        awaitCall(out);
        Got<Bind.SendMobileCaptchaResponse> captcha = new Got<>();
        EzonHttpApi.sendMobileCaptcha(app, Bind.SendMobileCaptchaRequest.newBuilder().setMobile(account).build(), captcha);
        awaitCall(captcha);
        Got<com.zalvelio.protocbuf.entity.User.GetUserInfoResponse> user = new Got<>();
        EzonHttpApi.bindMobile(app, Bind.BindMobileRequest.newBuilder().setMobile(account).setPassword("pw")
                .setCaptcha(server.captchaFor(account)).build(), user);
        awaitCall(user);
    }

    /**
     * Each call builds a new activity, and so a new ViewModelStore, which means every viewModel
     * call returns a fresh instance rather than a shared one.
     */
    private static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** What every screen of these view models observes: their messages, and the edit screen its team. */
    private static <T extends BaseViewModel> T viewModel(Class<T> type) {
        // Observes the toast LiveData, and for the edit model its group LiveData, so both stay
        // active as they do under a screen.
        T model = ViewModelProviders.of(screen()).get(type);
        model.getToastLiveData().observeForever(message -> { });
        if (model instanceof EzonTeamEditViewModel) {
            ((EzonTeamEditViewModel) model).getGroupLiveData().observeForever(group -> { });
        }
        return model;
    }

    /**
     * Checks that a team's logo is stored, served back byte for byte, and kept when the team is
     * saved again without a new picture.
     */
    @Test
    public void teamLogoIsServedAndKeptWhenTheTeamIsEdited() throws Exception {
        becomeNewUser("logo@example.org");
        EzonTeamEditViewModel edit = viewModel(EzonTeamEditViewModel.class);
        File logo = File.createTempFile("logo", ".png");
        java.nio.file.Files.write(logo.toPath(), new byte[]{7, 8, 9});
        edit.setPicPath(logo.getAbsolutePath());
        edit.setLocData(new LocData(new LatLonPoint(31.2, 121.4), "Bund", "Riverside", true, "Shanghai", "Shanghai"));
        edit.saveGroupInfo("Logo", "One", "Logo team", "2026-12-01", false);
        // The save result's data is the new team's id.
        long groupId = await(edit.getResultLiveData(), r -> true).getData();

        // the team's edit page: its logo loads from the server, and a save with no new picture keeps it
        EzonTeamEditViewModel again = viewModel(EzonTeamEditViewModel.class);
        // setGroupId loads the team. Its logo path is the URL the server serves the logo from.
        again.setGroupId(groupId);
        String url = await(again.getGroupLiveData(), g -> true).getLogoPath();
        // No setPicPath on this model, so this save carries no new picture.
        again.saveGroupInfo("Logo", "Two", "Logo team", "2026-12-01", false);
        assertTrue(await(again.getResultLiveData(), r -> true).isSuccess());
        // The team is loaded again. The predicate waits for slogan Two so the value from the first
        // load is not taken.
        again.setGroupId(groupId);
        assertEquals(url, await(again.getGroupLiveData(), g -> g.getSlogan().equals("Two")).getLogoPath());
        // Fetches the URL with the app's own HttpCallFactory. The body must be exactly the three
        // bytes written to the file.
        try (okhttp3.Response response = cn.zalvelio.www.http.basecoder.call.HttpCallFactory.getInstance().get(url).execute()) {
            org.junit.Assert.assertArrayEquals(new byte[]{7, 8, 9}, response.body().bytes());
        }
    }

    @Test
    public void secondTeamIsRefusedWhileInOne() throws Exception {
        becomeNewUser("twice@example.org");
        EzonTeamEditViewModel edit = viewModel(EzonTeamEditViewModel.class);
        // An empty temporary file is used as the logo, which is enough for this save.
        File logo = File.createTempFile("logo", ".png");
        edit.setPicPath(logo.getAbsolutePath());
        edit.setLocData(new LocData(new LatLonPoint(31.2, 121.4), "Bund", "Riverside", true, "Shanghai", "Shanghai"));
        edit.saveGroupInfo("First", "One", "First team", "2026-12-01", false);
        assertTrue(await(edit.getResultLiveData(), r -> true).isSuccess());

        EzonTeamEditViewModel again = viewModel(EzonTeamEditViewModel.class);
        again.setPicPath(logo.getAbsolutePath());
        again.setLocData(new LocData(new LatLonPoint(31.2, 121.4), "Bund", "Riverside", true, "Shanghai", "Shanghai"));
        again.saveGroupInfo("Second", "Two", "Second team", "2026-12-01", false);
        // the server offers to withdraw the other membership: the view model passes its message on
        assertEquals("already in or applying to another team", await(again.getMessageLiveData(), m -> true));
    }

    @Test
    public void applicantToATeamNeedingNoApprovalIsAMemberAtOnce() throws Exception {
        becomeNewUser("open@example.org");
        EzonTeamEditViewModel edit = viewModel(EzonTeamEditViewModel.class);
        edit.setPicPath(File.createTempFile("logo", ".png").getAbsolutePath());
        edit.setLocData(new LocData(new LatLonPoint(31.2, 121.4), "Bund", "Riverside", true, "Shanghai", "Shanghai"));
        edit.saveGroupInfo("Open", "One", "Open team", "2026-12-01", false);
        long groupId = await(edit.getResultLiveData(), r -> true).getData();

        // The founder is signed out and a second account applies, so the applicant is not the
        // team's head.
        becomeNewUser("joiner@example.org");
        EzonTeamViewModel team = viewModel(EzonTeamViewModel.class);
        team.applyToGroup(groupId);
        assertTrue(await(team.getEzonGroupApplyLiveDataPublic(), r -> true).getIsSuccess());
        // setTeamSelection loads the current user's team info. myEzonGroupId equal to the team's
        // id shows membership right after applying.
        team.setTeamSelection(groupId, 0L, false);
        assertEquals(groupId, await(team.getEzonGroupInfoLiveData(), info -> true).getMyEzonGroupId());
    }
}
