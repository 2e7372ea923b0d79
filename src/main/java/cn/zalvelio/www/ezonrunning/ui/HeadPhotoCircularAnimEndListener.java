package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.cyrorio.lib.base.utils.CircularAnim;

class HeadPhotoCircularAnimEndListener implements CircularAnim.OnAnimationEndListener {
    final HeadPhotoActivity activity;

    HeadPhotoCircularAnimEndListener(HeadPhotoActivity headPhotoActivity) {
        this.activity = headPhotoActivity;
    }

    @Override
    public void onAnimationStart() {
        activity.iv_photo_small.setVisibility(View.INVISIBLE);
    }

    /**
     * The large photo is hidden and the small one shown before ActivityCompat.finishAfterTransition is called with the activity.
     */
    @Override
    public void onAnimationEnd() {
        activity.ivPhoto.setVisibility(View.INVISIBLE);
        activity.iv_photo_small.setVisibility(View.VISIBLE);
        ActivityCompat.finishAfterTransition(activity);
    }
}
