/*
 * Shows the user's avatar at full width and lets the user replace it. The activity opens with a
 * shared-element transition and loads the cached small and high-resolution icons. It hands picking
 * to an ImagePicker, whose onFinished bitmap is displayed and then uploaded as JPEG. Activity
 * results and permission results are forwarded to the picker, which is released in onDestroy.
 * Leaving through the top-bar left button plays a circular hide animation toward the small avatar,
 * guarded so it starts once.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.proxy.ImagePicker;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.health.android.R;
import com.zalvelio.protocbuf.entity.User;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.CircularAnim;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.io.ByteArrayOutputStream;

public class HeadPhotoActivity extends BaseActivity implements TitleTopBar.TopBarClickCallback, ImagePicker.ImageCallback {

    /**
     * Starts this activity with a scene transition that shares shareRoot. The transition name
     * comes from the share_view string, so the matching view in the opened layout needs that same
     * name.
     */
    public static void launch(Activity context, View shareRoot) {
        Intent intent = new Intent(context, HeadPhotoActivity.class);
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(context, shareRoot,
                context.getResources().getString(cn.zalvelio.www.ezonrunning.R.string.share_view)).toBundle();
        context.startActivity(intent, bundle);
    }

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.iv_photo_small)
    ImageView iv_photo_small;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.parent_photo)
    RelativeLayout parent_photo;
    /**
     * Records whether the cached user icon had a high-resolution path when initView ran. It stays
     * false when there is no cached user info or the path is empty.
     */
    boolean hasHighPath = false;

    private ImagePicker photoProxy;

    /**
     * Compresses the bitmap at JPEG quality 100 into memory and sends the bytes in an
     * UploadUserIconRequest, with HeadPhotoUploadCallback handling the reply. Any exception is
     * printed and swallowed. If compression throws, the loading indicator is never shown and no
     * request is sent.
     */
    private void uploadIcon(Bitmap bm) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            baos.flush();
            baos.close();
            // 创建请求对象
            User.UploadUserIconRequest request = User.UploadUserIconRequest.newBuilder().setData(ByteString.copyFrom(bytes)).build();
            showLoading();
            EzonHttpApi.uploadUserIcon(this, request, new HeadPhotoUploadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int activityResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.fragment_headphoto;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (isKitkatVersionUp()) {
            listenTransition();
        }
        // The picker has to exist before any click, activity result or permission result arrives,
        // because those paths call it without a null check.
        photoProxy = new ImagePicker(this);
        photoProxy.setCallback(this);

        // The image and its container are both made square, with each side equal to the screen
        // width.
        ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this)));
        parent_photo.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this)));
        // With no cached user info, the image keeps its layout defaults and no load starts.
        if (UserCacheManager.getInstance().getUserInfo() != null) {
            String strHigh = UserCacheManager.getInstance().getUserInfo().getIcon().getHighPath();
            String strSmall = UserCacheManager.getInstance().getUserInfo().getIcon().getSmallPath();
            // There is no high-resolution path, so the placeholder is padded by dp30 on every
            // side.
            if (TextUtils.isEmpty(strHigh)) {
                hasHighPath = false;
                int padding = getResources().getDimensionPixelSize(cn.zalvelio.www.ezonrunning.R.dimen.dp30);
                ivPhoto.setPadding(padding, padding, padding, padding);
            } else {
                // The large image stays invisible while the small avatar loads into
                // iv_photo_small. The high-resolution icon loads through
                // HeadPhotoImageLoadListener, which is given its path.
                hasHighPath = true;
                ivPhoto.setVisibility(View.INVISIBLE);
                ivPhoto.setPadding(0, 0, 0, 0);
                EzonHttpApi.loadAvatarImage(strSmall, iv_photo_small);
                EzonHttpApi.loadUserIcon(strHigh, new HeadPhotoImageLoadListener(this, strHigh));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Tapping the parent view opens the picker, the same as the edit button.
     */
    @OnClick(R.id.parent)
    public void onClick() {
        performShowPickDialog(true);
    }

    @Override
    protected void onDestroy() {
        if (photoProxy != null) {
            photoProxy.release();
        }
        super.onDestroy();
    }

    /**
     * Picker result: removes the placeholder padding and background, shows the bitmap at once,
     * then uploads it.
     */
    @Override
    public void onFinished(final Bitmap bitmap) {
        ivPhoto.setPadding(0, 0, 0, 0);
        ivPhoto.setBackgroundResource(cn.zalvelio.www.ezonrunning.R.color.tran);
        ivPhoto.setImageBitmap(bitmap);
        uploadIcon(bitmap);
    }

    /**
     * Set by the first left click and never cleared in this class. After that, every later left
     * click returns at once.
     */
    private boolean exiting = false;

    @Override
    public void onLeftClick() {
        // The check and the set happen together under the class lock, so two clicks cannot both
        // get past it.
        synchronized (HeadPhotoActivity.class) {
            if (exiting) {
                return;
            }
            exiting = true;
        }
        // Hides ivPhoto with a decelerating circular animation tied to iv_photo_small.
        // HeadPhotoCircularAnimEndListener receives the end of the animation.
        CircularAnim.init(200, 200, 0);
        CircularAnim.hide(ivPhoto).setInterpolator(new DecelerateInterpolator(1.1f)).triggerView(iv_photo_small)
                .go(new HeadPhotoCircularAnimEndListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRightClick() {
        performShowPickDialog(true);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // Colours the right-hand edit action and sets the title size in pixels from
        // title_text_size.
        getTitleTopBar().getRightTextView().setTextColor(getResources().getColor(cn.zalvelio.www.ezonrunning.R.color.color_main));
        getTitleTopBar().setRightText(cn.zalvelio.www.ezonrunning.R.string.edit);
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(cn.zalvelio.www.ezonrunning.R.dimen.title_text_size));
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    /**
     * Attaches HeadPhotoTransitionListener to the window's shared-element enter transition. It is
     * called from initView only when isKitkatVersionUp returns true.
     */
    @TargetApi(21)
    private void listenTransition() {
        getWindow().getSharedElementEnterTransition().addListener(new HeadPhotoTransitionListener(this));
    }

    /**
     * Reveals ivPhoto with a circular animation from iv_photo_small, and reports the result to
     * HeadPhotoAnimationListener.
     */
    final void showCircularReveal() {
        CircularAnim.init(300, 300, cn.zalvelio.www.ezonrunning.R.color.red);
        CircularAnim.show(ivPhoto).setInterpolator(new DecelerateInterpolator(1.1f)).triggerView(iv_photo_small).go(new HeadPhotoAnimationListener(this));
    }

    /**
     * Asks for a 500 by 500 picture before each dialog is shown. letPermissionCheck is passed
     * straight to the picker, and both click handlers in this class pass true.
     */
    final void performShowPickDialog(boolean letPermissionCheck) {
        photoProxy.setPicSize(500, 500);
        photoProxy.showPickDialog(letPermissionCheck);
    }
}
