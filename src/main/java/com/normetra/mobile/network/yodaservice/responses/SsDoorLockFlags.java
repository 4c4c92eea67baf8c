/*
 * Deprecated, Serializable pair of door lock flags, offline and low battery, both false by
 * default. It can be built empty, from explicit values, or from SS3SensorsFlags. Equality, hashing
 * and toString all use both flags.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.common.SS3SensorsFlags;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
public class SsDoorLockFlags implements Serializable {

  @SerializedName("offline")
  private boolean offline = false;

  @SerializedName("lowBattery")
  private boolean lowBattery = false;

  public SsDoorLockFlags() {
  }

  /**
   * Copies both flags from the source, which must be non-null.
   */
  public SsDoorLockFlags(SS3SensorsFlags sourceFlags) {
    offline = sourceFlags.getOffline();
    lowBattery = sourceFlags.getLowBattery();
  }

  public SsDoorLockFlags(boolean offline, boolean lowBattery) {
    this.offline = offline;
    this.lowBattery = lowBattery;
  }

  public boolean isOffline() {
    return offline;
  }

  /**
   * Only offline can change after construction; lowBattery has no setter.
   */
  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public boolean getLowBattery() {
    return lowBattery;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SsDoorLockFlags that = (SsDoorLockFlags) o;
    return offline == that.offline &&
        lowBattery == that.lowBattery;
  }

  @Override
  public int hashCode() {
    return Objects.hash(offline, lowBattery);
  }

  @Override
  public String toString() {
    // Produces JSON-like text, for example {"offline": true, "lowBattery": false}.
    return "{" +
        "\"offline\": " + offline +
        ", \"lowBattery\": " + lowBattery +
        '}';
  }
}
