/*
 * Static helpers that build Android views and colour them from four fixed colour constants.
 * Several methods only forward to another one: newLinearLayout and createLayout call
 * createLinearLayout, and apply calls styleView. The colour constants are the only state the
 * helpers share, so they can be called in any order.
 */
package com.dorlavia.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's look: light text on dark rows, an accent for category titles.
 */
public final class Style {

	/**
	 * These colours are read by the styling methods, so a change here restyles every view that
	 * goes through these helpers.
	 */
	private static final int TEXT_COLOR = Color.WHITE;
	private static final int SUMMARY_COLOR = Color.LTGRAY;
	private static final int ACCENT_COLOR = Color.rgb(255, 193, 7);
	private static final int BACKGROUND_COLOR = Color.rgb(33, 33, 33);

	/**
	 * A horizontal LinearLayout.
	 */
	public static LinearLayout createLinearLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}

	/**
	 * Gives the same horizontal layout as createLinearLayout under another name.
	 */
	public static LinearLayout newLinearLayout(Context context) {
		return createLinearLayout(context);
	}

	public static LinearLayout createLayout(Context context) {
		return createLinearLayout(context);
	}

	/**
	 * Only the text colour is set; size and typeface keep the platform defaults.
	 */
	public static TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(TEXT_COLOR);
		return textView;
	}

	/**
	 * A preference row: its title and summary in the app's colours.
	 */
	public static void styleView(View view) {
		// The platform's preference row ids are looked up, and each lookup is null-checked, so a
		// view without these children is left as it is.
		TextView title = (TextView) view.findViewById(android.R.id.title);
		if (title != null) {
			title.setTextColor(TEXT_COLOR);
		}
		TextView summary = (TextView) view.findViewById(android.R.id.summary);
		if (summary != null) {
			summary.setTextColor(SUMMARY_COLOR);
		}
	}

	public static void apply(View view) {
		styleView(view);
	}

	/**
	 * The title child gets the accent when it exists; otherwise the view itself gets it only if it
	 * is a TextView, and any other view is left unchanged.
	 */
	public static void styleCategory(View view) {
		TextView title = (TextView) view.findViewById(android.R.id.title);
		if (title != null) {
			title.setTextColor(ACCENT_COLOR);
		} else if (view instanceof TextView) {
			((TextView) view).setTextColor(ACCENT_COLOR);
		}
	}

	public static void styleListView(ListView listView) {
		listView.setBackgroundColor(BACKGROUND_COLOR);
		// The cache colour hint matches the background so the scrolling cache is not drawn in a
		// different colour behind the rows.
		listView.setCacheColorHint(BACKGROUND_COLOR);
	}

	/**
	 * A rounded rectangle in the given colour, for a shadow behind a card.
	 */
	public static Drawable createShadowDrawable(Context context, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// This is 4 dp converted for the current display: on a density of 2.0 the radius comes out
		// as 8 px.
		drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
		return drawable;
	}

	public static void setTextSize(TextView textView, float sp) {
		// The size is in scale-independent pixels, so it follows the user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public static int parseColor(String color) {
		// Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
		// IllegalArgumentException on an unknown one.
		return Color.parseColor(color);
	}
}
