package unnamed;

/**
 * Mutable tuple of two objects, compared and hashed by the values it holds.
 */
public final class Pair<F, S> {
    public F first;
    public S second;

    /**
     * Two pairs are equal when both their first and their second values are
     * equal (or both null).
     *
     * @param o the object to compare with
     * @return true if o is a Pair holding equal values
     */
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, so swapped values hash alike; a null part counts as 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
