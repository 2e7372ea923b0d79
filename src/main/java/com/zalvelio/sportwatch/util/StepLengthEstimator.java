/*
 * Estimates step length from height and sex as height × (7 − factor) / 14, with the factor rising
 * as height falls through sex-specific bands.
 */
package com.zalvelio.sportwatch.util;

public class StepLengthEstimator {
    public static int estimateStepLength(float height, boolean isMale) {
        int heightLevel;
        if (isMale) {
            if (height > 175.0F) {
                heightLevel = 1;
            } else if (height >= 168.0F && height <= 175.0F) {
                heightLevel = 2;
            } else {
                heightLevel = 3;
            }
        } else if (height > 165.0F) {
            heightLevel = 1;
        } else if (height >= 158.0F && height <= 165.0F) {
            heightLevel = 2;
        } else {
            heightLevel = 3;
        }

        float factor = 0.0F;
        switch(heightLevel) {
            case 1:
                factor = 0.33333334F;
                break;
            case 2:
                factor = 0.5F;
                break;
            case 3:
                factor = 0.6666667F;
        }

        // Example: a man of height 180 gets factor 1/3, so (7 − 0.333) × 180 / 14 ≈ 85.7, which
        // truncates to 85; a woman of height 160 gets 6.5 × 160 / 14 ≈ 74.3, which gives 74.
        return (int)((7.0F - factor) * height / 14.0F);
    }
}
