/*
 * Shows a language-specific background image with tappable text items. Most items open
 * EzonSystemAxisActivity with an id taken from clickIds, while one pair opens
 * TrainingDirectActivity. Whether the axis page opens depends on the cached user state. If user
 * info is cached, the axis page opens. If not, a bound account goes to the VIP screen and anyone
 * else goes to login. Screenshot listening starts in onStart and stops in onStop. Between onResume
 * and onPause, each screenshot is reported as a click event.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipActivity;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.MetaDataUtils;

public class EZONSystemActivity extends BaseActivity {

    /**
     * Holds the ids sent to the axis page, indexed by clickItem. onClick passes indexes 0 to 4, so
     * the array needs at least five entries. For example, tapping tvv3 calls clickItem(2), which
     * sends 30.
     */
    private int[] clickIds = new int[]{50, 20, 30, 70, 110};

    /**
     * Checks in a fixed order. Cached user info opens the axis page with clickIds[index] and true.
     * Without user info, isAccountBound chooses UserVipActivity, and anything else falls back to
     * LoginActivity.
     */
    private void clickItem(int index) {
        if (UserCacheManager.getInstance().hasUserInfo()) {
            EzonSystemAxisActivity.show(this, clickIds[index], true);
        } else {
            if (UserCacheManager.getInstance().isAccountBound()) {
                UserVipActivity.show(this);
            } else {
                show(LoginActivity.class);
            }
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_sport_system;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        View viewById = findViewById(R.id.bg_view);
        // Chooses the zh or en theme attribute by the current language and resolves it to a
        // resource before setting it as the background.
        viewById.setBackgroundResource(getColorResIdFromAttr(MetaDataUtils.isZhLanguage() ? R.attr.img_ezon_system_zh: R.attr.img_ezon_system_en));
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @OnClick({R.id.tvv1, R.id.tvv12, R.id.tvv2, R.id.tvv22, R.id.tvv3, R.id.tvv4, R.id.tvv42})
    public void onClick(View v) {
        // tvv2 and tvv22 open training guidance without any user check. Every other bound id goes
        // through clickItem with its own index.
        switch (v.getId()) {
            case R.id.tvv1:
                clickItem(0);
                break;
            case R.id.tvv12:
                clickItem(1);
                break;
            case R.id.tvv2:
            case R.id.tvv22:
                TrainingDirectActivity.show(this);
                break;
            case R.id.tvv3:
                clickItem(2);
                break;
            case R.id.tvv4:
                clickItem(3);
                break;
            case R.id.tvv42:
                clickItem(4);
                break;
            default:
        }
    }

    @Override
    public void onLeftClick() {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener when the screen pauses stops screenshots from being reported while
        // this page is not in front.
        ScreenshotListenManager.getInstance().setOnShotListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume, so it pairs with the clear in onPause.
        ScreenshotListenManager.getInstance().setOnShotListener(s -> EventClickManager.trackSystemScreenshot());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening is started and stopped in onStart and onStop. Setting and clearing the
        // callback happens separately in onResume and onPause.
        ScreenshotListenManager.getInstance().startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListen();
    }

    @Override
    protected void setupPage(Bundle bundle) {
        super.setupPage(bundle);
        // Colours the title bar's left text from the theme attribute, after the base setup has
        // created the bar.
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
    }

    @Override
    protected int topBarId() {
        // The top bar id comes from the http module's R class, not from this app's R.
        return cn.zalvelio.www.http.R.id.title_bar;
    }
}
