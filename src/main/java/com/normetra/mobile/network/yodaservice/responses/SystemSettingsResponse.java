/*
 * Groups a system's settings sections with its list of sensor slots, where an empty slot stands
 * for free space. Every sensor helper walks that list and selects or skips slots by isEmpty. The
 * sensors list must therefore be set before any helper is called, because iterating a null list
 * throws NullPointerException.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SettingsType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemSettingsResponse {
  SettingsType settingsType;
  GeneralSettings general;
  PinSettingsResponse pins;
  AdminSettingsResponse admin;
  List<SS2Sensor> sensors;
  ErrorGroup error;

  public SettingsType getSettingsType() {
    return settingsType;
  }

  public List<SS2Sensor> getSensors() {
    return sensors;
  }

  public void setSensors(List<SS2Sensor> sensors) {
    this.sensors = sensors;
  }

  public PinSettingsResponse getPins() {
    return pins;
  }

  public GeneralSettings getGeneral() {
    return general;
  }
  public void setGeneral(GeneralSettings general) {
    this.general = general;
  }
  public AdminSettingsResponse getAdmin() {
    return admin;
  }

  public ErrorGroup getError() {
    return error;
  }

  @Override
  public String toString() {
    return "SystemSettingsResponse{" +
        "settingsType=" + settingsType +
        ", general=" + general +
        ", pins=" + pins +
        ", admin=" + admin +
        ", type=" + error +
        ", sensors=" + sensors +
        '}';
  }


  /**
   * Returns true as soon as one empty slot is found; a list with no slots returns false.
   */
  public boolean canAddMoreSensors() {
    for (SS2Sensor sensor : sensors) {
      if (sensor.isEmpty()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the first empty slot in list order, or null when every slot is filled or the list has
   * no slots.
   */
  public SS2Sensor getEmptySensor() {
    for (SS2Sensor sensor : sensors) {
      if (sensor.isEmpty()) {
        return sensor;
      }
    }
    return null;
  }

  public int getSensorCount() {
    int count = 0;
    for (SS2Sensor sensor : sensors) {
      if (!sensor.isEmpty()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Builds a new list of the filled slots of the given type and sorts it by identifying name,
   * ignoring case. For example, "b" and "A" come out as "A", "b". The stored list is not
   * reordered.
   */
  public List<SS2Sensor> getSensors(SensorType sensorType) {
    List<SS2Sensor> sensors = new ArrayList<>();
    for (SS2Sensor sensor : this.sensors) {
      if (! sensor.isEmpty() && (sensor.getType() == sensorType)) {
        sensors.add(sensor);
      }
    }
    Collections.sort(sensors,
        (sensor1, sensor2) -> sensor1.getIdentifyingName().compareToIgnoreCase(sensor2.getIdentifyingName()));
    return sensors;
  }

  /**
   * Concatenates the per-type sorted lists in argument order, so the result is sorted only within
   * each type. A type passed twice adds its sensors twice. A call with one type resolves to the
   * non-varargs overload.
   */
  public List<SS2Sensor> getSensors(SensorType... args) {
    List<SS2Sensor> sensors = new ArrayList<>();
    for (SensorType sensorType : args) {
      sensors.addAll(getSensors(sensorType));
    }
    return sensors;
  }

  public int getEnvSensorCount() {
    int count = 0;
    for (SS2Sensor sensor : sensors) {
      if (!sensor.isEmpty()) {
        SensorType type = sensor.getType();
        // Counts only filled slots of these four types; filled slots of any other type are
        // skipped.
        if (type == SensorType.WATER_SENSOR || type == SensorType.SMOKE_DETECTOR || type == SensorType.FREEZE_SENSOR || type == SensorType.CO_DETECTOR) {
          count++;
        }
      }
    }
    return count;
  }
}
