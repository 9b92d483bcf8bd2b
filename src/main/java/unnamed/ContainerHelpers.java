package unnamed;

/**
 * Array helpers for SparseArrayCompat.
 */
final class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * The smallest count at or above need whose int array fills an allocation of a power of two
     * bytes (less a 12-byte header).
     */
    static int idealIntArraySize(int need) {
        // Example: need 5 is 20 bytes, which fits 32-12 = 20, so 5 comes back; need 6 is 24 bytes,
        // fits 64-12 = 52, giving 13.
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * The index of value among the first size sorted keys, or the inverted insertion point.
     */
    static int binarySearch(int[] keys, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps mid right even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midValue = keys[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // A miss is negative; ~result is the insertion point. Example: lo 2 gives -3.
        return ~lo;
    }
}
