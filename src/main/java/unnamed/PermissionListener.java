package unnamed;

/**
 * Told whether a requested runtime permission was granted.
 */
public interface PermissionListener {
    /**
     * granted is false for every result other than PERMISSION_GRANTED, with one call per
     * permission answered.
     */
    void onResult(String permission, boolean granted);
}
