/*
 * Lazily builds one shared InfosAppsService client. It registers a gzip-wrapped Gson serializer
 * and points an HttpSrmiClient at the "infosapps.url" setting, which has a built-in default,
 * followed by the package name. The interface proxy comes from the RemoteExceptionFactory cache,
 * or an SrmiProxy is built and cached. Any failure is logged and null returned, and because
 * service stays null the next call retries.
 */
package unnamed;

import com.dorlavia.android.util.infosapps.InfosAppsService;
import com.dorlavia.srmi.SrmiProxy;

import java.lang.reflect.Proxy;
import java.net.URI;

class InfosAppsServiceFactory
{
  private static final String LOG_TAG = "max-u " + InfosAppsServiceFactory.class.getSimpleName();
  private static InfosAppsService service;
  private static HttpSrmiClient connection;

  protected static InfosAppsService createService(String packageName)
  {
    // Only the first successful call's packageName ends up in the URL; later calls get the cached
    // service whatever name they pass.
    if (service == null)
    {
      try
      {
        SerializerRegistry.registerSerializer("gson-gzip", new GzipSerializer(new GsonSerializer()));
        connection = new HttpSrmiClient(new URI(Config.getUtilConfig().properties.getProperty("infosapps.url", "http://android.vendor.example/srmi/") + packageName));
        connection.setCodecName("gson-gzip");
        connection.setStrategyName("gson-gzip");
        RemoteExceptionFactory factory = new RemoteExceptionFactory<RuntimeException>(connection);
        Object proxy = factory.proxies.get(InfosAppsService.class);
        if (proxy == null)
        {
          ClassLoader classLoader = InfosAppsService.class.getClassLoader();
          Class[] interfaces = {InfosAppsService.class};
          String name = InfosAppsService.class.getName();
          proxy = Proxy.newProxyInstance(classLoader, interfaces, new SrmiProxy(name, factory.caller, factory.exceptionConstructor, factory.errorMessage));
          factory.proxies.put(InfosAppsService.class, proxy);
        }
        service = (InfosAppsService)proxy;
      }
      catch (Throwable e)
      {
        Logs.logError(LOG_TAG, e);
      }
    }
    return service;
  }
}
