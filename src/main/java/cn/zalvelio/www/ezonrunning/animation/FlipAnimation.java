/*
 * Rotates a view around the Y axis with a 3D camera, from a start angle to an end angle, about a
 * pivot given in pixels. initialize creates the Camera and sets an accelerate-decelerate
 * interpolator, so it must run before applyTransformation, which the Animation framework ensures.
 */
package cn.zalvelio.www.ezonrunning.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private Camera camera;
    private float fromDegrees = 0;
    private float toDegrees = 180f;
    private float depth = 300f;
    private int pivotY;
    private int pivotX;

    public FlipAnimation(float fromDegrees, float toDegrees, int pivotX, int pivotY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend on the interpolated time: from 0 to 180 at 0.5 gives 90 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = pivotX;
        float centerY = pivotY;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.setLocation(0, 0, -30f);
        camera.translate(0.0f, 0.0f, 0.0f);
        camera.rotateY(degrees);//绕Y轴旋转degrees
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting the pivot to the origin before the camera matrix and back after it makes the
        // rotation turn about (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        //加减速插值器
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
