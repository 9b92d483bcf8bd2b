/*
 * Plays short sounds through one SoundPool with up to 10 streams on the music stream. loadSound
 * loads each resource id once and maps it to a pool sound id in a SparseIntArray. play looks up
 * that mapping and returns a stream id. setRate and pause act on that stream id.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundPlayer {

    private final static String	tag	                = Logs.tagFor("max-u ", SoundPlayer.class);

    private SoundPool	        soundPool;
    private SparseIntArray	    soundIds;
    private Context	            context;
    private SoundListener	    listener;
    private boolean	            enabled	            = true;
    private int	                loadedCount	        = 0;

    public interface SoundListener {

    }

    public SoundPlayer(Context context) {
        this(context, (byte) 0);
    }

    private SoundPlayer(Context context, byte flags) {
        this.context = context;
        if (this.enabled) {
            // Releases any earlier pool before building a new one. In the constructor soundPool is
            // still null, so the call does nothing.
            releasePool();

            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public final void onLoadComplete(SoundPool soundPool, int soundId, int rid) {
                    if (listener != null) {
                        int position = soundIds.indexOfValue(soundId);
                        if (position >= 0) {
                            soundIds.keyAt(position);
                        }
                    }
                }
            });

            soundIds = new SparseIntArray();
            loadedCount = 0;
        }
    }

    private synchronized void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            loadedCount = 0;
        }
    }

    /**
     * Returns 0 when the pool is gone or sounds are disabled. Otherwise it passes on what
     * SoundPool.play returns, a stream id or 0 on failure. It plays at full volume on both
     * channels with priority 1. A repeat of -1 loops forever and 0 plays once; rate ranges from
     * 0.5 to 2.0.
     */
    public final synchronized int play(int rid, int repeat, float rate) {
        int sound = 0;
        if (soundPool != null && enabled) {
            Integer soundId = soundIds.get(rid);
            if (soundId != null) {
                sound = soundPool.play(soundId, 1f, 1f, 1, repeat, rate);
            }
        }
        return sound;
    }

    public final void loadSound(int rid) {
        // A negative indexOfKey means the resource is not mapped yet, so each resource is loaded
        // at most once. Loading is asynchronous, so a sound may not play until its load completes.
        if (soundPool != null && soundIds.indexOfKey(rid) < 0) {
            soundIds.put(rid, soundPool.load(context, rid, 1));
            loadedCount++;
        }
    }

    public final synchronized void setRate(int streamId, float rate) {
        if (soundPool != null) {
            soundPool.setRate(streamId, rate);
        }
    }

    /**
     * Loads each id in turn; loadSound skips ids that are already loaded.
     */
    public final void loadSounds(int... sounds) {
        for (int rid : sounds) {
            loadSound(rid);
        }
    }

    public final synchronized void pause(int streamId) {
        if (soundPool != null) {
            soundPool.pause(streamId);
        }
    }
}
