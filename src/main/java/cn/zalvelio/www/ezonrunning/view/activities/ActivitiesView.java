/*
 * Custom layout that shows one activity banner: it starts hidden, inflates its layout, binds its
 * child views and creates an AcvitiesViewer that links it to the network data source.
 * startActivities triggers the fetch. The result comes back through displayActivites, which fills
 * the title and image and fades the banner in, or through noActivities, which keeps it hidden.
 * Tapping the title notifies the eventer and opens the stored link; tapping close fades the whole
 * view out. The shared animator field holds whichever fade ran last, so onDetachedFromWindow can
 * cancel it along with the viewer and handler.
 */
package cn.zalvelio.www.ezonrunning.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class ActivitiesView extends LinearLayout implements IViewer, View.OnClickListener {

    @BindView(R2.id.iv_img)
    ImageView ivImg;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.parent_bg)
    LinearLayout parentBg;
    @BindView(R2.id.parent_click)
    LinearLayout parent_click;


    /**
     * Link captured by displayActivites and opened when the title is tapped; it stays null until
     * an activity has been displayed.
     */
    private String activitiesUrl;
    /**
     * Optional listener for show, close and click; every call site checks it for null, and
     * detaching clears it.
     */
    public IActivitiesEventer eventer;
    /**
     * Any message it receives fades the view out through removeSelf; showSelf removes pending
     * what-0 messages and detaching clears all of them.
     */
    private Handler mHideHandler;
    private ObjectAnimator animator;
    private AcvitiesViewer viewer;
    /**
     * Chooses the bottom padding of the background: dp40 when true, dp15 otherwise.
     */
    private boolean haveBottomPadding = false;

    public ActivitiesView(Context context) {
        super(context);
        init(context);
    }

    public ActivitiesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivitiesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Hidden until a fetch succeeds, so an empty or failed result never shows a blank banner.
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_activities, this, true);
        // Binding must follow inflation because it looks up the child ids inside this view; the
        // lookup runs through ActivitiesView_ViewBinding.
        ButterKnife.bind(this);
        viewer = new AcvitiesViewer(context,this);
        mHideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                removeSelf();
            }
        };
        // Reapplies the default false value now that parentBg is bound, which gives it the dp15
        // bottom padding.
        setHaveBottomPadding(haveBottomPadding);

    }

    private void removeFromParent(){
        try {
            ViewParent vParent = getParent();
            if (vParent != null){
                ((ViewGroup) vParent).removeView(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void removeSelf(){
        // Fades the whole view, not only the background, from opaque to transparent over one
        // second.
        animator = ObjectAnimator.ofFloat(ActivitiesView.this,"alpha",1f,0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (eventer != null) {
                    eventer.onClose();
                }
                // The image is hidden separately because an image attached through
                // attachOuterImageView need not be a child of this view.
                ivImg.setVisibility(View.GONE);
                ActivitiesView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Removing the listeners as the fade starts stops taps during the fade from
                // starting a second close or opening the link.
                ivImg.setOnClickListener(null);
                tvTitle.setOnClickListener(null);
                ivClose.setOnClickListener(null);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }


    /**
     * 显示本身,由于默认隐藏了自己,所以需手动显示自己
     */
    private void showSelf(){
        setVisibility(View.VISIBLE);

        // Only the background fades in, after a 500 ms delay and over 1500 ms, so clicks become
        // active about two seconds after the call.
        animator = ObjectAnimator.ofFloat(parentBg,"alpha",0f,1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are attached only once the banner is fully visible, so taps during the
                // fade-in do nothing.
                ivImg.setOnClickListener(ActivitiesView.this);
                tvTitle.setOnClickListener(ActivitiesView.this);
                ivClose.setOnClickListener(ActivitiesView.this);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (eventer != null) {
                    eventer.onShowed();
                }

                parentBg.setVisibility(VISIBLE);
                // Drops a pending what-0 hide message so an earlier hide request cannot fade out
                // the banner that is now appearing.
                mHideHandler.removeMessages(0);
            }
        });
        animator.setStartDelay(500);
        animator.setDuration(1500);
        animator.start();
    }

    public void attachOuterImageView(ImageView iv) {
        // Replaces the bound image so that later loads, hiding and detaching act on the given view
        // instead; call it before displayActivites.
        this.ivImg = iv;
    }

    @Override
    public void displayActivites(IActivitiesEntity iActivitiesEntity) {
        tvTitle.setText(iActivitiesEntity.getActivitiesTitle());
        activitiesUrl = iActivitiesEntity.getActivitiesUrl();
        String activitiesImgUrl = iActivitiesEntity.getActivitiesImgUrl();
        // An empty image address skips loading and leaves the image view as it is, while the title
        // and link are still set.
        if (!TextUtils.isEmpty(activitiesImgUrl)){
            ImageLoader.getInstance().displayImage(activitiesImgUrl,new FadingInImageAware(ivImg), ResourceUtil.getDefaultNotLoadingDisplayImageOptions());
        }
        showSelf();
    }

    public View getClickAreaView(){
        return parent_click;
    }

    @Override
    public void noActivities() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on the image reach this listener but match neither id, so they have no effect.
        if (id == R.id.iv_close){

            removeSelf();

        }else if (id == R.id.tv_title){
            if (eventer != null) {
                eventer.onClick();
            }
            // The eventer is notified before the link is opened; a null link is passed on
            // unchanged.
            RouteManager.getInstance().open(getContext(),activitiesUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the viewer, pending messages, running animation and listener so nothing keeps
        // this view alive after it leaves the window.
        ivImg = null;
        if (viewer != null ){
            viewer.destory();
            viewer = null;
        }
        if (mHideHandler != null) {
            mHideHandler.removeCallbacksAndMessages(null);
            mHideHandler = null;
        }

        // Listeners are removed before cancel because cancelling also ends the animation, which
        // would otherwise run onAnimationEnd on a detached view.
        if (animator != null){
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        eventer = null;
        super.onDetachedFromWindow();
    }


    public void setEventer(IActivitiesEventer eventer) {
        this.eventer = eventer;
    }

    public void setHaveBottomPadding(boolean haveBottomPadding) {
        this.haveBottomPadding = haveBottomPadding;
        if (parentBg != null) {
            parentBg.setPadding(parentBg.getPaddingLeft(), parentBg.getPaddingTop(), parentBg.getPaddingRight(), haveBottomPadding ? getContext().getResources().getDimensionPixelSize(R.dimen.dp40) : getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
        }
    }

    public void startActivities() {
        if (viewer != null) {
            viewer.startActivities();
        }
    }

    public void switchColor(boolean isGuoKJ) {
        // The flag selects between two complete styles: a white title with one background and the
        // cancel icon, or the title color with the gray background and the plain close icon.
        tvTitle.setTextColor(getResources().getColor(isGuoKJ ? R.color.white : R.color.title_color));
        parentBg.setBackgroundResource(isGuoKJ ? R.drawable.bg_activities_storkj : R.drawable.bg_activities_stork_gray);
        ivClose.setImageResource(isGuoKJ ? R.mipmap.ic_activities_cancel : R.mipmap.icon_close);
    }
}
