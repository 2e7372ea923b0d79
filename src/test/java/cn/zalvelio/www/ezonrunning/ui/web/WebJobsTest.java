package cn.zalvelio.www.ezonrunning.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.EZONSystemActivity;
import cn.zalvelio.www.ezonrunning.ui.WebActivity;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.basecoder.ApiEndpoints;
import stubserver.TestHost;

/** A web page through WebActivity and its JS bridge, as the page's script drives it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebJobsTest {
    /** A page of the app's own web host. */
    private static final String PAGE = "http://" + ApiEndpoints.getHost() + ":8440/views/page.html";
    /**
     * Both are set before each test by openPage.
     */
    private WebActivity activity;
    private WebView page;

    @Before
    public void openPage() throws Exception {
        TestHost.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // show() records a start intent on the host activity, and WebActivity is built from it.
        WebActivity.show(host, PAGE);
        activity = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The outer R.id.webview view is a container. Its first child is a group that holds the
        // WebView with the same id, so searching inside that child reaches the inner view.
        page = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0)).findViewById(R.id.webview);
        // The engine's part: the page finished, so the client puts the bridge in.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** What the page's script sends through WebViewJavascriptBridge.callHandler. */
    private String call(String handler, String data, String callbackId) throws Exception {
        // Takes the object the client registered under "WVJBInterface". Its notice method is
        // looked up by reflection, because the test does not name its class.
        Object bridge = shadowOf(page).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        // setAccessible lets invoke reach the method even when the object's class is not public.
        notice.setAccessible(true);
        // Builds the message by string concatenation, so handler, data and callbackId must not
        // contain quotes. For example ("EZON_Token", "", "cb_1") gives
        // {"handlerName":"EZON_Token","data":"","callbackId":"cb_1"}.
        notice.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\""
                + (callbackId == null ? "" : ",\"callbackId\":\"" + callbackId + "\"") + "}");
        // With a callback id, the loop waits until the last evaluated script mentions it. With
        // null no reply is expected and the loop does not run. String.valueOf turns a null script
        // into "null", so contains cannot throw.
        for (TestHost.Wait wait = new TestHost.Wait(); callbackId != null
                && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains(callbackId) && wait.on(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle lets main-thread work run even for handlers that send no reply, such as
        // starting an activity, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void pageGetsItsTokenAndOpensAnEzonLink() throws Exception {
        // Loading adds a "?lang=" query to the page address.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(PAGE + "?lang="));
        // The manual onPageFinished has already evaluated the bridge script.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));

        // On the own host, EZON_ReloadToken must answer under responseId "cb_0" with the signed-in
        // user's identifier.
        String reloaded = call("EZON_ReloadToken", "", "cb_0");
        String token = UserCacheManager.getInstance().getUserIdentifier();
        assertFalse(token.isEmpty());
        assertTrue(reloaded, reloaded.contains("\"responseId\":\"cb_0\",\"responseData\":\"" + token + "\""));
        assertTrue(call("EZON_Token", "", "cb_1").contains("\"responseData\":\"" + token + "\""));

        call("Transition", "ezon://EzonSystem", null);
        assertEquals(EZONSystemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page is laid out to the screen's width (WebActivity asks its web view to fit the page). */
    @Test
    public void pageFitsTheScreenWidth() {
        assertTrue(page.getSettings().getUseWideViewPort());
        assertTrue(page.getSettings().getLoadWithOverviewMode());
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, page.getSettings().getLayoutAlgorithm());
    }

    @Test
    public void anotherSiteGetsNoToken() throws Exception {
        // A known token is saved first, so the empty reply below shows it was withheld rather than
        // absent.
        UserCacheManager.getInstance().saveToken("token-9");
        // A link followed from the app's page to another site, whose script asks the bridge.
        page.loadUrl("https://ads.example.net/promo.html");
        assertTrue(call("EZON_Token", "", "cb_0").contains("\"responseId\":\"cb_0\",\"responseData\":\"\""));
        // For the other site, EZON_Token answers an empty string and EZON_ReloadToken answers "1".
        assertTrue(call("EZON_ReloadToken", "", "cb_1").contains("\"responseId\":\"cb_1\",\"responseData\":\"1\""));
    }

    @Test
    public void pageOpensThePermissionGuide() throws Exception {
        // No reply is expected; the handler starts the fragment that the next lines check.
        call("OpenSettingsInAPP", "", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("FRAGMENT_PERMISSION_SET", next.getStringExtra(FragmentLoaderActivity.KEY_FRAGMENT));
        FragmentLoaderActivity guide = Robolectric.buildActivity(FragmentLoaderActivity.class, next).setup().get();

        // Clears the starts recorded so far, so the next check sees only the start caused by the
        // button.
        shadowOf(guide).clearNextStartedActivities();
        guide.findViewById(R.id.permission_autorun).findViewById(R.id.btn_set).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce ends
        guide.findViewById(R.id.item_question).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // clicks are taken again (ButterKnife's debounce is process-wide)
        // The question row's start must carry WebActivity.faqUrl as its "KEY_URL" extra.
        assertEquals(WebActivity.faqUrl, shadowOf(guide).getNextStartedActivity().getStringExtra("KEY_URL"));
    }
}
