/*
 * Shows a bottom share sheet whose buttons each report a channel name to an OnShareListener and
 * then close with a slide-down animation. Each button's visibility is kept in a flag. The setters
 * and hide methods apply the flag at once when the view is bound, and onInitView copies every flag
 * onto its view. Every dismiss call goes through hideAnim: the first call starts the pull-down
 * animation, whose end listener performs the real dismissal, and the shared closing flag lets a
 * second call cut the animation short. After any click the listener is cleared, so a later show
 * needs setOnShareListener again to get callbacks.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyrorio.lib.base.dialog.BaseDialog;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    private Animation bottomInAnim;
    private Animation pullDownAnim;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    private OnShareListener listener;
    private boolean animateEnabled = true;

    @BindView(R.id.dialog_parent)
    LinearLayout dialogParent;
    @BindView(R.id.tv_clipboard)
    LinearLayout tv_clipboard;

    /**
     * Clipboard, post and system-share buttons start hidden; the four platform buttons start
     * visible.
     */
    private boolean clipboardVisible   = false;
    private boolean postVisible        = false;
    private boolean shareVisible       = false;

    /**
     * These four only go from true to false: the hide methods are their only writers, and no
     * method shows them again.
     */
    private boolean wechatVisible    = true;
    private boolean friendVisible = true;
    private boolean qqVisible           = true;
    private boolean weiboVisible        = true;

    public ShareDialog(Context context) {
        super(context, isDayTheme() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        pullDownAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_pull_down);
        // The end of the pull-down animation is what closes the dialog, through BaseDialog's
        // dismiss rather than the override below.
        pullDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closing = false;
                ShareDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Replaces the immediate close with the animated one; the window closes only when the
        // animation ends or when a second call forces it.
        hideAnim();
    }

    /**
     * Set while the pull-down animation runs; reset when it ends or when a second dismiss forces
     * the close.
     */
    boolean closing = false;

    // first call plays the pull-down animation, a call while it runs dismisses at once
    private void hideAnim(){
        if(closing){
            pullDownAnim.cancel();
            ShareDialog.super.dismiss();
            closing = false;
        }else{
            closing = true;
            layoutBottom.startAnimation(pullDownAnim);
        }
    }

    public ShareDialog setClipboardVisible(boolean visible){
        clipboardVisible = visible;
        if(tv_clipboard != null){
            tv_clipboard.setVisibility(clipboardVisible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    /**
     * Returns this so hide calls can be chained before show, as in new
     * ShareDialog(c).hideQq().hideWeibo().
     */
    public ShareDialog hideWechat(){
        wechatVisible = false;
        if(tvWechat != null){
            tvWechat.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideQq(){
        qqVisible = false;
        if(tvQq != null){
            tvQq.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideWeibo(){
        weiboVisible = false;
        if(tvWeibo != null){
            tvWeibo.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideFriend(){
        friendVisible = false;
        if(tvFriend != null){
            tvFriend.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog setPostVisible(boolean visible){
        postVisible = visible;
        if(tvPost != null){
            tvPost.setVisibility(postVisible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public ShareDialog setShareVisible(boolean visible){
        shareVisible = visible;
        if(tvShare != null){
            tvShare.setVisibility(shareVisible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    @Override
    protected void onFillView() {
        if(animateEnabled) {
            layoutBottom.startAnimation(bottomInAnim);
        }
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_share,null);
    }

    @Override
    protected void onInitView(View view) {
        // Applies every stored flag, so choices made before the views existed take effect; a
        // platform button is only touched when its flag says it is hidden, and otherwise keeps the
        // layout's visibility.
        setClipboardVisible(clipboardVisible);
        setPostVisible(postVisible);
        setShareVisible(shareVisible);
        if(!wechatVisible)  hideWechat();
        if(!friendVisible)  hideFriend();
        if(!qqVisible)      hideQq();
        if(!weiboVisible)   hideWeibo();
    }

    @OnClick({R.id.tv_share, R.id.tv_post, R.id.tv_wechat, R.id.tv_friend, R.id.tv_weibo, R.id.tv_qq, R.id.tv_clipboard,R.id.dialog_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Each button maps to a name. The four platforms use the share library's NAME
                // constants, the rest use the fixed strings ShareSystem, SharePost and ClipBoard,
                // and the backdrop sends nothing.
                if(listener != null){
                    listener.onShare("ShareSystem");
                }
                break;
            case R.id.tv_post:
                if(listener != null){
                    listener.onShare("SharePost");
                }
                break;
            case R.id.tv_wechat:
                if(listener != null){
                    listener.onShare(Wechat.NAME);
                }
                break;
            case R.id.tv_friend:
                if(listener != null){
                    listener.onShare(WechatMoments.NAME);
                }
                break;
            case R.id.tv_weibo:
                if(listener != null){
                    listener.onShare(SinaWeibo.NAME);
                }
                break;
            case R.id.tv_qq:
                if(listener != null){
                    listener.onShare(QQ.NAME);
                }
                break;
            case R.id.tv_clipboard:
                if(listener != null){
                    listener.onShare("ClipBoard");
                }
                break;
        }
        // Cleared before closing so that one show produces at most one callback.
        listener = null;
        dismiss();
    }

    public void setOnShareListener(OnShareListener l){
        this.listener = l;
    }

    public interface OnShareListener{
        public void onShare(String weiboName);
    }

    @Override
    public void show() {
        super.show();
        setFullContent();
        // Plays the slide-up animation on each show once the sheet view is bound; onFillView
        // starts the same animation too.
        if(layoutBottom != null && animateEnabled) {
            layoutBottom.startAnimation(bottomInAnim);
        }
    }
}
