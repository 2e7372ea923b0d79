/*
 * Shows a year, month and day wheel picker whose years run from the current year minus yearBefore
 * to the current year plus yearAfter. In the last year, months stop at the current month, and in
 * that month days stop at the current day. The year and month scroll listeners swap the month and
 * day adapters so the day wheel fits the chosen month, and February is rebuilt for each year.
 * Every finished scroll calls checkNeedScrollSubmit, and submitClick turns the wheel indexes back
 * into year, month and day for the listener.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 时间选择
 */
public class WheelDatePickerDialog extends BaseWheelDialog {

    private LinearLayout layout;
    private WheelView yearWheelView;
    private WheelView monthWheelView;
    private WheelView dayWheelView;

    private String dayStr;
    private String monthStr;
    private String yearStr;

    private int currYear;
    private int currMonth;

    private int minYear;
    private int maxYear;

    /**
     * True while the month wheel shows the capped adapterLastMonth, so leaving the last year knows
     * to restore adapterMonth.
     */
    private boolean isSetLast = false;
    private NumericWheelAdapter adapterLastMonth;
    private NumericWheelAdapter adapterLastDay;
    private NumericWheelAdapter adapterMonth;

    private NumericWheelAdapter adapter29;
    private NumericWheelAdapter adapter30;
    private NumericWheelAdapter adapter31;
    /**
     * Maps each month number from 1 to 12 to its day adapter; the February entry starts as
     * adapter29 and is replaced on every year change.
     */
    private Map<Integer, NumericWheelAdapter> monthDaysMap;

    private WheelDatePickerDialogListener listener;

    public WheelDatePickerDialog(Context context, int yearBefore) {
        this(context, yearBefore, 0);
    }

    public WheelDatePickerDialog(Context context, int yearBefore, int yearAfter) {
        super(context);

        dayStr = LibAppHelper.getString(R.string.com_day_format);
        monthStr = LibAppHelper.getString(R.string.com_month_format);
        yearStr = LibAppHelper.getString(R.string.com_year_format);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_date, null);

        adapter29 = new NumericWheelAdapter(context, 1, 29, "%d" + dayStr);
        adapter30 = new NumericWheelAdapter(context, 1, 30, "%d" + dayStr);
        adapter31 = new NumericWheelAdapter(context, 1, 31, "%d" + dayStr);

        monthDaysMap = new HashMap<>();
        monthDaysMap.put(1, adapter31);
        monthDaysMap.put(2, adapter29);
        monthDaysMap.put(3, adapter31);
        monthDaysMap.put(4, adapter30);
        monthDaysMap.put(5, adapter31);
        monthDaysMap.put(6, adapter30);
        monthDaysMap.put(7, adapter31);
        monthDaysMap.put(8, adapter31);
        monthDaysMap.put(9, adapter30);
        monthDaysMap.put(10, adapter31);
        monthDaysMap.put(11, adapter30);
        monthDaysMap.put(12, adapter31);


        yearWheelView = layout.findViewById(R.id.year);
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the month numbers 1 to 12 that the
        // wheels use.
        currMonth = calendar.get(Calendar.MONTH) + 1;
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Capped adapters for the last year: months 1 to currMonth, and days 1 to the current day
        // of the month.
        adapterLastMonth = new NumericWheelAdapter(context, 1, currMonth, "%d" + monthStr);
        adapterLastDay = new NumericWheelAdapter(context, 1, currDay, "%d" + dayStr);

        // Year item i stands for minYear + i; for example, yearBefore 5 and yearAfter 0 give six
        // items, and the last one is currYear.
        minYear = currYear - yearBefore;
        maxYear = currYear + yearAfter;
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, minYear, maxYear, "%d" + yearStr);
        yearWheelView.setViewAdapter(yearAdapter);
        yearWheelView.setCyclic(false);
        yearWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The adapters are updated before the submit check, so a submit triggered by
                // scrolling reads a day index that fits the new month.
                int newValue = wheel.getCurrentItem();
                yearWheelViewChanged(newValue);
                checkNeedScrollSubmit();
            }
        });


        monthWheelView = layout.findViewById(R.id.month);
        adapterMonth = new NumericWheelAdapter(context, 1, 12, "%d" + monthStr);
        monthWheelView.setViewAdapter(adapterMonth);
        monthWheelView.setCyclic(true);
        monthWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int newValue = wheel.getCurrentItem();
                // Item index 0 is month 1, hence the +1.
                monthWheelViewChanged(newValue + 1);
                checkNeedScrollSubmit();
            }
        });


        dayWheelView = layout.findViewById(R.id.day);
        dayWheelView.setViewAdapter(adapter31);
        dayWheelView.setCyclic(true);
        dayWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }
        });

        loadView(layout);
    }

    /**
     * When the inherited isScrollSubmit flag is set, every finished scroll reports the selection
     * at once, with no submit press.
     */
    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    private void monthWheelViewChanged(int newValue) {
        // Only the current month of the last year gets the capped day adapter, and the day index
        // is pulled back to the last allowed day; for example, item 27 with currDay 15 becomes
        // item 14.
        if (yearWheelView.getCurrentItem() + minYear == maxYear && newValue == currMonth) {
            dayWheelView.setViewAdapter(adapterLastDay);
            if (dayWheelView.getCurrentItem() >= adapterLastDay.getItemsCount()) {
                dayWheelView.setCurrentItem(adapterLastDay.getItemsCount() - 1);
            }
        } else {
            // Every other month takes its day adapter from monthDaysMap, and the day index is not
            // clamped here.
            if (monthDaysMap.containsKey(newValue)) {
                dayWheelView.setViewAdapter(monthDaysMap.get(newValue));
            }
        }
    }

    private void yearWheelViewChanged(int newValue) {
        // Rebuilds February's day adapter for the selected year, sized by
        // DateUtils.getMonthLastDay, so later month changes pick it up.
        monthDaysMap.put(
                2,
                new NumericWheelAdapter(context, 1, DateUtils.getMonthLastDay(minYear + newValue, 2), "%d" + dayStr)
        );
        // Example with currMonth 3: if the month wheel sat on item 7, it moves to item 2, and
        // because that is now the current month, the day wheel is capped too.
        if (newValue + minYear == maxYear) {
            monthWheelView.setViewAdapter(adapterLastMonth);
            if (monthWheelView.getCurrentItem() + 1 > currMonth) {
                monthWheelView.setCurrentItem(currMonth - 1);
            }
            if (monthWheelView.getCurrentItem() + 1 == currMonth) {
                dayWheelView.setViewAdapter(adapterLastDay);
                if (dayWheelView.getCurrentItem() >= adapterLastDay.getItemsCount()) {
                    dayWheelView.setCurrentItem(adapterLastDay.getItemsCount() - 1);
                }
            }
            isSetLast = true;
        } else {
            // Leaving the last year restores the full 12-month adapter and re-runs
            // monthWheelViewChanged so the day wheel matches the month again.
            if (isSetLast) {
                isSetLast = false;
                monthWheelView.setViewAdapter(adapterMonth);
                monthWheelViewChanged(monthWheelView.getCurrentItem() + 1);
            }
        }

        // In the last year, when February is both the current and the selected month, the capped
        // day adapter must win; returning here stops the rebuilt February adapter below from
        // replacing it.
        if (yearWheelView.getCurrentItem() + minYear == maxYear && 2 == currMonth
                && monthWheelView.getCurrentItem() + 1 == 2) {
            dayWheelView.setViewAdapter(adapterLastDay);
            return;
        }

        // The rebuilt February adapter is shown only when February is selected; other months keep
        // their day adapters.
        if (monthDaysMap.containsKey(2)) {
            if (monthWheelView.getCurrentItem() + 1 == 2) {
                dayWheelView.setViewAdapter(monthDaysMap.get(2));
            }
        }
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            // Indexes go back to values: year item + minYear, month item + 1, day item + 1.
            int year = yearWheelView.getCurrentItem() + minYear;
            int month = monthWheelView.getCurrentItem() + 1;
            // After an adapter swap the day wheel can keep an index past the month's end. The
            // checks below clamp it: day 31 in month 4 reports 30, and a February day past the
            // year's last February day reports that last day.
            int day = dayWheelView.getCurrentItem() + 1;
            //补丁
            if (month == 2 && day > DateUtils.getMonthLastDay(year, 2)) day = DateUtils.getMonthLastDay(year, 2);
            if ((month == 4 || month == 6 || month == 9 || month == 11) && day == 31) day = 30;
            listener.OnSelected(year, month, day);
        }
    }

    public WheelDatePickerDialog setListener(WheelDatePickerDialogListener l) {
        listener = l;
        return this;
    }

    /**
     * Order matters: the year goes first so the month adapter is capped or restored, then the
     * month so the day adapter fits it, and only then the day index. For example, with minYear one
     * below the given year, setValue(year, 2, 15) selects year item 1, month item 1 and day item
     * 14.
     */
    public WheelDatePickerDialog setValue(int year, int month, int day) {
        yearWheelView.setCurrentItem(year - minYear);
        yearWheelViewChanged(year - minYear);
        monthWheelView.setCurrentItem(month - 1);
        monthWheelViewChanged(month);
        dayWheelView.setCurrentItem(day - 1);
        return this;
    }

    public interface WheelDatePickerDialogListener {
        void OnSelected(int year, int month, int day);

        void OnCancel();
    }
}
