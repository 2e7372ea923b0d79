/*
 * Draws a fixed vector figure of two arrows and a shape, with the arrows sliding apart in an
 * endless loop. Three SVG path strings are parsed once into Paths. After the first layout, an
 * ObjectAnimator keeps sweeping a progress value from 0 to 1, and each value triggers a redraw in
 * which path1 shifts right and path2 shifts left by up to tanslateX while path3 stays put.
 * Attaching to a window restarts the loop and detaching cancels it.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.utils.SvgPathParser;

import java.text.ParseException;

public class SvgView extends View {
	private String pathData = "";
	private int width = 0, height = 0;
	private Paint paint;
	private SvgPathParser svgPathParser;
	private Path path1;
	private Path path2;
	private Path path3;
	private int centerX, centerY;
	private ObjectAnimator animator;
	//偏移量
	private float tanslateX = 30;
	private String blueColor = "#96BEFF";
	private String whiteColor = "#00ff00";
	private float progress = 0;
	
	public SvgView(Context context) {
		this(context, null);
	}
	
	public SvgView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SvgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void anim() {
		// The property name maps to setObjectAnimatorProgress; each linear 1200 ms cycle restarts
		// at 0, so the arrows jump back after reaching their full offset.
		animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1);
		animator.setDuration(1200);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
	
	/**
	 * isNext picks the direction: progress 0.5 moves path1 right by 15 path units, 22.5 pixels
	 * after scaling. save and restore keep the shift from reaching later draws. The gradient uses
	 * the transformed coordinates, so it moves with the arrow.
	 */
	private void drawArrow(Canvas canvas, Path path, boolean isNext) {
		canvas.save();
		if (isNext) {
			paint.setShader(new LinearGradient(0, 0, width, height, Color.parseColor(blueColor),
					Color.parseColor(whiteColor), Shader.TileMode.CLAMP));
			canvas.translate(tanslateX * progress, 0);
		} else {
			paint.setShader(new LinearGradient(0, 0, width, height, Color.parseColor(blueColor),
					Color.parseColor(whiteColor), Shader.TileMode.CLAMP));
			canvas.translate(-tanslateX * progress, 0);
		}
		canvas.drawPath(path, paint);
		canvas.restore();
	}
	
	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		svgPathParser = new SvgPathParser(1, 1, 1, 1);
		try {
			//添加短横线的pathData
			path1 = svgPathParser.parsePath("M158.63,11" +
					"l-15,-11" +
					"l0,7" +
					"l-36.85,0" +
					"l0,8" +
					"l36.85,0" +
					"l0,7" +
					"z");
			path2 = svgPathParser.parsePath("M67.96,8.47" +
					"l-36.39,0" +
					"l0,-6.91" +
					"l-14.81,10.86" +
					"l14.81,10.86" +
					"l0,-6.91" +
					"l36.39,0" +
					"z");
			path3 = svgPathParser.parsePath("M123.73,40.74c8.49,-8.49 14.55,-24.75 11.31,-28.28c-3.24," +
					"-3.53 -7.62,-1.91 -10.6,0.71c-2.98,2.61 -6.39,8.89 -10.6,14.85c-6.25,8.83 -32.13," +
					"24.35 -38.88,30.4c-5.43,4.87 -17.26,2.53 -18.38,0c-1.12,-2.53 0.8,-10.4 1.41," +
					"-18.38c0.62,-7.98 3.77,-16.33 -1.41,-24.04c-3.46,-5.15 -10.95,-9.38 -10.6," +
					"-2.12c0.36,7.67 0.94,19.37 -7.07,32.52C30.88,59.55 22.51,79.99 19.09,90.24c-3.42," +
					"10.24 -8.01,18.46 -19.09,33.23l35.35,35.35c1.9,-1.48 7.89,-7.81 10.6," +
					"-14.85c45.26,-8.03 62.16,-24.3 65.05,-28.28c6.06,-8.35 5.25,-15.67 -2.12," +
					"-13.43c11,-4.76 7.05,-21.32 -3.02,-18.77c-0.4," +
					"0.14 -0.8,0.27 -1.22,0.38c0.42,-0.16 0.82,-0.28 1.22,-0.38c14.85,-5.11 12.56,-24.97 " +
					"-6.87,-16.59C103.24,62.97 114.68,49.79 123.73,40.74z");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//关闭硬件加速
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
				                                                 .OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the animation starts only once, after the
				// first layout has given the view its size.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				anim();
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setShader(new LinearGradient(0, 0, width / 2, height / 2, new int[]{Color.parseColor(blueColor), Color.parseColor(whiteColor)}, null, Shader.TileMode.CLAMP));
		
		canvas.save();
		// Everything scales by 1.5 about the top-left corner, including the arrow shifts.
		canvas.scale(1.5f, 1.5f);
		drawArrow(canvas, path1, true);
		drawArrow(canvas, path2, false);
		canvas.drawPath(path3, paint);
		
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// width and height set the gradients' end points.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		centerX = width / 2;
		centerY = height / 2;
	}
	
	public void setObjectAnimatorProgress(float p) {
		progress = p;
		postInvalidate();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the loop when the view returns to a window after onDetachedFromWindow cancelled
		// it; before the first layout the animator is still null, and the layout listener starts
		// it.
		if (animator != null && !animator.isStarted()) {
			animator.start();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			// Cancelling stops frames and setter calls while the view is off screen; the animator
			// is kept, so attaching again can restart it.
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}
	
}
