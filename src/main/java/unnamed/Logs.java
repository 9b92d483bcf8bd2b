/*
 * Helpers for Android logging: tags kept within 23 characters, and throwables turned into one
 * short message. formatThrowable unwraps wrapper exceptions, writes the class and message, then
 * adds the first stack frame from the application's own packages; the log methods pass that text
 * to android.util.Log at error, warning or info level.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

public final class Logs
{
  public static String tagFor(String prefix, Class<?> clazz)
  {
    String result = prefix + clazz.getSimpleName();
    // Longer results keep 22 characters plus a dot, e.g. a 30-character result becomes 23
    // characters ending in ".".
    if (result.length() > 23)
      result = result.substring(0, 22) + ".";

    return result;
  }

  public static String formatThrowable(Throwable e)
  {
    // Stays null for a null throwable.
    String result = null;
    if (e != null)
    {
      StringBuilder sb = new StringBuilder();

      // Unwraps until reaching another type or one with no cause, so the reported class is the
      // underlying failure.
      while (((e instanceof ExecutionException) || (e instanceof UndeclaredThrowableException)) && (e.getCause() != null))
        e = e.getCause();

      // A null message is appended as the text "null".
      sb.append(e.getClass().getName()).append(": ").append(e.getLocalizedMessage());

      // only the first frame of the application's own code is kept
      for (StackTraceElement element : e.getStackTrace())
      {
        String className = element.getClassName();
        if ((className.startsWith("com.dorlavia") || className.startsWith("com.inpulsoft")) && !className.contains("AndroidWorker"))
        {
          sb.append(System.getProperty("line.separator")).append("[...]");
          sb.append("\tat ").append(element).append("[...]");
          break;
        }
      }

      result = sb.toString();
    }
    return result;
  }

  public static void logError(String tag, Throwable error)
  {
    Log.e(tag, formatThrowable(error));
  }

  public static void logWarning(String tag, Throwable warning)
  {
    Log.w(tag, formatThrowable(warning));
  }

  public static void logInfo(String tag, Throwable info)
  {
    Log.i(tag, formatThrowable(info));
  }
}
