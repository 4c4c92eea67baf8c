/*
 * Holds a settable debug flag that takes effect only when isDebugBuild reports a debug build.
 */
package com.normetra.mobile.utils;

public class DebugFlagUtils {

  private static boolean isProjectZeroOrangeDebugFlagEnabled = false;

  private DebugFlagUtils() {
  }

  public static boolean isProjectZeroOrangeDebugFlagEnabled() {
    // As shown, isDebugBuild returns false, so this returns false whatever the setter stored.
    return isDebugBuild() && isProjectZeroOrangeDebugFlagEnabled ;
  }

  public static void setProjectZeroOrangeDebugFlagEnabled(boolean projectZeroOrangeDebugFlagEnabled) {
    isProjectZeroOrangeDebugFlagEnabled = projectZeroOrangeDebugFlagEnabled;
  }

  public static boolean isDebugBuild(){
    return false;
  }

}
