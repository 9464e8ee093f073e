/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.lannonex.shipin;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lannonex.shipin.permission.JPUSH_MESSAGE";
  }
}
