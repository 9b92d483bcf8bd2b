/*
 * Flash states, each with a fixed integer id that fromId turns back into the constant.
 */
package com.dorlavia.android.util.camera.flash;

public enum FlashMode {

    NOT_AUTHORIZED (0),
    NOT_SUPPORTED  (1),
    DISABLED       (2),
    FLASH          (3),
    TORCHE         (4);

    public final int id;

    FlashMode(final int id) {
        this.id = id;
    }

    /**
     * Scans values() in order; an unknown id such as 5 throws IllegalStateException instead of
     * returning null.
     */
    public static FlashMode fromId(final int id) {
        for (int i = 0; i < FlashMode.values().length; i++) {
            final FlashMode flashMode = FlashMode.values()[i];
            if (flashMode.id == id) {
                return flashMode;
            }
        }
        throw new IllegalStateException("FlashMode doesn't exists : " + id);
    }
}
