/*
 * Builds a rectangular linear-gradient background with a stroke, rounding only the corners that
 * suit the element's place in a group. A middle row gets square corners, and a single row gets all
 * four rounded.
 */
package com.sk.upgrade.ui.custom;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerDrawables {
    public enum CornerPosition {TOPROW, MIDDLEROW, BOTTOMROW, SINGLEROW, LEFTROW, RIGHTROW};

    public static Drawable createCornerDrawable(
            CornerPosition position,
            int strokeColor,
            int cornerRadius,
            int[] colors,
            int strokeWidth) {
        GradientDrawable cornerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        switch (position) {
            case TOPROW:
                // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so this rounds the two top corners only.
                cornerDrawable.setCornerRadii(
                        new float[] {cornerRadius,cornerRadius,cornerRadius,cornerRadius,
                                0         ,0           ,0         ,0            });
                break;
            case LEFTROW:
                // Rounds top-left and bottom-left: the first pair and the last pair.
                cornerDrawable.setCornerRadii(
                        new float[] {cornerRadius,cornerRadius,0         ,0           ,
                                0         ,0           ,cornerRadius,cornerRadius});
                break;
            case RIGHTROW:
                // Rounds top-right and bottom-right, the second and third pairs.
                cornerDrawable.setCornerRadii(
                        new float[] {0         ,0           ,cornerRadius,cornerRadius,
                                cornerRadius,cornerRadius,0         ,0           });
                break;
            case BOTTOMROW:
                cornerDrawable.setCornerRadii(
                        new float[] {0         ,0           ,0         ,0            ,
                                cornerRadius,cornerRadius,cornerRadius,cornerRadius});
                break;
            case MIDDLEROW:
                cornerDrawable.setCornerRadius(0);
                break;
            case SINGLEROW:
                cornerDrawable.setCornerRadius(cornerRadius);
                break;
        }
        // Gradient type, shape and stroke are set after the corners and are the same for every
        // position, so each variant gets a border of strokeWidth in strokeColor.
        cornerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setStroke(strokeWidth, strokeColor);
        return cornerDrawable;
    }
}
