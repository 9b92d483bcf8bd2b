/*
 * Offers two stream readers: one gunzips and Java-deserializes a single object, the other collects
 * text lines into a String; each closes the stream it reads.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

/** InputStream related utility methods */
public final class StreamUtils {

	public static <T> T readGzipObject(InputStream in)
		throws IOException, ClassNotFoundException {
		GZIPInputStream gis = new GZIPInputStream(in);
		ObjectInputStream ois = new ObjectInputStream(gis);
		try {
			return (T) ois.readObject();
		} finally {
			ois.close();
		}
	}

	/** Read the InputStream into a String. */
	public static String readString(InputStream in, Charset charset) throws IOException {
		BufferedReader reader =
			new BufferedReader(new InputStreamReader(in, charset));
		StringBuilder dataBuffer = new StringBuilder();
		String line;
		try {
			try {
				// readLine drops each line terminator and a newline is appended after every line,
				// so "a", CRLF, "b" yields "a\nb\n", and an empty stream gives an empty string,
				// never null.
				while ((line = reader.readLine()) != null) {
					dataBuffer.append(line).append("\n");
				}
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
		return dataBuffer.toString();
	}
}
