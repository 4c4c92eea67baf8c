/*
 * Holds one door lock record that Gson maps from JSON through the serialized names on its fields,
 * with the two calibration times read by ISOInstantTypeAdapter. It can also be built from an
 * SS3Sensor, in which case the sensor's status and flags are wrapped in new SsDoorLockStatus and
 * SsDoorLockFlags objects. Several getters shape raw values on the way out: the display name falls
 * back to the serial, missing flags become a default flags object, and the firmware and boot
 * strings come back as Version objects. equals and hashCode use the same ten fields, leaving out
 * both calibration times.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.responses.Version;
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;

import java.io.Serializable;
import java.time.Instant;
import java.util.Objects;

/**
 * SS door lock
 */
@Deprecated
public class SsDoorLockResponse implements Serializable {

  @SerializedName("uid")
  private long userId;

  @SerializedName("sid")
  private String locationSid;

  @SerializedName("serial")
  private String serial;

  @SerializedName("name")
  private String lockName;

  @SerializedName("status")
  private SsDoorLockStatus lockStatus;

  @SerializedName("flags")
  private SsDoorLockFlags lockFlags;

  /**
   * Kept as the raw string; getFirmwareVersion builds a Version from it, while setFirmwareVersion
   * takes the raw string, not a Version.
   */
  @SerializedName("firmwareVersion")
  private String firmwareVersion;

  @SerializedName("bootVersion")
  private String bootVersion;

  @SerializedName("otaPriority")
  private String otaPriority;

  /**
   * Read and written through ISOInstantTypeAdapter instead of Gson's own handling, for this field
   * and for nextCalibration below.
   */
  @JsonAdapter(ISOInstantTypeAdapter.class)
  @SerializedName("lastCalibration")
  private Instant lastCalibration;

  @JsonAdapter(ISOInstantTypeAdapter.class)
  @SerializedName("nextCalibration")
  private Instant nextCalibration;

  @SerializedName("features")
  private SSDoorlockFeatures features;

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * Constructor
   *
   * @param userId          the user id
   * @param locationSid     location sid
   * @param serial          serial
   * @param lockName        name
   * @param lockStatus      a lock status object
   * @param lockFlags       a lock flags object
   * @param firmwareVersion the firmware version
   * @param bootVersion     the boot version
   * @param otaPriority     the ota priority
   * @param lastCalibration last calibration
   * @param nextCalibration next calibration
   * @param features        the features
   */
  public SsDoorLockResponse(long userId, String locationSid, String serial,
                            String lockName, SsDoorLockStatus lockStatus, SsDoorLockFlags lockFlags, String firmwareVersion, String bootVersion, String otaPriority, Instant lastCalibration, Instant nextCalibration, SSDoorlockFeatures features) {

    this.userId = userId;
    this.locationSid = locationSid;
    this.serial = serial;
    this.lockName = lockName;
    this.lockStatus = lockStatus;
    this.lockFlags = lockFlags;
    this.firmwareVersion = firmwareVersion;
    this.bootVersion = bootVersion;
    this.otaPriority = otaPriority;
    this.lastCalibration = lastCalibration;
    this.nextCalibration = nextCalibration;
    this.features = features;
  }

    /**
     * Copies only serial, name, status and flags from the sensor, so userId stays 0 and
     * locationSid, the version strings, otaPriority, both calibration times and features stay
     * null. A null sensor throws NullPointerException on the first line.
     */
    public SsDoorLockResponse(SS3Sensor sensor) {
        this.serial = sensor.getSerial();
        this.lockName = sensor.getName();
        this.lockStatus = new SsDoorLockStatus(sensor.getStatus());
        this.lockFlags = new SsDoorLockFlags(sensor.getFlags());
    }

    public String getLocationSid() {
    return locationSid;
  }

  public void setLocationSid(String locationSid) {
    this.locationSid = locationSid;
  }

  public String getSerial() {
    return serial;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  public String getLockName() {
    return lockName;
  }

  /**
   * Falls back to the serial when the name is blank or only whitespace, e.g. a name of "  " shows
   * the serial; a null lockName also falls back to the serial.
   */
  public String getDisplayName() {
      if (lockName != null && ! lockName.trim().isEmpty()) {
          return lockName;
      }
      return serial;
  }

  public SsDoorLockFlags getLockFlags() {
    // A null field yields a fresh default SsDoorLockFlags on every call, and that object is never
    // assigned back. Changes made to it are lost, so call setLockFlags to keep them.
    return lockFlags != null ? lockFlags : new SsDoorLockFlags();
  }

  public void setLockFlags(SsDoorLockFlags lockFlags) {
    this.lockFlags = lockFlags;
  }

  public void setLockName(String lockName) {
    this.lockName = lockName;
  }

  public SsDoorLockStatus getLockStatus() {
    return lockStatus;
  }

  public void setLockStatus(SsDoorLockStatus lockStatus) {
    this.lockStatus = lockStatus;
  }

  public Version getFirmwareVersion() {
    // Builds a new Version from the stored string on every call, so two calls return distinct
    // objects.
    return new Version(firmwareVersion);
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
  }

  public Version getBootVersion() {
    // Builds a new Version from the stored boot string on every call, the same way
    // getFirmwareVersion does.
    return new Version(bootVersion);
  }

  public void setBootVersion(String bootVersion) {
    this.bootVersion = bootVersion;
  }

  public String getOtaPriority() {
    return otaPriority;
  }

  public void setOtaPriority(String otaPriority) {
    this.otaPriority = otaPriority;
  }

  public Instant getLastCalibration() {
    return lastCalibration;
  }

  public Instant getNextCalibration() {
    return nextCalibration;
  }

  public SSDoorlockFeatures getFeatures() {
    return features;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    SsDoorLockResponse that = (SsDoorLockResponse) o;
    // Compares userId and nine object fields with Objects.equals, so two nulls match.
    // lastCalibration and nextCalibration are not compared, so two locks that differ only in
    // calibration times are equal.
    return userId == that.userId && Objects.equals(locationSid, that.locationSid) && Objects.equals(serial, that.serial) && Objects.equals(lockName, that.lockName) && Objects.equals(lockStatus, that.lockStatus) && Objects.equals(lockFlags, that.lockFlags) && Objects.equals(firmwareVersion, that.firmwareVersion) && Objects.equals(bootVersion, that.bootVersion) && Objects.equals(otaPriority, that.otaPriority) && Objects.equals(features, that.features);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects share a hash code.
    return Objects.hash(userId, locationSid, serial, lockName, lockStatus, lockFlags, firmwareVersion, bootVersion, otaPriority, features);
  }

  @Override
  public String toString() {
    // Builds JSON-shaped text. String fields and features are wrapped in quotes, so an unset one
    // prints as "null" inside quotes. Status and flags print their own toString unquoted, or a
    // bare null when unset.
    return "{" +
        "\"userId\":" + userId +
        ", \"locationSid\": \"" + locationSid + '\"' +
        ", \"serial\": \"" + serial + '\"' +
        ", \"lockName\": \"" + lockName + '\"' +
        ", \"lockStatus\": " + (lockStatus != null ? lockStatus.toString() : "null") +
        ", \"lockFlags\": " + (lockFlags != null ? lockFlags.toString() : "null") +
        ", \"firmwareVersion\": \"" + firmwareVersion + '\"' +
        ", \"bootVersion\": \"" + bootVersion + '\"' +
        ", \"otaPriority\": \"" + otaPriority + '\"' +
        ", \"lastCalibration\": \"" + lastCalibration + '\"' +
        ", \"nextCalibration\": \"" + nextCalibration + '\"' +
        ", \"features\": \"" + features + '\"' +
        '}';
  }
}
