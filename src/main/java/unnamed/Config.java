/*
 * Loads configuration once, when the class is first used: util-config.properties into its own
 * ResourceProperties, and config.properties into the shared instance unless that instance has
 * loaded it already. The getters hand these two sets out, and the debug flag is read from the
 * shared set.
 */
package unnamed;

public final class Config
{
  private static final ResourceProperties appConfig;
  private static final ResourceProperties utilConfig;
  private static Boolean                  debug;

  static
  {
    utilConfig = new ResourceProperties().load("/util-config.properties");

    ResourceProperties rp = ResourceProperties.getInstance();

    if (!rp.loadedResources.contains("/config.properties"))
      rp.load("/config.properties");
    appConfig = rp;
  }

  public static ResourceProperties getUtilConfig()
  {
    return appConfig;
  }

  public static ResourceProperties getAppConfig()
  {
    return utilConfig;
  }

  public static boolean isDebug()
  {
    // Read on the first call and cached, so later changes to the loaded properties are not seen.
    if (debug == null)
    {
      debug = appConfig.getBoolean("debug");
    }

    return debug;
  }

  public static boolean isDebugMode()
  {
    return isDebug();
  }
}
