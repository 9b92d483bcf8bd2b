package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Seek bar preference bound directly to the music stream volume rather than to a stored value
 * alone.
 */
public final class VolumePreference extends SeekBarPreference {

    private final int   streamType;

    public VolumePreference(Context context) {
        this(context, "preference.volume.key");
    }

    private VolumePreference(Context context, String key) {
        super(context, key);
        streamType = AudioManager.STREAM_MUSIC;

        // The range comes from the device, so the slider always spans 0 to the stream's own
        // maximum.
        maxValue = getAudioManager().getStreamMaxVolume(streamType);
        minValue = 0;
        setTitle(StringRes.get("preference.volume.title"));
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected final void commitValue() {
        super.commitValue();
        int value = this.value;
        // Flag 0 sets the volume without showing the system volume UI or playing a sound.
        getAudioManager().setStreamVolume(streamType, value, 0);
    }

    @Override
    protected final void updateSummary() {
    }

    @Override
    protected final void updateMinLabel(TextView currentMinView) {
        currentMinView.setText(StringRes.get("preference.volume.min"));
    }

    @Override
    protected final void updateMaxLabel(TextView maxLabel) {
        maxLabel.setText(StringRes.get("preference.volume.max"));
    }

    @Override
    protected final void updateValueLabel(TextView valueLabel) {
    }

    @Override
    protected final void showDialog(Bundle state) {
        // Reload the live volume each time the dialog opens, since it may have changed through
        // hardware keys.
        value = getAudioManager().getStreamVolume(streamType);
        updateValue(value);
        super.showDialog(state);
        // Must follow super.showDialog so the dialog exists; hardware volume keys then adjust
        // music while it is open.
        getDialog().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
