/*
 * Converts SVG path data strings to Paths through androidx PathParser, then scales them by ratios
 * fixed at construction, so one parser serves many paths drawn at one size.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.graphics.Matrix;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.text.ParseException;

/**
 * Turns SVG path data into a Path, scaled from the viewport size to the target size.
 */
public class SvgPathParser {
    private final float scaleX;
    private final float scaleY;

    public SvgPathParser(float width, float height, float viewportWidth, float viewportHeight) {
        // E.g. a 24-unit viewport drawn at 48 px gives a scale of 2; a viewport size of 0 gives an
        // infinite or NaN scale.
        this.scaleX = width / viewportWidth;
        this.scaleY = height / viewportHeight;
    }

    public Path parsePath(String pathData) throws ParseException {
        Path path;
        try {
            path = PathParser.createPathFromPathData(pathData);
        } catch (RuntimeException e) {
            // Any runtime failure from the parser becomes a checked ParseException carrying the
            // input text, at error offset 0.
            throw new ParseException(pathData, 0);
        }
        // When the target size equals the viewport, no matrix is made.
        if (scaleX != 1f || scaleY != 1f) {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            path.transform(matrix);
        }
        return path;
    }
}
