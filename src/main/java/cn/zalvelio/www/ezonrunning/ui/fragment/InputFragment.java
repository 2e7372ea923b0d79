/*
 * Single-field entry screen, configured entirely by fragment arguments, that returns the typed
 * text to the hosting activity. The arguments choose the keyboard class, a unit label, an optional
 * integer range checked while typing, prefill text and hint, the title and a recommendation line.
 * The title also turns on a resting-heart-rate measure button and a nickname tag check. Save
 * rejects empty input, hides the keyboard, returns RESULT_OK with the text under "resultText" and
 * finishes; cancel finishes without a result. The keyboard is opened after a delay on resume and
 * hidden on pause and when the view is destroyed.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class InputFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.tv_recom)
    TextView tvRecom;
    /**
     * Kept from the arguments so onRightClick can name the expected kind of input in its
     * empty-input toast.
     */
    String inputType;
    /**
     * Decided only in buildTitleTopBar, by an exact match of the title against the change-nickname
     * string; it enables the tag check on save.
     */
    private boolean nicknameMode = false;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_input;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initInputArgs();
    }

    /**
     * Reads every setup value from the arguments bundle, which is dereferenced without a null
     * check, so the fragment must be created with arguments.
     */
    private void initInputArgs() {
        String inputType = getArguments().getString("inputType", "text");
        this.inputType = inputType;
        // A missing inputType defaults to text; an unrecognised value matches no case and keeps
        // whatever input type the layout gave the field.
        switch (inputType){
            case "text":
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "number":
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "phone":
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "numberFloat":
                // The decimal flag on the number class accepts a decimal point, so input like 12.5
                // is possible.
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }

        String unit = getArguments().getString("unit", "");
        // An empty or missing unit hides the label entirely rather than leaving blank space.
        if (TextUtils.isEmpty(unit)){
            tvUnit.setVisibility(View.GONE);
        }else{
            tvUnit.setText(unit);
            tvUnit.setVisibility(View.VISIBLE);
        }


        // Either key alone enables the range, and the absent bound defaults to 0; passing only
        // max=300 gives the range 0 to 300.
        if (getArguments().containsKey("min") ||
                getArguments().containsKey("max")) {
            hasRange = true;
            minValue = getArguments().getInt("min", 0);
            maxValue = getArguments().getInt("max", 0);
        }

        String fillText = getArguments().getString("fillText", "");
        etInput.setText(fillText);
        // Moves the cursor to the end of the prefilled text, so typing appends to it.
        etInput.setSelection(fillText.length());

        String fillHint = getArguments().getString("fillHint", "");
        etInput.setHint(fillHint);

        if(hasRange){
            // The watcher is attached only when a range was given, and it receives this fragment,
            // whose package-level minValue and maxValue hold the bounds.
            etInput.addTextChangedListener(new LengthTextWatcher(this));
        }

        // setShowSoftInputOnFocus exists only from API 21 on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21){
            etInput.setShowSoftInputOnFocus(true);
        }
        etInput.requestFocus();

        String title = getArguments().getString("title", "");
        // A case-insensitive match with the resting-heart-rate title shows a measure button; a
        // click records the event and opens the rest heart rate measuring screen.
        if(getString(R.string.text_rest_hr).equalsIgnoreCase(title)){
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.text_measure);
            btn.setOnClickListener((v)->{
                EventClickManager.trackRestHrClick();
                FragmentLoaderActivity.show(getContext(), "FRAGMENT_MEASURE_REST_HR");
            });
        }
    }

    /**
     * Range bounds; both stay 0 unless "min" or "max" is present in the arguments.
     */
    int minValue = 0;
    int maxValue = 0;
    private boolean hasRange = false;

    /**
     * Besides styling the bar, this method sets nicknameMode and the recommendation line, so those
     * depend on it having run.
     */
    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        String title = getArguments().getString("title", "");
        nicknameMode = getString(R.string.text_change_nickname).equals(title);
        String recommendText = getArguments().getString("recommendText", "");
        // With no recommendation text, the line keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(recommendText)){
            tvRecom.setVisibility(View.VISIBLE);
            tvRecom.setText(recommendText);
        }
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(title);
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.save));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    public void onLeftClick() {
        // The same clear-focus, disable and hide-keyboard steps appear on save and in
        // onDestroyView; here the activity finishes without setting any result.
        etInput.clearFocus();
        etInput.setEnabled(false);
        InputMethodUtils.hideEditTextInput(getActivity(), etInput);
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        Editable text = etInput.getText();
        // Null or zero-length text shows a prompt naming the expected kind, for example the number
        // string for both number and numberFloat, and keeps the screen open. An unknown inputType
        // leaves the name empty, so only the base prompt shows.
        if (TextUtils.isEmpty(text)) {
            String name = "";
            switch (inputType){
                case "text":
                    name = getString(R.string.com_char);
                    break;
                case "number":
                    name = getString(R.string.com_number);
                    break;
                case "phone":
                    name = getString(R.string.com_phone_no);
                    break;
                case "numberFloat":
                    name = getString(R.string.com_number);
                    break;
            }
            ToastHelper.makeText(getActivity(), getString(R.string.com_input) + name, Toast.LENGTH_SHORT).show();
            return;
        }

        if (nicknameMode) {
            // In nickname mode, text containing either user_name tag is rejected with a toast; any
            // other content passes.
            if (text.toString().contains("<user_name>") || text.toString().contains("</user_name>")) {
                ToastHelper.makeText(getActivity(), getString(R.string.com_input_invalid_nickname), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        etInput.clearFocus();
        etInput.setEnabled(false);
        InputMethodUtils.hideEditTextInput(getActivity(), etInput);
        Intent intent = new Intent();
        // The text goes back exactly as typed; this path applies no range or numeric check.
        intent.putExtra("resultText", text.toString());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the view is torn down, repeating the steps used when leaving
        // via the title bar.
        etInput.clearFocus();
        etInput.setEnabled(false);
        InputMethodUtils.hideEditTextInput(getActivity(), etInput);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 500 ms after resume, then focuses the field, fires its click handler and shows the
        // keyboard.
        postRunable(() -> {
            etInput.requestFocus();
            etInput.callOnClick();
            InputMethodUtils.showEditTextInput(getActivity(), etInput);
        }, 500);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden only when the field is bound.
        if (etInput != null) {
            InputMethodUtils.hideEditTextInput(getActivity(), etInput);
        }
        // Sets fade animations for the activity's next transition on every pause.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }
}
