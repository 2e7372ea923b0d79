/*
 * Settings screen where the user picks period length, cycle length and the last period's start
 * date, held in a MensesInfo parsed from the JSON value of a Device.SettingCell passed in the
 * arguments. buildTitleTopBar reads the arguments, injects the SettingCellViewModel and parses the
 * JSON; initView then shows the values and observes the view model's setting cell. The three
 * pickers edit mensesInfo in place and refresh the rows through showItem. onRightClick writes
 * mensesInfo back into a copy of the cell and sends it to the view model; when the observed cell
 * arrives, stored period entries are rebuilt and the screen either returns the cell to its caller
 * or opens the info fragment.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.MensesComeEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDatePickerDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.google.gson.Gson;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class MensesReminderInitFragment extends BaseFragment implements View.OnClickListener, TitleTopBar.TopBarClickCallback {
    @BindView(R.id.livDuration)
    LineItemView livDuration;

    @BindView(R.id.livCycle)
    LineItemView livCycle;

    @BindView(R.id.livLastMenses)
    LineItemView livLastMenses;

    /**
     * Editable copy of the settings; the pickers change it directly, and it is only written back
     * into a cell in onRightClick.
     */
    private MensesInfo mensesInfo;
    /**
     * Cell from the REQUEST_CELL argument; if it is missing the screen finishes before injection,
     * so viewModel and mensesInfo stay null.
     */
    private Device.SettingCell cell;
    /**
     * From the isReset argument: true returns the saved cell to the calling activity, false moves
     * on to the info fragment; it also picks the Save or Start label.
     */
    private boolean isReset = false;

    @Inject
    SettingCellViewModel viewModel;

    // Rebuilds the stored periods: starts two cycles before the last period and stops 180 days from now
    private void genMensesData(MensesInfo info){
        try {
            // Deletion runs before parsing, so a date that fails to parse leaves this user with no
            // stored entries at all.
            DaoManager.getMensesComeEntityDao().deleteMensesCome(viewModel.getUserId());
            int menstrual_interval = info.getMenstrual_interval();
            int menstrual_days = info.getMenstrual_days();
            SimpleDateFormat formater = DateUtils.getFormater("yyyyMMdd");
            // Expects yyyyMMdd, the same form showLastMemsesDialog writes.
            Date date = formater.parse(info.getMenstrual_time());

            Calendar now = Calendar.getInstance();
            int periodic = 30 * 6;
            // Adding 180 to DAY_OF_MONTH relies on Calendar's lenient default, which carries
            // overflow into later months and years; maxTime ends up 180 days after the current
            // moment.
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + periodic);
            long maxTime =now.getTimeInMillis();

            now.setTime(date);
            // First start is the last period minus two intervals; with a 28-day cycle that is 56
            // days before the chosen date.
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - menstrual_interval * 2);
            int eventId = 0;
            while (true){
                Date t = now.getTime();
                String start = formater.format(now.getTime());
                // The end is inclusive: with 5 period days, a start on day 0 gives an end on day
                // 4.
                now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + menstrual_days - 1);
                String end = formater.format(now.getTime());

                // eventId counts up from 0 on every rebuild, one per period built.
                MensesComeEntity entity = new MensesComeEntity(null, viewModel.getUserId(), eventId ++, start, end, 0, 0);

                // Returns to this period's start before stepping a full interval, so the period
                // length does not add to the gap between starts.
                now.setTime(t);
                now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + menstrual_interval);
                EZLog.d("entity :" + entity);

                // The test uses the next start, not this one: a period is stored only if the
                // following one also begins before maxTime, so with a 28-day interval the last
                // stored period starts more than 28 days before the limit.
                if(now.getTimeInMillis() < maxTime){
                    DaoManager.getMensesComeEntityDao().insertMensesCome(entity);
                }
                // Stops at the first period whose successor would start on or after maxTime; that
                // period itself was not inserted.
                if(now.getTimeInMillis() >= maxTime){
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches finish the host activity; a reset returns RESULT_OK with the cell under
     * RESULT_CELL, otherwise the info fragment opens with the cell and the user id under
     * DEVICE_ID.
     */
    private void settingDone(Device.SettingCell cell) {
        if (isReset) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CELL", cell);
            requireActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_CELL", cell);
            bundle.putLong("DEVICE_ID", viewModel.getUserId());
            FragmentLoaderActivity.show(requireContext(), "FRAGMENT_MEMSES_INFO", bundle);
        }
        requireActivity().finish();
    }

    private void showCycleDialog() {
        // Range 10 to 60; the formatter labels each row with its index, and that index is what
        // OnSelected stores as the interval.
        WheelSingleItemPickDialog dialog = new WheelSingleItemPickDialog(getActivity(), 10, 60);
        dialog.setScrollSubmit(true);
        dialog.setWheelTextFormater((index, value) -> index + LibAppHelper.getString(R.string.day));
        dialog.setListener(new WheelSingleItemPickDialog.WheelItemPickerListener() {
            @Override
            public void OnSelected(int index, int value) {
                mensesInfo.setMenstrual_interval(index);
                showItem();
            }
            @Override
            public void OnCancel() {
            }
        });
        // Passes the current interval minus the lower bound 10 as the starting position.
        dialog.setValue(mensesInfo.getMenstrual_interval() - 10);
        dialog.show();
    }

    private void showDurationDialog() {
        // Same picker pattern as showCycleDialog with a 3 to 15 range; the selected index becomes
        // menstrual_days.
        WheelSingleItemPickDialog dialog = new WheelSingleItemPickDialog(getActivity(), 3, 15);
        dialog.setScrollSubmit(true);
        dialog.setWheelTextFormater((index, value) -> index + LibAppHelper.getString(R.string.day));
        dialog.setListener(new WheelSingleItemPickDialog.WheelItemPickerListener() {
            @Override
            public void OnSelected(int index, int value) {
                mensesInfo.setMenstrual_days(index);
                showItem();
            }
            @Override
            public void OnCancel() {
            }
        });
        dialog.setValue(mensesInfo.getMenstrual_days() - 3);
        dialog.show();
    }

    /**
     * Refreshes all three rows from mensesInfo; the last-period row keeps its previous text when
     * no date is set, and its hint is reapplied on every call.
     */
    private void showItem() {
        livDuration.setLineRightText(mensesInfo.getMenstrual_days() + getString(R.string.day));
        livCycle.setLineRightText(mensesInfo.getMenstrual_interval() + getString(R.string.day));
        if(!TextUtils.isEmpty(mensesInfo.getMenstrual_time())){
            String formatTime = DateUtils.formatTime("yyyyMMdd", "yyyy/MM/dd", mensesInfo.getMenstrual_time());
            livLastMenses.setLineRightText(formatTime);
        }
        livLastMenses.setLingRightHint(getString(R.string.un_chose));
    }

    private void showLastMemsesDialog() {
        WheelDatePickerDialog dialog = new WheelDatePickerDialog(getActivity(), 1, 0);
        dialog.setScrollSubmit(true);
        dialog.setListener(new WheelDatePickerDialog.WheelDatePickerDialogListener() {
            @Override
            public void OnSelected(int year, int month, int day) {
                // Builds yyyyMMdd with zero padding, e.g. month 3 and day 7 become 03 and 07,
                // matching what genMensesData parses.
                String menstrual_time = year + "" + (month < 10 ? "0" + month : month) +
                        "" + (day < 10 ? "0" + day : day);
                mensesInfo.setMenstrual_time(menstrual_time);
                showItem();
            }
            @Override
            public void OnCancel() {

            }
        });
        String menstrual_time = mensesInfo.getMenstrual_time();
        Calendar calendar = Calendar.getInstance();
        // Starts the picker at the stored date, or at today if none is set or it fails to parse.
        if(!TextUtils.isEmpty(menstrual_time)){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Date date = sdf.parse(menstrual_time);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, so +1 gives the 1-based month the picker is handed.
        dialog.setValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // Arguments are read here rather than in initView because the injection and parsing below
        // must be done before initView uses viewModel and mensesInfo.
        Bundle bundle = getArguments();
        long userId = 0L;
        if(bundle != null){
            cell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
            userId = bundle.getLong("DEVICE_ID", 0L);
            isReset = bundle.getBoolean("isReset", false);
        }
        // Without a cell there is nothing to edit, so the screen finishes before injecting;
        // initView also returns early on a null cell.
        if (cell == null) {
            ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
            requireActivity().finish();
            return;
        }
        // Injection happens here by hand; viewModel is null until this call.
        DaggerAccountComponent
                .builder()
                .setModule(new FragmentViewModelModule(this))
                .build()
                .inject(this);
        // User id from DEVICE_ID, 0 when absent; it keys the deletes and inserts in genMensesData
        // and is passed on by settingDone.
        viewModel.setUserId(userId);

        String value = cell.getValue().getValue();
        // The cell's inner value holds the settings as JSON, which Gson maps onto MensesInfo.
        mensesInfo = new Gson().fromJson(value, MensesInfo.class);

        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.mens_set));
        titleTopBar.setRightText(getString(isReset ? R.string.save : R.string.start_set));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.sport_color_run));
        titleTopBar.setOnTopBarClickCallback(this);

        // With no last-period date stored yet, the date picker opens on its own after 200 ms.
        if(TextUtils.isEmpty(mensesInfo.getMenstrual_time())){
            postRunable(() -> showLastMemsesDialog(), 200L);
        }

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_menses_init;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Matches the early finish in buildTitleTopBar; without it the rows would be filled from a
        // null mensesInfo.
        if (cell == null) {
            return;
        }
        showItem();
        livDuration.setOnClickListener(this);
        livCycle.setOnClickListener(this);
        livLastMenses.setOnClickListener(this);
        observeToastAndLoading(viewModel);
        // Runs for each cell the view model publishes: rebuilds the stored periods from the
        // on-screen mensesInfo, then hands the published cell to settingDone, which finishes the
        // screen.
        viewModel.getSettingCell().observe(MensesReminderInitFragment.this, settingCell -> {
            String value = cell.getValue().getValue();
            MensesInfo entity = new Gson().fromJson(value, MensesInfo.class);
            genMensesData(mensesInfo);
            settingDone(settingCell);
        });
    }

    @Override
    public void onClick(View v) {
        // Compared by identity; any other clicked view, here the last-period row, opens the date
        // picker.
        if(livDuration == v){
            showDurationDialog();
        }else if(livCycle == v){
            showCycleDialog();
        }else {
            showLastMemsesDialog();
        }
    }

    @Override
    public void onLeftClick() {
        // Back discards the edits, since nothing is sent to the view model.
        requireActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onRightClick() {
        // The date is the only required field; duration and cycle keep whatever the parsed JSON
        // held.
        if (TextUtils.isEmpty(mensesInfo.getMenstrual_time())) {
            showToast(getString(R.string.mens_chose_last));
            return;
        }
        String json = new Gson().toJson(mensesInfo);
        // Builds a copy of the cell whose inner value is replaced by the new JSON; the cell field
        // itself stays unchanged.
        Device.SettingCell cellItem = cell.toBuilder().setValue(cell.getValue().toBuilder().setValue(json)).build();
        // Only sends the update; rebuilding entries and closing happen in the getSettingCell
        // observer set up in initView.
        viewModel.updateSettingCell(cellItem, false);
    }
}
