/*
 * Formats a crash description from the thread name and the full stack trace for the analytics
 * crash reporter.
 */
package unnamed;

import com.google.android.gms.analytics.ThrowableFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionFormatter implements ThrowableFormatter {
    
    @Override
    public final String format(String threadName, Throwable throwable) {
        // Digits are stripped so that numbered threads share one description
        if (threadName != null) {
            // Example: pool-2-thread-1 becomes pool--thread-.
            threadName = threadName.replaceAll("[0123456789]", "").trim();
        }

        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        // A null thread name prints as null.
        return String.format("Thread: %s, Exception: %s", threadName, stringWriter.toString());
    }
}
