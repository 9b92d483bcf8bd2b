/*
 * Three placement values, with no data or behaviour beyond their names.
 */
package com.dorlavia.android.util.gps;

public enum AdPlacement {
  APP_START,
  APP_BACK,
  PREFERENCE_BACK
}
