/*
 * Listens for package removals and records, through UninstallStorage, the time each package whose
 * name starts with "com.dorlavia" was removed. The stored value is the removal time in
 * milliseconds, keyed by package name.
 */
package com.dorlavia.android.util.export;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Properties;

import unnamed.Config;
import unnamed.Logs;
import unnamed.UninstallStorage;

public class PackageReceiver extends BroadcastReceiver {

  private final String tag = Logs.tagFor("max-u ", PackageReceiver.class);

  /**
   * Records the removal time of packages starting with "com.dorlavia" in the uninstall properties.
   */
  public void onReceive(final Context context, final Intent intent) {
    try {
      if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
          // For data "package:com.dorlavia.app", this gives "com.dorlavia.app".
          final String uninstalledPackage = intent.getData().getSchemeSpecificPart();
          if (uninstalledPackage.startsWith("com.dorlavia")) {
              if (Config.isDebug()) {
                  new StringBuilder().append(context.getPackageName()).append(" -> register uninstalled app: ")
                          .append(uninstalledPackage);
              }
              // Load, put and save in sequence; removing the same package again overwrites its
              // earlier time.
              final Properties properties = UninstallStorage.getProperties(context);
              properties.put(uninstalledPackage, String.valueOf(System.currentTimeMillis()));
              UninstallStorage.saveProperties(context, properties);
          }
      }
      return;
    }
    catch (Throwable e) {
        e.printStackTrace();
        return;
    }
  }
}
