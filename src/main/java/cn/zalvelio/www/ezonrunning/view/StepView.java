/*
 * Draws a three-part progress figure for percentage shares: a rising quarter arc on the left, a
 * straight bar in the middle and a quarter arc on the right, each sized by its share, with a value
 * label above and a percent label below. setDatas stores the shares and calls startShowAnim, which
 * posts a delayed message to a handler. Once the view has a size, the handler builds the geometry
 * and starts an animator that drives setProgress from 0 to 1. onDraw paints only after the
 * geometry exists, revealing the path and fading in the labels in step with progress.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.List;

public class StepView extends View {
	private int width, height;
	private float bottomPadding, topPadding;
	//路径间隙
	private float pathPadding;
	//文字画笔
	private Paint textPaint;
	//路径画笔
	private Paint pathPaint;
	//绘制路径
	private Path drawPath;
	//a->b->c路径宽度
	private float pathWidth;
	//a->b->c路径文字宽度
	private float textWidth;
	//两边的padding
	private float viewPadding;
	//图形和数值文字的边距y轴距离
	private float textPadding;
	//每个区间的百分比
	private float percentA = 0, percentB =
			0,       percentC = 0;
	//区间总值
	private float percentSum;
	//中心点x，y坐标
	private float centerX, centerY;
	//三组区间的数值文字
	private String valueA = "";
	private String valueB = "";
	private String valueC = "";
	//三组区间的百分比文字
	private String percentValueA = "0";
	private String percentValueB = "0";
	private String percentValueC = "0";
	//三组区间颜色
	private String colorA = "#00000000";
	private String colorB = "#00000000";
	private String colorC = "#00000000";
	private Path fullPath = new Path();
	//整条路径的长度总和
	private float sumPathLength = 0;
	//是否试试好完成初始化
	private boolean isInit = false;
	//当前绘制路径的进度
	private float progress = 0;
	//数据是否加载
	private boolean isLoadData = false;
	//是否绘制完成
	private boolean isDrawed = false;
	//数值文字-->x时左区域
	private float leftValueX;
	// 数值文字-->x时中区域
	private float middleValueX;
	//数值文字-->x时右区域
	private float rightValueX;
	
	/**
	 * Created anew by each performAnim call, and cancelled and cleared when the view leaves the
	 * window.
	 */
	private ObjectAnimator animator;
	
	public StepView(Context context) {
		super(context);
		init(context);
	}
	
	public StepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * Reveals the first progress fraction of fullPath's total length by copying each contour whole
	 * until the target falls inside one, which is cut short. Example: contours of 100, 200 and 100
	 * with progress 0.5 give a target of 200, so the first contour is copied fully, the second up
	 * to 100, and the loop stops because 300 is not below 200.
	 */
	private void drawPath(Canvas canvas) {
		//当前进度对应的路径长度
		float currentMarkProgress = progress * sumPathLength;
		// 绘制当前进度区间
		drawPath.reset();
		PathMeasure pathMeasure = new PathMeasure(fullPath, false);
		float totalLength = 0;//为每次计算每组区间的路径长度总和
		//逐个区间截取路径，直到达到当前进度
		do {
			float pathLength = pathMeasure.getLength();//当前区间组的路径长度
			// The last argument starts each copied piece with a move, so the contours stay
			// separate instead of being joined by lines.
			pathMeasure.getSegment(0, totalLength + pathLength <
				       currentMarkProgress ? pathLength :
				                               currentMarkProgress - totalLength, drawPath,
					true);
			totalLength += pathLength;
		} while (pathMeasure.nextContour() && totalLength <
				currentMarkProgress);
		//绘制path
		pathPaint.setShader(new LinearGradient(0, centerY, width, centerY, Color.parseColor(colorA),
				Color.parseColor(colorC), Shader.TileMode.CLAMP));
		// The gradient runs from colorA at the left edge to colorC at the right edge.
		canvas.drawPath(drawPath, pathPaint);
	}
	
	private void drawText(Canvas canvas) {
		// Shares are rounded to two decimals, so a share under 0.005 counts as zero and its side
		// labels are skipped; the middle labels are always drawn.
		float ca = NumberUtils.getFloat(String.format("%.2f", percentA)) * 100;
		float cc = NumberUtils.getFloat(String.format("%.2f", percentC)) * 100;
		//数值文字
		textPaint.setColor(getResources().getColor(R.color.title_color));
		// Labels fade in with the path: progress 0.5 gives alpha 127.
		textPaint.setAlpha((int) (progress * 255));
		if (ca > 0) {
			canvas.drawText(valueA, leftValueX - textPaint.measureText(valueA) / 2, centerY -
					textPadding - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
		}
		canvas.drawText(valueB, middleValueX - textPaint.measureText(valueB) / 2, centerY -
				textPadding - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
		if (cc > 0) {
			canvas.drawText(valueC, rightValueX - textPaint.measureText(valueC) / 2, centerY -
					textPadding - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
		}
		
		//百分比文字
		if (ca > 0) {
			textPaint.setColor(Color.parseColor(colorA));
			textPaint.setAlpha((int) (progress * 255));
			canvas.drawText(percentValueA, leftValueX - textPaint.measureText(percentValueA) / 2,
					centerY + textPadding + TypeFaceUtils.getFontHeight(textPaint) + pathWidth /
							2, textPaint);
		}
		textPaint.setColor(Color.parseColor(colorB));
		textPaint.setAlpha((int) (progress * 255));
		canvas.drawText(percentValueB, middleValueX - textPaint.measureText(percentValueB) / 2,
				centerY + textPadding + TypeFaceUtils.getFontHeight(textPaint) + pathWidth / 2,
				textPaint);
		if (cc > 0) {
			textPaint.setColor(Color.parseColor(colorC));
			textPaint.setAlpha((int) (progress * 255));
			canvas.drawText(percentValueC, rightValueX - textPaint.measureText(percentValueC) / 2,
					centerY + textPadding + TypeFaceUtils.getFontHeight(textPaint) + pathWidth / 2,
					textPaint);
		}
	}
	
	/**
	 * Turns a count of tenths of a percent into text by putting a decimal point before the last
	 * digit: "334" becomes "33.4%" and "5" becomes "0.5%", because an empty integer part gets a
	 * leading zero; empty input gives "0.0%".
	 */
	private String format(String str) {
		if (TextUtils.isEmpty(str)) {
			return "0.0%";
		}
		StringBuilder sb = new StringBuilder();
		String l = str.substring(0, str.length() - 1);
		if (TextUtils.isEmpty(l)) {
			sb.append("0");
		}
		sb.append(l).append(".").append(str.substring(str.length() - 1)).append("%");
		return sb.toString();
	}
	
	/**
	 * Sets up sizes and paints and creates the handler that does all the layout work; every
	 * constructor calls it because drawing and startShowAnim rely on the objects made here.
	 */
	private void init(final Context context) {
		this.topPadding = 0;
		this.bottomPadding = 0;
		this.pathWidth = context.getResources().getDimensionPixelSize(R.dimen.dp8);
		this.textWidth = context.getResources().getDimensionPixelSize(R.dimen.dp16);
		this.pathPadding = context.getResources().getDimensionPixelSize(R.dimen.dp6);
		this.viewPadding = context.getResources().getDimensionPixelSize(R.dimen.dp10);
		textPadding = getResources().getDimensionPixelSize(R.dimen.dp10);
		drawPath = new Path();
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setStrokeWidth(pathWidth);
		pathPaint.setStyle(Paint.Style.STROKE);
		// 设置圆角样式
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		
		//Text
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textWidth);
		textPaint.setStrokeWidth(textWidth);
		textPaint.setAntiAlias(true);
		//关闭硬件加速
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		//绘制组合路径
		mDrawHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Before measuring there is no size to lay out against; onMeasure posts the
				// message again while isDrawed is still false.
				if (width == 0 || height == 0) {
					return;
				}
				// Geometry is rebuilt only after setDatas clears isInit; later messages skip
				// straight to the animation.
				if (!isInit) {
					isDrawed = true;
					//重新加载数据时清除旧路径
					fullPath.reset();
					sumPathLength = 0;
					//中心点坐标
					centerX = width / 2;
					// With both paddings zero this is height / 2 + pathWidth / 2, the y of the
					// middle bar and of both arcs' inner ends.
					centerY = 0 + topPadding + (height - topPadding - bottomPadding) / 2 + pathWidth / 2;
					// Width shared by the three parts after the edge paddings and two gaps of
					// pathPadding plus pathWidth; the pathWidth leaves room for the round caps.
					float pathVaildWith = width - pathPadding * 2 - viewPadding * 2 - pathWidth * 2;
					
					//a路径起点
					float aStartX = viewPadding;
					// Each part takes 0.1 + 0.7 × its share of the usable width, so even a zero
					// share keeps a short stub. The oval is twice that wide because a quarter arc
					// covers half of it: share 0.2 gives 0.24 of the width, doubled to 0.48.
					float aEndX = aStartX + (0.1f + 0.7f * percentA) * pathVaildWith * 2;
					RectF aRectF = new RectF(aStartX, centerY, aEndX, (centerY - pathWidth) * 3);
					// Sweeping from 180 to 270 degrees runs from the oval's left middle up to its
					// top middle, which lies on centerY at aStartX plus half the oval width.
					fullPath.addArc(aRectF, 180, 90);
					//计算b路径区间
					float bStartX = viewPadding + pathWidth + pathPadding + (0.1f + 0.7f * percentA) * pathVaildWith;
					float bEndX = bStartX + (0.1f + 0.7f * percentB) * pathVaildWith;
					// bStartX lies pathWidth + pathPadding right of where arc A ends, so the two
					// round caps, each half a stroke wide, leave a gap of pathPadding.
					fullPath.moveTo(bStartX, centerY);
					fullPath.lineTo(bEndX, centerY);
					//计算c路径区间
					float cStartX = width - viewPadding - (0.1f + 0.7f * percentC) * 2 * pathVaildWith;
					float cEndX = width - viewPadding;
					RectF cRectF = new RectF(cStartX, -centerY + pathWidth, cEndX, centerY);
					// The 90-degree start is the oval's bottom middle, on centerY, and the
					// negative sweep turns counter-clockwise up to its right middle at the right
					// padding edge.
					fullPath.addArc(cRectF, 90, -90);
					//计算数值文字x
					leftValueX = bStartX - pathWidth - pathPadding / 2;
					middleValueX = (bStartX + bEndX) / 2;
					rightValueX = bEndX + pathPadding / 2;
					// 计算总共长度
					PathMeasure pathMeasure = new PathMeasure(fullPath, false);
					// Sums all contour lengths once, so drawPath can turn progress into a length.
					do {
						float cl = pathMeasure.getLength();
						sumPathLength += cl;
					} while (pathMeasure.nextContour());
					// 计算百分比文字，使三者之和为100%
					int ia = (int) (percentA * 1000);
					int ib = (int) (percentB * 1000);
					int ic = (int) (percentC * 1000);
					// Truncating to tenths of a percent can lose up to one unit per share, so the
					// remainder goes to C to make the labels add up to 100.0%: 333, 333 and 333
					// become 333, 333 and 334.
					while (ia + ib + ic < 1000) {
						ic ++;
					}
					// An excess is taken from C first, and from B only once C reaches zero.
					while (ia + ib + ic > 1000) {
						if (ic > 0) {
							ic --;
						} else {
							ib --;
						}
					}
					percentValueA = format(ia + "");
					percentValueB = format(ib + "");
					percentValueC = format(ic + "");
					//校正文字坐标
					float offsetA = Math.max(textPaint.measureText(percentValueA) / 2,
							textPaint.measureText(valueA) / 2);
					float offsetB = Math.max(textPaint.measureText(percentValueB) / 2,
							textPaint.measureText(valueB) / 2);
					float offsetC = Math.max(textPaint.measureText(percentValueC) / 2,
							textPaint.measureText(valueC) / 2);
					// Each offset is half the wider of a part's two labels. type is -1 when the
					// left label would cross the left padding, 1 when the right label would cross
					// the right edge, and 0 otherwise.
					int type = 0;
					if (leftValueX - offsetA - viewPadding < 0) {
						type = -1;
					} else if (rightValueX + offsetC + viewPadding > width) {
						type = 1;
					}
					// In each case neighbouring labels are pushed apart until at least pathPadding
					// separates them; an overflowing edge label is first pinned inside the view,
					// and the others are shifted away from it in turn.
					if (type == 0) {
						//左边和中间的校正
						if (leftValueX + offsetA + pathPadding > middleValueX - offsetB) {
							leftValueX = middleValueX - offsetB - pathPadding - offsetA;
						}
						//右边和中间的校正
						if (rightValueX - offsetC < middleValueX + offsetB + pathPadding) {
							rightValueX = middleValueX + offsetB + pathPadding + offsetC;
						}
					} else if (type == -1) {
						//如果左边的数值文字绘制越界
						leftValueX = offsetA + pathPadding;
						//中间和左边的校正
						if (middleValueX - offsetB - pathPadding < leftValueX + offsetA) {
							middleValueX = leftValueX + offsetA + pathPadding + offsetB;
						}
						//右边和中间的校正
						if (rightValueX - offsetC - pathPadding < middleValueX + offsetB) {
							rightValueX = middleValueX + offsetB + pathPadding + offsetC;
						}
					} else if (type == 1) {
						//如果右边的数值文字绘制越界
						//右边和中间的校正
						rightValueX = width - offsetC - pathPadding;
						//中间和左边的校正
						if (middleValueX + offsetB + pathPadding > rightValueX - offsetC) {
							middleValueX = rightValueX - offsetC - pathPadding - offsetB;
						}
						//左边和中间的校正
						if (leftValueX + offsetA + pathPadding > middleValueX - offsetB) {
							leftValueX = middleValueX - offsetB - pathPadding - offsetA;
						}
					}
					// Set only after the geometry and label positions are complete, so onDraw
					// never paints a half-built layout.
					isInit = true;
				}
				// Runs on every message, so each startShowAnim replays the reveal from zero.
				performAnim();
			}
		};
	}
	
	private void performAnim() {
		// ObjectAnimator reaches setProgress through the property name "progress", so renaming the
		// setter breaks the link.
		animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
		animator.setStartDelay(200);
		animator.setDuration(1200);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Pins the final state at 1 and redraws, whether the animation finished or was
				// cancelled.
				progress = 1;
				postInvalidate();
			}
		});
		animator.start();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Repaints with the stored progress when the view returns to a window.
		setProgress(progress);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInit) {
			drawPath(canvas);
			drawText(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Covers data that arrived before the view had a size: the earlier message returned early,
		// so it is posted again until the handler has built the geometry.
		if (isLoadData && !isDrawed) {
			startShowAnim();
		}
	}
	
	/**
	 * Reads up to three entries in order; missing entries keep their earlier values. Colors get a
	 * "#" prefix and later go to Color.parseColor, so they must be hex strings it accepts.
	 */
	public void setDatas(List<Movement.MovementPie> datas) {
		if (datas.size() > 0) {
			valueA = datas.get(0).getNode();
			percentA = datas.get(0).getValue();
			colorA = "#" + datas.get(0).getColor();
		}
		if (datas.size() > 1) {
			valueB = datas.get(1).getNode();
			percentB = datas.get(1).getValue();
			colorB = "#" + datas.get(1).getColor();
		}
		if (datas.size() > 2) {
			valueC = datas.get(2).getNode();
			// C's share is whatever remains of 1 after A and B, not the third entry's own value.
			percentC = 1 - percentA - percentB;
			colorC = "#" + datas.get(2).getColor();
		}
		percentSum = Math.max(percentA, 0.05f) + Math.min(percentB, 0.9f) + Math.max(percentC,
				0.05f);
		isLoadData = true;
		// Forces the handler to rebuild the geometry for the new data.
		isInit = false;
		startShowAnim();
	}
	
	/**
	 * Called by the animator on each frame; invalidate makes onDraw run with the new fraction.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}
	
	private Handler mDrawHandler;
	
	public void startShowAnim() {
		// Removing any pending message first collapses rapid calls into one rebuild, 300 ms after
		// the last call.
		mDrawHandler.removeMessages(0);
		mDrawHandler.sendEmptyMessageDelayed(0, 300);
	}
}
