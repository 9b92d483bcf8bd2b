/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return width == FULL_WIDTH ? context.getResources().getDisplayMetrics().widthPixels : dp(context, width);
    }

    /**
     * No AUTO_HEIGHT case here, unlike real AdSize.
     */
    public int getHeightInPixels(Context context) {
        return dp(context, height);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
