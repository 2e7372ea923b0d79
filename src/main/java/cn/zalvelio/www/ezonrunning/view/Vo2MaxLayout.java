/*
 * Shows a VO2 max value in a label, llValue, that slides along a row of seven cells to the cell
 * for a given rank. Callers set the text and a 1-based rank with setTvValue or setTvValueNoAnim,
 * then may call anim(). A one-shot layout listener works out the start position and places the
 * label, either at the start or straight on its cell. anim() builds a ValueAnimator from startX to
 * the centre of the rank's parent_view cell and moves llValue on each frame. The listener and the
 * animation path share isAnimed, rankIdx and startX.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.common.R2;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 心肺耐力布局
 */
public class Vo2MaxLayout extends ConstraintLayout {
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.ll_value)
    LinearLayout llValue;
    @BindView(R2.id.view1)
    View view1;
    @BindView(R2.id.view2)
    View view2;
    @BindView(R2.id.view3)
    View view3;
    @BindView(R2.id.view4)
    View view4;
    @BindView(R2.id.view5)
    View view5;
    @BindView(R2.id.view6)
    View view6;
    @BindView(R2.id.view7)
    View view7;

    @BindView(R2.id.tv1)
    TextView tv1;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.tv3)
    TextView tv3;
    @BindView(R2.id.tv4)
    TextView tv4;
    @BindView(R2.id.tv5)
    TextView tv5;
    @BindView(R2.id.tv6)
    TextView tv6;
    @BindView(R2.id.tv7)
    TextView tv7;
    /**
     * The current slide. anim() cancels and replaces it, and detachViewFromParent clears it.
     */
    private ValueAnimator animator;
    private float cornerRadius;
    /**
     * The X at which llValue sits before sliding: centred on view1's midpoint, shifted right by
     * the dp15 padding.
     */
    private float startX;
    /**
     * Width of one cell plus the dp2 gap, set once by the layout listener.
     */
    private float perWidth;

    private float dp2;
    private Map<String, Integer> positionMap = new HashMap<>();

    /**
     * The 1-based rank from the setters. getRankValue turns it into the cell index 0..6.
     */
    private int rankIdx = 0;
    private boolean isSetOrigin = false;
    /**
     * True once the value counts as shown at its target. setTvValueNoAnim sets it, initAnim sets
     * it, and the end of the animation sets it. setTvValue clears it.
     */
    private boolean isAnimed = false;

    @Override
    protected void detachViewFromParent(int index) {
        // Stops any running slide when a child is detached. anim() always builds a new animator,
        // so clearing the field here loses nothing.
        super.detachViewFromParent(index);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public Vo2MaxLayout(Context context) {
        this(context, null);
    }

    public Vo2MaxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vo2MaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initMap();
        // The inflated layout becomes a single child before ButterKnife.bind(this). Binding first
        // would fail, because the bound ids would not exist yet.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_vo2max, this, false));
        ButterKnife.bind(this);

        //设置左边的颜色与圆弧
        cornerRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.dp46);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radii go in pairs for the top-left, top-right, bottom-right and bottom-left corners. So
        // view1 gets a rounded left end, and view7 below is its mirror image.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        gradientDrawable.setColor(getResources().getColor(R.color.blue_solid));
        view1.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        gradientDrawable2.setColor(getResources().getColor(R.color.purple));
        view7.setBackground(gradientDrawable2);

        //控制动画的起始点
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This can fire before the view is measured. Waiting for a nonzero size and then
                // removing the listener makes the setup run exactly once.
                if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float padding = getResources().getDimension(R.dimen.dp15);

                    // Example: view1 is 80 px wide, padding is 45 px and llValue is 60 px wide,
                    // giving 40 + 45 - 30 = 55. The halves use integer division, so an odd width
                    // loses half a pixel.
                    startX = (view1.getMeasuredWidth() / 2 + padding) - llValue.getMeasuredWidth() / 2;

                    //每格的宽度
                    perWidth = view1.getMeasuredWidth() + getResources().getDimensionPixelOffset(R.dimen.dp2);

                    // A value set with setTvValueNoAnim, or an anim() issued before this first
                    // layout, jumps straight to its cell with tvValue visible. Otherwise the label
                    // waits at startX. Setters called after this listener has run do not move the
                    // label.
                    if (isAnimed && rankIdx != 0) {
                        tvValue.setVisibility(VISIBLE);
                        llValue.setX(getTargetCenterX());
                    } else {
                        llValue.setX(startX);
                    }


                }
            }
        });

    }

    /**
     * X that centres llValue on the rank's parent_view cell, e.g. left 200, right 300 and llValue
     * 60 give 220. A rank outside 1..7 gives 0.
     */
    private int getTargetCenterX() {
        // getRankValue gives 0..6, and the chain picks the matching parent_view. So rank 1
        // resolves to parent_view1.
        int rank = getRankValue();
        View parent = null;
        if (rank == 0) {
            parent = findViewById(R.id.parent_view1);
        } else if (rank == 1) {
            parent = findViewById(R.id.parent_view2);
        } else if (rank == 2) {
            parent = findViewById(R.id.parent_view3);
        } else if (rank == 3) {
            parent = findViewById(R.id.parent_view4);
        } else if (rank == 4) {
            parent = findViewById(R.id.parent_view5);
        } else if (rank == 5) {
            parent = findViewById(R.id.parent_view6);
        } else if (rank == 6) {
            parent = findViewById(R.id.parent_view7);
        }

        EZLog.d("value :" + rank);

        return parent == null ? 0 : (parent.getLeft() + parent.getRight()) / 2 - llValue.getMeasuredWidth() / 2;
    }

    public void anim() {
        if (animator != null) {
            animator.cancel();
        }
        // startX and the cell bounds are only set by the first layout pass, so this needs that
        // pass to have run.
        initAnim();
        animator.start();
    }

    //为文本设置动画效果
    private void initAnim() {
        if (positionMap.size() == 0) {
            initMap();
        }

        float targetX = getTargetCenterX();

        EZLog.d("targetX :" + targetX + ",view1  left:" + view1.getLeft() + ", right :" + view1.getRight());

        animator = ValueAnimator.ofFloat(startX, targetX);
        animator.setDuration(1 * 1000);//设置为1秒现在
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                llValue.setX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // tvValue is made visible only when the slide ends, so the text appears once the
                // label reaches its cell.
                tvValue.setVisibility(VISIBLE);
                isAnimed = true;
            }
        });
        // This is set at once, not only at the end, so a first layout pass that runs during the
        // slide treats the value as already shown.
        isAnimed = true;
    }

    private void initMap() {
        // Maps seven string resources to cell indexes 0..6. Equal strings would share a key, and
        // the later index would win.
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text342), 0);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text343), 1);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text344), 2);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text345), 3);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text346), 4);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text347), 5);
        positionMap.put(LibAppHelper.getString(R.string.com_gen_text348), 6);
    }

    public void setTvValue(String value, int rank) {
        // Clears isAnimed. If the first layout has not run yet, the label then starts at startX
        // and waits for anim().
        tvValue.setText(value);
        rankIdx = rank;
        isAnimed = false;
    }

    public void setTvValueNoAnim(String value, int rank) {
        // Marks the value as placed, so the first layout pass puts the label on its cell and shows
        // tvValue with no animation.
        tvValue.setText(value);
        rankIdx = rank;
        isAnimed = true;
    }

    private int getRankValue() {
        // Converts the 1-based rank to a cell index. A rankIdx of 0 gives -1, which matches no
        // cell.
        return rankIdx - 1;
    }
}
