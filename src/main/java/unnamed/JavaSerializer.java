/*
 * Encodes one object with standard Java serialization and decodes it back; both methods close the
 * stream they are given, read through a finally block even when decoding fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** Java based serialization strategy */
public final class JavaSerializer implements StreamSerializer {

    @Override
    public final <T> T read(InputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(in);
        try {
            // readObject throws ClassNotFoundException when the class is not available locally;
            // the unchecked cast to T defers any type mismatch to the caller.
            Object ret = ois.readObject();
            return (T) ret;
        } finally {
            ois.close();
        }
    }

    @Override
    public final void write(Object source, OutputStream destination)
        throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(destination);
        oos.writeObject(source);
        oos.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
