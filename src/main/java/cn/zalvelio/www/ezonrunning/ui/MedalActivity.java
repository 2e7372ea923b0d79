/*
 * Shows one medal handed over in the launching intent, with its title and either the date it was
 * earned or a not-earned text. The share action appears only for an earned medal. When the
 * window's enter transition completes, the medal views drop in with a fall-in animation. An earned
 * medal's background image then fades in an endless loop: each fade's end listener starts the next
 * one, alternating between fading down and fading back to full opacity. Closing the screen plays a
 * fall-out exit.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog;

import com.zalvelio.protocbuf.entity.Medal;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.text.SimpleDateFormat;

public class MedalActivity extends BaseActivity implements TitleTopBar.TopBarClickCallback {
    Animation idleAnimation;
    Medal.MedalInfo medalInfo;
    /**
     * Set in setupPage from the medal count. It gates the share button, the share click, the
     * background fading and the date text.
     */
    boolean obtained = true;
    @BindView(R.id.medal_parent)
    RelativeLayout medalParent;
    @BindView(R.id.iv_medal)
    ImageView ivMedal;
    @BindView(R.id.tv_medal_title)
    TextView tvMedalTitle;
    @BindView(R.id.tv_medal_time)
    TextView tvMedalTime;
    @BindView(R.id.parent_medal)
    LinearLayout parentMedal;
    @BindView(R.id.ll_parent_bg)
    LinearLayout llParentBg;
    @BindView(R.id.iv_bg_medal)
    ImageView ivBgMedal;
    private Animation fallInAnimation;
    private Animation fallOutAnimation;
    private AlphaAnimation alphaAnimation;

    @Override
    protected void setupPage(Bundle bundle) {
        super.setupPage(bundle);
        // The key must match the one used in start(); the medal must be present, because the next
        // line dereferences it.
        medalInfo = (Medal.MedalInfo) getIntent().getSerializableExtra("ITEM_MEDAL");
        // A count of zero means the medal has not been earned; for example, a count of 3 makes
        // obtained true.
        obtained = medalInfo.getNum() != 0;
        if (obtained) {
            getTitleTopBar().setRightText(R.string.tap_share);
        }
        getTitleTopBar().setLayoutRootBackgroundColor(Color.TRANSPARENT);
        setNotifyBarWhiteM();
        getTitleTopBar().setOnTopBarClickCallback(this);
    }

    /**
     * Each call builds a new AlphaAnimation and replaces the field, so onDestroy reaches the most
     * recent fade. For an unearned medal it returns before creating anything, so the loop never
     * starts.
     */
    private void startAlphaAnimation(float fromAlpha, float toAlpha, AnimationEndListener listener) {
        if (!obtained) {
            return;
        }
        alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(2000L);  // 每次动画持续 2 秒
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // 设置动画结束后的监听，以实现循环
        alphaAnimation.setAnimationListener(listener);

        ivBgMedal.startAnimation(alphaAnimation);
    }

    final void startFlashing() {
        // 设置随机透明度
        float minAlpha = 0.5f;
        float maxAlpha = 1.0f;
        // Math.random is in [0, 1), so randomAlpha lies in [0.5, 1.0); for example, 0.4 gives 0.5
        // + 0.4 * 0.5 = 0.7.
        float randomAlpha = minAlpha + (float) (Math.random() * (maxAlpha - minAlpha));
        startAlphaAnimation(1.0f, randomAlpha, new FadeLoopListener(1.0f, randomAlpha));
    }

    /**
     * Chains fades: each listener starts the next fade from the alpha where its own fade ended and
     * hands over a listener with the phase flipped. A sample cycle is 1.0 to 0.7, then 0.7 to 1.0,
     * then 1.0 to 0.45, then 0.45 to 1.0, and so on.
     */
    private class FadeLoopListener extends AnimationEndListener {
        private float fromAlpha;
        private float toAlpha;
        /**
         * Defaults to false for the first listener, so the fade after the first one goes back to
         * full opacity.
         */
        private boolean secondPhase = false;

        private FadeLoopListener(float fromAlpha, float toAlpha) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
        }

        private FadeLoopListener(float fromAlpha, float toAlpha, boolean secondPhase) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;
            this.secondPhase = secondPhase;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 重新设置随机透明度，并重复动画
            float targetAlpha = 1.0f;
            // After a fade that returned to 1.0, this listener has secondPhase true and picks a
            // value in [0.3, 0.6); for example, a random value of 0.5 gives 0.45. Otherwise the
            // target stays 1.0.
            if (secondPhase) {
                // 再次渐淡到 0.3~0.6 之间
                targetAlpha = 0.3f + (float) (Math.random() * (0.6f - 0.3f));
            }
            // Starting from toAlpha continues from the current opacity without a jump, and
            // negating secondPhase keeps the down and up fades alternating.
            startAlphaAnimation(toAlpha, targetAlpha, new FadeLoopListener(toAlpha, targetAlpha, !secondPhase));
        }
    }

    private void initAnimations() {
        fallInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_fall_in);
        fallOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_fall_out);
        // Only the fall-in animation gets the eased interpolator and an end-of-animation listener.
        fallInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        //Set custom listeners for animations
        fallInAnimation.setAnimationListener(new MedalEnterAnimationListener(this));

        // The listener is registered on the tree observer of ivMedal.
        ivMedal.getViewTreeObserver().addOnGlobalLayoutListener(new MedalGlobalLayoutListener(this));
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    private void showShareDialog(int medalId) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setOnShareListener(new MedalShareListener(this, medalId));
        dialog.show();
    }

    @Override
    public void onRightClick() {
        // An unearned medal has no share text, and this check also ignores taps on that spot.
        if (obtained) {
            showShareDialog(medalInfo.getId());
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_medal;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    /**
     * Puts the medal under the same "ITEM_MEDAL" key that setupPage reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, Medal.MedalInfo medalInfo) {
        Intent intent = new Intent(context, MedalActivity.class);
        intent.putExtra("ITEM_MEDAL", medalInfo);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for the enter animation leaves the screen underneath static while this one
        // plays dialog_fall_out.
        overridePendingTransition(0, R.anim.dialog_fall_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no fade was ever started, as for an unearned medal.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAnimations();
        // Wraps the title in the 【】 brackets, so a title of X shows as 【X】.
        tvMedalTitle.setText("【" + medalInfo.getTitle() + "】");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.text_ymd_format));
        String date;
        if (obtained) {
            // getLastTime is multiplied by 1000 to turn seconds into the milliseconds
            // SimpleDateFormat expects. The 1000L makes the product a long, so a count such as
            // 1,600,000,000 seconds becomes 1,600,000,000,000 ms without overflowing int.
            date = simpleDateFormat.format(medalInfo.getLastTime() * 1000L) + " " + getString(R.string.text_get);
        } else {
            date = getString(R.string.text_get_not);
        }
        tvMedalTime.setText(date);
    }

    @Override
    public void onEnterAnimationComplete() {
        // The same animation instance is started on both views, so the container and the medal
        // image drop in together.
        parentMedal.startAnimation(fallInAnimation);
        ivMedal.startAnimation(fallInAnimation);
    }
}
