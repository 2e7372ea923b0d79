/*
 * A segmented day/week/month picker: it inflates three text views, renders the tapped one
 * highlighted and the other two plain, then reports the choice to an optional listener. Day starts
 * highlighted, keeping whatever styling the inflated layout gives it, while week and month start
 * gray. Every tap restyles all three views, so only one option ever looks selected.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.zalvelio.www.ezonrunning.common.R;

public class DateSelectLinearLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Optional callback; when null, taps still restyle the views but notify nobody.
     */
    DateSelectListener listener;
    View view;
    TextView mTvDayPick;
    TextView mTvWeekPick;
    TextView mTvMonthPick;

    /**
     * Assigned after initView returns, but onClick is the only reader and it runs only on a later
     * tap, so it is set by then.
     */
    Context context;

    public DateSelectLinearLayout(Context context) {
        super(context);
        initView(context);
        this.context=context;
    }

    public DateSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context=context;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives exactly one of these calls per tap on the matching option.
     */
    public interface DateSelectListener {
        void selectDay();

        void selectWeek();

        void selectMonth();
    }

    private void initView(Context context) {
        // With a null root, the layout's own root layout_ attributes are not applied, and the
        // inflated tree is added as this layout's single child.
        view = LayoutInflater.from(context).inflate(R.layout.layout_date_select, null);
        addView(view);

        mTvDayPick = view.findViewById(R.id.tv_day_pick);
        mTvWeekPick = view.findViewById(R.id.tv_week_pick);
        mTvMonthPick = view.findViewById(R.id.tv_month_pick);
        // Only week and month are grayed here, so day appears as the initial selection without
        // firing selectDay.
        mTvWeekPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
        mTvMonthPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));

        mTvDayPick.setOnClickListener(this);
        mTvWeekPick.setOnClickListener(this);
        mTvMonthPick.setOnClickListener(this);
    }

    /**
     * Each branch sets the tapped view to white text over its own shape drawable and clears the
     * other two to gray with no background, before the listener is called.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_day_pick) {
            mTvDayPick.setTextColor(Color.WHITE);
            mTvDayPick.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_day_shape));
            mTvWeekPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            // A null background removes any earlier highlight shape, so switching from week to day
            // leaves no stale shape behind.
            mTvWeekPick.setBackground(null);
            mTvMonthPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            mTvMonthPick.setBackground(null);

            if (listener != null) {
                listener.selectDay();
            }
        } else if (view.getId() == R.id.tv_week_pick) {
            mTvWeekPick.setTextColor(Color.WHITE);
            mTvWeekPick.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_week_shape));
            mTvDayPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            mTvDayPick.setBackground(null);
            mTvMonthPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            mTvMonthPick.setBackground(null);

            if (listener != null) {
                listener.selectWeek();
            }
        } else if (view.getId() == R.id.tv_month_pick) {
            mTvMonthPick.setTextColor(Color.WHITE);
            mTvMonthPick.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_month_shape));
            mTvDayPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            mTvDayPick.setBackground(null);
            mTvWeekPick.setTextColor(ContextCompat.getColor(context,R.color.gray_time_pick));
            mTvWeekPick.setBackground(null);

            if (listener != null) {
                listener.selectMonth();
            }
        }
    }
}
