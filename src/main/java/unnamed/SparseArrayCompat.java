/*
 * Map from int keys to objects, kept in two parallel arrays: mKeys sorted ascending and mValues at
 * matching indices, searched by binary search through ContainerHelpers. Deleting only marks a slot
 * with the DELETED sentinel and sets mGarbage; gc later compacts live entries to the front. size,
 * keyAt and valueAt compact first, so their indices count live entries only. get, put and delete
 * search across marked slots too. Growth copies both arrays into larger ones sized by
 * idealIntArraySize.
 */
package unnamed;

public final class SparseArrayCompat<E> implements Cloneable {
    /**
     * A unique object, so a removed slot can be told apart from a stored null.
     */
    private static final Object DELETED;
    public boolean mGarbage;
    public int[] mKeys;
    /**
     * Slots in use, marked ones included, until gc runs; mKeys[0..mSize) stays strictly
     * increasing.
     */
    public int mSize;
    private Object[] mValues;

    static {
        DELETED = new Object();
    }

    public SparseArrayCompat() {
        this(10);
    }

    public SparseArrayCompat(int initialCapacity) {
        this.mGarbage = false;
        // A capacity of 0 uses the shared empty arrays, which the first put then grows.
        if (initialCapacity == 0) {
            this.mKeys = ContainerHelpers.EMPTY_INTS;
            this.mValues = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ContainerHelpers.idealIntArraySize(initialCapacity);
            this.mKeys = new int[initialCapacity];
            this.mValues = new Object[initialCapacity];
        }
        this.mSize = 0;
    }

    private SparseArrayCompat<E> cloneImpl() {
        SparseArrayCompat<E> clone = null;
        try {
            clone = (SparseArrayCompat) super.clone();
            // super.clone copies the array references, so both arrays are cloned to keep the
            // copies independent; the values themselves are shared.
            clone.mKeys = this.mKeys.clone();
            clone.mValues = this.mValues.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            return clone;
        }
    }

    /**
     * Walks with read index i and write index o, moving each live pair down over marked slots and
     * nulling the vacated value. Example: keys [1,3,5] with values [a, DELETED, c] become [1,5]
     * and [a,c], with mSize 2.
     */
    private void gc() {
        int n = this.mSize;
        int o = 0;
        int[] keys = this.mKeys;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.mGarbage = false;
        this.mSize = o;
    }

    public final int size() {
        if (this.mGarbage) {
            gc();
        }
        return this.mSize;
    }

    public final E get(int key) {
        int i = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        // A marked slot still holds its key, so the search can land on it, and it reads as absent.
        if (i < 0 || this.mValues[i] == DELETED) {
            return null;
        }
        return (E) this.mValues[i];
    }

    public final void put(int key, E value) {
        int i = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        // An existing key is overwritten in place, which also revives a marked slot.
        if (i >= 0) {
            this.mValues[i] = value;
            return;
        }
        // A negative search result encodes the insertion point; for example ~(-3) = 2.
        i = ~i;
        // A marked slot at the insertion point is reused: the key there is above the new key and
        // the one before it is below, so order holds.
        if (i < this.mSize && this.mValues[i] == DELETED) {
            this.mKeys[i] = key;
            this.mValues[i] = value;
            return;
        }
        int capacity;
        // Compacting moves entries, so the insertion point is searched again.
        if (this.mGarbage && this.mSize >= this.mKeys.length) {
            gc();
            i = ~ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        }
        if (this.mSize >= this.mKeys.length) {
            capacity = ContainerHelpers.idealIntArraySize(this.mSize + 1);
            int[] nkeys = new int[capacity];
            Object[] nvalues = new Object[capacity];
            System.arraycopy(this.mKeys, 0, nkeys, 0, this.mKeys.length);
            System.arraycopy(this.mValues, 0, nvalues, 0, this.mValues.length);
            this.mKeys = nkeys;
            this.mValues = nvalues;
        }
        // Example: keys [2,7] and key 5 give insertion point 1; 7 shifts to index 2 and 5 goes
        // into index 1.
        if (this.mSize - i != 0) {
            System.arraycopy(this.mKeys, i, this.mKeys, i + 1, this.mSize - i);
            System.arraycopy(this.mValues, i, this.mValues, i + 1, this.mSize - i);
        }
        this.mKeys[i] = key;
        this.mValues[i] = value;
        this.mSize++;
    }

    public final void clear() {
        int n = this.mSize;
        Object[] values = this.mValues;
        for (int i = 0; i < n; i++) {
            // Values are nulled so they can be collected; keys and capacity stay as they are.
            values[i] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    public final void delete(int key) {
        int i = ContainerHelpers.binarySearch(this.mKeys, this.mSize, key);
        // Deleting a missing or already marked key does nothing.
        if (i >= 0 && this.mValues[i] != DELETED) {
            this.mValues[i] = DELETED;
            this.mGarbage = true;
        }
    }

    public final void append(int key, E value) {
        // Fast path for an empty map or a key above the last one: the key goes at the end with no
        // search or shifting; other keys go through put.
        if (this.mSize == 0 || key > this.mKeys[this.mSize - 1]) {
            int capacity;
            if (this.mGarbage && this.mSize >= this.mKeys.length) {
                gc();
            }
            int index = this.mSize;
            if (index >= this.mKeys.length) {
                capacity = ContainerHelpers.idealIntArraySize(index + 1);
                int[] nkeys = new int[capacity];
                Object[] nvalues = new Object[capacity];
                System.arraycopy(this.mKeys, 0, nkeys, 0, this.mKeys.length);
                System.arraycopy(this.mValues, 0, nvalues, 0, this.mValues.length);
                this.mKeys = nkeys;
                this.mValues = nvalues;
            }
            this.mKeys[index] = key;
            this.mValues[index] = value;
            this.mSize = index + 1;
            return;
        }
        put(key, value);
    }

    public final int keyAt(int index) {
        if (this.mGarbage) {
            gc();
        }
        return this.mKeys[index];
    }

    public final E valueAt(int index) {
        if (this.mGarbage) {
            gc();
        }
        return (E) this.mValues[index];
    }

    @Override
    public final Object clone() {
        return cloneImpl();
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // size() above has already compacted, so mSize counts live entries only.
        StringBuilder buffer = new StringBuilder(this.mSize * 28);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
