/*
 * Lets the user request a verification code by email and, once the typed code matches, starts a
 * MigrateDownloadDataWorker for that address. initView injects the view model, subscribes to its
 * email result and focuses the email field after a delay. A non-null result stores the returned
 * code in getCaptcha; onClick compares the typed code and the current address against getCaptcha
 * and captchaEmail before starting the worker. The worker reports back through the MigrateListener
 * callbacks, which create the progress dialog, update it and then finish it, in that order.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SendEmailViewModel;
import cn.zalvelio.www.ezonrunning.di.component.ValidateEmailComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CreateViewModelModule;
import cn.zalvelio.www.ezonrunning.dialog.MigrateDataDialog;
import cn.zalvelio.www.ezonrunning.migrate.MigrateDownloadDataWorker;
import cn.zalvelio.www.ezonrunning.migrate.MigrateListener;
import cn.zalvelio.www.ezonrunning.view.TimerButton;

import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ValidateEmailFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, MigrateListener {

    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;
    @BindView(R.id.btn_verify)
    TextView btn_verify;
    private MigrateDataDialog dialog;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.et_email)
    EditText etEmail;
    @Inject
    SendEmailViewModel viewModel;
    /**
     * Code from the last successful send. It is reset to empty on each new request, so verify is
     * refused until a fresh result arrives.
     */
    private String getCaptcha = "";
    /**
     * Address the latest code was requested for. Verify also requires the current email text to
     * equal it, so editing the address after requesting a code makes the check fail.
     */
    private String captchaEmail = "";

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setTitle(getString(R.string.text_download_data));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_download_data_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before observeLiveData, which dereferences viewModel.
        ValidateEmailComponentImpl.builder().setComponent(new CreateViewModelModule(this)).build().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etEmail.setShowSoftInputOnFocus(true);
        }
        observeLiveData();
        // After a 500 ms delay, focuses the email field and opens the soft keyboard on it.
        postRunable(() -> {
            etEmail.requestFocus();
            etEmail.callOnClick();
            InputMethodUtils.showEditTextInput(getActivity(), etEmail);
        }, 500);
    }


    private void observeLiveData() {
        observeToastAndLoading(viewModel);
        // The null check decides between sendSuccess and sendFail on the TimerButton; only a
        // non-null result updates getCaptcha.
        viewModel.getEmailResult().observe(ValidateEmailFragment.this, sendEmailResult -> {
            if (sendEmailResult != null) {//成功
                getCaptcha = sendEmailResult.getDataPass();
                btnGetCaptcha.sendSuccess();
            } else {//失败
                btnGetCaptcha.sendFail();
            }

        });
    }

    @OnClick({R.id.btn_get_captcha, R.id.btn_verify})
    public void onClick(View view) {
        // Read once for both buttons; empty text gives the hint_email toast in either branch.
        String email = etEmail.getText().toString();
        String toastInfo = "";
        switch (view.getId()) {
            case R.id.btn_get_captcha:
                if (!TextUtils.isEmpty(email)) {
                    btnGetCaptcha.ready();
                    // Clearing the old code here means a verify tap while the request is pending
                    // reports text_need_captcha instead of matching a stale code.
                    getCaptcha = "";
                    captchaEmail = email;
                    viewModel.sendEmail(email);
                    // Returns so no toast is shown; the outcome arrives through the observer.
                    return;
                } else {
                    toastInfo = getString(R.string.hint_email);
                }
                break;
            case R.id.btn_verify:
                if (!TextUtils.isEmpty(email)) {
                    if (TextUtils.isEmpty(getCaptcha)) {
                        toastInfo = getString(R.string.text_need_captcha);
                        break;
                    }
                    String tempCaptcha = etCaptcha.getText().toString();
                    if (TextUtils.isEmpty(tempCaptcha)) {
                        toastInfo = getString(R.string.pls_fill_code);
                    } else if (tempCaptcha.equals(getCaptcha) && email.equals(captchaEmail)) {
                        MigrateDownloadDataWorker worker = new MigrateDownloadDataWorker(email);
                        worker.setListener(this);
                        worker.start();
                        // Skips the toast; progress is reported through the MigrateListener
                        // callbacks.
                        return;
                    } else {
                        toastInfo = getString(R.string.text_error_captcha);
                        break;
                    }
                } else {
                    toastInfo = getString(R.string.hint_email);
                    break;
                }
                break;
            default:
                return;
        }
        // Reached only for validation failures, because every success path returns earlier.
        showToast(toastInfo);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }


    @Override
    public void onTitileClick() {

    }

    @Override
    public void onMigrateStart() {
        // A new dialog is built for each run. onMigrateProgress and onMigrateDone use this field,
        // so they depend on this callback having run first.
        dialog = new MigrateDataDialog(requireContext());
        dialog.setExtraText(getString(R.string.text_download_data));
        dialog.setDetail(getString(R.string.text_downloading_data_waiting));
        dialog.show();
    }

    @Override
    public void onMigrateProgress(int progress) {
        dialog.setProgress(progress);
    }

    @Override
    public void onMigrateDone(boolean isSuccess, @NotNull String msg) {
        if (isSuccess) {
            // Sets the bar to 100 before marking completion, whatever progress was last reported.
            dialog.setProgress(100);
            dialog.markCompleted();
        } else {
            dialog.setFailureMessage(msg);
        }
    }
}
