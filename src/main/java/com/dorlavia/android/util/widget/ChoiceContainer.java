/*
 * A row widget that steps through string choices with previous and next buttons, shows a title and
 * the current value, and tints its buttons to match the enabled state. setChoice finds a value and
 * moves the index to that value's key; updateIndex shifts and wraps the index and fades in the
 * value view.
 */
package com.dorlavia.android.util.widget;

import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public final class ChoiceContainer extends LinearLayout {

	private AlphaAnimation fadeAnimation;
	private String disabledColor;
	private String enabledColor;

	private TextView titleView;
	private TextView valueView;

	private ImageButton previousButton;
	private ImageButton nextButton;

	private SparseArray<String> choices;
	/**
	 * Used both as a SparseArray key, by setChoice, and as a position bounded by size, by
	 * updateIndex; the two agree when the keys run from 0 to size-1.
	 */
	private int index;

	private AbstractOnChoiceChangeListener listener;

	public static interface AbstractOnChoiceChangeListener {

	}

	public final void setChoice(String newChoice) {
		// Scans by value and the first match wins; a value that isn't found leaves the index and
		// the view unchanged.
		for (int i = 0; i < this.choices.size(); i++) {
			int key = this.choices.keyAt(i);
			String choice = this.choices.get(key);
			if (choice.equals(newChoice)) {
				this.index = key;
				// A shift of 0 only applies the wrap check and replays the fade.
				updateIndex(0);
				return;
			}
		}
	}

	/**
	 * Wraps around at both ends: with 3 choices, -1 from index 0 gives 2, and +1 from index 2
	 * gives 0.
	 */
	private void updateIndex(int value) {
		this.index += value;
		if (this.index < 0) {
			this.index = this.choices.size() - 1;
		} else if (this.index > this.choices.size() - 1) {
			this.index = 0;
		}
		this.valueView.startAnimation(this.fadeAnimation);
	}

	@Override
	public final void setEnabled(boolean enabled) {
		// Passes the flag to both buttons and both text views so the whole row changes state
		// together.
		super.setEnabled(enabled);
		this.previousButton.setEnabled(enabled);
		this.nextButton.setEnabled(enabled);
		this.valueView.setEnabled(enabled);
		this.titleView.setEnabled(enabled);

		if (enabled) {
			// MULTIPLY scales each pixel of the button image by the color, so the icon takes on
			// the enabled or disabled tint.
			this.previousButton.setColorFilter(Style.parseColor(this.enabledColor), PorterDuff.Mode.MULTIPLY);
			this.nextButton.setColorFilter(Style.parseColor(this.enabledColor), PorterDuff.Mode.MULTIPLY);
		} else {
			this.previousButton.setColorFilter(Style.parseColor(this.disabledColor), PorterDuff.Mode.MULTIPLY);
			this.nextButton.setColorFilter(Style.parseColor(this.disabledColor), PorterDuff.Mode.MULTIPLY);
		}
	}

	public final void setOnChoiceChangeListener(AbstractOnChoiceChangeListener listener) {
		this.listener = listener;
	}

	protected ChoiceContainer() {
		super(null);
	}

}
