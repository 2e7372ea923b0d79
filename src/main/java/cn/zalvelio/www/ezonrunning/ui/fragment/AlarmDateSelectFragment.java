/*
 * Lets the user choose the weekdays an alarm repeats on. The repeat type is a string of day digits
 * 1 to 7. initView reads the EzonAlarmInfo from the arguments, builds seven DayItem entries and
 * shows them as checkboxes. Each checkbox is bound with an AlarmDateCheckedListener for its index.
 * Leaving by the back key or the left button rebuilds the digit string from the checked items,
 * returns the updated alarm info with RESULT_OK and finishes.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

import com.zalvelio.health.android.R;
import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;

public class AlarmDateSelectFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Index 0 to 6 corresponds to day number 1 to 7, so list order is digit order.
     */
    List<DayItem> dayItems = new ArrayList<>();

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ic_back));
        topBar.setTitle(getString(cn.zalvelio.www.ezonrunning.R.string.com_custom));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(cn.zalvelio.www.ezonrunning.R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.fragment_alarm_date_select;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The argument must be present and be an EzonAlarmInfo, otherwise the cast or the next
        // line throws.
        alarmInfo = (Device.EzonAlarmInfo)getArguments().getSerializable("KEY_REQUEST_ALARM_INFO");

        String dateSb = alarmInfo.getEzonRepeatType();
        
        // Each day is checked if its digit appears anywhere in the string, regardless of order.
        // "135" and "531" both check days 1, 3 and 5; "0" checks none.
        for (int i = 1; i < 8 ;i++) {
            dayItems.add(new DayItem(FormatUtils.getWeekdayName(i), dateSb.contains(String.valueOf(i))));
        }

        rv.addItemDecoration(new DividerItemDecoration(0,getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_bg_system_gray)));
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rv.setAdapter(new DayAdapter());
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the left button, so leaving by either returns a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Device.EzonAlarmInfo alarmInfo;

    @Override
    public void onLeftClick() {
        StringBuilder sb = new StringBuilder("");
        // With items 0, 2 and 4 checked, this builds "135".
        for (int i = 0 ; i < dayItems.size() ;i++) {
            if (dayItems.get(i).checked) {
                sb.append(i+1);
            }
        }
        // When nothing is checked, the string becomes "0".
        sb.append(TextUtils.isEmpty(sb.toString())?"0":"");
        // Only the repeat type changes; every other alarm field is copied from the argument.
        alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(sb.toString()).build();
        Intent intent = new Intent();
        intent.putExtra("KEY_RESPONSE_ALARM_INFO", alarmInfo);
        setResult(Activity.RESULT_OK, intent);
        this.getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps a reference to the enclosing fragment instance on each holder.
         */
        final AlarmDateSelectFragment fragment = AlarmDateSelectFragment.this;
        private CheckBox checkBox;

        public DayViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(cn.zalvelio.www.ezonrunning.R.id.cb_alarm_date_picker);
        }

        public void bind(int index) {
            this.checkBox.setText(FormatUtils.getWeekdayName(index + 1));
            // The new listener is installed before setChecked, so any callback from setChecked
            // reaches the listener for this index. Otherwise it would reach the listener left from
            // a recycled holder's earlier bind.
            this.checkBox.setOnCheckedChangeListener(new AlarmDateCheckedListener(this, index));
            this.checkBox.setChecked(dayItems.get(index).checked);
        }
    }

    class DayAdapter extends RecyclerView.Adapter<DayViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Always seven once initView has run.
            return dayItems.size();
        }

        @NonNull
        @Override
        public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DayViewHolder(getLayoutInflater().inflate(cn.zalvelio.www.ezonrunning.R.layout.item_alarm_date_picker, parent, false));
        }
    }
    /**
     * checked is the state that bind shows and onLeftClick reads. dayName is only stored at
     * creation, because bind takes the label from FormatUtils.
     */
    class DayItem {
        String dayName;
        boolean checked;

        public DayItem(String dayName, boolean checked) {
            this.dayName = dayName;
            this.checked = checked;
        }
    }
}
