/*
 * Builds a dialog with year, month and day wheels plus hour and minute wheels, and reports the
 * chosen values to a WheelDatePickerDialogListener. The year range starts at the current year
 * minus yearBeforeNum and runs yearAfterNum years beyond it. In the first year the month and day
 * lists begin at today's month and day, and in the last year they end there. A finished scroll on
 * the year wheel calls yearWheelViewChanged, which swaps the month adapter and then calls
 * monthWheelViewChanged to swap the day adapter, so the day list follows the chosen year and
 * month. Wheels hold indices, and submitClick maps them back to values through the adapters.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WheelFurtureDatePickerDialog extends BaseWheelDialog {
    private NumericWheelAdapter adapter29;
    private NumericWheelAdapter adapter30;
    private NumericWheelAdapter adapter31;
    private NumericWheelAdapter adapterFirstYearMonth;
    private NumericWheelAdapter adapterFirstYearMonthDay;
    private NumericWheelAdapter adapterHour;
    private NumericWheelAdapter adapterLastDay;
    private NumericWheelAdapter adapterLastMonth;
    private NumericWheelAdapter adapterMinute;
    private NumericWheelAdapter adapterMonth;
    private String dayStr = LibAppHelper.getString(R.string.com_day_format);
    private WheelView dayWheelView;
    private WheelView hourWheelView;
    private WheelDatePickerDialogListener listener;
    private int maxYear;
    private int minYear;
    private WheelView minuteWheelView;
    private String monthStr = LibAppHelper.getString(R.string.com_month_format);
    private String yearStr = LibAppHelper.getString(R.string.com_year_format);
    private WheelView monthWheelView;
    private WheelView yearWheelView;
    /**
     * Maps a month number 1–12 to the day adapter for months that are neither the first year's nor
     * the last year's current month; the February entry starts at 29 days and is replaced with
     * that year's real length each time yearWheelViewChanged runs.
     */
    private Map<Integer, NumericWheelAdapter> monthDaysMap;
    private LinearLayout wheelLayout;
    /**
     * currMonth and currDay come from today's calendar, while currYear is shifted back by
     * yearBeforeNum; they mark where the first year's month and day lists begin and where the last
     * year's lists end.
     */
    private int currDay;
    private int currMonth;
    private int currYear;

    public WheelFurtureDatePickerDialog(Context context, int yearAfterNum, int yearBeforeNum) {
        super(context);
        wheelLayout = (LinearLayout)((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.layout_wheel_date_and_time, null);
        adapter29 = new NumericWheelAdapter(context, 1, 29, new StringBuilder().append("%d").append(dayStr).toString());
        adapter30 = new NumericWheelAdapter(context, 1, 30, new StringBuilder().append("%d").append(dayStr).toString());
        adapter31 = new NumericWheelAdapter(context, 1, 31, new StringBuilder().append("%d").append(dayStr).toString());
        monthDaysMap = new HashMap<Integer, NumericWheelAdapter>();
        monthDaysMap.put(Integer.valueOf(1), adapter31);
        monthDaysMap.put(Integer.valueOf(2), adapter29);
        monthDaysMap.put(Integer.valueOf(3), adapter31);
        monthDaysMap.put(Integer.valueOf(4), adapter30);
        monthDaysMap.put(Integer.valueOf(5), adapter31);
        monthDaysMap.put(Integer.valueOf(6), adapter30);
        monthDaysMap.put(Integer.valueOf(7), adapter31);
        monthDaysMap.put(Integer.valueOf(8), adapter31);
        monthDaysMap.put(Integer.valueOf(9), adapter30);
        monthDaysMap.put(Integer.valueOf(10), adapter31);
        monthDaysMap.put(Integer.valueOf(11), adapter30);
        monthDaysMap.put(Integer.valueOf(12), adapter31);
        yearWheelView = wheelLayout.findViewById(R.id.year);
        Calendar calendar = Calendar.getInstance();
        // Example: yearBeforeNum 0 and yearAfterNum 2 give a year wheel of three items, the
        // current year at index 0 and the two after it.
        currYear = calendar.get(Calendar.YEAR) - yearBeforeNum;
        currMonth = calendar.get(Calendar.MONTH) + 1;
        currDay = calendar.get(Calendar.DAY_OF_MONTH);
        adapterFirstYearMonth = new NumericWheelAdapter(context, currMonth, 12, new StringBuilder().append("%d").append(monthStr).toString());
        // Runs from currDay to the last day of currMonth in currYear; current month 4 and day 28
        // give items 28, 29, 30.
        adapterFirstYearMonthDay = new NumericWheelAdapter(context, currDay, DateUtils.getMonthLastDay(currYear, currMonth), new StringBuilder().append("%d").append(dayStr).toString());
        adapterLastMonth = new NumericWheelAdapter(context, 1, currMonth, new StringBuilder().append("%d").append(monthStr).toString());
        adapterLastDay = new NumericWheelAdapter(context, 1, currDay, new StringBuilder().append("%d").append(dayStr).toString());
        minYear = currYear;
        maxYear = minYear + yearAfterNum;
        yearWheelView.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, new StringBuilder().append("%d").append(yearStr).toString()));
        yearWheelView.setCyclic(false);
        yearWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Month and day adapters are swapped before any scroll submit, so submitClick
                // reads from the lists that match the new year.
                yearWheelViewChanged(wheel.getCurrentItem());
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        monthWheelView = wheelLayout.findViewById(R.id.month);
        adapterMonth = new NumericWheelAdapter(context, 1, 12, new StringBuilder().append("%d").append(monthStr).toString());
        monthWheelView.setViewAdapter(adapterMonth);
        monthWheelView.setCyclic(false);
        monthWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // in the first year the month wheel starts at the current month
                monthWheelViewChanged(yearWheelView.getCurrentItem() == 0
                        ? currMonth + wheel.getCurrentItem()
                        : wheel.getCurrentItem() + 1);
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        dayWheelView = wheelLayout.findViewById(R.id.day);
        dayWheelView.setViewAdapter(adapter31);
        dayWheelView.setCyclic(false);
        dayWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        // Fits the month and day wheels to the initial year item; without this the day wheel would
        // keep the plain 31-day list set above.
        yearWheelViewChanged(yearWheelView.getCurrentItem());
        hourWheelView = wheelLayout.findViewById(R.id.hour);
        minuteWheelView = wheelLayout.findViewById(R.id.minute);
        // Both ranges start at 0, so wheel index equals hour or minute, which setValue and
        // submitClick rely on.
        setLeftWheelParmeter(0, 23, "%02d");
        setRightWheelParmeter(0, 59, "%02d");
        loadView(wheelLayout);
    }

    /**
     * isScrollSubmit comes from BaseWheelDialog; when it is set, each finished scroll on any wheel
     * reports the selection through submitClick without waiting for the confirm button.
     */
    private void checkNeedScrollSubmit () {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    /**
     * Takes a month value 1–12, not an index. The first year's current month gets days from
     * currDay, the last year's current month gets days up to currDay, and any other month uses
     * monthDaysMap. In each case the day index is clamped to the new list's last item; a value
     * missing from the map leaves the day wheel unchanged.
     */
    private void monthWheelViewChanged(int monthItem) {
        if ((yearWheelView.getCurrentItem() == 0) && (monthItem == currMonth)) {
            dayWheelView.setViewAdapter(adapterFirstYearMonthDay);
            if (dayWheelView.getCurrentItem() >= adapterFirstYearMonthDay.getItemsCount()) {
                dayWheelView.setCurrentItem(-1 + adapterFirstYearMonthDay.getItemsCount());
            }
            return;
        }

        // When yearAfterNum is 0 the first and last year coincide and the branch above wins, so
        // the day list starts at currDay.
        if ((yearWheelView.getCurrentItem() + minYear == maxYear) && (monthItem == currMonth)) {
            dayWheelView.setViewAdapter(adapterLastDay);
            if (dayWheelView.getCurrentItem() >= adapterLastDay.getItemsCount()) {
                dayWheelView.setCurrentItem(-1 + adapterLastDay.getItemsCount());
            }
            return;
        }

        if (monthDaysMap.containsKey(Integer.valueOf(monthItem))) {
            NumericWheelAdapter currentMonth = monthDaysMap.get(Integer.valueOf(monthItem));
            dayWheelView.setViewAdapter(currentMonth);
            if (dayWheelView.getCurrentItem() >= currentMonth.getItemsCount()) {
                dayWheelView.setCurrentItem(-1 + currentMonth.getItemsCount());
            }
        }
    }

    /**
     * Takes a year index. Rebuilds February for that year via DateUtils.getMonthLastDay, then sets
     * the month list: the first year resets to its first item, currMonth; the last year limits
     * months to 1..currMonth and clamps the index; other years show all twelve. The resulting
     * month value is passed to monthWheelViewChanged.
     */
    private void yearWheelViewChanged(int yearItem) {
        this.monthDaysMap.put(2, new NumericWheelAdapter(this.context, 1, DateUtils.getMonthLastDay(this.minYear + yearItem, 2), new StringBuilder().append("%d").append(this.dayStr).toString()));
        EZLog.d("yearItem :" + yearItem + ", monthWheelView.getCurrentItem() :" + this.monthWheelView.getCurrentItem() + ",currMonth :" + this.currMonth);
        int monthItem;
        if (yearItem + this.minYear == this.minYear) {
            this.monthWheelView.setViewAdapter(this.adapterFirstYearMonth);
            this.monthWheelView.setCurrentItem(0);
            monthItem = this.currMonth;
        } else {
            if (yearItem + this.minYear == this.maxYear) {
                this.monthWheelView.setViewAdapter(this.adapterLastMonth);
                if (this.monthWheelView.getCurrentItem() >= this.adapterLastMonth.getItemsCount()) {
                    this.monthWheelView.setCurrentItem(-1 + this.adapterLastMonth.getItemsCount());
                }
            } else {
                this.monthWheelView.setViewAdapter(this.adapterMonth);
            }
            // The month index is kept across years, clamped to the last-year list. These adapters
            // start at 1, so value = index + 1.
            monthItem = this.monthWheelView.getCurrentItem() + 1;
        }
        monthWheelViewChanged(monthItem);
    }

    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    /**
     * Rebuilds the hour wheel as a cyclic wheel and hides the minute wheel; the constructor calls
     * setRightWheelParmeter next, which shows it again.
     */
    public void setLeftWheelParmeter(int minNum, int maxNum, String wheelTextStr) {
        adapterHour = new NumericWheelAdapter(context, minNum, maxNum, wheelTextStr);
        hourWheelView.setViewAdapter(adapterHour);
        hourWheelView.setCyclic(true);
        hourWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        minuteWheelView.setVisibility(View.GONE);
    }

    public WheelFurtureDatePickerDialog setListener(WheelDatePickerDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void setRightWheelParmeter(int minNum, int maxNum, String wheelTextStr) {
        adapterMinute = new NumericWheelAdapter(context, minNum, maxNum, wheelTextStr);
        minuteWheelView.setViewAdapter(adapterMinute);
        minuteWheelView.setCyclic(true);
        minuteWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                checkNeedScrollSubmit();
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        minuteWheelView.setVisibility(View.VISIBLE);
    }

    /**
     * Expects real values, not indices. The year and its lists are set first so the month and day
     * indices below land on the right lists. In the first year the month list starts at currMonth,
     * so the index is month - currMonth (currMonth 5, month 7 gives 2), and within currMonth the
     * day index is day - currDay. Otherwise indices are value - 1.
     */
    public WheelFurtureDatePickerDialog setValue(int year, int month, int day, int hour, int minute) {
        yearWheelView.setCurrentItem(year - minYear);
        yearWheelViewChanged(year - minYear);
        monthWheelViewChanged(month);
        if (year == minYear) {
            monthWheelView.setCurrentItem(-(currMonth - month));
            if (month == currMonth) {
                dayWheelView.setCurrentItem(-(currDay - day));
            } else {
                dayWheelView.setCurrentItem(day - 1);
            }
        } else {
            monthWheelView.setCurrentItem(month - 1);
            dayWheelView.setCurrentItem(day - 1);
        }

        hourWheelView.setCurrentItem(hour);
        minuteWheelView.setCurrentItem(minute);
        return this;
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            // Values come from the adapters now on the wheels, so the shifted lists of the first
            // and last year map back to real months and days.
            int year = ((NumericWheelAdapter)yearWheelView.getViewAdapter()).getItemValue(yearWheelView.getCurrentItem());
            int month = ((NumericWheelAdapter)monthWheelView.getViewAdapter()).getItemValue(monthWheelView.getCurrentItem());

            int day = ((NumericWheelAdapter)dayWheelView.getViewAdapter()).getItemValue(dayWheelView.getCurrentItem());
            // Read as indices, which equal the values while their adapters start at 0 as the
            // constructor sets them.
            int hour = hourWheelView.getCurrentItem();
            int minute = minuteWheelView.getCurrentItem();

            //处理一下2月的日期
            if (month == 2 && (day == 30 || day == 31)) {
                day = 29;
            }
            // These months have 30 days, so a day 31 is lowered to 30.
            if ((month == 4 || month == 6 || month == 9 || month == 11) && day == 31) {
                day = 30;
            }

            listener.OnSelected(year, month, day, hour, minute);
        }
    }

    /**
     * Receives a cancel, or the chosen year, month 1–12, day, hour and minute.
     */
    public static abstract interface WheelDatePickerDialogListener {
        public abstract void OnCancel();

        public abstract void OnSelected(int year, int month, int day, int hour, int minute);
    }
}
