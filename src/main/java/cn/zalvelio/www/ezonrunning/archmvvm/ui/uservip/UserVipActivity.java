/*
 * Screen for VIP membership: it shows the user's avatar and intro text, a buy button and dialogs
 * for payment results. After the layout is set up, initView calls initComponent. That method
 * injects the PayViewModel and observes its user info, toast, loading, page index and pay result
 * streams, and each stream drives the button, the info fragment or the result dialog. isPaying and
 * payResultDialg are shared by the observers and onResume. This lets a pending order found on
 * return show a dialog offering to keep paying or cancel. The static show methods start the screen
 * only for users who have a mobile number; everyone else goes to the email binding page.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.FragmentIndexData;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.PayResultData;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel;
import cn.zalvelio.www.ezonrunning.common.FloatViewCreator;
import cn.zalvelio.www.ezonrunning.di.component.AppComponentFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TertiaryViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.pager.TransitionListenerAdapter;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.health.android.R;
import com.zalvelio.protocbuf.entity.Pay;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class UserVipActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @Inject
    PayViewModel userVipModel;
    /**
     * Created lazily by the pay result observer or by onResume, whichever runs first. Its listener
     * is set only at creation, so the first creator's enter and cancel behaviour is kept for later
     * uses.
     */
    private MessageDialog payResultDialg;
    @BindView(R.id.tv_bottom_btn)
    TextView tvBottomBtn;
    @BindView(cn.zalvelio.www.ezonrunning.R.id.tvUserVipIntroduce)
    TextView tvUserVipIntroduce;
    private UserVipInfoFragment userVipInfoFragment;
    /**
     * Copied from the latest FragmentIndexData and read in onResume to decide whether to show the
     * pending order dialog.
     */
    private boolean isPaying = false;

    private void animGoodsPrice() {
    }

    /**
     * Disabled means a payment is in progress: the button then shows the paying text and ignores
     * taps.
     */
    private void enableBuyButton(boolean enable) {
        this.tvBottomBtn.setEnabled(enable);
        this.tvBottomBtn.setText(getString(enable ? cn.zalvelio.www.ezonrunning.R.string.buy : cn.zalvelio.www.ezonrunning.R.string.paying));
    }

    /**
     * Turns a yyyyMMddHHmmss timestamp into a yyyy/MM/dd string. It moves the time addDays whole
     * days forward when addDays is positive.
     */
    private String formatTime(String time, int addDays) {
        SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US); //字符串时间格式
        SimpleDateFormat s2 = new SimpleDateFormat("yyyy/MM/dd", Locale.US); //目标输出时间格式
        try {
            // Zero or negative addDays only reformats the time without shifting it.
            if (addDays > 0) {
                Date date = s1.parse(time); // 待转换的字符串时间
                // The 24L factors make the product a long: with addDays 30 it is 2592000000 ms,
                // which would overflow an int.
                long timestamp = date.getTime() + (addDays * 24L * 60L * 60L * 1000L);
                return s2.format(new Date(timestamp));

            } else {
                return s2.format(s1.parse(time));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the input string is returned unchanged instead of a formatted date.
        return time;
    }

    /**
     * Injection has to happen before any observer is set up, because every following line uses
     * userVipModel.
     */
    private void initComponent() {
        AppComponentFactory.Builder builder = AppComponentFactory.builder();
        builder.tertiaryViewModelModule(new TertiaryViewModelModule(this));
        builder.build().inject(this);
        EZLog.d("UserVipActivity userVipModel:" + this.userVipModel);
        // Each user info response decides whether the buy button is shown, through showVipTime.
        this.userVipModel.getUserInfo().observe(this, new Observer<User.GetUserInfoResponse>() {
            @Override
            public void onChanged(@Nullable User.GetUserInfoResponse response) {
                showVipTime(response);
            }
        });
        // Empty or null messages are ignored, so the view model can clear the stream without
        // causing a toast.
        this.userVipModel.getToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                if (!TextUtils.isEmpty(str)) {
                    ToastHelper.makeText(UserVipActivity.this, str, 0).show();
                }
            }
        });
        this.userVipModel.getSelectedGoods().observe(this, new Observer<Pay.Goods>() {
            @Override
            public void onChanged(@Nullable Pay.Goods goods) {
                animGoodsPrice();
                if (UserCacheManager.getInstance().hasUserInfo()) {
                    if (goods.getName().contains("12")) {
                        return;
                    }
                    if (goods.getName().contains("3")) {
                    }
                }
            }
        });
        // Uses the force variant to hide the loading view, so it is dismissed whenever loading
        // ends.
        this.userVipModel.getLoaddingLiveData().observe(this, isLoading -> {
            if (isLoading.isLoading()) {
                showLoading();
            } else {
                hideLoadingForce();
            }
        });
        // Selects the page from the view model's index: the first page returns to the info
        // fragment and anything else moves on to buying.
        this.userVipModel.getIndexData().observe(this, new Observer<FragmentIndexData>() {
            @Override
            public void onChanged(@Nullable FragmentIndexData indexDada) {
                // Saved before branching so onResume sees the latest pay state even when the first
                // page branch returns early.
                isPaying = indexDada.isPaying();
                if (indexDada.isFirstFragment()) {
                    resetPage();
                    tvBottomBtn.setText(getString(cn.zalvelio.www.ezonrunning.R.string.buy));
                    return;
                }
                // With a payment still pending, the button stays disabled and shows the paying
                // text.
                enableBuyButton(!isPaying);
                // Hands UserVipBuyActivity.class to the inherited show method.
                show(UserVipBuyActivity.class);
            }
        });
        // Shows one reused dialog per pay result; its text and buttons depend on whether the
        // payment succeeded.
        this.userVipModel.getPayResult().observe(this, new Observer<PayResultData>() {
            @Override
            public void onChanged(@Nullable PayResultData payResultData) {
                // Created only once. Enter clears the pay status so the user can try again; cancel
                // clears it and closes this screen.
                if (UserVipActivity.this.payResultDialg == null) {
                    UserVipActivity.this.payResultDialg = new MessageDialog(UserVipActivity.this);
                    UserVipActivity.this.payResultDialg.setListener(new ActionListener() {
                        @Override
                        public void onEnter() {
                            UserVipActivity.this.userVipModel.resetPayStatus();
                        }

                        @Override
                        public void onCancel() {
                            UserVipActivity.this.userVipModel.resetPayStatus();
                            UserVipActivity.this.finish();
                        }
                    });
                }
                SpannableString spannableString = new SpannableString(payResultData.getPayInfo());
                // Also counts as success when the info text contains the receive string, even if
                // isSuccess is false.
                if (payResultData.isSuccess() || payResultData.getPayInfo().contains(LibAppHelper.getString(cn.zalvelio.www.ezonrunning.R.string.receive))) {
                    resetPage();
                    UserVipActivity.this.payResultDialg.setGrayButton(false);
                    UserVipActivity.this.payResultDialg.setImageResId(cn.zalvelio.www.ezonrunning.R.mipmap.img_pay_success);
                    // The OK label is hao_de when the info contains the receive string and
                    // text_sure otherwise.
                    UserVipActivity.this.payResultDialg.setOkText(UserVipActivity.this.getString(payResultData.getPayInfo().contains(LibAppHelper.getString(cn.zalvelio.www.ezonrunning.R.string.receive)) ? cn.zalvelio.www.ezonrunning.R.string.hao_de : cn.zalvelio.www.ezonrunning.R.string.text_sure));
                } else {
                    // Failure: no image, the OK label comes from the result itself, and cancel_pay
                    // is offered.
                    UserVipActivity.this.payResultDialg.setImageResId(0);
                    UserVipActivity.this.payResultDialg.setGrayButton(false);
                    UserVipActivity.this.payResultDialg.setOkText(payResultData.getBtnText());
                    UserVipActivity.this.payResultDialg.setCancelText(UserVipActivity.this.getString(cn.zalvelio.www.ezonrunning.R.string.cancel_pay));
                }
                // The whole message is enlarged 1.5 times and tinted with title_color before it is
                // set on the dialog.
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), 17);
                spannableString.setSpan(new ForegroundColorSpan(UserVipActivity.this.getResources().getColor(cn.zalvelio.www.ezonrunning.R.color.title_color)), 0, spannableString.length(), 17);
                UserVipActivity.this.payResultDialg.setMessage(spannableString);
                // Showing it only when hidden lets later results replace the text of the dialog
                // already on screen.
                if (!UserVipActivity.this.payResultDialg.isShowing()) {
                    UserVipActivity.this.payResultDialg.show();
                }
            }
        });
        // The fragment is added at once unless isKitkatVersionUp() is true and the hasAnim extra
        // was set; in that case it waits for the shared element transition to end.
        if (!isKitkatVersionUp() || !getIntent().getBooleanExtra("hasAnim", false)) {
            initFragment();
        } else {
            listenAnim();
        }
    }

    /**
     * Reuses an existing fragment instance, so calling this again does not create a second one.
     */
    private void initFragment() {
        if (this.userVipInfoFragment == null) {
            this.userVipInfoFragment = new UserVipInfoFragment();
        }
        showThisFragment(cn.zalvelio.www.ezonrunning.R.id.layout_content, this.userVipInfoFragment, 0, 0);
    }

    /**
     * Returns true when the VIP end day is less than 10 days after today, and also when it is
     * already past or cannot be parsed.
     */
    private boolean isVipWillEnd(String endTime) {
        SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US); //字符串时间格式
        SimpleDateFormat s2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            // Both times are cut down to whole days by going through the yyyyMMdd format, so the
            // hour is ignored. An end day 3 days ahead gives 259200000 ms, which is under the
            // 864000000 ms limit, so the result is true.
            long endTimeInMillis = s1.parse(endTime).getTime();
            String strNow = s2.format(endTimeInMillis);
            Date now = s2.parse(strNow);
            // less than 10 days left
            return now.getTime() - s2.parse(s2.format(new Date())).getTime() < 864000000L ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse failures fall through to true.
        return true;
    }

    @TargetApi(21)
    private void listenAnim() {
        // The listener removes itself when it fires, so initFragment runs once per entry
        // transition.
        getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);
                initFragment();
            }
        });
    }

    /**
     * Re-enables the buy button and slides the info fragment back in with the left_in and
     * right_out animations.
     */
    private void resetPage() {
        this.tvBottomBtn.setEnabled(true);
        showThisFragment(cn.zalvelio.www.ezonrunning.R.id.layout_content, this.userVipInfoFragment, cn.zalvelio.www.ezonrunning.R.anim.left_in, cn.zalvelio.www.ezonrunning.R.anim.right_out);
    }

    /**
     * Uses a shared element transition in which shareView carries the share_photo transition name,
     * matching the photo on this screen.
     */
    public static void show(Activity context, View shareView, String userUrl) {
        if (UserCacheManager.getInstance().hasMobile()) {
            Intent intent = new Intent(context, UserVipActivity.class);
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, new Pair<View, String>(shareView, context.getResources().getString(cn.zalvelio.www.ezonrunning.R.string.share_photo)));
            // userUrl is only added when it is non-empty; initView loads the avatar only when that
            // extra is present.
            if (!TextUtils.isEmpty(userUrl)) {
                intent.putExtra("userUrl", userUrl);
            }
            intent.putExtra("hasAnim", true);
            context.startActivity(intent, compat.toBundle());
            return;
        }
        // Users without a mobile number are sent to the email binding fragment, which is told to
        // check whether the phone exists.
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(cn.zalvelio.www.ezonrunning.R.string.tips_reg_new));
        bundle.putBoolean("checkPhoneExist", true);
        FragmentLoaderActivity.show(context, "FRAGMENT_BIND_EMAIL_INPUT", bundle);
    }

    /**
     * Starts the screen without a transition; hasAnim false makes initComponent add the fragment
     * at once and makes setupPage show the back text.
     */
    public static void show(Context context) {
        if (UserCacheManager.getInstance().hasMobile()) {
            Intent intent = new Intent(context, UserVipActivity.class);
            intent.putExtra("hasAnim", false);
            context.startActivity(intent);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(cn.zalvelio.www.ezonrunning.R.string.tips_reg_new));
        bundle.putBoolean("checkPhoneExist", true);
        FragmentLoaderActivity.show(context, "FRAGMENT_BIND_EMAIL_INPUT", bundle);
    }

    /**
     * A non-empty VIP end time hides the buy button. Otherwise the button is shown with the
     * join_exp label.
     */
    private void showVipTime(User.GetUserInfoResponse response) {
        if (!TextUtils.isEmpty(response.getEzonVipEndTime())) {
            this.tvBottomBtn.setVisibility(View.GONE);
        } else {
            this.tvBottomBtn.setText(getString(cn.zalvelio.www.ezonrunning.R.string.join_exp));
            this.tvBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int activityResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.activity_user_vip;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The avatar URL only comes from the animated show overload.
        if (getIntent().hasExtra("userUrl")) {
            EzonHttpApi.loadAvatarImage(getIntent().getStringExtra("userUrl"), this.ivPhoto);
        }
        String userName = "";
        // If no account is bound, userName stays empty in the intro text.
        if (UserCacheManager.getInstance().isAccountBound()) {
            userName = UserCacheManager.getInstance().getNickName();
        }
        this.tvUserVipIntroduce.setText(getString(cn.zalvelio.www.ezonrunning.R.string.ai_vip_text, userName));
        // Runs after the views are bound, because the observers it sets up write to tvBottomBtn.
        initComponent();
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    /**
     * Buy button taps start a payment through the view model; the pay result observer then reports
     * the outcome.
     */
    @OnClick({R.id.tv_bottom_btn})
    public void onClick(View view) {
        this.userVipModel.startPay();
    }

    @Override
    public void onLeftClick() {
        // Ends the screen with the reverse of the shared element transition when one was used.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onResume() {
        // Runs when the screen returns while an order is still pending, for example after leaving
        // to pay, and offers to keep paying or cancel.
        if (isPaying) {
            SpannableString spannableString = new SpannableString(getString(cn.zalvelio.www.ezonrunning.R.string.order_pending));
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), 17);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(cn.zalvelio.www.ezonrunning.R.color.title_color)), 0, spannableString.length(), 17);
            enableBuyButton(true);
            // If the dialog is created here, enter does nothing and cancel clears the pay status
            // and closes the screen.
            if (this.payResultDialg == null) {
                this.payResultDialg = new MessageDialog(this);
                this.payResultDialg.setListener(new ActionListener() {
                    @Override
                    public void onEnter() {
                    }

                    @Override
                    public void onCancel() {
                        userVipModel.resetPayStatus();
                        finish();
                    }
                });
            }
            // The dialog is reconfigured every time, because the pay result observer may have left
            // success styling or other button texts on it.
            this.payResultDialg.setImageResId(0);
            this.payResultDialg.setGrayButton(false);
            this.payResultDialg.setOkText(getString(cn.zalvelio.www.ezonrunning.R.string.keep_paying));
            this.payResultDialg.setCancelText(getString(cn.zalvelio.www.ezonrunning.R.string.cancel_pay));
            this.payResultDialg.setMessage((CharSequence) getString(cn.zalvelio.www.ezonrunning.R.string.order_pending));
            if (!this.payResultDialg.isShowing()) {
                this.payResultDialg.show();
            }
        }
        // super.onResume is called only after the dialog has been set up.
        super.onResume();
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
        FloatViewCreator.getInstance().trackActivity(this);
        // Without the transition, the left top bar item shows the back text.
        if (!getIntent().getBooleanExtra("hasAnim", false)) {
            getTitleTopBar().getLeftTextView().setText(getString(cn.zalvelio.www.ezonrunning.R.string.back));
        }
    }

    @Override
    protected int topBarId() {
        // The top bar id comes from the http module's R class, not from this app's.
        return cn.zalvelio.www.http.R.id.title_bar;
    }
}
