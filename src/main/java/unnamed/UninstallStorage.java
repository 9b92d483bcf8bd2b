/*
 * Stores a Properties set in an uninstall file under the app's files directory, behind a static
 * in-memory cache. getProperties loads it once and gives an empty set when the file is missing or
 * unreadable; saveProperties writes it and replaces the cache. fetchFromProvider reads the same
 * kind of data from another package's content provider without touching the cache, and
 * getLongProperty parses values with 0 as the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UninstallStorage {

    public static final String TAG = Logs.tagFor("max-u ", UninstallStorage.class);


    public static long getLongProperty(Properties properties, String key) {
        long result;
        try {
            // A missing key passes null to parseLong, which throws NumberFormatException just as
            // text like 12x does, so both give 0.
            result = Long.parseLong(properties.getProperty(key));
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    public static File getUninstallFile(Context context) {
        return new File(context.getFilesDir(), "uninstall");
    }

    public static Properties fetchFromProvider(Context context, String packageId) {
        try {
            Config.isDebug();
            // The provider authority is the target package id plus .provider.
            final String providerUri = "content://" + packageId + ".provider/uninstall";
            Uri uri = Uri.parse(providerUri);
            AssetFileDescriptor file = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            InputStream inputStream = file.createInputStream();
            return loadProperties(inputStream);
        } catch (Throwable ignore) {
            return null;
        }

    }

    private static Properties loadProperties(InputStream stream) {
        Properties instance = null;
        // A null stream gives null, unlike an empty file, which gives an empty Properties.
        if (stream == null) {
            return instance;
        }
        try {
            instance = new Properties();
            instance.load(stream);
        } catch (IOException ignore) {
            // whatever was read before the error is returned
        } finally {
            try {
                stream.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return instance;
    }

    public static void saveProperties(Context context, Properties properties) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getUninstallFile(context));
            properties.store(out, "");
            // The cache is replaced only after store succeeds, so a failed write leaves the
            // previous in-memory values in place.
            cache = properties;
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    private static Properties cache;

    public static Properties getProperties(Context context) {
        if (cache == null) {
            Properties properties = null;
            try {
                properties = loadProperties(new FileInputStream(getUninstallFile(context)));
            } catch (IOException ignore) {
            }
            if (properties == null) {
                properties = new Properties();
            }
            cache = properties;
        }
        return cache;
    }


}
