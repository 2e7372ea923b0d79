/*
 * Shows the end-of-workout result card. A ViewPager holds pages built from the movement data
 * (race, one per medal, result data, training-plan progress, race-calendar post), and a seven-slot
 * icon strip shows the current category in the middle. Callers post loading, failure or data as
 * handler messages on the main looper, whose codes are the STATE_ constants. refreshPage turns the
 * current state into the spinner, the retry view or a fresh adapter. setData fills itemTypes and
 * pageTypes, which the adapter and onPageSelected both read. Clicks close, retry, go to the next
 * page or, on the last page, open the details through SportEndListener.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.animation.FlipAnimation;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.RadarChartBinder;
import cn.zalvelio.www.ezonrunning.view.BottomInItemAnimator;
import cn.zalvelio.www.ezonrunning.view.CompleteCircleProgressView;
import cn.zalvelio.www.ezonrunning.view.PieView;
import cn.zalvelio.www.ezonrunning.view.RadarView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntry;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class SportEndDialog extends BaseDialog implements
        ViewPager.OnPageChangeListener {
    /**
     * These are the indicator slots from left to right. Slot 3 is the middle one and shows the
     * selected category in color. The other slots show neighbouring categories in gray, or
     * nothing.
     */
    private ImageView[] medalIcons = new ImageView[7];
    /**
     * These values are also the message codes sent to the handler, so -1, 0 and 1 must stay
     * distinct.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_FAILED = -1;
    private final int STATE_SUCCESS = 1;
    private View rootView;
    ImageView cardImage;
    CardView cardView;
    ViewPager viewPager;
    private View failStatusView;
    private View failIconView;
    private TextView loadingText;
    private TextView detailTitle;
    private TextView distanceText;
    private ImageView hrHolderView;
    private TextView noDataView;
    private RadarView radarView;
    private PieView pieView;
    private Animation rotateAnimation;
    private AnimationSet cardInAnimation;
    private SportEndListener listener;
    private String distance;
    private int distanceTextSize;
    private int sportType;
    /**
     * The field starts as loading, and refreshPage branches on its value.
     */
    int state = STATE_LOADING;

    /**
     * itemTypes holds one TYPE_ value per pager page, in page order, and gives the adapter count.
     * pageTypes holds each indicator category once, in the same order. setData rebuilds both
     * lists.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private List<Integer> pageTypes = new ArrayList<>();

    private List<Movement.Medal> medals = new ArrayList<>();
    private Movement.TrainingPlanPopup trainingPlanPopup;
    private Movement.RaceCalendarPopup raceCalendarPopup;
    private Movement.RacePopup racePopup;

    private ResultPagerAdapter pagerAdapter = new ResultPagerAdapter();

    /**
     * Gray icons indexed by type value 0 to 3 (flag, medal, data, progress). TYPE_POST has no icon
     * because onPageSelected maps it to TYPE_PROGRESS.
     */
    private final int[] typeIconRes = new int[]{R.mipmap.icon_flag, R.mipmap.icon_gray_medal, R.mipmap.ic_result_data_gray, R.mipmap.icon_ai_gray};
    /**
     * Colored counterparts of the gray icons, in the same type order. The array stays empty until
     * onInitView fills it from theme attributes.
     */
    private int[] typeIconColors = new int[0];

    private Movement.MovementData data;
    private Handler handler;
    /**
     * Set to true once the dialog is detached from the window.
     */
    boolean isDestory = false;
    private final int TYPE_FLAG = 0;
    private final int TYPE_MEDAL = 1;
    private final int TYPE_DATA = 2;
    private final int TYPE_PROGRESS  = 3;
    private final int TYPE_POST = 4;

    private CompleteCircleProgressView progressView;
    /**
     * True only for the radar sport type. It decides whether the result page draws the radar chart
     * or the heart-rate pie.
     */
    private boolean isWorkoutMode = false;

    /**
     * Back presses and outside touches don't dismiss the dialog. The handler is created here, so
     * the post methods work before the view is inflated.
     */
    public SportEndDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initHandler();
    }

    public interface SportEndListener {
        void onClickClose(SportEndDialog dialog);

        void onClickDetail(SportEndDialog dialog);

        void onClickRetry(SportEndDialog dialog);
    }

    /**
     * A position past the end of itemTypes throws IndexOutOfBoundsException.
     */
    private int getItemType(int position) {
        return itemTypes.get(position);
    }

    private void initHandler() {
        handler = new SportEndHandler(this, Looper.getMainLooper());
    }

    private int getColorFromAttr(int resource) {
        return ResourceUtil.getColorResIdFromAttr(getContext(), resource);
    }

    /**
     * Makes the status view clickable, so a tap reaches onClick as a retry, and stops the spinner.
     * Returns early while the layout isn't inflated.
     */
    private void showRetryState() {
        if (failStatusView == null) {
            return;
        }
        failStatusView.setOnClickListener(this);
        failStatusView.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.hp_error_net_retry));
        failIconView.clearAnimation();
    }

    /**
     * Draws the heart-rate zone pie on the current result page and hides the radar and the status
     * view. Does nothing until that page exists and data is set.
     */
    private void showHeartRatePie() {
        if (pieView == null || data == null)
            return;
        failIconView.clearAnimation();
        failStatusView.setVisibility(View.GONE);
        failStatusView.setOnClickListener(null);
        radarView.setVisibility(View.GONE);
        List<Movement.MovementPie> movementPieList = data.getHrPieList();

        List<DataEntry> dataEntryList = new ArrayList<>();

        if (movementPieList.size() > 0) {
            pieView.setVisibility(View.VISIBLE);
            new BottomInItemAnimator().setAddDuration(2000);

            String drawText = getContext().getResources().getString(R.string.text_hr);
            pieView.setCenterBgColor(Color.WHITE);
            pieView.setNeedDefaultText(false);
            pieView.setDrawValueText(drawText, pieView.getResources().getDimensionPixelSize(R.dimen.dp24));
            pieView.setRatatingDegress(-90);

            // Each share is scaled to parts per thousand and truncated. Shares under 1/1000 are
            // skipped, so no empty slice is drawn.
            int currentCount = 0;
            for (int index = 0; index < movementPieList.size(); index++) {
                Movement.MovementPie movementPie = movementPieList.get(index);
                int count = (int) (movementPie.getValue() * 1000);
                if (count < 1) { // 过滤掉比例为0的段
                    continue;
                }
                currentCount += count;
                // The color arrives without a leading '#', which parseColor needs. A malformed
                // value makes parseColor throw.
                String fillColor = "#" + movementPie.getColor();
                int fillColorInt = Color.parseColor(fillColor);
                dataEntryList.add(new DataEntry(count, fillColorInt, movementPie.getSections(), movementPie.getTitle()));
            }

            // Truncation drops fractions, so the last kept entry takes the difference to 1000.
            // Example: shares 0.3333, 0.3333 and 0.3334 each give 333, the sum is 999, and the
            // last entry becomes 334.
            if (!dataEntryList.isEmpty()) {
                DataEntry lastEntry = dataEntryList.get(dataEntryList.size() - 1);
                lastEntry.setProgress(lastEntry.getProgress() + (1000 - currentCount));
            }

            List<PieView.PieEntry> entryList = new ArrayList<>();
            for (int index = 0; index < dataEntryList.size(); index++) {
                DataEntry dataEntry = dataEntryList.get(index);
                PieView.PieEntry pieEntry = new PieView.PieEntry(dataEntry.getProgress(),
                        dataEntry.getFillColor(), dataEntry.getSections(), dataEntry.getTitle(), "bpm");
                entryList.add(pieEntry);
            }

            pieView.setPieEntryList(entryList);
            pieView.startAnim();
        } else {
            // When there is no zone data, the heart-rate-holder type shows its placeholder image
            // and every other type shows the no-data text.
            if(sportType == SportConstants.SPORT_TYPE_HR_HOLDER) {
                hrHolderView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            } else {
                hrHolderView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Shows the radar chart in place of the pie. The last argument tells the binder whether
     * heart-rate pie data exists.
     */
    private void showRadarView() {
        if (data == null || radarView == null) {
            return;
        }
        failIconView.clearAnimation();
        failStatusView.setVisibility(View.GONE);
        failStatusView.setOnClickListener(null);
        radarView.setVisibility(View.VISIBLE);
        pieView.setVisibility(View.GONE);
        RadarChartBinder radarChartBinder;
        radarChartBinder = new RadarChartBinder(radarView, data.getRadarList(),
                Color.WHITE, getContext().getResources().getColor(R.color.bg_gray),
                data.getHrPieList() != null && data.getHrPieCount() > 0);
        radarChartBinder.draw();

    }

    /**
     * Fades the card image from 0.8 to full opacity over 300 ms, after a 100 ms delay.
     */
    final void playCardFadeIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.cardImage, "alpha", new float[]{0.8F, 1.0F});
        animator.setDuration(300);
        animator.setStartDelay(100L);
        animator.start();
    }

    /**
     * Starts the endlessly repeating spinner and removes the click listener, so a tap can't start
     * another retry while loading.
     */
    private void showLoadingState() {
        if (failStatusView == null) {
            return;
        }
        loadingText.setText(getString(R.string.loadding));
        failStatusView.setOnClickListener(null);
        failStatusView.setVisibility(View.VISIBLE);
        failIconView.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    /**
     * On success, setting the adapter builds the pages from itemTypes. onPageSelected(0) then
     * draws the indicator strip and the button title for the first page.
     */
    final void refreshPage() {
        if (state == STATE_LOADING) {
            showLoadingState();
        } else if (state == STATE_FAILED) {
            showRetryState();
        } else if (state == STATE_SUCCESS) {
            viewPager.setAdapter(pagerAdapter);
            if (medals.size() != 0) {
                pagerAdapter.notifyDataSetChanged();
            }
            onPageSelected(0);
        }
    }

    /**
     * Adds a 720-degree flip (two turns) around the card's center to the entry set and plays it
     * over 1500 ms on the card image. The pivot comes from the measured size, so the card must
     * already be laid out; onInitView registers a layout listener for this.
     */
    final void playCardEntry() {
        FlipAnimation cardScraleAnimation = new FlipAnimation(0F, 720F,
                cardView.getMeasuredWidth() / 2,
                cardView.getMeasuredHeight() / 2);
        cardInAnimation.addAnimation(cardScraleAnimation);
        cardInAnimation.setDuration(1500);
        cardInAnimation.setAnimationListener(new SportEndAnimationListener(this));
        cardImage.startAnimation(cardInAnimation);
    }

    /**
     * Posts the failure code to the main-looper handler, so it can be called off the main thread.
     */
    public void postRetryState() {
        handler.sendEmptyMessage(STATE_FAILED);
    }

    /**
     * The result page reads isWorkoutMode when it is created. The radar and heart-rate-holder
     * types hide any pie that already exists.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        isWorkoutMode = sportType == SportConstants.SPORT_TYPE_RADAR;
        if (sportType == SportConstants.SPORT_TYPE_RADAR || sportType == SportConstants.SPORT_TYPE_HR_HOLDER) {
            if (pieView != null) {
                pieView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(SportEndListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null. Example: a race popup, two medals, a training plan and a race
     * calendar give itemTypes [0, 1, 1, 2, 3, 4] and pageTypes [0, 1, 2, 3]. The calendar post
     * shares the progress category, and the data page is always added. The method ends by posting
     * the success code.
     */
    public void setData(Movement.MovementData data) {
        this.data = data;
        itemTypes.clear();
        pageTypes.clear();

        if (data.hasRPopup()) {
            racePopup = data.getRPopup();
            itemTypes.add(0);
            pageTypes.add(0);
        }

        if (data.getMedallistCount() > 0) {
            medals.clear();
            medals.addAll(data.getMedallistList());
            for (int i = 0; i < data.getMedallistCount(); i++) {
                itemTypes.add(1);
            }
            pageTypes.add(TYPE_MEDAL);
        }

        itemTypes.add(TYPE_DATA);
        pageTypes.add(TYPE_DATA);

        if (data.hasTpPopup()) {
            trainingPlanPopup = data.getTpPopup();
            itemTypes.add(TYPE_PROGRESS);
            pageTypes.add(TYPE_PROGRESS);
        }

        if (data.hasRcPopup()) {
            raceCalendarPopup = data.getRcPopup();
            itemTypes.add(4);
            if(!pageTypes.contains(TYPE_PROGRESS))
                pageTypes.add(TYPE_PROGRESS);
        }

        handler.sendEmptyMessage(STATE_SUCCESS);
    }

    /**
     * Stores the text for result pages built later, and updates the current page if it exists.
     */
    public void setDistance(String distance) {
        this.distance = distance;
        if (distanceText != null) {
            distanceText.setText(distance);
        }
    }

    public void postLoadingState() {
        handler.sendEmptyMessage(STATE_LOADING);
    }

    /**
     * The size is in pixels. Zero means keep the layout's size, because createResultView applies
     * only nonzero values.
     */
    public void setDistanceTextSize(int distanceTextSize) {
        this.distanceTextSize = distanceTextSize;
        if (distanceText != null) {
            distanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, distanceTextSize);
        }
    }

    /**
     * Close calls the listener, then dismisses. Retry switches to loading and asks the listener to
     * reload, and the dialog stays open. The detail button moves to the next page until the last
     * one, where it calls onClickDetail and dismisses. Before data arrives, the detail button does
     * nothing. Any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onClickClose(this);
            }
        } else if (id == R.id.parent_fail_status) {
            showLoadingState();
            if (listener != null) {
                listener.onClickRetry(this);
            }
            return;
        } else if (id == R.id.parent_result_detail) {
            if (data == null) {
                return;
            }
            if (viewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return;
            } else {
                if (listener != null) {
                    listener.onClickDetail(this);
                }
            }
        } else {
            return;
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops pending handler messages so none of them touch views after detach. Also stops the
        // spinner and clears data, so later show calls return early.
        handler.removeCallbacksAndMessages(null);
        isDestory = true;
        if (failStatusView != null) {
            failIconView.clearAnimation();
            rotateAnimation.cancel();
        }
        data = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected View onInflateView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.dialog_sport_end, null);
        return rootView;
    }

    @Override
    protected void onInitView(View view) {
        // The order matches typeIconRes and the type values 0 to 3.
        typeIconColors = new int[]{
                getColorFromAttr(R.attr.ic_result_flag),
                getColorFromAttr(R.attr.ic_result_medal),
                getColorFromAttr(R.attr.ic_result_data),
                getColorFromAttr(R.attr.ic_result_ai)
        };

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotato);

        cardInAnimation = new AnimationSet(true);
        cardInAnimation.addAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_card_in));

        // A repeat count of -1 spins without end until the animation is cleared or cancelled.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        viewPager = view.findViewById(com.zalvelio.health.android.R.id.view_pager);
        // Slots are filled from left to right, so index 3 is the middle icon.
        medalIcons[0] = view.findViewById(R.id.iv_result_left3);
        medalIcons[1] = view.findViewById(R.id.iv_result_left2);
        medalIcons[2] = view.findViewById(R.id.iv_result_left1);
        medalIcons[3] = view.findViewById(R.id.iv_result_mid);
        medalIcons[4] = view.findViewById(R.id.iv_result_right1);
        medalIcons[5] = view.findViewById(R.id.iv_result_right2);
        medalIcons[6] = view.findViewById(R.id.iv_result_right3);

        cardView = view.findViewById(R.id.cardview);
        cardImage = view.findViewById(R.id.iv_card);

        failStatusView = view.findViewById(R.id.parent_fail_status);
        failIconView = view.findViewById(R.id.iv_fail_status);
        loadingText = view.findViewById(R.id.tv_loading_status);
        detailTitle = view.findViewById(R.id.tv_result_detail_title);

        setClickable(view, R.id.parent_result_detail);
        setClickable(view, R.id.iv_close);

        viewPager.addOnPageChangeListener(this);

        // playCardEntry needs the card's measured size, which exists only after layout; the
        // listener receives this dialog.
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new SportEndLayoutListener(this));
    }


    /**
     * Builds each page on demand from itemTypes, one view per position.
     */
    private class ResultPagerAdapter extends PagerAdapter {
        public ResultPagerAdapter() {
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            return itemTypes.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView(container, position);
            container.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates the result page and points the dialog's view fields at it. setDistance,
         * setDistanceTextSize and the show methods then act on the most recently built result
         * page.
         */
        private View createResultView(ViewGroup container, int position) {
            View view = LayoutInflater.from(SportEndDialog.this.getContext()).inflate(R.layout.item_sport_result, container, false);
            hrHolderView = view.findViewById(R.id.iv_hr_holder);
            TextView unitText = view.findViewById(R.id.tv_unit);
            noDataView = view.findViewById(com.zalvelio.health.android.R.id.tv_no_data);
            radarView = view.findViewById(R.id.radar_view);
            distanceText = view.findViewById(R.id.tv_distance);
            pieView = view.findViewById(R.id.pieView);
            distanceText.setText(distance);
            TypeFaceUtils.loadTypeface(distanceText, "font/text_main.otf");
            // Zero is the unset default, so only a size the caller gave is applied.
            if (distanceTextSize != 0) {
                setDistanceTextSize(distanceTextSize);
            }

            // Shows "km" for every sport type except the four without-km types and the indoor run
            // (its duration is shown).
            unitText.setText(sportType != SportConstants.SPORT_TYPE_WITHOUT_KM_FIRST && sportType != SportConstants.SPORT_TYPE_WITHOUT_KM_SECOND && sportType != SportConstants.SPORT_TYPE_WITHOUT_KM_THIRD && sportType != SportConstants.SPORT_TYPE_WITHOUT_KM_FOURTH && sportType != SportConstants.SPORT_TYPE_INDOOR_RUN ? "km" : "");
            if (isWorkoutMode) {
                showRadarView();
            } else {
                showHeartRatePie();
            }
            return view;
        }

        /**
         * Here position is already shifted to an index into medals.
         */
        private View createMedalView(ViewGroup container, int position) {
            View view = LayoutInflater.from(SportEndDialog.this.getContext()).inflate(R.layout.item_sport_result_medal, container, false);
            ImageView medalImage = view.findViewById(R.id.iv_result_medal);
            TextView medalTitle = view.findViewById(R.id.tv_medal_title);
            EzonHttpApi.loadMedalIcon(((Movement.Medal) medals.get(position)).getBigPath(), medalImage, R.mipmap.icon_medal_default_big, false);
            medalTitle.setText(((Movement.Medal) medals.get(position)).getTitle());
            return view;
        }

        private View createRaceView(ViewGroup container, int position) {
            View view = LayoutInflater.from(SportEndDialog.this.getContext()).inflate(R.layout.item_sport_result_race_complete, container, false);
            TextView raceName = view.findViewById(com.zalvelio.health.android.R.id.tv_race_name);
            // The color span covers the title plus its two quote marks. For a title of length 3 it
            // colors the first 5 characters and leaves the appended suffix uncolored.
            SpannableString spannableString = new SpannableString(String.format("“%s”" + getString(R.string.com_race), racePopup.getRaceTitle()));
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(context, R.attr.sport_color_run)),
                    0, racePopup.getRaceTitle().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            raceName.setText(spannableString);
            return view;
        }

        private View createMaraPostView(ViewGroup container, int position) {
            View view = LayoutInflater.from(SportEndDialog.this.getContext()).inflate(R.layout.item_sport_result_mara_post, container, false);
            TextView raceName = view.findViewById(com.zalvelio.health.android.R.id.tv_race_name);
            ImageView imageView = view.findViewById(R.id.iv_post_pic);
            raceName.setText(raceCalendarPopup.getRaceCalendarTitle());
            // Tapping the picture opens the post list for this race calendar.
            imageView.setOnClickListener(view1 -> {
                MaraPostListActivity.show(context, raceCalendarPopup.getRaceCalendarId());
            });

            return view;
        }

        private View createProgressView(ViewGroup container, int position) {
            View view = LayoutInflater.from(SportEndDialog.this.getContext()).inflate(R.layout.item_sport_result_complete_progress, container, false);
            progressView = view.findViewById(R.id.iv_result_progress);
            // Five gradient colors at evenly spaced stops from 0 to 1.
            progressView.setGradientColors(new int[]{
                    Color.rgb(236, 50, 81),
                    Color.rgb(206, 72, 117),
                    Color.rgb(164, 103, 168),
                    Color.rgb(123, 133, 219),
                    Color.rgb(93, 154, 255),
            }, new float[]{0, 0.25f, .5f, .75f, 1f});
            TextView commentText = view.findViewById(R.id.tv_complete_pct_des);
            commentText.setText(trainingPlanPopup.getSmallComment());
            return view;
        }

        private View createItemView(ViewGroup container, int position) {

            // Picks the page builder by the position's type. Any type not matched here, including
            // TYPE_MEDAL, gets the medal page.
            int realType = getItemType(position);
            if(TYPE_POST == realType) {
                return createMaraPostView(container, position);
            }
            if (TYPE_PROGRESS == realType) {
                return createProgressView(container, position);
            } else if (TYPE_DATA == realType) {
                return this.createResultView(container, position);
            } else if (realType == TYPE_FLAG) {
                return createRaceView(container, position);
            } else { // 勋章页排在比赛页之后，需扣除比赛页的位置
                // Example: with a race page at 0 and two medals, positions 1 and 2 map to medals 0
                // and 1.
                if (itemTypes.contains(TYPE_FLAG)) {
                    position--;
                }
                return this.createMedalView(container, position);
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Finds the selected page's category in pageTypes and centers it on slot 3. Neighbouring
     * categories fill the slots around it in gray, and unused slots are cleared. Example:
     * pageTypes [0, 1, 2, 3] with a medal page selected gives pageIndex 1. Slots 2 to 5 then show
     * types 0 to 3, slot 3 shows the colored medal icon, and slots 0, 1 and 6 are empty.
     */
    @Override
    public void onPageSelected(int position) {
        int selectType = getItemType(position);
        if(selectType == TYPE_POST) {
            selectType = TYPE_PROGRESS;
        }
        // If the type isn't found, both values stay 0, which centers the first category.
        int pageIndex = 0;
        int selectIndex = 0;
        for (int i = 0; i < pageTypes.size(); i++) {
            if (pageTypes.get(i) == selectType) {
                pageIndex = i;
                // selectIndex holds the type value, not the list index, because typeIconColors is
                // indexed by type.
                selectIndex = pageTypes.get(i);
                break;
            }
        }

        int prePagewIndex = 3 - pageIndex;
        int nextPageIndex = prePagewIndex + pageTypes.size();
        for (int i = 0; i < medalIcons.length; i++) {
            if (i == 3) {
                medalIcons[i].setImageResource(typeIconColors[selectIndex]);
            } else {
                if (i >= prePagewIndex && i < nextPageIndex) {
                    int realIndex = pageTypes.get(i - prePagewIndex);
                    medalIcons[i].setImageResource(typeIconRes[realIndex]);
                } else {
                    medalIcons[i].setImageResource(0);
                }
            }
        }

        // The button reads "next" on every page except the last, where it reads "details",
        // matching what onClick does.
        detailTitle.setText(getString(position != pagerAdapter.getCount() - 1 ? R.string.title_next : R.string.com_details));
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {

    }

    @Override
    public void show() {
        super.show();
        setHPadingContent(R.dimen.dp14);
    }
}
