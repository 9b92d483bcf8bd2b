/*
 * Fixed-capacity object pool: acquire hands released instances back last-in first-out from an
 * array, and returns null when the pool is empty.
 */
package unnamed;

public final class ObjectPools {

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static final class SimplePool<T> implements Pool<T> {

        /**
         * Slots 0..size-1 hold pooled instances, and slots from size upward are null.
         */
        private final Object[] pool;

        private int size;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T acquire() {
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) pool[lastPooledIndex];
                pool[lastPooledIndex] = null;
                size--;
                return instance;
            }
            return null;
        }


        @Override
        public final boolean release(T instance) {
            boolean result = false;
            // Identity scan over the pooled slots; releasing an instance that is already pooled
            // throws, so it cannot be handed out twice.
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    result = true;
                    break;
                }
            }
            if (result) {
                throw new IllegalStateException("Already in the pool!");
            }

            // Example: with capacity 2, releasing a and b fills the pool; releasing c then returns
            // false and c is not kept, and the next acquire returns b.
            if (size < pool.length) {
                pool[size] = instance;
                size++;
                return true;
            }

            return false;
        }
    }
}
