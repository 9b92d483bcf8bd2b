package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Defines a streaming strategy. */
public interface StreamSerializer {

    /** @return The SrmiObject or it's result */
    <T> T read(InputStream in) throws IOException, ClassNotFoundException;

    /** Writes the given source (Request or Result) to the given destination. */
    void write(Object source, OutputStream destination) throws IOException;
}
