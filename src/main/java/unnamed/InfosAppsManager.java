/*
 * Keeps a catalogue of promoted apps and settings as a map from string keys to values, taken from
 * a remote service, a gzip cache file in app storage, or a bundled classpath resource. init and
 * getApps go through loadInfos, which reads the bundled copy and the cache once. It then downloads
 * when nothing is cached, or starts a background refresh once the last download is older than the
 * refresh interval. downloadInfos sends a request describing the device and app, stores the answer
 * in the static infos map and the cache file, then merges uninstall timestamps. Setting lookups
 * prefer infos and fall back to Config entries, while filterApps hides installed, recently
 * uninstalled or unsupported apps.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorlavia.android.util.infosapps.InfosAppsService;
import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.android.util.social.Market;
import com.dorlavia.android.util.widget.AndroidWorker;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class InfosAppsManager
{
  private static final String LOG_TAG = Logs.tagFor("max-u ", InfosAppsManager.class);
  /**
   * Set while downloadInfos is talking to the service so overlapping calls skip the download. It
   * is reset in a finally block so a failed call doesn't block later ones.
   */
  private static boolean downloading;
  /**
   * Catalogue bundled as the "/infoapps" classpath resource. It is the fallback for visible apps,
   * the update time and missing icons.
   */
  private static Map<String, Object> embeddedInfos;
  private static ExecutorService executor;
  /**
   * Catalogue from the cache or the last download, plus a locally added "last.download" timestamp.
   * It is null until init or loadInfos runs, and loadInfos replaces a null with an empty map.
   */
  private static Map<String, Object> infos;

  /**
   * An Integer or numeric String in infos wins. An unparsable string is caught and falls through
   * to the Config entry under "infosAppsKey." plus the key name, and defaultValue is used when
   * that entry is absent, empty or not a number. For example, "12" in infos gives 12, while "abc"
   * with no Config entry gives defaultValue.
   */
  public static int getInt(InfosDef def, int defaultValue)
  {
    if (infos != null)
    {
      Object value = infos.get(def.toString());
      if (value != null)
      {
        if (value instanceof Integer)
          return (Integer)value;
        if (value instanceof String)
        {
          try
          {
            return Integer.valueOf((String)value);
          }
          catch (Throwable e)
          {
            Logs.formatThrowable(e);
          }
        }
      }
    }
    String str = Config.getUtilConfig().getString(getKey(def));
    if ((str != null) && (str.length() > 0))
    {
      try
      {
        return Integer.valueOf(str);
      }
      catch (NumberFormatException e)
      {
        Logs.formatThrowable(e);
        return defaultValue;
      }
    }
    return defaultValue;
  }

  public static String buildAppUrl(Context context, App app, String content)
  {
    String url = app.getDownloadUrl();
    // Tracking parameters are appended only when the URL ends with an encoded "utm_medium=". For
    // package a.b and content x, "...utm_medium%3D" becomes
    // "...utm_medium%3Da.b%26utm_content%3Dx"; any other URL, or null, comes back unchanged.
    return (url != null) && (url.endsWith("utm_medium%3D")) ? url + context.getPackageName() + "%26utm_content%3D" + content : url;
  }

  /**
   * Keeps an app from map's LIST_APPS entry only if it is neither installed nor recently
   * uninstalled, the device SDK is at least its minimum version, and it matches a requested kind
   * (share or ad). It stops once LIST_APPS_MAX_SIZE apps are kept. That limit is read from infos
   * rather than from map; -1 (missing or bad) means no limit, and 0 gives an empty list.
   */
  @SuppressWarnings("unchecked")
  private static List<App> filterApps(Context context, Map<String, Object> map, boolean includeShare, boolean includeAds)
  {
    List<App> list = new ArrayList<>();
    if ((map != null) && ((map.get(InfosDef.LIST_APPS.toString()) instanceof List)))
    {
      int count = 0;
      int maxSize = getIntValue(InfosDef.LIST_APPS_MAX_SIZE);
      for (App app : (List<App>)map.get(InfosDef.LIST_APPS.toString()))
      {
        if ((maxSize >= 0) && (count >= maxSize))
          return list;
        if ((!isInstalledOrRecentlyUninstalled(context, app.getPackageName())) && (AndroidVersion.sdkInt >= app.getMinimumAndroidVersion())
            && ((includeShare && app.isShare()) || (includeAds && app.isAd())))
        {
          list.add(app);
          count++;
        }
      }
    }
    return list;
  }

  /**
   * Unlike getVisibleApps this goes through loadInfos, so it waits on that synchronized method.
   * When nothing is cached it downloads on the calling thread, and a refresh started in the
   * background shows up only on a later call.
   */
  public static List<App> getApps(Context context, boolean includeShare, boolean includeAds)
  {
    Config.getUtilConfig();
    return filterApps(context, loadInfos(context), includeShare, includeAds);
  }

  /**
   * Only a Boolean stored in infos overrides the Config value; a string such as "true" in infos is
   * ignored.
   */
  public static boolean getBoolean(InfosDef def)
  {
    if (infos != null)
    {
      Object value = infos.get(def.toString());
      if (value instanceof Boolean)
        return (Boolean)value;
    }
    return Config.getUtilConfig().getBoolean(getKey(def));
  }

  public static Map<String, Object> getInfos()
  {
    // Hands out the shared map itself, which may be null before init.
    return infos;
  }

  /**
   * Parses the value's text form. The result is -1 when the key is missing, the text is unparsable
   * or infos is not loaded, so callers treat negatives as unset.
   */
  private static int getIntValue(InfosDef def)
  {
    if (infos != null)
    {
      Object value = infos.get(def.toString());
      if (value != null)
      {
        try
        {
          return Integer.parseInt(value.toString());
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
          return -1;
        }
      }
    }
    return -1;
  }

  private static String getKey(InfosDef def)
  {
    return "infosAppsKey." + def.toString();
  }

  /**
   * Uses the same rules as getIntValue: -1L stands for missing, unparsable or not loaded.
   */
  private static long getLongValue(InfosDef def)
  {
    if (infos != null)
    {
      Object value = infos.get(def.toString());
      if (value != null)
      {
        try
        {
          return Long.parseLong(value.toString());
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
          return -1L;
        }
      }
    }
    return -1L;
  }

  /**
   * Works only from memory, without loading or downloading: infos when non-empty, else
   * embeddedInfos. Before init both are null, so the result is an empty list.
   */
  public static List<App> getVisibleApps(Context context, boolean includeShare, boolean includeAds)
  {
    return filterApps(context, (infos != null) && (!infos.isEmpty()) ? infos : embeddedInfos, includeShare, includeAds);
  }

  /**
   * In debug mode only the app list, its maximum size and the uninstall time survive, each put
   * even when null, so other settings fall back to Config. Otherwise the map is returned as is.
   */
  private static Map<String, Object> filterKeys(Map<String, Object> map)
  {
    if (Config.isDebug())
    {
      Config.isDebug();
      Map<String, Object> filtered = new HashMap<>();
      filtered.put(InfosDef.LIST_APPS.toString(), map.get(InfosDef.LIST_APPS.toString()));
      filtered.put(InfosDef.LIST_APPS_MAX_SIZE.toString(), map.get(InfosDef.LIST_APPS_MAX_SIZE.toString()));
      filtered.put(InfosDef.UNINSTALL_TIME.toString(), map.get(InfosDef.UNINSTALL_TIME.toString()));
      return filtered;
    }
    return map;
  }

  /**
   * Sent to the service as UPDATE_TIME. It is the value in infos, or when that is not positive,
   * the one in embeddedInfos; if the latter is missing or unparsable, the non-positive value from
   * infos (-1 when absent) is returned.
   */
  private static long getUpdateTime()
  {
    long updateTime = getLongValue(InfosDef.UPDATE_TIME);
    if ((updateTime <= 0L) && (embeddedInfos != null))
    {
      Object value = embeddedInfos.get(InfosDef.UPDATE_TIME.toString());
      if (value != null)
      {
        try
        {
          return Long.parseLong(value.toString());
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
          return updateTime;
        }
      }
    }
    return updateTime;
  }

  /**
   * Reads the bundled copy and the cache on the calling thread, then runs loadInfos in an
   * AndroidWorker so a first download or refresh runs off this thread. With no free worker thread
   * only an error is logged, and loading waits for a later init or getApps.
   */
  public static void init(final Context context)
  {
    Config.getUtilConfig();
    if (embeddedInfos == null)
      embeddedInfos = loadEmbedded();
    if (infos == null)
      infos = readCache(context);
    if (AndroidWorker.hasFreeThread())
    {
      new AndroidWorker()
      {
        @Override
        protected final Object doInBackground()
        {
          InfosAppsManager.loadInfos(context);
          return null;
        }

        @Override
        protected final void onPostExecute()
        {
          try
          {
            this.future.get();
          }
          catch (Exception e)
          {
            Logs.logError(InfosAppsManager.LOG_TAG, e);
          }
        }
      }
      .execute(new Object[0]);
      return;
    }
    Log.e(LOG_TAG, "Can't execute Worker");
  }

  /**
   * Fills icons that are null in the downloaded answer by copying from the app with the same
   * package name, first in the current infos, then in embeddedInfos if still missing.
   */
  @SuppressWarnings("unchecked")
  private static void injectIcons(Map<String, Object> map)
  {
    if (map != null)
    {
      for (App app : (List<App>)map.get(InfosDef.LIST_APPS.toString()))
      {
        if (app.getIcon() != null)
          continue;
        if ((infos != null) && (infos.get(InfosDef.LIST_APPS.toString()) != null))
        {
          for (App other : (List<App>)infos.get(InfosDef.LIST_APPS.toString()))
          {
            if (!app.getPackageName().equals(other.getPackageName()))
              continue;
            app.setIcon(other.getIcon());
            new StringBuilder("Inject icon from INFOS for ").append(app.getPackageName());
            Config.isDebug();
            break;
          }
        }
        if ((embeddedInfos != null) && (app.getIcon() == null))
        {
          for (App other : (List<App>)embeddedInfos.get(InfosDef.LIST_APPS.toString()))
          {
            if (!app.getPackageName().equals(other.getPackageName()))
              continue;
            app.setIcon(other.getIcon());
            new StringBuilder("Inject icon from INFOS_EMBEDDED for ").append(app.getPackageName());
            Config.isDebug();
            break;
          }
        }
      }
    }
  }

  private static boolean isInstalled(Context context, String packageName)
  {
    try
    {
      // Any successful lookup counts as installed; only NameNotFoundException maps to false.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  // True when the package is installed or was uninstalled less than UNINSTALL_TIME ago.
  private static boolean isInstalledOrRecentlyUninstalled(Context context, String packageName)
  {
    boolean hidden = isInstalled(context, packageName);
    if (!hidden)
    {
      // Adding this duration to a stored uninstall timestamp compared against currentTimeMillis
      // makes it milliseconds. When it is missing or not positive, uninstalled apps show again at
      // once.
      long uninstallTime = getLongValue(InfosDef.UNINSTALL_TIME);
      Properties properties = UninstallStorage.getProperties(context);
      if (uninstallTime > 0L)
      {
        try
        {
          long uninstalledAt = UninstallStorage.getLongProperty(properties, packageName);
          // A stored time that is not positive means no recorded uninstall, so the app stays
          // visible.
          if (uninstalledAt > 0L)
          {
            // For example, an app uninstalled at 1,000,000 with UNINSTALL_TIME 86,400,000 stays
            // hidden until 87,400,000.
            if (System.currentTimeMillis() < uninstalledAt + uninstallTime)
            {
              hidden = true;
              new StringBuilder().append(context.getPackageName()).append(" -> not show : ").append(packageName).append(" because recently uninstalled");
            }
            else
            {
              new StringBuilder().append(context.getPackageName()).append(" -> show : ").append(packageName).append(" because old uninstalled");
            }
            Config.isDebug();
            return hidden;
          }
        }
        catch (Throwable e)
        {
          // A failure reading the stored time leaves the app visible.
          e.printStackTrace();
        }
      }
    }
    return hidden;
  }

  /**
   * Reads the resource through StreamUtils.readGzipObject, the same reader used for the cache
   * file, then passes it through filterKeys. It returns null when the resource is absent or
   * unreadable, and since embeddedInfos then stays null, later loads try again.
   */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> loadEmbedded()
  {
    InputStream stream = null;
    try
    {
      stream = InfosAppsManager.class.getResourceAsStream("/infoapps");
      if (stream == null)
        return null;
      Config.isDebug();
      Map<String, Object> map = filterKeys(StreamUtils.readGzipObject(stream));
      map.toString();
      Config.isDebug();
      return map;
    }
    catch (Throwable e)
    {
      Logs.logError(LOG_TAG, e);
      return null;
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  /**
   * For each app in infos, fetches that package's properties from
   * UninstallStorage.fetchFromProvider and merges them key by key, keeping the larger timestamp. A
   * local 100 against a fetched 250 stores "250", while a fetched 50 is ignored. The file is saved
   * only when some value grew, and any exception is caught and printed here.
   */
  static void collectUninstallTimes(Context context)
  {
    try
    {
      Config.isDebug();
      if (infos != null)
      {
        Object value = infos.get(InfosDef.LIST_APPS.toString());
        if (value instanceof List)
        {
          @SuppressWarnings("unchecked")
          List<App> apps = (List<App>)value;
          Properties properties = UninstallStorage.getProperties(context);
          boolean changed = false;
          for (App app : apps)
          {
            Properties appProperties = UninstallStorage.fetchFromProvider(context, app.getPackageName());
            if (appProperties != null)
            {
              for (Map.Entry<Object, Object> entry : appProperties.entrySet())
              {
                String key = (String)entry.getKey();
                long current = UninstallStorage.getLongProperty(properties, key);
                long other = UninstallStorage.getLongProperty(appProperties, key);
                if (current < other)
                {
                  properties.put(key, String.valueOf(other));
                  changed = true;
                }
              }
            }
          }
          if (changed)
            UninstallStorage.saveProperties(context, properties);
        }
      }
      Config.isDebug();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized so concurrent callers don't each read the bundled copy and cache. It never
   * returns null, falling back to a new empty map that is kept in infos, so a later call sees no
   * last.download and refreshes.
   */
  private static synchronized Map<String, Object> loadInfos(final Context context)
  {
    if (embeddedInfos == null)
      embeddedInfos = loadEmbedded();
    if (infos == null)
      infos = readCache(context);
    if (infos == null)
    {
      // With no cache this download runs on the caller's thread.
      downloadInfos(context);
    }
    else
    {
      boolean refresh = true;
      if (!downloading)
      {
        if (infos != null)
        {
          // downloadInfos stores this as a Long, and a map without it is always refreshed.
          Long lastDownload = (Long)infos.get("last.download");
          if (lastDownload != null)
          {
            long refreshTime = getLongValue(InfosDef.REFRESH_TIME);
            // With last.download at T and no REFRESH_TIME, the copy is kept until T + 86,400,000
            // ms; REFRESH_TIME 0 refreshes on every later call.
            if (lastDownload + (refreshTime < 0L ? TimeUnit.HOURS.toMillis(24L) : refreshTime) >= System.currentTimeMillis())
              refresh = false;
          }
        }
      }
      else
      {
        refresh = false;
      }
      if (refresh)
      {
        new AndroidWorker()
        {
          @Override
          protected final Object doInBackground()
          {
            InfosAppsManager.downloadInfos(context);
            return null;
          }

          @Override
          protected final void onPostExecute()
          {
            try
            {
              this.future.get();
            }
            catch (Exception e)
            {
              Logs.logError(InfosAppsManager.LOG_TAG, e);
            }
          }
        }
        .execute(new Object[0]);
      }
      else
      {
        Config.isDebug();
      }
    }
    if (infos == null)
      infos = new HashMap<>();
    return infos;
  }

  /**
   * Does nothing when no service could be created or a download is already in progress.
   */
  private static void downloadInfos(Context context)
  {
    InfosAppsService service = InfosAppsServiceFactory.createService(context.getPackageName());
    if (service == null)
    {
      Config.isDebug();
      return;
    }
    if (!downloading)
    {
      Config.isDebug();
      downloading = true;
      try
      {
        HashMap<String, Object> request = new HashMap<>();
        try
        {
          // If the lookup fails, VERSION_CODE is left out and the request is still sent.
          int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
          request.put(InfosDef.VERSION_CODE.toString(), versionCode);
        }
        catch (Exception e)
        {
          Logs.logWarning(LOG_TAG, e);
        }
        Locale locale = Locale.getDefault();
        if (locale != null)
          request.put(InfosDef.LOCALE.toString(), locale.toString());
        request.put(InfosDef.VERSION.toString(), 3);
        request.put(InfosDef.CURRENT_APP.toString(), context.getPackageName());
        request.put(InfosDef.ANDROID_VERSION.toString(), AndroidVersion.sdkInt);
        request.put(InfosDef.MARKET.toString(), Market.current().name());
        request.put(InfosDef.UPDATE_TIME.toString(), getUpdateTime());
        Map<String, Object> result = service.getInfosAppsAsString(request);
        // This must run before infos is replaced below, because it copies icons from the previous
        // infos.
        injectIcons(result);
        // A null answer leaves the previous infos and cache file untouched and skips the uninstall
        // merge.
        if (result != null)
        {
          (infos = filterKeys(result)).put("last.download", System.currentTimeMillis());
          Map<String, Object> downloaded = infos;
          if (downloaded != null)
          {
            Config.isDebug();
            FileOutputStream stream = null;
            try
            {
              // The file name matches readCache, and MODE_PRIVATE overwrites the earlier cache.
              // finish writes the gzip trailer without closing the file stream, which is closed in
              // finally.
              stream = context.openFileOutput("infoapps", Context.MODE_PRIVATE);
              GZIPOutputStream gzipStream = new GZIPOutputStream(stream);
              new ObjectOutputStream(gzipStream).writeObject(downloaded);
              gzipStream.finish();
            }
            catch (Throwable e)
            {
              Logs.logError(LOG_TAG, e);
            }
            finally
            {
              if (stream != null)
              {
                try
                {
                  stream.close();
                }
                catch (IOException e)
                {
                  e.printStackTrace();
                }
              }
            }
          }
          // Runs after infos holds the new list, so uninstall times are gathered for the packages
          // just downloaded.
          mergeInstallTimes(context);
        }
      }
      finally
      {
        downloading = false;
      }
      return;
    }
    Config.isDebug();
  }

  /**
   * Waits at most 3 seconds for collectUninstallTimes on a single-thread executor. On timeout or
   * error the task is interrupted and the executor is shut down and dropped, so the next call
   * builds a fresh one instead of queuing behind a stuck task.
   */
  private static synchronized void mergeInstallTimes(final Context context)
  {
    if (executor == null)
      executor = Executors.newSingleThreadExecutor();
    Future<?> future = executor.submit(new Runnable()
    {
      @Override
      public final void run()
      {
        InfosAppsManager.collectUninstallTimes(context);
      }
    });
    try
    {
      future.get(3L, TimeUnit.SECONDS);
    }
    catch (Throwable e)
    {
      future.cancel(true);
      executor.shutdownNow();
      executor = null;
      Config.isDebug();
    }
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> readCache(Context context)
  {
    FileInputStream stream = null;
    try
    {
      if (!context.getFileStreamPath("infoapps").exists())
        return null;
      Config.isDebug();
      stream = context.openFileInput("infoapps");
      return StreamUtils.readGzipObject(stream);
    }
    catch (Throwable e)
    {
      Logs.logError(LOG_TAG, e);
      return null;
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }
}
