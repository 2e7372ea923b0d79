/*
 * Horizontal scroll view holding a fixed number of ImageViews created once in the constructor and
 * then shown or hidden instead of recreated. The is_average_mode attribute (default true) selects
 * equal-width cells in a LinearLayout. Otherwise the images are stacked in a RelativeLayout,
 * right-aligned, with each one shifted left by imageSize minus imageOffset. Both dispatch and
 * intercept return false, so the view and its images handle no touches.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageViewHorListView extends HorizontalScrollView {
    private List<ImageView> imageViewList;
    private ScrollViewOnClickListener scrollViewOnClickListener;

    private Context context;

    /**
     * Default of 50 dp in pixels; the image_size attribute can override it.
     */
    private int imageSize = Math.round(DeviceUtils.dip2px(getContext(), 50f));
    private int imageMaxCount = 6;
    private int imageOffset = 0;
    private boolean isAverageMode;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here means touches never reach the child images and this view consumes
        // none of them.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    private interface ScrollViewOnClickListener {
        void onClick(View view);
    }

    /**
     * Reads imageMaxCount, imageSize, imageOffset and isAverageMode, so it must run after the
     * constructor has read the attributes.
     */
    private void init() {
        //禁止滚动条
        setHorizontalScrollBarEnabled(false);
        imageViewList = new ArrayList<>(imageMaxCount);
        // In average mode each cell is this width divided by the count: on a 1080 px screen with
        // offset 0 and 6 images, each is 180 px wide.
        int totalWidth = DeviceUtils.getScreenWidth(getContext()) - imageOffset;//减去图片偏移量
        RelativeLayout relativeLayout;
        ViewGroup parent;
        if (isAverageMode) {
            parent = new LinearLayout(context);
            ((LinearLayout)parent).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            relativeLayout = new RelativeLayout(context);
            parent = relativeLayout;
        }

        for (int i = 0; i < imageMaxCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setId(iv.hashCode() + i);
            ViewGroup.MarginLayoutParams params;
            if (isAverageMode) {
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                params = new LinearLayout.LayoutParams(totalWidth / imageMaxCount,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // Right margin grows by imageSize minus imageOffset per index: with size 150 and
                // offset 30 the margins are 0, 120, 240, so each image overlaps the one before it
                // by 30 px and index 0 sits at the right edge.
                layoutParams.setMargins(0, 0, (imageSize - imageOffset) * i, 0);
                params = layoutParams;
            }

            parent.addView(iv, params);
            imageViewList.add(iv);
        }
        addView(parent);
    }

    private void hideAllImageView() {
        for (ImageView imageView : imageViewList) {
            imageView.setVisibility(GONE);
        }
    }

    public interface ShowAvatarListener{
        public void showImageView(List<ImageView> imageGetViewList );
    }

    /**
     * Fills slots from the last index backward, so the first resource goes to index imageMaxCount
     * - 1. Resources beyond the slot count are dropped, and an empty list leaves every image
     * hidden.
     */
    public void setAvatarListListener(List<Integer> imaegList) {
        if (imaegList == null ) {
            return;
        }

        hideAllImageView();
        int i = imageMaxCount - 1;
        for(int resId : imaegList){
            imageViewList.get(i).setImageResource(resId);
            imageViewList.get(i).setVisibility(VISIBLE);
            i--;
            if (i < 0 ) {
                break;
            }
        }
    }

    //获取当前viewLit的地址，使其显示或隐藏，不采用新建控键，过多的控键来控制
    public void setAvatarListListener(ShowAvatarListener listener) {
        // Hides every image before handing over the live list, so the listener only needs to show
        // the ones it uses.
        hideAllImageView();
        listener.showImageView(imageViewList);
    }


    public void setScrollViewOnClickListener(ScrollViewOnClickListener scrollViewOnClickListener ) {
        this.scrollViewOnClickListener = scrollViewOnClickListener;
    }

    public ImageViewHorListView(Context context) {
        this(context, null);
    }

    public ImageViewHorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewHorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attribute values fall back to the field defaults; the array is recycled only after init
        // has used them.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewHorListView);
        imageMaxCount = a.getInt(R.styleable.ImageViewHorListView_image_max_count, imageMaxCount);
        imageSize = a.getDimensionPixelSize(R.styleable.ImageViewHorListView_image_size, imageSize);
        imageOffset = a.getDimensionPixelSize(R.styleable.ImageViewHorListView_image_offset, imageOffset);
        isAverageMode = a.getBoolean(R.styleable.ImageViewHorListView_is_average_mode, true);
        init();
        a.recycle();
    }
}
