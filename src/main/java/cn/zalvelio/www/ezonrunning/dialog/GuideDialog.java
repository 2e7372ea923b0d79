/*
 * Shows a paged guide that the back key and outside touches cannot close. Each ViewPager page
 * pairs a hand image with a watch image and may loop a nudge animation. A shared tip line, a
 * subtitle and a row of page dots below the pager follow the selected page. setGuideData must
 * supply the arrays before the view is built, because onInitView reads the first tip and subtitle
 * at once and the adapter takes its page count from tipTexts. Tapping the close icon or the title
 * closes the dialog, and the title tap also runs the ClickCallback.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 引导选择dialog
 *
 */
public class GuideDialog extends BaseDialog implements ViewPager.OnPageChangeListener {

    private String title;
    private String[] tipTexts;
    int[] midImages;
    private int[] leftImages;
    private int[] titleTexts;
    private int[] animationTypes;
    int[] extras;
    /**
     * Offset in pixels on each axis that a hint animation starts from before it slides back to
     * rest.
     */
    private static final float ANIM_OFFSET = 40f;
    private GuideAdapter adapter;

    private TextView tipsView;
    private ViewPager viewPager;
    private List<ImageView> dots = new ArrayList<>();
    private ClickCallback clickListener;
    /**
     * Overwritten each time the adapter builds a page, so it refers to the watch image of the most
     * recently built page, not necessarily the one on screen.
     */
    private ImageView midWatchView;
    private ImageView leftHandView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout circlesLayout;

    public GuideDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        // A null or empty title is ignored and any earlier title is kept. Before the view exists
        // the value is only stored, and onInitView applies it later.
        if (TextUtils.isEmpty(title)) return;
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    private ImageView createDot() {
        ImageView dotView = new ImageView(context);
        dotView.setImageResource(R.drawable.bg_light_gray_circle);
        return dotView;
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // The selected page's dot turns deep gray and every other dot light gray. For example,
            // position 2 of 4 gives light, light, deep, light.
            if (i == position) {
                dots.get(i).setImageResource(R.drawable.bg_deep_gray_circle);
            } else {
                dots.get(i).setImageResource(R.drawable.bg_light_gray_circle);
            }
        }
    }

    /**
     * Only stores the arrays, which onInitView and the adapter then read by page position.
     * tipTexts sets the page count, so titleTexts, midImages and leftImages need at least as many
     * entries. animationTypes may be shorter or null, and pages beyond its length are not
     * animated.
     */
    public void setGuideData(String[] tipTexts, int[] midImages, int[] leftImages, int[] titleTexts, int[] animationTypes, int[] extras) {
        this.tipTexts = tipTexts;
        this.midImages = midImages;
        this.leftImages = leftImages;
        this.titleTexts = titleTexts;
        this.animationTypes = animationTypes;
        this.extras = extras;
    }

    public interface ClickCallback {
        void onClick();
    }

    @Override
    public void onClick(View v) {
        // Every view registered as clickable dismisses the dialog. Only the title also runs the
        // callback, and it runs before the dismiss.
        if (v.getId() == R.id.tv_result_detail_title) {
            if (clickListener != null) clickListener.onClick();
        }
        dismiss();
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_guide, null);
    }

    @Override
    protected void onInitView(View contentView) {
        viewPager = contentView.findViewById(R.id.view_pager);
        tipsView = contentView.findViewById(R.id.guide_tips);
        titleView = contentView.findViewById(R.id.tv_result_detail_title);
        circlesLayout = contentView.findViewById(R.id.ll_circles);
        subtitleView = contentView.findViewById(R.id.tv_top_title);

        adapter = new GuideAdapter(animationTypes);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        setTitle(title);
        setClickable(contentView, R.id.iv_close);
        setClickable(contentView, R.id.tv_result_detail_title);

        // Fills in page 0's tip and subtitle directly; onPageSelected supplies them for later
        // pages.
        tipsView.setText(tipTexts[0]);
        subtitleView.setText(titleTexts[0]);
        rebuildDots();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tipsView.setText(tipTexts[position]);
        subtitleView.setText(titleTexts[position]);
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void rebuildDots() {
        dots.clear();
        for (int i = 0; i < tipTexts.length; i++) {
            dots.add(createDot());
        }
        layoutDots();
        updateDots(0);
    }

    private void layoutDots() {

        // Detaches the dots from the rows built last time before those rows are dropped, because a
        // view can have only one parent. The cast holds for the rows this method adds.
        for (int rowIndex = 0; rowIndex < circlesLayout.getChildCount(); rowIndex++) {
            LinearLayout row = (LinearLayout) circlesLayout.getChildAt(rowIndex);
            row.removeAllViews();
        }

        circlesLayout.removeAllViews();

        // spaceW sizes each square dot and spaceH sizes the small square spacer view placed before
        // every dot in its row.
        int spaceW = DeviceUtils.dip2px(context, 5);
        int spaceH = DeviceUtils.dip2px(context, 2);
        ViewGroup.MarginLayoutParams itemP = new ViewGroup.MarginLayoutParams(spaceW, spaceW);
        LinearLayout.LayoutParams lineP = new LinearLayout.LayoutParams(spaceH, spaceH);

        // 每行最多 50 个圆点
        int column = 50;
        // Ceiling division of the dot count by 50. For 120 dots, 120 % 50 = 20, so 120 / 50 + 1 =
        // 3 rows holding 50, 50 and 20 dots; 100 dots give exactly 2 rows.
        int rowCount = dots.size() % column == 0 ? dots.size() / column : dots.size() / column + 1;
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            LinearLayout row= new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int columnIndex = 0; columnIndex < column; columnIndex++) {
                int index = rowIndex * column + columnIndex;
                if (index >= dots.size()) break;
                ImageView view = dots.get(index);
                View horizontalSpace = new View(context);
                row.addView(horizontalSpace, lineP);
                row.addView(view, itemP);
            }
            if (row.getChildCount() > 0) {
                circlesLayout.addView(row);
            }
        }

    }

    @Override
    public void show() {
        super.show();
        setHPadingContent(R.dimen.dp14);
    }

    private void startHintAnimation(int position, View contentView, ImageView watchView, AtomicInteger atomicInteger) {
        // Type 0 means no animation. Type 1 starts the view 40 px left of and 40 px below its rest
        // position, and type 2 starts it 40 px right and 40 px below; both slide to rest.
        int animationType = animationTypes[position];
        if (animationType != 0) {
            TranslateAnimation animation = null;
            switch (animationType) {
                case 1:
                    animation = new TranslateAnimation(-ANIM_OFFSET, 0, ANIM_OFFSET, 0);
                    break;
                case 2:
                    animation = new TranslateAnimation(ANIM_OFFSET, 0, ANIM_OFFSET, 0);
                    break;
            }
            // Repeats without end and reverses on each cycle, so the view swings between the
            // offset and its rest position every 600 ms.
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);
            // Each page gets a new listener holding that page's counter, position and watch view.
            animation.setAnimationListener(new RepeatFrameListener(GuideDialog.this, atomicInteger, position, watchView));
            animation.setDuration(600);
            contentView.startAnimation(animation);
        }
    }

    private class GuideAdapter extends PagerAdapter {

        private int[] animationTypes;

        public GuideAdapter(int[] animationTypes) {
            this.animationTypes = animationTypes;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return tipTexts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated page view itself as its key, so identity
            // comparison finds it.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with no parent, then added to the container explicitly below; destroyItem
            // removes it again.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_viewpager, null);
            midWatchView = contentView.findViewById(R.id.iv_mid_watch);
            leftHandView = contentView.findViewById(R.id.iv_left_hand);

            leftHandView.setImageResource(leftImages[position]);
            midWatchView.setImageResource(midImages[position]);
            container.addView(contentView);

            // Each page gets its own counter starting at 0, shared only with that page's animation
            // listener.
            AtomicInteger atomicInteger = new AtomicInteger(0);
            if (animationTypes != null && animationTypes.length > position) {
                startHintAnimation(position, leftHandView, midWatchView, atomicInteger);
            }

            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
