/*
 * Shows the music stream volume as a seek bar preference. The range runs from 0 to the stream's
 * maximum volume, and the dialog opens at the current system volume. Committing writes the chosen
 * value straight to the audio manager as the new stream volume. The min and max labels are fixed
 * text, and no summary or value text is shown.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

public final class VolumePreference extends SeekBarPreference {

    private final int   streamType;

    public VolumePreference(Context context) {
        this(context, "preference.volume.key");
    }

    private VolumePreference(Context context, String key) {
        super(context, key);
        streamType = AudioManager.STREAM_MUSIC;

        // The maximum is read once, when the preference is built; e.g. a device that reports 15
        // gives a bar from 0 to 15.
        maxValue = getAudioManager().getStreamMaxVolume(streamType);
        minValue = 0;
        setTitle(StringRes.get("preference.volume.title"));
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void commitValue() {
        super.commitValue();
        int value = this.currentValue;
        // Flag 0 means no system volume panel or sound appears when the volume is set.
        getAudioManager().setStreamVolume(streamType, value, 0);
    }

    @Override
    public final void updateSummary() {
    }

    @Override
    public final void updateMinLabel(TextView currentMinView) {
        currentMinView.setText(StringRes.get("preference.volume.min"));
    }

    @Override
    public final void updateMaxLabel(TextView maxLabel) {
        maxLabel.setText(StringRes.get("preference.volume.max"));
    }

    @Override
    public final void updateValueLabel(TextView valueLabel) {
    }

    @Override
    protected final void showDialog(Bundle state) {
        // The system volume is read again each time the dialog opens, so changes made elsewhere,
        // such as with the hardware keys, appear.
        currentValue = getAudioManager().getStreamVolume(streamType);
        setValue(currentValue);
        super.showDialog(state);
        // This comes after super.showDialog so the dialog exists. While the dialog is open, the
        // hardware volume keys then adjust the music stream.
        getDialog().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
