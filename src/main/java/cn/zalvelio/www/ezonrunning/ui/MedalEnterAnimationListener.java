/*
 * Runs the medal screen's entrance. When the enter animation starts, the big medal icon is loaded
 * with a default placeholder and shown. When it ends, a 500 ms fade-in is applied to the title and
 * time views, and for an obtained medal also to the background, while the medal itself plays
 * idleAnimation.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;
import cn.zalvelio.www.http.EzonHttpApi;

import org.jetbrains.annotations.Nullable;

class MedalEnterAnimationListener extends AnimationEndListener {
    final MedalActivity activity;

    MedalEnterAnimationListener(MedalActivity medalActivity) {
        this.activity = medalActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        // The title and time views become visible for good only once this fade ends, in
        // MedalTitleAnimationListener, which then also starts the flashing.
        alphaAnimation.setAnimationListener(new MedalTitleAnimationListener(this));
        if (activity.obtained) {
            activity.ivMedal.startAnimation(activity.idleAnimation);
            activity.ivBgMedal.startAnimation(alphaAnimation);
        }
        activity.tvMedalTitle.startAnimation(alphaAnimation);
        activity.tvMedalTime.startAnimation(alphaAnimation);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
        super.onAnimationStart(animation);
        EzonHttpApi.loadMedalIcon(activity.medalInfo.getBigPath(), activity.ivMedal, R.mipmap.icon_medal_default_big, !activity.obtained);
        activity.ivMedal.setVisibility(View.VISIBLE);
        // An obtained medal is drawn at full opacity, and one not yet obtained at half opacity.
        activity.ivMedal.setAlpha(activity.obtained ? 1f : 0.5f);
    }
}
