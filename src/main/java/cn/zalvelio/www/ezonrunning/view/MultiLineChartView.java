/*
 * Draws one or two data series as smoothed line charts with translucent fills, grid lines and
 * colour-matched value labels on the left and right edges. setDataSets swaps the series under
 * mSyncObj and uses mHandler to schedule a cancel of any running animation, then a background pass
 * that lays out label positions and builds each series' Path and PointSturct lists. When that pass
 * finishes, it posts startAnim back to the UI thread. startAnim reveals the lines from zero to
 * full length over one second, while onDraw reads the same lists under the lock. Horizontal zoom
 * and pan rebuild the paths from the stored PointSturct commands instead of recomputing the data
 * points.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Series index 0 owns the left label column and index 1 the right one. The paths and shadePaths
 * arrays hold one slot per series index.
 */
public class MultiLineChartView extends View {

    private float intensity = 0.1f;//0-1之间
    private float phaseY = 0.1f;//0-1之间
    private float lineWidth = 6;
    /**
     * With Integer.MAX_VALUE, drawPoint in buildPath equals the entity count, so size / drawPoint
     * is 1 and the sampling step comes from curveRenderInterval.
     */
    private final int drawPathPointSize = Integer.MAX_VALUE;//指定渲染的点数个数大于这个值则以这个数进行均分渲染
    /**
     * buildPath keeps every curveRenderInterval-th entity. For example, 3 over 900 entities keeps
     * indices 0, 3, 6 and so on (300 points), and the time gap allowed before a line breaks widens
     * to mDataOffset * 3.
     */
    private int curveRenderInterval = 1;//绘制曲线间隔

    private Paint scalePaint;
    private Paint pathPaint ;
    private Paint bgPaint;
    private Paint shadePaint;
    //有的时候不在同一范围内需要提取出来单独设置范围
    private float topPercent = 0.15f;//某条线超过最大值退行的百分比
    private float centerPercent = 0.7f;//中间占的百分比
    private float bottomPercent = 0.15f;//某条线低于最小值退行的百分比

    /**
     * Holds one label list per series, filled by startDrawThread in series order. drawYAxis reads
     * index 0 for the left column and index 1 for the right.
     */
    private List<ArrayList<ScaleStruct>> scaleTextList = new ArrayList<>();

    private int topOffset;//最上面的距离y轴坐标偏移
    private int bottomOffset;//底部距离y轴坐标偏移
    private int leftOffset;//左边偏移
    private int rightOffset;//右边偏移
    /**
     * Width reserved for axis labels on each side. init sets both to the measured width of a
     * sample label, and setLeftRightTextWidth overrides them.
     */
    private int leftTextWidth;
    private int rightTextWidth;
    /**
     * Gap kept above the bottom offset. It shrinks drawHeight and ends the vertical padding lines
     * that distance above the bottom margin.
     */
    private int bottomLineAndScaleOffset;

    /**
     * What values mHandler switches on: start sets isCanDraw and launches the layout thread, and
     * stop cancels the running animator.
     */
    private final int MSG_START_DRAW = 0;
    private final int MSG_STOP_DRAW = 1;
    /**
     * Gate for the reveal. setDataSets clears it at once and MSG_START_DRAW sets it again;
     * startAnim and setObjectAnimatorDrawSugment do nothing while it is false.
     */
    private boolean isCanDraw = false;
    private Handler mHandler ;
    private ObjectAnimator animator;
    private OnAnimStatusListener listener;

    private float xScale = 1;//x 轴上的缩放比例 >= 1
    private float canvasOffset= 0;//画布缩放引起的偏移
    private float canvasMove = 0;//画布移动偏移
    /**
     * When step is below this value, buildPath passes MAXXSCALE / step to the touch view, so the
     * zoomed scale can reach MAXXSCALE pixels per time unit.
     */
    private final float MAXXSCALE = 5;//画布放到最大倍数
    /**
     * Largest allowed timeSec gap between consecutive kept entities, multiplied by the sampling
     * step, before buildPath starts a new line segment.
     */
    private int mDataOffset = 1;
    /**
     * Holds each series' path commands with unscaled x. They are recorded while the Paths are
     * built, so setXScaleNotDraw can replay them at any xScale.
     */
    private List<List<PointSturct>>pointSturctList = new ArrayList<>();

    /**
     * Set once startAnim has run. Until then onDraw draws only the axis labels, and readyAnim
     * clears it to hide the lines again.
     */
    private boolean isAnimed = false;
    /**
     * Scratch arrays reused by buildShadePaths to receive PathMeasure.getPosTan results.
     */
    private float[] endPos = new float[2];
    private float[] startPos = new float[2];
    private float[] tan = new float[2];
    private boolean drawShade = true;
    /**
     * The ObjectAnimator drives it through setObjectAnimatorDrawSugment. drawPath takes the
     * full-draw branch only when it equals exactly 1.
     */
    private float drawSugment = 1;//画的线的长度0.0~1.0
    /**
     * drawPath reuses this path to receive each partial segment, resetting it before every
     * getSegment call.
     */
    private Path darwPath = new Path();
    /**
     * Indexed by series: each entry is that series' list of separate line segments, rebuilt by
     * buildPath and setXScaleNotDraw. shadePaths holds the matching closed fill shapes.
     */
    private List<Path> paths[];
    private List<Path> shadePaths[];
    /**
     * Wrapped with Collections.synchronizedList. mSyncObj also guards the clear-and-add in
     * setDataSets and the whole layout pass, so onDraw does not see a half-replaced list.
     */
    private List<DataSet> dataSets = Collections.synchronizedList(new ArrayList<DataSet>());
    private int srcYAxisLineColor;
    private PointF testStartPointF;
    private PointF testEndPointF;
    /**
     * Lock shared by setDataSets, the layout thread and onDraw. The layout thread rebuilds the
     * label lists and paths while holding it.
     */
    private final Object mSyncObj = new Object();
    private MultiLineChartTouchView multiLineChartTouchView;

    /**
     * Every constructor ends in init, which creates the paints, default margins and handler. Only
     * this constructor passes a null attrs, which skips the attribute overrides.
     */
    public MultiLineChartView(Context context) {
        super(context);
        init(null);
    }

    public MultiLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Converts each series' entities to screen coordinates and splits them into continuous runs.
     * Runs shorter than two points are dropped, and each remaining run becomes one Path in
     * paths[i] with x already multiplied by xScale. The same commands are recorded unscaled in
     * pointSturctList. It needs drawWidth, drawHeight and the offsets set by initDrawWidth first.
     */
    private void buildPath(){
        pointSturctList.clear();
        for (int i=0;i<dataSets.size();i++){
            List<PointSturct> pointSturcts = new ArrayList<>();
            List<Path> pathList = paths[i];
            pathList.clear();
            Path path;
            shadePaths[i].clear();

            DataSet dataSet = dataSets.get(i);
            // Height of the top band, passed to every entity together with the per-unit scales
            // below.
            float topDrawHeight = drawHeight*topPercent;
            float topRangeDrawHeight;//上半部分
            float centerDrawHeight;//中间的部分
            float bottomeDrawHeight;//下半部分

            float top;
            float bottom;

            // Per-unit scales for each band. With drawHeight 700, max 200 and rangeList 120 to
            // 180, the top band maps 20 units onto 105 px (5.25 px per unit) and the centre maps
            // 60 units onto 490 px. With isAvgHeight, one scale covers min to max. Equal bounds
            // divide a float by zero and give an infinite scale.
            if (!dataSet.isAvgHeight){
                top = dataSet.rangeList.get(dataSet.rangeList.size()-1);
                bottom = dataSet.rangeList.get(0);
                topRangeDrawHeight = drawHeight*topPercent/(dataSet.max-top);
                centerDrawHeight = drawHeight*centerPercent/(top-bottom);
                bottomeDrawHeight = drawHeight*bottomPercent/(bottom-dataSet.min);
            }else {
                top = dataSet.max;
                bottom = dataSet.min;
                centerDrawHeight = bottomeDrawHeight = topRangeDrawHeight = drawHeight/(top-bottom);
            }

            List<DataEntity> dataEntities = dataSet.dataEntityList;
            path = new Path();
            // A series with two or fewer entities gets no segments and an empty command list.
            if (dataEntities.size() > 2) {
                path.reset();

                // Pixels per timeSec unit, taken from the last entity's time. For example,
                // drawWidth 1000 and a last time of 3600 give about 0.278, so the touch view may
                // zoom up to 5 / 0.278 = 18.
                float step = drawWidth / dataEntities.get(dataEntities.size() - 1).getTimeSec();
                if (multiLineChartTouchView != null && step != 0) {
                    multiLineChartTouchView.setMaxXScale(step < MAXXSCALE ? MAXXSCALE / step : 1);
                }
                int drawPoint = Math.min(drawPathPointSize, dataEntities.size());

                // size / drawPoint is at least 1 here, so stepPoint is at least 1 and the loop
                // below always advances.
                int stepPoint = Math.max(curveRenderInterval, dataEntities.size()/drawPoint);

                List<DataEntity>dataEntitySet = new ArrayList<>();
                List<List<DataEntity>>dataEntityLists = new ArrayList<>();
                // First pass: sample every stepPoint-th entity, position it, and group the valid
                // ones into runs without large time gaps.
                for (int j = 0; j < dataEntities.size(); j+=stepPoint) {
                    DataEntity dataEntity = dataEntities.get(j);
                    //计算坐标
                    dataEntity.setMin(!dataSet.isAvgHeight,dataSet.min,top,bottom);
                    dataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                    dataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                    //做一下偏移left
                    dataEntity.setLeftOffset(leftOffset + leftTextWidth);

                    float x = dataEntity.getX();
                    float y = dataEntity.getY();
                    //跳过左边界以外的点
                    if (x<-20){
                        continue;
                    }
                    //跳过无效数据
                    if (dataEntity.isInValidData()) {
                        continue;
                    }

                    //以连续段来画，时间间隔过大则断开
                    if (j>0&&dataEntitySet.size()>0&&dataEntity.getTimeSec()-dataEntitySet.get(dataEntitySet.size()-1).getTimeSec()>mDataOffset*stepPoint){
                        dataEntityLists.add(new ArrayList<>(dataEntitySet));
                        dataEntitySet.clear();
                    }

                    dataEntitySet.add(dataEntity);
                }

                // Flush the last run, which the gap check never closes.
                if (dataEntitySet.size()>0){
                    dataEntityLists.add(new ArrayList<>(dataEntitySet));
                }

                // Second pass: each run of two or more entities becomes one Path. The neighbouring
                // entities are re-positioned before their coordinates are read.
                DataEntity oldDataEntity = null;
                for (int g=0;g<dataEntityLists.size();g++){
                    List<DataEntity> dataEntityList = dataEntityLists.get(g);

                    if (dataEntityList.size()<2){
                        continue;
                    }

                    // path is reused across runs. reset clears the previous run, which has already
                    // been copied into pathList.
                    path.reset();
                    boolean isFirstMoveTo = false;
                    for (int chi = 0; chi < dataEntityList.size(); chi ++) {
                        DataEntity dataEntity = dataEntityList.get(chi);

                        dataEntity.setMin(!dataSet.isAvgHeight, dataSet.min, top, bottom);
                        dataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                        dataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                        //做一下偏移left
                        dataEntity.setLeftOffset(leftOffset+leftTextWidth);

                        float x = dataEntity.getX();
                        float y = dataEntity.getY();

                        if (chi>=1){
                            oldDataEntity = dataEntityList.get(chi-1);
                        }

                        // The first point of a run starts a new contour. It is recorded as MOVETO
                        // so setXScaleNotDraw splits segments at the same places.
                        if (chi==0) {
                            isFirstMoveTo = true;
                            path.moveTo(x*xScale, y);
                            pointSturcts.add(new PointSturct().moveTo(x,y));
                        }else {
                            if (chi>=1&&!isFirstMoveTo){
                                //moveTo
                                isFirstMoveTo = true;
                                oldDataEntity = dataEntityList.get(chi-1);
                                oldDataEntity.setMin(!dataSet.isAvgHeight, dataSet.min, top, bottom);
                                oldDataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                                oldDataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                                //做一下偏移left
                                oldDataEntity.setLeftOffset(leftOffset + leftTextWidth);
                                float oldX = oldDataEntity.getX();

                                float controlX = oldX + intensity;
                                float controlY = oldDataEntity.getY() + intensity;

                                path.moveTo(x * xScale, y);
                                pointSturcts.add(new PointSturct().moveTo(x,y));
                            }else {
                                // The second point is joined with a straight line because the
                                // cubic below needs two earlier points.
                                if (chi<2){
                                    path.lineTo(x*xScale, y);
                                    pointSturcts.add(new PointSturct().lineTo(x,y));
                                } else if (oldDataEntity==null||oldDataEntity.getValue()!=dataEntity.getValue()) {

                                    if (chi>=2&&chi<dataEntityList.size()-2) {

                                        DataEntity prepreDataEntity = dataEntityList.get(chi-2);
                                        oldDataEntity = dataEntityList.get(chi-1);
                                        DataEntity afterDataEntity = dataEntityList.get(chi+1);

                                        prepreDataEntity.setMin(!dataSet.isAvgHeight, dataSet.min, top, bottom);
                                        prepreDataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                                        prepreDataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                                        //做一下偏移left
                                        prepreDataEntity.setLeftOffset(leftOffset + leftTextWidth);

                                        oldDataEntity.setMin(!dataSet.isAvgHeight, dataSet.min, top, bottom);
                                        oldDataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                                        oldDataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                                        //做一下偏移left
                                        oldDataEntity.setLeftOffset(leftOffset + leftTextWidth);

                                        afterDataEntity.setMin(!dataSet.isAvgHeight, dataSet.min, top, bottom);
                                        afterDataEntity.setDrawHeightAndTopOffset(drawHeight, topDrawHeight, topOffset);
                                        afterDataEntity.setPointXYOffset(step, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                                        //做一下偏移left
                                        afterDataEntity.setLeftOffset(leftOffset + leftTextWidth);

                                        //绘制三阶贝塞尔曲线
                                        float controlXO = (x - prepreDataEntity.getX()) * intensity;
                                        // The control points follow the neighbours' slopes. With
                                        // intensity 0.1 and x values of 0, 10, 20 and 30 for
                                        // prepre, old, current and after, the first control x is
                                        // 10 + (20 - 0) * 0.1 = 12 and the second is 20 - (30 -
                                        // 10) * 0.1 = 18. The y offsets are further scaled by
                                        // phaseY.
                                        float controlYO = (y - prepreDataEntity.getY()) * intensity;

                                        float controlXI = (afterDataEntity.getX() - oldDataEntity.getX()) * intensity;
                                        float controlYI = (afterDataEntity.getY() - oldDataEntity.getY()) * intensity;

                                        // Only the Path gets x multiplied by xScale; the
                                        // PointSturct keeps unscaled values for later rescaling.
                                        path.cubicTo((oldDataEntity.getX() + controlXO) * xScale, oldDataEntity.getY() + phaseY * controlYO, (x - controlXI) * xScale, y - phaseY * controlYI, x * xScale, y);
                                        pointSturcts.add(new PointSturct().cubicTo((oldDataEntity.getX() + controlXO), oldDataEntity.getY() + phaseY * controlYO, (x - controlXI), y - phaseY * controlYI, x, y));

                                    } else if (chi>=dataEntityList.size()-2&&chi<=dataEntityList.size()-1){
                                        path.lineTo(x * xScale, y);
                                        pointSturcts.add(new PointSturct().lineTo(x,y));
                                    }
                                }else {
                                    path.lineTo(x * xScale, y);
                                    pointSturcts.add(new PointSturct().lineTo(x,y));
                                }
                            }

                        }
                        // After the last point, the finished run is copied into pathList because
                        // path is reset for the next run.
                        if (chi==dataEntityList.size()-1){
                            pathList.add(new Path(path));
                        }
                    }
                }
            }

            // Rebuilds the fills of all series from their current paths. The last loop pass leaves
            // every fill matching the new paths.
            buildShadePaths();
            pointSturctList.add(pointSturcts);

        }
    }

    /**
     * Turns each segment into a closed fill shape. The shape runs from the segment end straight
     * down to the baseline, back along the baseline to the start x, and then closes to the segment
     * start. PathMeasure.getPosTan at distance 0 and at the full length supplies the two x
     * positions.
     */
    private void buildShadePaths(){
        //画阴影
        for(int m = 0;m<dataSets.size();m++) {
            // The baseline is the top of the bottom cover strip, so the fills end where
            // drawCoverBg starts painting.
            int y = getMeasuredHeight() - bottomOffset;
            List<Path> pathList = paths[m];
            EZLog.d("buildShadePaths pathList :" + pathList.size() + "");
            shadePaths[m].clear();
            for (int j = 0; j < pathList.size(); j++) {

                // Work on a copy so the stroked line in paths stays open.
                Path sPath = new Path(pathList.get(j));

                PathMeasure pathMeasure = new PathMeasure(sPath, false);
                pathMeasure.getPosTan(0, startPos, tan );
                //线段总长
                pathMeasure.getPosTan(pathMeasure.getLength(), endPos, tan );
                sPath.lineTo(endPos[0], y);
                sPath.lineTo(startPos[0], y);
                if (j == pathList.size()-1){
                    testStartPointF = new PointF(startPos[0],startPos[1]);
                    testEndPointF = new PointF(endPos[0],endPos[1]);
                }
                sPath.close();//闭合区域
                shadePaths[m].add(sPath);
            }
        }
    }

    /**
     * Cancelling leaves drawSugment at whatever value the animator had reached.
     */
    private void cancelAnimation() {
        if (animator!=null){
            animator.cancel();
        }

    }

    /**
     * Paints background-coloured strips over the bottom margin and the left and right label
     * columns, in untranslated coordinates. This hides any line or fill drawn outside the plot
     * area after a pan or zoom.
     */
    private void drawCoverBg(Canvas canvas) {
        canvas.drawRect(0, getMeasuredHeight()-bottomOffset, getMeasuredWidth(), getMeasuredHeight(), bgPaint);//盖住最下面的数据
        canvas.drawRect(0, 0, leftTextWidth+leftOffset,getMeasuredHeight(), bgPaint);//盖住左边的数据
        canvas.drawRect(getMeasuredWidth()-rightOffset-rightTextWidth, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);//盖住右边的数据
    }

    private void drawLeftRightPaddingLine(Canvas canvas,int width) {
        canvas.drawLine(leftOffset+leftTextWidth, topOffset, leftOffset+leftTextWidth, getMeasuredHeight()-bottomOffset-bottomLineAndScaleOffset, scalePaint);
        canvas.drawLine(width-rightOffset-rightTextWidth, topOffset, width-rightOffset-rightTextWidth, getMeasuredHeight()-bottomOffset-bottomLineAndScaleOffset, scalePaint);
    }

    /**
     * Draws fills first and then lines, each from the last series to the first, so series 0 lands
     * on top. Fills use each series' line colour at alpha 50 of 255.
     */
    private void drawPath(Canvas canvas, int width) {
        if (dataSets.size()!=0) {

            if (drawShade) {
                for (int m = dataSets.size() - 1; m >= 0; m--) {

                    if (dataSets.size() - 1 >= m) {
                        shadePaint.setColor(dataSets.get(m).lineColor);
                        shadePaint.setAlpha(50);
                    }

                    List<Path> pathList = shadePaths[m];
                    for (int j = pathList.size() - 1; j >= 0; j--) {

                        Path sPath = pathList.get(j); // 线段
                        canvas.drawPath(sPath, shadePaint);
                    }
                }
            }

            // Exactly 1 means the reveal has finished or was never started, so whole segments are
            // drawn.
            if (drawSugment == 1) {
                for (int m = dataSets.size() - 1; m >= 0; m--) {
                    pathPaint.setColor(dataSets.get(m).lineColor);
                    List<Path> pathList = paths[m];
                    for (int j = 0; j < pathList.size(); j++) {
                        //表示曲线
                        canvas.drawPath(pathList.get(j), pathPaint);
                    }
                }
            } else {
                for (int m = dataSets.size() - 1; m >= 0; m--) {
                    pathPaint.setColor(dataSets.get(m).lineColor);
                    List<Path> pathList = paths[m];

                    Path path = new Path();
                    for (int j = 0; j < pathList.size(); j++) {
                        path.addPath(pathList.get(j));
                    }

                    // Total length of all segments of this series. The reveal stops at drawSugment
                    // times this length.
                    float path1Length = 0;
                    //计算path的长度
                    for (int j = 0; j < pathList.size(); j++) {
                        PathMeasure pathMeasure1 = new PathMeasure(pathList.get(j), false);
                        path1Length = path1Length + pathMeasure1.getLength();
                    }

                    // Example: segments of 100 and 200 px with drawSugment 0.5 give stop 150. The
                    // first segment is drawn whole because its end, 100, is below 150, and the
                    // second from 0 to 150 - 100 = 50. The loop then breaks because 300 exceeds
                    // 150.
                    float stop = drawSugment * path1Length;
                    float start = 0;
                    float lastLength = 0;
                    for (int j = 0; j < pathList.size(); j++) {
                        PathMeasure pathMeasure = new PathMeasure(pathList.get(j), false);
                        darwPath.reset();
                        //用于将指定的分段画到Path上
                        float pathEndLength = pathMeasure.getLength();
                        pathEndLength = lastLength + pathEndLength;
                        // getSegment takes distances local to this segment, hence stop minus the
                        // length already consumed.
                        pathMeasure.getSegment(start, pathEndLength < stop ? pathMeasure.getLength() : stop - lastLength, darwPath, true);

                        lastLength = pathEndLength;

                        canvas.drawPath(darwPath, pathPaint);

                        //止于线上
                        if (lastLength > stop) {
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * 画刻度线
     * @param canvas
     * @param width
     */
    private void drawYAxis(Canvas canvas,int width, DataSet dataSet) {
        // Left labels and grid lines come from scaleTextList[0] in the first series' colours.
        // Right labels use scaleTextList[1] and series 1's colour, and are drawn only when both a
        // second series and a second label list exist.
        if (scaleTextList.size()<=0||dataSets.size()<=0){
            return;
        }

        int leftColor = dataSet.lineColor;
        ArrayList<ScaleStruct> leftScaleStructList = scaleTextList.get(0);
        int rightColor = 0;
        ArrayList<ScaleStruct> rightScaleStructList = null;
        if (dataSets.size()>1){
            rightScaleStructList = scaleTextList.size()>1?scaleTextList.get(1):null;
            rightColor = dataSets.get(1).lineColor;
        }

        scalePaint.setColor(dataSet.bglineColor);
        scalePaint.setStrokeWidth(1);
        if (leftScaleStructList.size()>0){

            float leftScaleScale = 0;
            List<PointF> pointFList = new ArrayList<>();
            for (int b = 0; b < leftScaleStructList.size(); b++) {
                scalePaint.setStrokeWidth(20f);

                scalePaint.setColor(leftColor);
                leftScaleScale = TypeFaceUtils.getFontHeight(scalePaint);

                float leftScaleStructY = leftScaleStructList.get(b).y;
                // Labels are right-aligned 10 px left of the plot edge and shifted down by a
                // quarter of the font height from their grid line. Inserting at index 0 stores
                // them in reverse order.
                pointFList.add(0,new PointF(leftTextWidth + leftOffset - scalePaint.measureText(leftScaleStructList.get(b).text) - 10f,leftScaleStructY + leftScaleScale/4));

                scalePaint.setColor(dataSet.bglineColor);
                scalePaint.setStrokeWidth(1);
                // Each left label also gets a 1 px grid line across the plot width in the
                // background line colour.
                canvas.drawLine(leftTextWidth + leftOffset, leftScaleStructY, width - rightOffset-rightTextWidth, leftScaleStructY, scalePaint);
            }

            scalePaint.setStrokeWidth(20f);
            scalePaint.setColor(leftColor);
            int ignoteIndex = -1;

            // Adjacent labels closer than three quarters of a font height are pushed apart. For
            // the first pair, the first label moves up; for later pairs, the next label moves down
            // to exactly that distance. For example, with a spacing of 15 and first two y values
            // of 100 and 110, the first becomes 95.
            float comparePoint = TypeFaceUtils.getFontHeight(scalePaint) * 3 / 4;
            for (int i=0;i<pointFList.size()-1;i++){
                PointF currenttPointF = pointFList.get(i);
                PointF nextTPointF = pointFList.get(i + 1);
                if (Math.abs(currenttPointF.y - nextTPointF.y) < comparePoint) {
                    if (ignoteIndex == -1 && i == 0) {
                        currenttPointF.y = nextTPointF.y - comparePoint;
                    } else {
                        nextTPointF.y = currenttPointF.y + comparePoint;
                    }
                    ignoteIndex = i + 1;
                } else {
                    ignoteIndex = -1;
                }
            }

            for (int b = 0; b < pointFList.size(); b++) {
                // Reading the label list from the end undoes the reversed insertion, so each text
                // is drawn at the position built from it.
                canvas.drawText(leftScaleStructList.get(leftScaleStructList.size() - 1-b).text, pointFList.get(b).x, pointFList.get(b).y, scalePaint);
            }
        }

        if (rightScaleStructList!=null){
            float rightScaleScale;
            scalePaint.setStrokeWidth(20f);
            scalePaint.setColor(rightColor);
            rightScaleScale = TypeFaceUtils.getFontHeight(scalePaint);
            List<PointF> pointFList = new ArrayList<>();
            for (int b = 0; b < rightScaleStructList.size(); b++) {
                // Right labels start 10 px right of the right plot edge; no grid lines are drawn
                // for this side.
                pointFList.add(0,new PointF(width - rightOffset - rightTextWidth +10, rightScaleStructList.get(b).y + rightScaleScale/4));
            }

            // Same spacing pass as for the left column.
            float comparePoint = TypeFaceUtils.getFontHeight(scalePaint) * 3 / 4;
            int hideIndex = -1;
            for (int i = 0; i < pointFList.size() - 1; i++) {
                if (Math.abs(pointFList.get(i).y - pointFList.get(i + 1).y) < comparePoint) {
                    if (hideIndex == -1 && i == 0) {
                        pointFList.get(i).y = pointFList.get(i + 1).y - comparePoint;
                    } else {
                        pointFList.get(i + 1).y = pointFList.get(i).y + comparePoint;
                    }
                    hideIndex = i + 1;
                } else {
                    hideIndex = -1;
                }
            }

            for (int b = 0; b < pointFList.size(); b++) {
                canvas.drawText(rightScaleStructList.get(rightScaleStructList.size() - 1-b).text, pointFList.get(b).x, pointFList.get(b).y, scalePaint);
            }

        }

    }

    /**
     * One recorded path command, with unscaled x and screen y. type selects which fields are used,
     * and the builder methods set the type and coordinates and return this for chaining.
     */
    private class PointSturct {
        static final int LINETO = 0;//直线
        static final int MOVETO = 1;
        static final int CUBICTO = 2;

        int type = LINETO;
        float x,ctrlx1,ctrlx2;
        float y,ctrly1,ctrly2;

        /**
         * Replays the command onto path with every x multiplied by xScale. It reports whether the
         * end point, moved by BeforeOffset and back by canvasOffset, falls left of 0 or right of
         * the view width. For example, x 600, xScale 2, canvasOffset 100 and BeforeOffset 0 give
         * 1100, which is outside a 1080 px view.
         */
        public boolean attachToPath(Path path,float xScale,float canvasOffset,float BeforeOffset){
            switch (type){
                case LINETO:
                    path.lineTo(x*xScale,y);
                    break;
                case MOVETO:
                    path.moveTo(x*xScale,y);
                    break;
                case CUBICTO:
                    path.cubicTo(ctrlx1*xScale, ctrly1, ctrlx2*xScale, ctrly2, x*xScale, y);
                    break;
            }

            return x*xScale+BeforeOffset-canvasOffset<0||x*xScale+BeforeOffset-canvasOffset>getMeasuredWidth();
        }

        public PointSturct lineTo(float x,float y){
            this.type = LINETO;
            this.x = x;
            this.y = y;
            return this;
        }
        public PointSturct moveTo(float x,float y){
            this.type = MOVETO;
            this.x = x;
            this.y = y;
            return this;
        }
        public PointSturct cubicTo(float ctrlx1,float ctrly1,
                                   float ctrlx2,float ctrly2,
                                   float x,float y){
            this.type = CUBICTO;
            this.x = x;
            this.y = y;
            this.ctrlx1 = ctrlx1;
            this.ctrly1 = ctrly1;
            this.ctrlx2 = ctrlx2;
            this.ctrly2 = ctrly2;
            return this;
        }

        /**
         * setXScaleNotDraw uses this to find where a new segment begins.
         */
        public boolean isMoveTo(){
            return type==MOVETO;
        }

    }

    /**
     * Computes the plot area size after removing the margins and label columns. For example, width
     * 1080 with offsets of 30 and label widths of 100 leaves 1080 - 60 - 200 = 820. It reads
     * measured sizes, which are zero before layout.
     */
    private void initDrawWidth(){
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        drawWidth = width-leftOffset- rightOffset-leftTextWidth-rightTextWidth;
        drawHeight = height-topOffset-bottomOffset-bottomLineAndScaleOffset;
    }


    /**
     * Set only by initDrawWidth on the layout thread. buildPath, getY and the label positions all
     * read these values.
     */
    private int drawWidth, drawHeight;//减去偏移剩下画坐标的宽高

    /**
     * Creates the paints, the two series slots, the default margins and the message handler. A
     * layout attribute overrides a default only when it resolves to a non-zero value, so an
     * attribute cannot set a margin to zero.
     */
    private void init(AttributeSet attrs) {
        srcYAxisLineColor = Color.GRAY;

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(srcYAxisLineColor);
        scalePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        scalePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp2));

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(lineWidth);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);//画实心园和边框

        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadePaint.setColor(getResources().getColor(R.color.red_hr));
        shadePaint.setAlpha(191);
        shadePaint.setStrokeWidth(1);

        // Two slots, one per series index, matching the two label columns.
        paths = new ArrayList[2];
        shadePaths = new ArrayList[2];
        paths[0] = new ArrayList<>();
        paths[1] = new ArrayList<>();
        shadePaths[0] = new ArrayList<>();
        shadePaths[1] = new ArrayList<>();
        // Both label columns start as wide as a sample label measured at the default text size.
        rightTextWidth = leftTextWidth = (int) scalePaint.measureText("00\'00\"");

        rightOffset = 30;
        leftOffset = 30;
        topOffset = 70;
        bottomOffset = 150;
        bottomLineAndScaleOffset = 100;
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (attrs!=null){
            //设置一些默认属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.MultiLineChartView);
            int lineWidth = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_line_size,0);
            if (lineWidth!=0)
                this.lineWidth = lineWidth;
            int topOffset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_top_offset,0);
            if (topOffset!=0)
                this.topOffset = topOffset;
            int bottomOffset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_offset,0);
            if (bottomOffset!=0)
                this.bottomOffset = bottomOffset;
            int bottomLineAndScaleOffset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_scale_offset,0);
            if (bottomLineAndScaleOffset!=0)
                this.bottomLineAndScaleOffset = bottomLineAndScaleOffset;

            int leftRightOffset = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_left_right_offset,0);
            if (leftRightOffset!=0){
                this.leftOffset = this.rightOffset = leftRightOffset;
            }

            int scaleTextSize  = typedArray.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_text_size,0);
            if (scaleTextSize!=0){
                this.scalePaint.setTextSize(scaleTextSize);
            }

            int bgColor  = typedArray.getColor(R.styleable.MultiLineChartView_mc_bg_color,0);
            if (bgColor!=0){
                setBackgroundColor(bgColor);
            }
            int scaleTextColor  = typedArray.getColor(R.styleable.MultiLineChartView_mc_scale_text_color,0);
            if (scaleTextColor!=0){
                this.scalePaint.setColor(scaleTextColor);
            }

            typedArray.recycle();
        }

        // Handler() binds to the Looper of the thread running the constructor, so the delayed
        // messages from setDataSets run on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_START_DRAW:
                        isCanDraw = true;
                        startDrawThread();
                        break;
                    case MSG_STOP_DRAW:
                        cancelAnimation();
                        break;
                }
            }
        };
    }

    /**
     * Draws nothing until the view is measured. While isAnimed, lines are drawn in a canvas
     * shifted by canvasMove - canvasOffset; the margins are then painted over in screen
     * coordinates and the labels drawn on top. Before that, only the labels are drawn. The whole
     * frame runs under mSyncObj so the layout thread cannot swap the lists mid-frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        if (width==0){
            return;
        }

        synchronized (mSyncObj) {

        if (isAnimed) {
            //画path
            canvas.save();
            // canvasOffset undoes the widening of the left margin caused by xScale, and canvasMove
            // adds the user's pan.
            canvas.translate(canvasMove,0);
            canvas.translate(-canvasOffset, 0);
            drawPath(canvas, width);
            //将path划出屏幕外并遮盖
            canvas.drawRect(0, getMeasuredHeight()-bottomOffset, width, getMeasuredHeight(), bgPaint);//盖住最下面的数据
            canvas.restore();

            // Covering after restore hides whatever the translated paths drew into the margins.
            drawCoverBg(canvas);
            if (dataSets.size()<=0){
                return;
            }

            DataSet dataSet = null;
            synchronized (mSyncObj) {
                if (dataSets.size() > 0) {
                    dataSet = dataSets.get(0);
                }
            }
            if (dataSet==null||!dataSet.drawAxis){
                return;
            }

            drawYAxis(canvas, width, dataSet);
        }else {
            if (dataSets.size()<=0){
                return;
            }

            DataSet dataSet = null;
            synchronized (mSyncObj) {
                if (dataSets.size() > 0) {
                    dataSet = dataSets.get(0);
                }
            }
            if (dataSet==null||!dataSet.drawAxis){
                return;
            }

            drawYAxis(canvas, width, dataSet);
        }
        }


    }

    /**
     * Hides the lines until the next startAnim, keeping the labels visible.
     */
    public void readyAnim(){
        isAnimed = false;
        postInvalidate();
    }

    /**
     * Returning to scale 1 also makes canvasOffset 0.
     */
    public void resetXScaleDraw(){
        setXScaleNotDraw(1);
        postInvalidate();
    }

    /**
     * Reached through post from the layout thread. ObjectAnimator drives
     * setObjectAnimatorDrawSugment from 0 to 1 over 1000 ms, and the listener hears true at the
     * start and false at the end. Nothing happens if setDataSets has cleared isCanDraw in the
     * meantime.
     */
    private void startAnim() {
        if (!isCanDraw){
            return;
        }
        isAnimed = true;
        cancelAnimation();
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorDrawSugment", 0.0f, 1f);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener!=null){
                    listener.onAnimStatus(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener!=null){
                    listener.onAnimStatus(false);
                }
            }
        });
        animator.start();
    }

    public void setMultiLineChartTouchView(MultiLineChartTouchView multiLineChartTouchView) {
        this.multiLineChartTouchView = multiLineChartTouchView;
    }

    /**
     * Background layout pass. Under mSyncObj it sizes the plot area, computes each series' label
     * positions with the same band scales as buildPath, and then builds the paths. With no series
     * present it returns before any animation is queued.
     */
    private void startDrawThread(){

        new Thread(){
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                synchronized (mSyncObj) {
                //计算刻度文字
                scaleTextList.clear();

                initDrawWidth();
                if (dataSets.size()==0){
                    return;
                }

                for (int i=0;i<dataSets.size();i++){
                    DataSet dataSet = dataSets.get(i);
                    float topDrawHeight = drawHeight*topPercent;
                    float topRangeDrawHeight;//上半部分
                    float centerDrawHeight;//中间的部分
                    float bottomeDrawHeight;//下半部分

                    float top;
                    float bottom;

                    // Same band scales as buildPath, recomputed here for the label positions.
                    if (!dataSet.isAvgHeight){
                        top = dataSet.rangeList.get(dataSet.rangeList.size()-1);
                        bottom = dataSet.rangeList.get(0);
                        topRangeDrawHeight = drawHeight*topPercent/(dataSet.max-top);
                        centerDrawHeight = drawHeight*centerPercent/(top-bottom);
                        bottomeDrawHeight = drawHeight*bottomPercent/(bottom-dataSet.min);
                    }else {
                        top = dataSet.max;
                        bottom = dataSet.min;
                        bottomeDrawHeight = centerDrawHeight = topRangeDrawHeight = drawHeight/(top-bottom);
                    }

                    IYAxisTextFormatter formater = dataSet.formater;
                    ArrayList<ScaleStruct> scaleList = new ArrayList<>();

                    // The max label sits at the very top of the plot band and, below, the min
                    // label at its very bottom. Without a formatter, the float is printed by
                    // string concatenation, for example 120.0.
                    if (dataSet.isDrawMaxMin){
                        scaleList.add(new ScaleStruct(topOffset ,formater==null?dataSet.max+"":formater.format(dataSet.max)));
                    }


                    if (dataSet.rangeList!=null)
                        for (int j=0;j<dataSet.rangeList.size();j++){
                            float item = dataSet.rangeList.get(j);
                            // getY places range values with the band scales, so each label lines
                            // up with data drawn at the same value.
                            float y = getY(item, !dataSet.isAvgHeight, dataSet.min, top, bottom, topDrawHeight, topRangeDrawHeight, centerDrawHeight, bottomeDrawHeight);
                            scaleList.add(new ScaleStruct(y,formater==null?item+"":formater.format(item)));
                        }

                    if (dataSet.isDrawMaxMin){
                        scaleList.add(new ScaleStruct(topOffset+ drawHeight ,formater==null?dataSet.min+"":formater.format(dataSet.min )));
                    }

                    scaleTextList.add(scaleList);
                }

                buildPath();
                }

                // A newer setDataSets may have cleared isCanDraw while this thread ran. In that
                // case no animation starts here, and the start message that call queued runs a
                // fresh pass.
                if (isCanDraw) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startAnim();
                        }
                    });
                }
                EZLog.d("MultiLineChartView" , "use time :" + (System.currentTimeMillis() - startTime));
            }
        }.start();

    }

    public void setOnAnimStatusListener(OnAnimStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors the colour into bgPaint so the cover strips match the background. It is skipped
     * while bgPaint does not yet exist.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (bgPaint!=null){
            bgPaint.setColor(color);
        }
        super.setBackgroundColor(color);
    }

    /**
     * Clears isCanDraw at once and queues a stop in 20 ms and a start in 100 ms on mHandler, so a
     * reveal posted by an earlier layout thread is skipped. Elements are added to the internal
     * list, so later changes to the caller's list are not seen, but the DataSet objects are
     * shared.
     */
    public void setDataSets(List<DataSet> dataSets) {
        mHandler.sendEmptyMessageDelayed(MSG_STOP_DRAW,20);
        isCanDraw = false;
        synchronized (mSyncObj) {
            this.dataSets.clear();
            this.dataSets.addAll(dataSets);
        }
        mHandler.sendEmptyMessageDelayed(MSG_START_DRAW,100);
    }

    /**
     * Takes effect at the next layout pass, where drawWidth and the entity offsets are computed.
     */
    public void setLeftRightTextWidth(int leftTextWidth, int rightTextWidth) {
        this.leftTextWidth = leftTextWidth;
        this.rightTextWidth = rightTextWidth;
    }

    /**
     * ObjectAnimator finds this setter from the property name given in startAnim. It redraws only
     * while isCanDraw, so values arriving after setDataSets are stored but not shown.
     */
    public void setObjectAnimatorDrawSugment(float drawSugment) {
        this.drawSugment = drawSugment;
        if(isCanDraw) {
            postInvalidate();
        }
    }

    /**
     * Maps a value to a screen y. With isRange there are three bands: above top, the top band of
     * topDrawHeight; from center up to top, the centre band; below center, the bottom band ending
     * at drawHeight. For example, with drawHeight 700, topOffset 70, top 180, center 120 and
     * centerScale 490/60, value 150 gives 105 + 30 * 8.17 + 70 = 420. Without isRange, a single
     * linear scale puts min at the bottom.
     */
    public float getY(float text,boolean isRange,float min,float top,float center,float topDrawHeight,float topScale,float centerScale, float bottomScale) {
        return isRange?
                text>=top?(topDrawHeight-(text-top)*topScale)+ topOffset:
                (text>=center&&text<top?
                        (topDrawHeight+(top-text)*centerScale)+ topOffset:
                        drawHeight-(text-min)*bottomScale + topOffset):
                drawHeight - (text - min)*centerScale+ topOffset;
    }

    /**
     * Stores the horizontal pan used by onDraw's translate; it takes effect at the next redraw.
     */
    public void setCanvasMoveNotDraw(float canvasMove) {
        this.canvasMove = canvasMove;
    }

    public void setCanvasMove(float canvasMove) {
        setCanvasMoveNotDraw(canvasMove);
        postInvalidate();
    }

    /**
     * Rescales without recomputing the data points. canvasOffset is the extra distance the left
     * margin moves when x is multiplied; for example, a margin of 100 and xScale 2 give 100, which
     * onDraw subtracts so the plot's left edge stays put. Each series' PointSturct list is
     * replayed into new segments, splitting at every MOVETO that follows a non-empty path, and the
     * fills are rebuilt.
     */
    public void setXScaleNotDraw(float xScale) {
        this.xScale = xScale;

        this.canvasOffset = (leftTextWidth+leftOffset)*(xScale-1);

        for (int m=0;m<pointSturctList.size();m++ ) {
            List<PointSturct> pointStructs = pointSturctList.get(m);
            List<Path> pathList = paths[m];
            pathList.clear();
            shadePaths[m].clear();

            Path path = new Path();
            for (int i=0;i<pointStructs.size();i++){
                PointSturct pointSturct = pointStructs.get(i);
                if (pointSturct.isMoveTo()){
                    PathMeasure pathMeasure = new PathMeasure(path, false);
                    if (pathMeasure.getLength()>0){
                        pathList.add(new Path(path));
                        path.reset();
                    }
                }

                pointSturct.attachToPath(path, xScale, canvasOffset, canvasMove);
            }

            // The last segment has no following MOVETO, so it is added here. A series with no
            // recorded commands gets one empty path.
            pathList.add(new Path(path));

        }

        buildShadePaths();
    }

    public void setXScale(float xScale) {
        setXScaleNotDraw(xScale);
        postInvalidate();
    }

    /**
     * buildPath reads this at the next layout pass.
     */
    public void setDataOffset(int dataOffset) {
        mDataOffset = dataOffset;
    }

    /**
     * Read at the next layout pass. Values below 1 act as 1 there, because stepPoint takes the
     * larger of this and size / drawPoint.
     */
    public void setCurveRenderInterval(int curveRenderInterval) {
        this.curveRenderInterval = curveRenderInterval;
    }

    /**
     * drawPath checks this on every frame.
     */
    public void setDrawShade(boolean drawShade) {
        this.drawShade = drawShade;
    }

    /**
     * Called with true when the reveal animation starts and with false when it ends.
     */
    public interface OnAnimStatusListener {
        void onAnimStatus(boolean isStart);
    }

    private String formatTime(float time) {
        int h = (int) (time / 3600);
        int m = (int) (time / 60) % 60;
        int s = (int) (time % 60);
        StringBuilder strBuilder = new StringBuilder();
        if (h < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(h);
        strBuilder.append(":");
        if (m < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(m);
        strBuilder.append(":");
        if (s < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(s);
        return strBuilder.toString();
    }


    /**
     * A label's screen y, already including topOffset, and its text.
     */
    private class ScaleStruct{
        float y;
        String text;

        public ScaleStruct(float y, String text) {
            super();
            this.y = y;
            this.text = text;
        }
    }

}
