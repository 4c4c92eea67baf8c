/*
 * Classifies a battery percentage into a BatteryIndicators band, then converts that band either to
 * a drawable resource or to a RowComponent value indicator. The classifier's result is the input
 * of both converters.
 */
package com.normetra.mobile.utils;

import androidx.annotation.DrawableRes;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.BatteryIndicators;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class BatteryLevelUIUtils {

  private static final Float BATTERY_EMPTY_VALUE = 0f;
  private static final Float BATTERY_MIN_LOW_VALUE = 1f;
  private static final Float BATTERY_MAX_LOW_VALUE = 10f;
  private static final Float BATTERY_MIN_MEDIUM_VALUE = 11f;
  private static final Float BATTERY_MAX_MEDIUM_VALUE = 20f;
  private static final Float BATTERY_MIN_HIGH_VALUE = 21f;
  private static final Float BATTERY_MAX_HIGH_VALUE = 90f;
  private static final Float BATTERY_MIN_FULL_VALUE = 91f;
  private static final Float BATTERY_MAX_FULL_VALUE = 100f;

  /**
   * Each band includes its upper bound: exactly 0 is empty, (0,10] is low, (10,20] medium, (20,90]
   * high and (90,100] full. Anything else, such as negative values, values above 100 or NaN, falls
   * through to charging. Example: 10.5 fails the low test and lands in medium. A null argument
   * throws on the equals call.
   */
  public static BatteryIndicators getBatteryLevelIndicator(Float batteryLevelPercentage){
    if(batteryLevelPercentage.equals(BATTERY_EMPTY_VALUE)) {
      return BatteryIndicators.BATTERY_EMPTY;
    } else if (batteryLevelPercentage > BATTERY_EMPTY_VALUE && batteryLevelPercentage <= BATTERY_MAX_LOW_VALUE) {
      return BatteryIndicators.BATTERY_LOW;
    } else if(batteryLevelPercentage > BATTERY_MAX_LOW_VALUE && batteryLevelPercentage <= BATTERY_MAX_MEDIUM_VALUE) {
      return BatteryIndicators.BATTERY_MEDIUM;
    } else if(batteryLevelPercentage > BATTERY_MAX_MEDIUM_VALUE && batteryLevelPercentage <= BATTERY_MAX_HIGH_VALUE) {
      return BatteryIndicators.BATTERY_HIGH;
    } else if(batteryLevelPercentage > BATTERY_MAX_HIGH_VALUE && batteryLevelPercentage <= BATTERY_MAX_FULL_VALUE) {
      return BatteryIndicators.BATTERY_FULL;
    } else {
      return BatteryIndicators.BATTERY_CHARGING;
    }
  }


  @DrawableRes
  public static int getBatteryLevelDrawable(BatteryIndicators batteryIndicator){
    // A null indicator skips the switch and returns 0, the value Android treats as no resource.
    int drawable = 0;
    if(batteryIndicator != null) {
      switch (batteryIndicator) {
        case BATTERY_EMPTY:
          drawable = R.drawable.ic_battery_indicator_empty;
          break;
        case BATTERY_LOW:
          drawable = R.drawable.ic_battery_indicator_low;
          break;
        case BATTERY_MEDIUM:
          drawable = R.drawable.ic_battery_indicator_medium;
          break;
        case BATTERY_HIGH:
          drawable = R.drawable.ic_battery_indicator_high;
          break;
        case BATTERY_FULL:
          drawable = R.drawable.ic_battery_indicator_full;
          break;
        case BATTERY_CHARGING:
          drawable = R.drawable.ic_battery_indicator_charging;
          break;
        // Reached only by an enum constant that has no matching case.
        default:
          throw new IllegalStateException("Unexpected value: " + batteryIndicator);
      }
    }
    return drawable;
  }


  public static RowComponent.ValueIndicator getBatteryLevelValueIndicator(BatteryIndicators batteryIndicator){
    // Unlike the drawable mapping, this has no null guard, and switching on a null enum throws
    // NullPointerException.
    switch (batteryIndicator) {
      case BATTERY_EMPTY:
        return RowComponent.ValueIndicator.BATTERY_EMPTY;
      case BATTERY_LOW:
        return RowComponent.ValueIndicator.BATTERY_LOW;
      case BATTERY_MEDIUM:
        return RowComponent.ValueIndicator.BATTERY_MEDIUM;
      case BATTERY_HIGH:
        return RowComponent.ValueIndicator.BATTERY_HIGH;
      case BATTERY_FULL:
        return RowComponent.ValueIndicator.BATTERY_FULL;
      case BATTERY_CHARGING:
        return RowComponent.ValueIndicator.BATTERY_CHARGING;
      // An unmatched constant is reported to Crashlytics as a non-fatal, and null is returned
      // instead of throwing.
      default:
        FirebaseCrashlytics.getInstance().recordException(new Throwable("Trying to getBatteryLevelValueIndicator with unexpected value: " + batteryIndicator));
        return null;
    }
  }



}
