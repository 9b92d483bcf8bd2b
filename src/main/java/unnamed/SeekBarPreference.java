/*
 * Integer dialog preference edited with a seek bar whose progress 0 to (max - min) maps onto
 * values minValue to maxValue, which is 0 to 10 unless a subclass changes it. Each progress change
 * calls setValue. setValue refreshes the summary and, while the label row exists, the centre
 * label. When showLabels is set, createDialogLayout adds a row of min, current and max labels
 * below the base layout.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public class SeekBarPreference extends IntDialogPreference implements SeekBar.OnSeekBarChangeListener{

	protected int maxValue;
	protected int minValue;
	protected boolean showLabels;
	/**
	 * Set only when the label row is built and null before that, which setValue checks.
	 */
	protected TextView valueView;

	public SeekBarPreference(Context context, String key) {
		super(context, key, 5);
		setTitle(StringRes.getTitle(key));
		maxValue = 10;
		minValue = 0;
		showLabels = true;
	}

	@Override
	public final void setValue(int value) {
		super.setValue(value);
		updateSummary();
		if(showLabels && valueView != null) {
			updateValueLabel(valueView);
		}
	}

	public void updateMinLabel(TextView minView) {
		minView.setText(String.valueOf(minValue));
	}

	public void updateSummary() {
		setSummary(String.valueOf(currentValue));
	}

	public void updateMaxLabel(TextView maxView) {
		maxView.setText(String.valueOf(maxValue));
	}
	
	@Override
	protected final ViewGroup createDialogLayout() {
		final ViewGroup dialogLayout = super.createDialogLayout();
		if(showLabels) {
			final PanelLayout panel = new PanelLayout(getContext());

			final int padding = 20;
			// Raw pixels, not dp.
			panel.setPadding(padding, 0, padding, padding);
			
			final TextView minView = Style.createTextView(getContext());
			updateMinLabel(minView);
			panel.setLeft(minView);
			
			valueView = Style.createTextView(getContext());
			valueView.setGravity(Gravity.CENTER);
			updateValueLabel(valueView);
			panel.setCenter(valueView);
			
			final TextView maxView = Style.createTextView(getContext());
			maxView.setText(String.valueOf(maxValue));
			panel.setRight(maxView);
			
			updateMaxLabel(maxView);

			dialogLayout.addView(panel);
		}
		return dialogLayout;
	}
	
	public void updateValueLabel(TextView valueView) {
		valueView.setText(String.valueOf(currentValue));
	}
	
	@Override
	protected final View createDialogContent() {
		SeekBar seekbar = new SeekBar(getContext());
		// With min 2 and max 8 the bar runs from 0 to 6, and a value of 5 starts at progress 3.
		seekbar.setMax(maxValue - minValue);
		seekbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		seekbar.setProgress(currentValue - minValue);
		seekbar.setOnSeekBarChangeListener(this);
		int p = 20;
		seekbar.setPadding(p, p, p, p);
		return seekbar;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		Style.styleView(view);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// A null label removes the negative button, leaving the ones the base class adds.
		builder.setNegativeButton(null, null);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Converts progress back to a value, so progress 6 with min 2 stores 8; this runs on every
		// step of a drag.
		setValue(progress + minValue);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		// nothing to do
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// nothing to do
	}
	
}
