/*
 * Reads the primary, primary-dark and icon-tint colors from the theme style saved under the THEME
 * preference, falling back to AppTheme. Each getter opens a fresh TypedArray over ATTRS, reads its
 * index, substitutes black if the attribute is absent, and recycles the array. The static
 * typedArray field is overwritten by each call.
 */
package com.sk.upgrade.theme;

import android.content.Context;
import android.content.res.TypedArray;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;

public class ThemeColors {
    static TypedArray typedArray;
    /**
     * Order matters: the index fields below are positions in this array, so reordering or
     * inserting an attribute changes which color each getter returns.
     */
    static int[] ATTRS = {
            R.attr.colorPrimary //0
            , R.attr.colorPrimaryDark //1
            , R.attr.iconTint //2
            , R.attr.snackbar_bg //3
    };
    static int primaryDarkIndex = 1;
    static int primaryIndex = 0;
    static int iconTintIndex = 2;
    public ThemeColors(Context context) {
        typedArray = context.obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), ATTRS);
        typedArray.recycle();
    }
    public static int getPrimaryColor() {
        Context c = MusicApplication.getAppContext();
        // The style is looked up again on every call, so a changed THEME preference is seen by the
        // next call.
        typedArray = c.obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), ATTRS);
        int color = typedArray.getColor(primaryIndex, c.getResources().getColor(R.color.black));
        typedArray.recycle();
        return color;
    }
    public static int getPrimaryDarkColor() {

        Context c = MusicApplication.getAppContext();
        typedArray = c.obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), ATTRS);
        int color = typedArray.getColor(primaryDarkIndex, c.getResources().getColor(R.color.black));
        typedArray.recycle();
        return color;
    }

    public static int getIconTintColor() {
        Context c = MusicApplication.getAppContext();
        typedArray = c.obtainStyledAttributes(MusicApplication.getPrefInt("THEME", R.style.AppTheme), ATTRS);
        int color = typedArray.getColor(iconTintIndex, c.getResources().getColor(R.color.black));
        typedArray.recycle();
        return color;
    }
}
