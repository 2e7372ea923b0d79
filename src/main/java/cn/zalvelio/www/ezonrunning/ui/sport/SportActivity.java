/*
 * Runs the live workout screen. It starts the sport through the injected SportViewModel and a
 * started SportService, then reacts to SportCoreListener callbacks for countdown, init, pause,
 * resume, stop and exit. Pause and resume swap the pause button for the stop and resume buttons
 * using two AnimatorSets, whose ObjectAnimators drive the @Keep setters by reflection; sportStatus
 * (1 paused, 2 running) picks which set plays. A ViewPager shows a data fragment and, for outdoor
 * runs with a known user, an analysis fragment, and TextIndicator follows its scroll. When the
 * sport stops, a SportEndDialog appears and the record goes through MovementManager for a server
 * id and then a result.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportAnalyzeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;
import cn.zalvelio.www.ezonrunning.di.component.FragmentComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog;
import cn.zalvelio.www.ezonrunning.dialog.SportEndDialog;
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.manager.sport.SportDataUploader;
import cn.zalvelio.www.ezonrunning.manager.sport.SportService;
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener;
import cn.zalvelio.www.ezonrunning.ui.MainActivity;
import cn.zalvelio.www.ezonrunning.ui.TempFullMapActivity;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.ProgressButtonView;
import cn.zalvelio.www.http.MovementManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SportActivity extends BaseActivity
        implements
        ProgressButtonView.OnProgressDoneListener,
        SportDataUploader.UploadListener,
        SportEndDialog.SportEndListener,
        SportCoreListener {
    private Animation fadeInAnimation;
    @BindView(R.id.btn_open)
    ImageView btnOpen;
    @BindView(R.id.btn_pause_parent)
    LinearLayout btnPauseParent;
    @BindView(R.id.btn_resume)
    ProgressButtonView btn_resume;
    @BindView(R.id.btn_resume_parent)
    RelativeLayout btn_resume_parent;
    @BindView(R.id.btn_stop)
    ProgressButtonView btn_stop;
    @BindView(R.id.btn_stop_parent)
    RelativeLayout btn_stop_parent;
    private SportPagerAdapter pagerAdapter;
    @BindView(R.id.gps_text_indicator)
    TextView gps_text_indicator;
    private String flowId;
    @BindView(R.id.iv_btn_resume)
    View iv_btn_resume;
    @BindView(R.id.iv_btn_stop)
    View iv_btn_stop;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    /**
     * Created only for outdoor sports, in onCountdownStart or onSportInfoChanged; it stays null
     * otherwise, so the pager callbacks check it before use.
     */
    private TextIndicator indicatorController;
    @BindView(R.id.long_click_tips_parent)
    LinearLayout longClickTipsParent;
    @Inject SportViewModel viewModel;
    private AnimatorSet backAnimatorSet;
    private AnimatorSet forwardAnimatorSet;
    private MessageDialog messageDialog;
    @BindView(R.id.parent_controller)
    LinearLayout parent_controller;
    @BindView(R.id.parent_page)
    View parent_page;
    @BindView(R.id.parent_pause)
    LinearLayout parent_pause;
    @BindView(com.zalvelio.health.android.R.id.parent_text_indicator)
    LinearLayout parent_text_indicator;
    /**
     * Exists only for outdoor sports and is set back to null by releaseSportManager, so every use
     * checks for null first.
     */
    private SportDataUploader sportManager;

    /**
     * Set by onMovementUpdated and possibly replaced by the entity pulled in fetchSportDetail;
     * fetchSportResult and exitSportPage read it.
     */
    private SportMovementEntity movementEntity;

    @BindView(R.id.step_text_indicator)
    TextView step_text_indicator;
    @BindView(R.id.text_indicator_line)
    LinearLayout text_indicator_line;
    @BindView(com.zalvelio.health.android.R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_long_click)
    View tv_long_click;
    @BindView(com.zalvelio.health.android.R.id.view_pager)
    ViewPager view_pager;
    private int sportType = SportConstants.TYPE_OUTDOOR_RUN;
    /**
     * Base horizontal offset for the stop and resume slide setters; while it is 0.0 those setters
     * change only alpha.
     */
    float translationDistance = 0.0F;
    private boolean shareEnabled = false;
    /**
     * Empty until onUploadSucceeded fills it; after that a share click reuses it instead of
     * uploading again.
     */
    private String shareContent = "";
    /**
     * Shared with SportPagerAdapter, which clears and refills it in setup and reads it for
     * getCount and getItem.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Zero means no server record id is known yet; submitSportRecord branches on this.
     */
    private long serverId;
    /**
     * 1 means paused and any other value means running; onSportInfoChanged maps isSporting to 2
     * and otherwise to 1.
     */
    private int sportStatus;

    private SportEndDialog sportEndDialog;

    private SportTrainningModeParams trainingModeParams;

    /**
     * Builds each AnimatorSet lazily, once. It runs in initView and again before every play, and
     * later calls reuse the same sets.
     */
    private void initAnimators() {
        if (forwardAnimatorSet == null) {
            forwardAnimatorSet = new AnimatorSet();
            // ObjectAnimator resolves this property name to setObjectAnimatorMoveTranslationX by
            // reflection, which is why those setters are public and marked @Keep.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveTranslationX", 1.0f, 0.0f);
            translationX.setDuration(200L);
            translationX.setInterpolator(new OvershootInterpolator(1.5f));
            translationX.removeAllListeners();

            ObjectAnimator alpahM = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveAlaph", 0.0F, 1.0f);
            alpahM.setDuration(100L);
            alpahM.removeAllListeners();
            // Alpha runs first (0→1 over 100 ms), then the slide (1→0 over 200 ms). Stop and
            // resume alpha reaches 0.5 at the end of the first step, and the slide setter starts
            // from that same 0.5, so the hand-off is seamless.
            forwardAnimatorSet.playSequentially(alpahM, translationX);
            forwardAnimatorSet.addListener(new PauseShowAnimatorListener(this));
        }
        if (backAnimatorSet == null) {
            backAnimatorSet = new AnimatorSet();
            ObjectAnimator translationXB = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveBackTranslationX", 0.0f, 1.0f);
            translationXB.setInterpolator(new AnticipateOvershootInterpolator(1.6f));
            translationXB.setDuration(200L);
            translationXB.removeAllListeners();

            ObjectAnimator alpahB = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveBackAlaph", 1.0f, 0.0F);
            alpahB.setDuration(100L);
            alpahB.removeAllListeners();
            // Reverse order: the slide runs (0→1) and leaves stop and resume at alpha 0.7, then
            // the alpha step fades them from 0.7 to 0 while the pause button returns.
            backAnimatorSet.playSequentially(translationXB, alpahB);
            backAnimatorSet.addListener(new PauseHideAnimatorListener(this));
        }
    }

    private void injectDependencies() {
        FragmentComponent.FragmentComponentBuilder component = FragmentComponent.builder();
        component.dataViewModelModule(new DataViewModelModule(this));
        component.build().inject(this);
    }

    /**
     * Three types count as outdoor. This choice decides the end-dialog text size, distance versus
     * duration on that dialog, whether an uploader exists, and whether the text indicator is set
     * up.
     */
    private boolean isOutdoorSport() {
        return (sportType == SportConstants.TYPE_OUTDOOR_RUN) || sportType == SportConstants.TYPE_OUTDOOR_UNTRACKED || (sportType == SportConstants.TYPE_OUTDOOR_TRACKED);
    }

    private boolean isPaused() {
        return sportStatus == 1;
    }

    private void bindSportManagerListener() {
        // Adds a new lifecycle-bound observer on each call. The lambda reads the sportManager
        // field when data arrives, so updates go to the current uploader and stop once it is
        // released.
        viewModel.getSportDataInfoState().observe(this, (entity) -> {
            if (sportManager != null) {
                sportManager.setSportDataInfo(entity);
            }
        });
    }

    private void prepareSport() {
        viewModel.loadFitDistance();
    }

    private void fetchSportResult() {
        // Needs movementEntity to be non-null with a server id. On code 0 the dialog gets the
        // result. Any other code shows the message and puts the dialog in its retry state, which
        // leads back to submitSportRecord through onClickRetry.
        MovementManager.getInstance().getMovementData(movementEntity.getServerIdd(), (code, msg, result) -> {
            if (code == 0) {
                sportEndDialog.setData(result);
                MovementManager.getInstance().startBackgroundTask();
            } else {
                ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT).show();
                sportEndDialog.postRetryState();
            }
        });
    }

    private void fetchSportDetail() {
        // Pulls the record by serverId. When the pull returns null, the earlier movementEntity is
        // kept. Either way, fetchSportResult then runs with whatever entity is held.
        MovementManager.getInstance().pullMovementList(serverId, (code, msg, sportEntity) -> {
            if (code != 0) {
                ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT).show();
                sportEndDialog.postRetryState();
                return;
            }
            if (sportEntity != null){
                movementEntity = sportEntity;
            }
            fetchSportResult();
        });
    }

    private void requestPauseSport() {
        viewModel.pauseSport();
    }

    private void playForwardAnimation() {
        initAnimators();
        forwardAnimatorSet.start();
    }

    private final int typeStart = 1;

    private final int typeEnd = 2;


    /**
     * Waits 300 ms before pulling the record detail. Both branches of submitSportRecord that still
     * lack a full entity go through here.
     */
    private void fetchDetailDelayed() {
        SportActivity that = this;
        postRunnableDelayed(() -> that.fetchSportDetail(), 300);
    }

    final void requestResumeSport() {
        viewModel.resumeSport();
    }

    private void playBackAnimation() {
        initAnimators();
        backAnimatorSet.start();
    }

    final void startResumeProgress() {
        btn_resume.start();
    }

    private void startSportService() {
        // From API 26 (Android 8.0) the service is started as a foreground service; older versions
        // use a plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(this, SportService.class));
        } else {
            startService(new Intent(this, SportService.class));
        }
    }

    /**
     * Worked path on a first stop: serverId is 0, so the record is sent by flow id. The callback
     * returns id 42, serverId becomes 42, pullMovementList(42) runs after 300 ms, and then
     * getMovementData follows. On a later retry serverId is nonzero, so it skips straight to
     * fetchSportResult if the entity already carries a server id, or to the delayed pull if not.
     */
    private void submitSportRecord() {
        sportEndDialog.postLoadingState();
        if (serverId != 0) {
            if (movementEntity != null && movementEntity.getServerIdd() != null && movementEntity.getServerIdd() != 0) {
                fetchSportResult();
            } else {
                fetchDetailDelayed();
            }
            return;
        }

        // movementEntity is non-null here because onMovementUpdated assigns it before calling this
        // method.
        MovementManager.getInstance().removeMovement(movementEntity.getFlowId(), (code, msg, origId, id) -> {
            if (code == 0 && id != 0) {
                serverId = id;
                fetchDetailDelayed();
            } else {
                ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT).show();
                sportEndDialog.postRetryState();
            }
        });
    }

    /**
     * Only status 1 plays the forward (paused-layout) set; any other value plays the back set.
     */
    private void setSportStatus(int status) {
        sportStatus = status;
        if (sportStatus == 1) {
            playForwardAnimation();
        } else {
            playBackAnimation();
        }
    }

    /**
     * Shows MainActivity first if it is not in the activity stack. With enterDetail and a null
     * entity, it shows an invalid-data toast and still finishes.
     */
    private void exitSportPage(boolean enterDetail) {
        if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            MainActivity.show(this);
        }
        if (enterDetail) {
            if (movementEntity != null) {
                SportDetailBaseActivity.Companion.show(this, movementEntity);
            } else {
                ToastHelper.makeText(this, getString(R.string.text_invalid_data), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    final void stopResumeAnim() {
        btn_resume.stopInfinitAnim();
    }

    final void requestExitSport() {
        viewModel.disconnectClient();
    }

    /**
     * 是否支持分享户外跑
     */
    private void updateShareButton() {
        // Only the outdoor-run type can share. For other types the left icon is hidden and the
        // flag stays false.
        if (sportType == SportConstants.TYPE_OUTDOOR_RUN) {
            shareEnabled = true;
            iv_left.setImageResource(R.mipmap.ic_share_gray);
        } else {
            shareEnabled = false;
            iv_left.setVisibility(View.INVISIBLE);
        }
    }

    private void onShareClicked() {
        // The first click starts an upload, and onUploadSucceeded then opens the share dialog.
        // Later clicks share the stored content straight away.
        if (TextUtils.isEmpty(shareContent)) {
            sportManager.startUpload();
        } else {
            performShare();
        }
    }

    /**
     * 分享
     */
    private void performShare() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(platform -> {
            // Platform type 0 is set before each share. The title joins the user's nickname, or
            // the fallback text, with the running text, and the description is the uploaded share
            // content.
            ThirdPlatManager thirdPlatManager = ThirdPlatManager.getInstance();
            thirdPlatManager.setPlatformType(0);
            String title = getShareNickname() + getString(R.string.text_running);
            String desc = shareContent;
            thirdPlatManager.shareDefault(platform, "", AppUtils.getAppName(this), title, desc);
        });
        shareDialog.show();
    }

    private void showEndDialog() {
        // Builds and shows the dialog only the first time. Later calls from onSportStopped or
        // onMovementUpdated leave the existing instance as it is. Outdoor types get the larger
        // dp80 distance text size, others dp60.
        if (sportEndDialog == null) {
            sportEndDialog = new SportEndDialog(this);
            sportEndDialog.setListener(this);
            sportEndDialog.setDistanceTextSize(getResources().getDimensionPixelSize(isOutdoorSport() ? R.dimen.dp80 : R.dimen.dp60));
            sportEndDialog.setSportType(sportType);
            sportEndDialog.show();
        }
    }

    /**
     * Turns off the resume, pause and stop controls together; enableControls reverses the same
     * three.
     */
    final void disableControls() {
        btn_resume.setEnabled(false);
        btnPauseParent.setEnabled(false);
        btn_stop_parent.setEnabled(false);
    }

    final void enableControls() {
        btn_resume.setEnabled(true);
        btnPauseParent.setEnabled(true);
        btn_stop_parent.setEnabled(true);
    }

    /**
     * Each tracking helper here picks the outdoor variant only for TYPE_OUTDOOR_RUN; every other
     * type, including the other outdoor types, records the indoor event. This one also always
     * records the one-minute-exit event.
     */
    private void stopSportCommon() {
        if (sportType == SportConstants.TYPE_OUTDOOR_RUN) {
            EventClickManager.trackOutdoorSportCancel();
        } else {
            EventClickManager.trackIndoorSportCancel();
        }
        EventClickManager.trackMovementOneMinuteExit();
    }

    /**
     * Records the data-saved event for the current sport type.
     */
    private void setVoiceEnabled() {
        if (sportType == SportConstants.TYPE_OUTDOOR_RUN) {
            EventClickManager.trackOutdoorDataSaved();
        } else {
            EventClickManager.trackIndoorDataSaved();
        }
    }

    /**
     * Records the sport-end event for the current sport type.
     */
    private void setSportingMusic() {
        if (sportType == SportConstants.TYPE_OUTDOOR_RUN) {
            EventClickManager.trackOutdoorSportEnd();
        } else {
            EventClickManager.trackIndoorSportEnd();
        }
    }

    /**
     * Records the sport-start event for the current sport type.
     */
    private void setDisplayMode() {
        if (sportType == SportConstants.TYPE_OUTDOOR_RUN) {
            EventClickManager.trackOutdoorSportStart();
        } else {
            EventClickManager.trackIndoorSportStart();
        }
    }

    /**
     * Falls back to the generic "me" string when there is no user info or the nickname is empty.
     */
    private String getShareNickname() {
        if (UserCacheManager.getInstance().getUserInfo() != null) {
            return TextUtils.isEmpty(UserCacheManager.getInstance().getUserInfo().getNickName()) ? getString(R.string.text_me) : UserCacheManager.getInstance().getUserInfo().getNickName();
        }
        return getString(R.string.text_me);
    }

    private void startCountdownFade() {
        // Over 1000 ms the setter fades the countdown from 1 to 0 while the page and controller go
        // from 0 to 1. The update listener separately sets view_pager's alpha from the animated
        // fraction, which rises from 0 to 1.
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 1.0f, 0.0f);
        fade.setDuration(1000L);
        fade.addUpdateListener((ValueAnimator updater) -> {
            float alpha = updater.getAnimatedFraction();
            view_pager.setAlpha(alpha);
        });
        fade.addListener(new CountdownAnimatorListener(this));
        fade.start();
    }

    private void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * Order matters here: the dialog must exist before its distance is set and before
     * submitSportRecord calls postLoadingState on it. Outdoor sports show total metres, and other
     * types show formatted duration.
     */
    @Override
    public void onMovementUpdated(SportMovementEntity movement) {
        movementEntity = movement;
        showEndDialog();
        if (sportEndDialog != null) {
            sportEndDialog.setDistance(isOutdoorSport() ? NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres().intValue()) : FormatUtils.formatDuration(movementEntity.getDuration().intValue()));
        }
        setVoiceEnabled();
        submitSportRecord();
        // The need-to-login flag is written only when a cached token is present.
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().getToken())) {
            SPUtils.setNeedToLogin(true,UserCacheManager.getInstance().getToken());
        }
        viewModel.unbindClient(this);
    }

    @Override
    public void onSportInit(SportInitInfo sportInitInfo) {
        flowId = sportInitInfo.getFlowId();
        if (sportInitInfo.isStartSport()) {
            setDisplayMode();
            SportActivity that = this;
            postRunnableDelayed(() -> that.updateShareButton(), 30_000);
        } else {
            updateShareButton();
        }
        if (isOutdoorSport()) {
            sportManager = new SportDataUploader(sportInitInfo);
            sportManager.setListener(this);
            bindSportManagerListener();
        }
    }

    @Override
    public void onMessage(@NotNull String message) {
        ToastHelper.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStateChanged(boolean invalidTime, boolean invalidDistance) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            messageDialog.setDismissable(false);
            messageDialog.setTitle(getString(R.string.text_title_sport_end));
            if (invalidTime) {
                messageDialog.setMessage(getString(R.string.text_sport_invalid_time));
            } else if (invalidDistance) {
                messageDialog.setMessage(getString(R.string.text_sport_invalid_distance));
            }
            messageDialog.setOkText(getString(R.string.text_sport_stop));
            messageDialog.setCancelText(getString(R.string.text_sport_resume));
        }
        messageDialog.setListener(new ExitDialogListener(this));
        messageDialog.show();
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_sport;
    }

    @Override
    public void onCountdown(int i) {
        tv_countdown.setText(String.valueOf(i));
        if (i == 2) {
            pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setup(view_pager);
        } else if (i == 1) {
            startCountdownFade();
        }
    }

    @Override
    public void onSportInfoChanged(SportInitInfo sportInitInfo) {
        flowId = sportInitInfo.getFlowId();
        btnOpen.setVisibility((sportType == SportConstants.TYPE_OUTDOOR_RUN || (sportType == SportConstants.TYPE_OUTDOOR_TRACKED)) ? View.VISIBLE : View.INVISIBLE);
        if (isOutdoorSport()) {
            indicatorController = new TextIndicator();
            indicatorController.setup();
        } else {
            parent_text_indicator.setVisibility(View.INVISIBLE);
        }
        pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setup(view_pager);
        parent_page.setAlpha(1.0F);
        parent_page.setVisibility(View.VISIBLE);
        parent_controller.setAlpha(1.0F);
        parent_controller.setVisibility(View.VISIBLE);
        tv_countdown.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
        updateShareButton();
        if (isOutdoorSport()) {
            sportManager = new SportDataUploader(sportInitInfo);
            sportManager.setListener(this);
            bindSportManagerListener();
        }
        setSportStatus(sportInitInfo.isSporting() ? 2 : 1);
    }

    @Override
    public void onUploadSucceeded(String s) {
        shareContent = s;
        SportActivity that = this;
        runOnUiThread(() -> that.performShare());
    }

    @Override
    public void onSportStopped() {
        releaseSportManager();
        setSportingMusic();
        parent_pause.setVisibility(View.GONE);
        longClickTipsParent.setVisibility(View.GONE);
        showEndDialog();
    }

    @Override
    public void onUploadFailed(String message) {
        runOnUiThread(() -> ToastHelper.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.text_share_error) : message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onSportResumed() {
        setSportStatus(2);
    }

    @Override
    public void onSportExit() {
        releaseSportManager();
        viewModel.unbindClient(this);
        dismissMessageDialog();
        stopSportCommon();
        exitSportPage(false);
    }

    @Override
    public void onSportPaused() {
        setSportStatus(1);
    }

    @Override
    public void onCountdownStart() {
        tv_countdown.setVisibility(View.VISIBLE);
        btnOpen.setVisibility((sportType == SportConstants.TYPE_OUTDOOR_RUN || (sportType == SportConstants.TYPE_OUTDOOR_TRACKED)) ? View.VISIBLE : View.INVISIBLE);
        if (isOutdoorSport()) {
            indicatorController = new TextIndicator();
            indicatorController.setup();
        } else {
            parent_text_indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        injectDependencies();
        prepareSport();
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        initAnimators();
        tv_countdown.setOnClickListener(null);
        parent_pause.setOnClickListener(null);
        btn_stop.setOnProgressDoneListener(this);
        btnOpen.setVisibility((sportType == SportConstants.TYPE_OUTDOOR_RUN || (sportType == SportConstants.TYPE_OUTDOOR_TRACKED)) ? View.VISIBLE : View.INVISIBLE);
        // Registers a global-layout listener on the pause button's view tree; its effects depend
        // on StopButtonLayoutListener.
        btnPauseParent.getViewTreeObserver().addOnGlobalLayoutListener(new StopButtonLayoutListener(this));
        viewModel.startSport(new SportParams(sportType, this.trainingModeParams), this);
        startSportService();
        viewModel.bindClient(this);
    }

    /**
     * Safe to call more than once: the null check and reset make later calls do nothing.
     */
    public void releaseSportManager() {
        if (sportManager != null) {
            sportManager.release();
            sportManager = null;
        }
    }

    @OnClick({R.id.btn_resume, R.id.btn_pause_parent, R.id.btn_open, R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                stopResumeAnim();
                TempFullMapActivity.start(this, flowId);
                break;
            case R.id.btn_pause_parent:
                requestPauseSport();
                break;
            case R.id.btn_resume:
                requestResumeSport();
                break;
            case R.id.iv_left:
                if (shareEnabled) {
                    onShareClicked();
                } else {
                    onLeftClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickClose(SportEndDialog sportEndDialog) {
        exitSportPage(false);
    }

    @Override
    public void onClickDetail(SportEndDialog sportEndDialog) {
        exitSportPage(true);
    }

    @Override
    public void onClickRetry(SportEndDialog sportEndDialog) {
        submitSportRecord();
    }

    @Override
    protected void onDestroy() {
        this.viewModel.unbindClient(this);
        fadeInAnimation.setAnimationListener(null);
        fadeInAnimation.cancel();
        fadeInAnimation = null;
        fragments.clear();
        tv_countdown.clearAnimation();
        super.onDestroy();
        InputMethodUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            requestPauseSport();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick() {
        requestExitSport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenshotListenManager.getInstance().setOnShotListener(null);
        if (isPaused()) {
            stopResumeAnim();
        }
    }

    @Override
    public void onProgressCancel() {
        tv_long_click.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressDone() {
        this.viewModel.stopSport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenshotListenManager.getInstance().setOnShotListener(file -> {
            EventClickManager.trackSportingScreenshot();
        });
        if (isPaused()) {
            startResumeProgress();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenshotListenManager.getInstance().startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListen();
    }

    @Keep
    public void setObjectAnimatorMoveAlaph(float f) {
        btn_stop_parent.setAlpha(f * 0.5f);
        btn_resume_parent.setAlpha(f * 0.5f);
        btnPauseParent.setAlpha(1.0f - f);
    }

    @Keep
    public void setObjectAnimatorMoveBackAlaph(float f) {
        btn_stop_parent.setAlpha(f * 0.7f);
        btn_resume_parent.setAlpha(f * 0.7f);
        btnPauseParent.setAlpha(Math.max(0.1F, 1.0f - f));
    }

    @Keep
    public void setObjectAnimatorMoveBackTranslationX(float f) {
        float f2 = Math.min(1.0f, f);
        btn_stop_parent.setTranslationX(translationDistance * f2);
        btn_resume_parent.setTranslationX((-1.0f * f2) * translationDistance);
        btn_stop_parent.setAlpha(1.0f - (0.3f * f2));
        btn_resume_parent.setAlpha(1.0f - (0.3f * f2));
        iv_btn_resume.setAlpha(1.0f - f2);
        iv_btn_stop.setAlpha(1.0f - f2);
    }

    @Keep
    public void setObjectAnimatorMoveTranslationX(float f) {
        btn_stop_parent.setTranslationX(translationDistance * f);
        btn_resume_parent.setTranslationX((-1.0f * f) * translationDistance);
        iv_btn_resume.setAlpha(1.0f - f);
        iv_btn_stop.setAlpha(1.0f - f);
        btn_stop_parent.setAlpha(((1.0f - f) * 0.5f) + 0.5f);
        btn_resume_parent.setAlpha(((1.0f - f) * 0.5f) + 0.5f);
    }

    @Keep
    public void setObjectAnimatorProgress(float f) {
        tv_countdown.setAlpha(f);
        View view = this.parent_page;
        view.setAlpha(1.0f - f);
        LinearLayout view2 = this.parent_controller;
        view2.setAlpha(1.0f - f);
    }

    @Override
    protected void setupPage(Bundle bundle) {
        super.setupPage(bundle);
        TypeFaceUtils.loadTypeface(tv_countdown, "font/text_main.otf");
        sportType = getIntent().getIntExtra("SPORT_TYPE_KEY", SportConstants.TYPE_OUTDOOR_RUN);
        EZLog.d("SportActivity sportTypeKey  :" + sportType);
        trainingModeParams = (SportTrainningModeParams) getIntent().getParcelableExtra("SPORT_SPEAK_MODE_TYPE_KEY");
        if (trainingModeParams == null) {
            this.trainingModeParams = new SportTrainningModeParams(0);
        }
    }

    @Override
    protected int topBarId() {
        return 0;
    }


    /**
     * Drives the GPS/step text indicator above the pager. Scroll and page changes become Handler
     * messages on the main looper: what 0 for an offset and what 1 for a page.
     */
    class TextIndicator implements View.OnClickListener {
        Handler handler;
        final SportActivity activity = SportActivity.this;
        int maxOffset = 0;
        int pendingPage;

        private TextIndicator() {
        }

        private void setup() {
            // The handler is created only once per indicator; the layout listener and visibility
            // rule are applied on every setup call.
            if (handler == null) {
                handler = new IndicatorHandler(this, Looper.getMainLooper());
            }
            parent_text_indicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
            gps_text_indicator.setOnClickListener(this);
            step_text_indicator.setOnClickListener(this);
            // Visible only for an outdoor run with cached user info, the same rule that adds the
            // analysis page.
            parent_text_indicator.setVisibility((sportType == SportConstants.TYPE_OUTDOOR_RUN && UserCacheManager.getInstance().hasUserInfo()) ? View.VISIBLE : View.INVISIBLE);
        }

        void dispatchScroll(float offset) {
            // Converts the pager position into a pixel offset: maxOffset 200 and offset 1.0 give
            // 100. The value goes in both arg1 and arg2 of message 0. maxOffset starts at 0, which
            // yields 0.
            int left = Float.valueOf((((float) maxOffset) * offset) / 2.0f).intValue();
            handler.obtainMessage(0, left, left).sendToTarget();
        }

        void requestPage(int page) {
            // Stores the target page in pendingPage before sending message 1, so the handler can
            // read it from there.
            pendingPage = page;
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onClick(View v) {
            if (v == gps_text_indicator) {
                view_pager.setCurrentItem(0);
            } else if (v == step_text_indicator) {
                view_pager.setCurrentItem(1);
            }
        }
    }

    /**
     * Serves the shared fragments list and also listens to its own ViewPager's page changes to
     * fade the controls and move the indicator.
     */
    private class SportPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private int currentPosition = 0;

        SportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setup(ViewPager viewPager) {
            // Rebuilds the list each time. The data fragment is always first, and the analysis
            // fragment is added only for an outdoor run with user info, giving either 1 or 2
            // pages.
            fragments.clear();
            SportDataFragment sportDataFragment = new SportDataFragment();
            sportDataFragment.setOutDoorSport(sportType, trainingModeParams.getSpeakTraningMode());
            fragments.add(sportDataFragment);
            if (sportType == SportConstants.TYPE_OUTDOOR_RUN && UserCacheManager.getInstance().hasUserInfo()) {
                SportAnalyzeFragment sportAnalyzeFragment = new SportAnalyzeFragment();
                fragments.add(sportAnalyzeFragment);
            }
            viewPager.addOnPageChangeListener(this);
            // The offscreen limit equals the page count, so every fragment stays alive while
            // switching pages.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(this);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag or settle shows the controller. Once the pager is idle on page 1 or later,
            // it is hidden again.
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                parent_controller.setVisibility(View.VISIBLE);
            } else if (currentPosition >= 1) {
                parent_controller.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorController != null) {
                indicatorController.dispatchScroll(((float) position) + positionOffset);
            }
            parent_controller.setAlpha(Math.max(0.0F, 1.0f - (((float) position) + positionOffset)));
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            parent_controller.setVisibility(currentPosition == 0 ? View.VISIBLE : View.INVISIBLE);
            if (indicatorController != null) {
                indicatorController.requestPage(position);
            }
        }
    }
}
