/*
 * Wraps another StreamSerializer so its bytes are gunzipped on read and gzipped on write, with the
 * delegate doing all object encoding. On write the delegate must close the stream it is given,
 * since closing the GZIPOutputStream is what writes the gzip trailer; JavaSerializer always does.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZip based StreamSerializer */
public final class GzipSerializer implements StreamSerializer {

    public GzipSerializer(StreamSerializer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final <T> T read(InputStream in) throws IOException, ClassNotFoundException {
        GZIPInputStream gis = new GZIPInputStream(in);
        return delegate.read(gis);
    }

    @Override
    public final void write(Object source, OutputStream destination) throws IOException {
        GZIPOutputStream gos = new GZIPOutputStream(destination);
        delegate.write(source, gos);
    }

    @Override
    public final String toString() {
        return "GzipStrategy[" + delegate + "]";
    }
    protected final StreamSerializer delegate;
}
