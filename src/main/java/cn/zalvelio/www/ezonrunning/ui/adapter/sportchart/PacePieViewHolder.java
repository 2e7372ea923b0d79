/*
 * Turns the pace pie list of movementData into a ring chart plus one labelled bar row per pace
 * level, and lets the user highlight a level by tapping its label or its bar. bindContent fills
 * the pie first and then rebuilds the rows. levelTextViews and cornerRectViews are filled in list
 * order, so index i in them, in the click listeners and in getPacePieList() all refer to the same
 * level. startAnim later animates the pie and every bar built by the last bind.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.CornerRectView;
import cn.zalvelio.www.ezonrunning.view.PieView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntry;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PacePieViewHolder extends BaseChartViewHolder{
    @BindView(R.id.pieView)
    PieView pieView;

    @BindView(R.id.parent_chart)
    View parentChart;
    @BindView(R.id.parent_corner_rect)
    LinearLayout parentCornerRect;
    /**
     * Bars of the current rows, kept so startAnim can animate them; cleared and refilled by every
     * buildLevelViews call.
     */
    private List<CornerRectView> cornerRectViews = Collections.synchronizedList(new ArrayList<CornerRectView>());
    /**
     * Level labels in pace list order; updateLevelSelection reads the tag and background of each
     * one to track and show the highlight.
     */
    private List<TextView> levelTextViews = Collections.synchronizedList(new ArrayList<TextView>());
    /**
     * Field initializers run after the super constructor returns, so getContext() is only called
     * once the base holder is set up; both values are pixel sizes.
     */
    private int itemMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
    private int sidePadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp15);

    public PacePieViewHolder(View itemView) {
        super(itemView);

    }

    // Highlights the clicked level; clicking an already highlighted level clears the highlight
    void updateLevelSelection(int clickIndex){
        // Unselected labels go back to this theme colour, not to the main background colour that
        // buildLevelViews gives each label at first.
        int defBg = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);

        for (int i = 0; i < levelTextViews.size(); i++) {
            // The stored colour gets a leading hash before parsing; Color.parseColor throws
            // IllegalArgumentException if the result is not a valid colour.
            int walkColor = Color.parseColor("#"+movementData.getPacePieList().get(i).getColor());
            TextView textView = levelTextViews.get(i);
            GradientDrawable testBg = (GradientDrawable) textView.getBackground();
            // A non-null tag marks the highlighted label. Tapping level 2 with nothing selected
            // fills and tags it; tapping level 2 again finds the tag set, so it drops to the else
            // branch and every label, including it, is cleared.
            if (i == clickIndex && textView.getTag() == null){
                textView.setTag(clickIndex);
                testBg.setColor(walkColor);
                textView.setTextColor(Color.WHITE);
            }else{
                textView.setTag(null);
                testBg.setColor(defBg);
                textView.setTextColor(walkColor);
            }

            textView.setBackground(testBg);

        }
    }

    /**
     * Longest duration among the pace levels, used as the 100 percent mark for the bars.
     */
    private int getMaxSeconds(){
        List<Movement.MovementPie> movementPies = movementData.getPacePieList();
        int dataCount = movementPies.size();
        int maxSecs = 0;
        for (int i = 0; i < dataCount; i++) {
            Movement.MovementPie movementPie = movementPies.get(i);
            maxSecs = Math.max(movementPie.getSeconds(), maxSecs);
        }

        // Floor of 1 so the percentage division in buildLevelViews cannot divide by zero when the
        // list is empty or every level has 0 seconds.
        if (maxSecs == 0){
            maxSecs = 1;
        }
        return maxSecs;
    }

    /**
     * Rebuilds the level rows from scratch, so a recycled holder does not keep rows from an
     * earlier record; each row is inflated from item_corner_rect and gets its own border drawable
     * and click listener.
     */
    private void buildLevelViews(){
        List<Movement.MovementPie> movementPies = movementData.getPacePieList();
        int dataCount = movementPies.size();
        levelTextViews.clear();
        parentCornerRect.removeAllViews();
        cornerRectViews.clear();
        levelTextViews.clear();
        int maxSeconds = getMaxSeconds();
        for (int i = 0; i < dataCount; i++) {
            Movement.MovementPie movementPump = movementPies.get(i);
            int walkColor = Color.parseColor("#"+movementPump.getColor());

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_corner_rect, null);

            final TextView levelTv = itemView.findViewById(R.id.level_text);
            levelTextViews.add(levelTv);
            final CornerRectView cornerRectView = itemView.findViewById(R.id.level_value);
            cornerRectView.setRightTextWidth(0);


            levelTv.setText(movementPump.getTitle());
            levelTv.setTextColor(walkColor);

            // Bar length is a percentage of the longest level, computed in int arithmetic before
            // Math.round: 100 s against a 300 s maximum gives 10000 / 300 = 33.
            cornerRectView.setTextValue(walkColor,
                    FormatUtils.formatDurationOptional(false,movementPump.getSeconds()),
                    Math.round(movementPump.getSeconds() * 100 / maxSeconds));

            cornerRectViews.add(cornerRectView);

            // A new drawable per row, so updateLevelSelection can recolour one label without
            // touching the others.
            GradientDrawable testBg = new GradientDrawable();
            testBg.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.dp1), walkColor);
            testBg.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp24));
            testBg.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_main_bg_color));

            levelTv.setBackground(testBg);
            // Copy of the loop index so the lambda captures a fixed value; label and bar share one
            // listener and toggle the same level.
            final int index = i;
            View.OnClickListener clickListener = v -> updateLevelSelection(index);
            levelTv.setOnClickListener(clickListener);
            cornerRectView.setOnClickListener(clickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get the 10dp top gap.
            lp.setMargins(0, i == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.dp10),0,0);
            parentCornerRect.addView(itemView, lp);

        }
    }

    /**
     * Converts each level's fractional share into a pie segment out of 1000 parts. Shares are
     * truncated, e.g. 0.3337 becomes 333, and a level whose share is below 0.001 gives progress 0
     * and is dropped, so pie segment indexes can differ from level row indexes.
     */
    private void updatePieData(){
        List<Movement.MovementPie> movementPies = movementData.getPacePieList();

        List<DataEntry> dataEntryList = new ArrayList<DataEntry>();
        int count = movementPies.size();
        pieView.setRatatingDegress(-90);
        int totalProgress = 0;
        for (int i = 0; i < count; i++) {
            Movement.MovementPie movementPie = movementPies.get(i);
            int progress = (int)(movementPie.getValue() * 1000);
            if (progress >= 1) {
                totalProgress += progress;
                int walkColor = Color.parseColor("#"+movementPie.getColor());
                DataEntry entry = new DataEntry(progress, walkColor,
                        movementPie.getSections(),
                        movementPie.getTitle());
                dataEntryList.add(entry);
            }

        }

        // The last segment takes the rounding remainder so the segments add up to 1000
        if (dataEntryList.size() > 0) {
            // With shares 0.3334, 0.3333 and 0.3333 each part is 333, totalling 999, so the last
            // segment is raised to 334.
            DataEntry lastEntry = dataEntryList.get(dataEntryList.size() - 1);
            lastEntry.setProgress(lastEntry.getProgress() + (1000 - totalProgress));
        }


        // Copies the adjusted entries into the PieView entry type, with an empty final text
        // argument, and hands the whole list to the pie in one call.
        List<PieView.PieEntry> pieEntries = new ArrayList<PieView.PieEntry>();
        for (int i = 0; i < dataEntryList.size(); i++) {
            DataEntry dataEntry = dataEntryList.get(i);
            PieView.PieEntry pieEntry = new PieView.PieEntry(dataEntry.getProgress(),
                    dataEntry.getFillColor(), dataEntry.getSections(),
                    dataEntry.getTitle(), "");
            pieEntries.add(pieEntry);
        }
        pieView.setPieEntryList(pieEntries);

    }

    /**
     * Derives a width of one third of the screen after 15dp padding on each side, e.g. (1080 - 2 *
     * 45) / 3 = 330 px when 15dp is 45 px, with 3dp margins above, below and at the start.
     */
    private void updateItemLayout(){
        int itemWidth = (DeviceUtils.getScreenWidth(getContext()) - sidePadding *2) / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, itemMargin, 0, itemMargin);
        lp.setMarginStart(itemMargin);
    }

    /**
     * Sets the pace caption at a 24dp text size before loading the segment data.
     */
    private void bindPieView(){
        String drawValueText = getContext().getString(R.string.text_pace);
        pieView.setDrawValueText(drawValueText,
                pieView.getResources().getDimensionPixelSize(R.dimen.dp24));

        updatePieData();
    }

    /**
     * Runs on each bind; the rows are rebuilt last, so levelTextViews and cornerRectViews match
     * the current pace list by the time a click or startAnim reads them.
     */
    @Override
    public void bindContent(int position) {
        bindPieView();

        updateItemLayout();
        buildLevelViews();
    }

    @Override
    protected View getClickTargetView() {
        return parentChart;
    }

    /**
     * Animates the pie and each bar now held in cornerRectViews; before the first bind that list
     * is empty and only the pie animates.
     */
    @Override
    public void startAnim() {
        pieView.startAnim();
        for (int i = 0; i < cornerRectViews.size(); i++) {
            cornerRectViews.get(i).anim();
        }
    }
}
