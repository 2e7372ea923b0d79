/*
 * Heart-rate zone row with a pie of zone shares, one bar row per zone showing time spent in it,
 * and three tabs that overlay comparison times on the bars. bindContent builds the pie and the
 * tabs, registers with MovementManager and requests compare data, then builds one inflated row per
 * pie entry. onCompareResult fills nearList and ageList. onTabSelect draws shadows from those
 * lists and grows or shrinks the rows whose times are all zero. secondsList, indexList,
 * cornerRects and levelTexts are filled together by buildCornerRects and read by the same index,
 * so they must be rebuilt together.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.CornerRectView;
import cn.zalvelio.www.ezonrunning.view.PieView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntry;
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener;
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity;
import cn.zalvelio.www.http.MovementManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrPieViewHolder extends BaseChartViewHolder implements MovementManager.MovementCompareListener, OnTabSelectListener {
	@BindView(R.id.pieView)
	PieView pieView;
	@BindView(R.id.parent_chart)
	View parentChart;
	@BindView(R.id.parent_corner_rect)
	LinearLayout parentCornerRect;
	@BindView(R.id.hr_indicator_layout)
	CommonTabLayout hr_indicator_layout;

	/**
	 * cornerRects and levelTexts hold one bar and one label per pie list entry, in pie order.
	 */
	private List<CornerRectView> cornerRects = Collections.synchronizedList(new ArrayList<CornerRectView>());
	private List<TextView> levelTexts = Collections.synchronizedList(new ArrayList<TextView>());
	/**
	 * -1 means no tab has been chosen yet. The value survives a rebind, so bindContent can restore
	 * the last tab.
	 */
	private int selectedIndex = -1;

	/**
	 * This is false only while bindContent replays the saved tab, so the restored state is applied
	 * without animation.
	 */
	private boolean animated = true;

	/**
	 * Maps the original pie index, as a string, to its slot among the slices setupPie keeps. For
	 * values [0, 0.4, 0.6], index 0 is dropped, so "1" maps to 0 and "2" maps to 1.
	 */
	Map<String,Integer> indexMap = new HashMap<>();

	/**
	 * The full height of a visible row. applyViewHeights uses it when it shows rows.
	 */
	int itemHeight;
	/**
	 * These lists are refilled on each animateLevels run with the rows to grow and the rows to
	 * shrink.
	 */
	List<View> expandingViews = Collections.synchronizedList(new ArrayList<View>());
	List<View> collapsingViews = Collections.synchronizedList(new ArrayList<View>());

	/**
	 * secondsList holds this movement's seconds per zone. nearList and ageList hold the comparison
	 * seconds, aligned to the same zone index.
	 */
	private List<Integer> secondsList = new ArrayList<>();
	private List<Integer> nearList = new ArrayList<>();
	private List<Integer> ageList = new ArrayList<>();
	/**
	 * indexList maps bar position to pie index. buildCornerRects adds i for every row, so the two
	 * are equal.
	 */
	private List<Integer> indexList = new ArrayList<>();
	private int lastIndex = 0;

	public HrPieViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected View getClickTargetView() {
		return parentChart;
	}

	@Override
	protected void startAnim() {
		// The pie is started first, then each bar in row order.
		pieView.startAnim();

		for (int i = 0; i < cornerRects.size(); i++) {
			CornerRectView bar = cornerRects.get(i);
			bar.anim();
		}
	}


	@Override
	public void bindContent(int position) {
		setPieTitle();
		setupPie();
		ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
		hr_indicator_layout.setOnTabSelectListener(this);
		String [] strings = {LibAppHelper.getString(R.string.text_this),LibAppHelper.getString(R.string.text_near),LibAppHelper.getString(R.string.text_same)};
		for (String string : strings) {
			mTabEntities.add(new TabEntity(string.toString(), R.mipmap.ezon_ic, R.mipmap.ezon_ic));
		}
		hr_indicator_layout.setTabData(mTabEntities);
		// Restores the previously chosen tab, or the first tab when none was chosen.
		hr_indicator_layout.setCurrentTab(selectedIndex == -1 ? 0 : selectedIndex);

		// The listener is added before the request so the result reaches this holder.
		// onCompareResult removes it again.
		MovementManager.getInstance().addCompareListener(this);
		MovementManager.getInstance().loadMovementCompare();
		itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp36);
		// The bars are scaled with whatever nearList and ageList hold at this moment. If they are
		// still empty, the scale comes from this movement's seconds alone.
		buildCornerRects();

		// The saved tab is replayed with animation off, so onTabSelect sets row heights directly
		// and draws shadows without animating.
		if (selectedIndex != -1) {
			animated = false;
			onTabSelect(selectedIndex);
			animated = true;
		}



	}

	@Override
	public void onCompareResult(int resultCode, Movement.MovementCompareResponse resp) {
		// Lists fill only on success. The listener is removed after any result; on failure the
		// lists stay empty.
		if (resultCode == 0) {
			// Each success replaces the lists rather than appending to them.
			nearList.clear();
			nearList.addAll(resp.getNearListList());
			ageList.clear();
			ageList.addAll(resp.getAgeListList());
		}
		MovementManager.getInstance().removeCompareListener(this);
	}

	@Override
	public void onTabSelect(int position) {
		selectedIndex = position;
		if(position==0){
			clearShadows();
			EventClickManager.trackThisOneMovementDetail();
		}
		// For tabs 1 and 2, if the comparison list is still empty, the data is requested again, a
		// toast is shown, and the method returns before any height change. selectedIndex has
		// already been updated by then.
		if(position==1){
			if(nearList.size()==0){
				MovementManager.getInstance().addCompareListener(this);
				MovementManager.getInstance().loadMovementCompare();
				ToastHelper.makeText(getContext(), ResourceUtil.getString(itemView.getContext(), R.string.com_last_hr_loading),Toast.LENGTH_SHORT).show();
				return;
			}
			updateShadows(true, animated);
			EventClickManager.trackNearFutureMovementDetail();
		}
		if(position==2){
			if(ageList.size()==0){
				MovementManager.getInstance().addCompareListener(this);
				MovementManager.getInstance().loadMovementCompare();
				ToastHelper.makeText(getContext(), ResourceUtil.getString(itemView.getContext(), R.string.com_near_hr_loading),Toast.LENGTH_SHORT).show();
				return;
			}
			updateShadows(false, animated);
			EventClickManager.trackSameAgeMovementDetail();
		}

		// The non-animated path works on expandingViews or collapsingViews as the last
		// animateLevels call left them. Tab 0 shrinks rows, and the other tabs grow them.
		if (animated) {
			animateLevels(position);
		} else {
			applyViewHeights(selectedIndex != 0);
		}
	}

	@Override
	public void onTabReselect(int position) {

	}

	public void setIndicatorVisible(boolean visible) {
		if (hr_indicator_layout != null) {
			hr_indicator_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Each bar's shadow is its comparison seconds as a percent of maxSeconds. This movement's
	 * seconds are used where the comparison list is shorter. For example, 300 s against a maximum
	 * of 1200 s gives 25.
	 */
	private void updateShadows(boolean near, boolean animated) {
		int maxSecond = maxSeconds();
		for (int i = 0; i < cornerRects.size(); i++) {
			int index = indexList.get(i);
			CornerRectView bar = cornerRects.get(i);
			int sec = secondsList.get(index);
			if (near) {
				if (index < nearList.size()) {
					sec = nearList.get(index);
				}
			} else {
				if (index < ageList.size()) {
					sec = ageList.get(index);
				}
			}

			bar.setShadowPercent(((float) (sec * 100)) / maxSecond, FormatUtils.formatDurationOptional(false, sec), animated);
		}
	}

	private void clearShadows() {
		for (int i = 0; i < cornerRects.size(); i++) {
			CornerRectView bar = cornerRects.get(i);
			bar.clearShadow();
		}
	}


	/**
	 * The tag marks the highlighted label, so calling again with the same index finds the tag set
	 * and turns the highlight off. Every background must be the GradientDrawable set in
	 * buildCornerRects.
	 */
	void highlightLevel(int index) {
		int defaultBgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);
		for (int i = 0; i < levelTexts.size(); i++) {
			int color = Color.parseColor("#" + movementData.getHrPieList().get(i).getColor());
			TextView textV = levelTexts.get(i);
			GradientDrawable drawable = (GradientDrawable) textV.getBackground();
			if (i == index && textV.getTag() == null) {
				drawable.setColor(color);
				textV.setTextColor(Color.WHITE);
				textV.setTag(index);
			} else {
				drawable.setColor(defaultBgColor);
				textV.setTextColor(color);
				textV.setTag(null);
			}
			textV.setBackground(drawable);
		}
	}

	private ObjectAnimator expandAnimator;
	private ObjectAnimator collapseAnimator;

	/**
	 * The LayoutParams are changed in place, so one requestLayout on the container afterwards is
	 * needed for the new heights to show.
	 */
	void applyViewHeights(boolean appear) {
		for (int i = 0; i < (appear ? expandingViews : collapsingViews).size(); i++) {
			LinearLayout parent = (LinearLayout) (appear ? expandingViews : collapsingViews).get(i);
			ViewGroup.LayoutParams hlp = parent.getLayoutParams();
			hlp.height = appear ? itemHeight : 0;
		}
		parentCornerRect.requestLayout();
	}

	private void animateLevels(int index) {
		expandingViews.clear();
		collapsingViews.clear();
		// Listeners are removed before end(), so ending a running animator does not fire its end
		// or update callbacks against the lists that were just cleared.
		if(expandAnimator!=null && expandAnimator.isRunning()){
			expandAnimator.removeAllListeners();
			expandAnimator.removeAllUpdateListeners();
			expandAnimator.end();
			expandAnimator.cancel();
			expandAnimator=null;
		}
		if(collapseAnimator!=null && collapseAnimator.isRunning()){
			collapseAnimator.removeAllListeners();
			collapseAnimator.removeAllUpdateListeners();
			collapseAnimator.end();
			collapseAnimator.cancel();
			collapseAnimator=null;
		}
		// For tab 0 both times are this movement's seconds. For the other tabs, sec is the
		// comparison value where one exists. For example, on tab 1 with thisSec 0 and near 120, a
		// row of height 0 is grown.
		for (int i = 0; i < parentCornerRect.getChildCount(); i++) {
			View parent = parentCornerRect.getChildAt(i);
			int thisSec = 0;
			if(secondsList.size()>0 && i<=secondsList.size()-1){
				thisSec = secondsList.get(i);
			}
			int sec = thisSec;
			if (index > 0) {
				if (index == 1) {
					if (nearList.size() > 0 && i<=nearList.size()-1) {
						sec = nearList.get(i);
					}
				} else {
					if (ageList.size() > 0 && i<=ageList.size()-1) {
						sec = ageList.get(i);
					}
				}
			}

			// A row is shrunk only when both times are zero. Rows already at the target height are
			// skipped.
			if (sec == 0 && thisSec == 0) {
				if (parent.getLayoutParams().height == 0) {
					continue;
				}
				collapsingViews.add(parent);
			} else {
				if (parent.getLayoutParams().height != 0) {
					continue;
				}
				expandingViews.add(parent);
			}
		}
		startExpandAnimation();
		startCollapseAnimation();
	}


	private void startCollapseAnimation() {
		if (collapsingViews.size() == 0) {
			return;
		}

		// The value runs from just under the row count down to 0. The duration is max(250,
		// rows*60) ms, so 3 rows take 250 ms and 6 rows take 360 ms.
		collapseAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeight", collapsingViews.size() - 0.01f, 0);
		collapseAnimator.setInterpolator(new LinearInterpolator());

		collapseAnimator.addListener(new HrPieCollapseEndListener(this));
		collapseAnimator.addUpdateListener(new PaceAnimUpdateListener(this));
		collapseAnimator.setDuration(Math.max(250, collapsingViews.size() * 60));
		collapseAnimator.start();


	}

	private void startExpandAnimation() {
		if (expandingViews.size() == 0) {
			return;
		}
		// This mirrors the collapse animator, counting up from 0 to just under the number of rows
		// to grow.
		expandAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeight", 0, expandingViews.size() - 0.01f);
		expandAnimator.setInterpolator(new LinearInterpolator());

		expandAnimator.addListener(new HrPieExpandEndListener(this));
		expandAnimator.addUpdateListener(new HrPieAnimUpdateListener(this));
		expandAnimator.setDuration(Math.max(250, expandingViews.size() * 60));
		expandAnimator.start();


	}


	// Setter for the "ObjectAnimatorHeight" property animated above
	public void setObjectAnimatorHeight(float height) {
	}

	/**
	 * Each slice is scaled to parts per thousand, and slices under 1 are dropped. The last kept
	 * slice absorbs the rounding gap so the total is 1000. For example, 0.3333, 0.3333 and 0.3334
	 * become 333, 333 and 333, and the last becomes 334. At least one slice must reach 0.001, or
	 * get(-1) throws.
	 */
	private void setupPie() {
		indexMap.clear();
		List<Movement.MovementPie> list = movementData.getHrPieList();
		List<DataEntry> dataEntryList = new ArrayList<>();
		int listSize = list.size();
		pieView.setRatatingDegress(-90);
		int offset = 0;
		int k = 0;
		for (int i = 0; i < listSize; i++) {
			Movement.MovementPie movementPie = list.get(i);
			int progress = (int) (movementPie.getValue() * 1000);
			if (progress < 1) {
				continue;
			}
			offset += progress;
			int fillColor = Color.parseColor("#" + movementPie.getColor());
			DataEntry dataEntry = new DataEntry(progress, fillColor, movementPie.getSections(), movementPie.getTitle());
			dataEntryList.add(dataEntry);
			indexMap.put(String.valueOf(i),k++);
		}
		DataEntry last = dataEntryList.get(dataEntryList.size()-1);
		int progress = last.getProgress();
		int delta = 1000-offset;
		last.setProgress(progress+delta);

		List<PieView.PieEntry> pieEntryList = new ArrayList<>();
		for (int i = 0; i < dataEntryList.size(); i++) {
			DataEntry dataEntry = dataEntryList.get(i);
			// Every entry is labelled with the unit "bpm".
			PieView.PieEntry pieEntry = new PieView.PieEntry(dataEntry.getProgress(), dataEntry.getFillColor(), dataEntry.getSections(), dataEntry.getTitle(), "bpm");
			pieEntryList.add(pieEntry);
		}

		pieView.setPieEntryList(pieEntryList);
	}

	private void buildCornerRects() {
		parentCornerRect.removeAllViews();
		List<Movement.MovementPie> list = movementData.getHrPieList();
		int listSize = list.size();
		secondsList.clear();
		indexList.clear();
		for (int i = 0; i < parentCornerRect.getChildCount() - 1; i++) {
			View child = parentCornerRect.getChildAt(i);
			parentCornerRect.removeView(child);
		}

		parentCornerRect.setGravity(Gravity.CENTER);

		levelTexts.clear();
		cornerRects.clear();

		int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp36);
		int k = 0;
		// The maximum is read from movementData and the comparison lists directly, so it does not
		// depend on secondsList, which is being rebuilt.
		int maxSec = maxSeconds();
		for (int i = 0; i < listSize; i++) {
			Movement.MovementPie movementPie = list.get(i);
			secondsList.add(movementPie.getSeconds());
			int thisSecond = movementPie.getSeconds();
			int animProgress = movementPie.getSeconds();
			if (i < nearList.size()) {
				animProgress = Math.max(nearList.get(i), animProgress);
			}
			if (i < ageList.size()) {
				animProgress = Math.max(ageList.get(i), animProgress);
			}
			int color = Color.parseColor("#" + movementPie.getColor());
			final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_corner_rect, null);
			TextView textV = view.findViewById(R.id.level_text);
			levelTexts.add(textV);
			CornerRectView bar = view.findViewById(R.id.level_value);
			textV.setText(movementPie.getTitle());
			textV.setTextColor(color);
			// The percent uses integer division before Math.round, so 299*100/1200 gives 24.
			bar.setTextValue(color, FormatUtils.formatDurationOptional(false, movementPie.getSeconds()), Math.round(movementPie.getSeconds() * 100 / maxSec));
			cornerRects.add(bar);

			//draw border
			GradientDrawable drawable = new GradientDrawable();
			drawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.dp1), color);
			drawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp24));
			textV.setBackground(drawable);
			// k is incremented on every row, so it always equals i here.
			HrPieSegClickListener mClick = new HrPieSegClickListener(this,movementPie, i, k++);
			textV.setOnClickListener(mClick);
			bar.setOnClickListener(mClick);

			LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
			hlp.gravity = Gravity.CENTER;
			// animProgress is the largest of the three times, so when it is 0, thisSecond is 0 as
			// well. On tab 0, or with no tab chosen, a row is hidden when thisSecond is 0. On the
			// other tabs it is hidden only when all three times are 0. For example, with
			// thisSecond 0 and near 90, the row is hidden on tab 0 and shown on tab 1.
			if ((animProgress == 0 || thisSecond == 0) && selectedIndex < 1) {
				hlp.height = 0;
				view.setTag("KEY_GONE");
			} else if (animProgress == 0 && thisSecond == 0 && selectedIndex >= 1) {
				hlp.height = 0;
				view.setTag("KEY_GONE");
			}
			parentCornerRect.addView(view, parentCornerRect.getChildCount(), hlp);
			indexList.add(i);
		}
	}

	private void setPieTitle() {
		String title = getContext().getResources().getString(R.string.text_hr);
		pieView.setDrawValueText(title, pieView.getResources().getDimensionPixelSize(R.dimen.dp24));
	}

	/**
	 * Returns the largest time across this movement and both comparison lists. Comparison entries
	 * beyond the pie list's length are ignored, and the result is 0 when every time is 0.
	 */
	private int maxSeconds() {
		List<Movement.MovementPie> list = movementData.getHrPieList();
		int listSize = list.size();
		int maxSec = 0;
		for (int i = 0; i < listSize; i++) {
			Movement.MovementPie movementPie = list.get(i);
			maxSec = Math.max(movementPie.getSeconds(), maxSec);
			if (i < nearList.size()) {
				maxSec = Math.max(nearList.get(i), maxSec);
			}
			if (i < ageList.size()) {
				maxSec = Math.max(ageList.get(i), maxSec);
			}
		}
		return maxSec;
	}
}
