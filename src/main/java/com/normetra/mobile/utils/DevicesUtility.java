/*
 * Maps between camera sensor types and camera models, and pairs base-station cameras with the
 * sensors that stand for them. Two static tables are built once from enum values: one holds the
 * camera models that can pair to a base station, the other the sensor types that act as cameras.
 * The matching methods check cameras against the model set. They link a sensor to a camera when
 * the camera UUID ends with the sensor serial. The Pb methods take PbSensorV3 lists, while the
 * pending-setup and filter methods take SS3Sensor lists, with one overload converting PbSensorType
 * arrays through toSs.
 */
package com.normetra.mobile.utils;

import androidx.annotation.Nullable;

import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.collections.ArraysKt;

public class DevicesUtility {

    /**
     * Returns null for a null type and for any SensorType outside the six camera cases, since the
     * switch has no default; a new camera type needs a case here and in
     * getSensorTypeForCameraModel.
     */
    public static SsCameraModel getCameraModelForType(SensorType type) {
        SsCameraModel cameraModel = null;

        if (type == null) {
            return null;
        }

        switch (type) {
            case SIMPLICAM:
                cameraModel = SsCameraModel.SIMPLICAM;
                break;
            case DOORBELL:
                cameraModel = SsCameraModel.DOORBELL;
                break;
            case OLYMPUS:
                cameraModel = SsCameraModel.OLYMPUS;
                break;
            case SCOUT_INDOOR_BATTERY_CAMERA:
                cameraModel = SsCameraModel.SCOUT_INDOOR_BATTERY;
                break;
            case MOCKINGBIRD:
                cameraModel = SsCameraModel.MOCKINGBIRD;
                break;
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
                cameraModel = SsCameraModel.SHIELD_BATTERY_OUTDOOR;
                break;
        }

        return cameraModel;
    }

    /**
     * The reverse direction for PbCameraModel, where names differ, e.g. OLYMPUS maps to
     * OLYMPUS_BATTERY_OUTDOOR_CAMERA; null input and unlisted models fall through the switch and
     * return null.
     */
    public static PbSensorType getSensorTypeForCameraModel(PbCameraModel cameraModel) {
        PbSensorType sensorType = null;

        if (cameraModel == null) {
            return null;
        }

        switch (cameraModel) {
            case SIMPLICAM:
                sensorType = PbSensorType.SIMPLICAM_CAMERA;
                break;
            case DOORBELL:
                sensorType = PbSensorType.DOORBELL_CAMERA;
                break;
            case OLYMPUS:
                sensorType = PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA;
                break;
            case SCOUT_INDOOR_BATTERY:
                sensorType = PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA;
                break;
            case MOCKINGBIRD:
                sensorType = PbSensorType.MOCKINGBIRD_CAMERA;
                break;
            case SHIELD_BATTERY_OUTDOOR:
                sensorType = PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA;
                break;
        }

        return sensorType;
    }

    /**
     * Every SsCameraModel whose isPairableToBS() is true, in enum declaration order, computed once
     * at class load.
     */
    public static final SsCameraModel[] BS_PAIRED_CAMERA_MODELS =
        Arrays.stream(SsCameraModel.values())
            .filter(ssCameraModel -> ssCameraModel != null && ssCameraModel.isPairableToBS())
            .collect(Collectors.toList())
            .toArray(new SsCameraModel[0]);

    /**
     * Sensor types that isCameraAsSensor accepts; UNRECOGNIZED is filtered out before the
     * extension is called on it.
     */
    public static final PbSensorType[] BS_PAIRED_CAMERA_SENSOR_TYPES =
        Arrays.stream(PbSensorType.values())
            .filter(pbSensorType -> pbSensorType != PbSensorType.UNRECOGNIZED && PbSensorTypeExtKt.isCameraAsSensor(pbSensorType))
            .collect(Collectors.toList())
            .toArray(new PbSensorType[0]);

    /**
     * Set forms used for the contains checks below; they must stay declared after the arrays,
     * because static fields initialise in text order and moving them up would hand a null array to
     * toSet and fail class loading.
     */
    public static final Set<SsCameraModel> BS_PAIRED_CAMERA_MODELS_SET = ArraysKt.toSet(BS_PAIRED_CAMERA_MODELS);

    private static final Set<PbSensorType> BS_PAIRED_CAMERA_SENSOR_TYPES_SET = ArraysKt.toSet(BS_PAIRED_CAMERA_SENSOR_TYPES);


    /**
     * Takes the last serial-length characters of the UUID and lowercases both sides; as the two
     * strings then have equal length, contains is true only on an exact match. Example: serial
     * AB12 and UUID cam-9f-ab12 give the tail ab12, a match. The UUID must be at least as long as
     * the serial or substring throws StringIndexOutOfBoundsException, and a null serial or UUID
     * throws NullPointerException.
     */
    private static boolean doesSensorMatchCamera(String sensorSerial, String cameraUUID) {
        // The camera UUID ends with the sensor serial, compared case-insensitively
        String lowerCaseSerial = sensorSerial.toLowerCase(Locale.US);
        return cameraUUID
            .substring(cameraUUID.length() - lowerCaseSerial.length())
            .toLowerCase(Locale.US)
            .contains(lowerCaseSerial);
    }

    /**
     * One entry per sensor that finds a camera, in sensor order; unmatched sensors are dropped,
     * and two sensors matching the same camera add it twice.
     */
    public static List<SsCamera> getMatchingBSPairedCamerasFromSensors(
        List<SsCamera> availableCameras,
        List<PbSensorV3> supportedSensors
    ) {
        List<SsCamera> matchedCameras = new ArrayList<>();

        for (PbSensorV3 availableSensor : supportedSensors) {
            SsCamera cameraMatch = getMatchingBSPairedCameraFromSensor(availableCameras, availableSensor.getType(), availableSensor.getSerial());
            if (cameraMatch != null) {
                matchedCameras.add(cameraMatch);
            }
        }

        return matchedCameras;
    }

    @Nullable
    public static SsCamera getMatchingBSPairedCameraFromSensor(
        List<SsCamera> availableCameras,
        PbSensorType pbSensorType,
        String sensorSerial
    ) {
        // Rejects non-camera sensor types before scanning, so a null type also returns null.
        if (!BS_PAIRED_CAMERA_SENSOR_TYPES_SET.contains(pbSensorType)) {
            return null;
        }

        // The first camera in list order with a pairable model and a matching UUID wins; later
        // matches are never looked at.
        for (SsCamera availableCamera : availableCameras) {
            if (!BS_PAIRED_CAMERA_MODELS_SET.contains(availableCamera.getModel())) {
                continue;
            }

            if (doesSensorMatchCamera(sensorSerial, availableCamera.getUuid())) {
                return availableCamera;
            }
        }

        return null;
    }

    public static List<PbSensorV3> getMatchingSensorsFromCameras(
        List<PbSensorV3> availableSensors,
        List<SsCamera> availableCameras
    ) {
        List<PbSensorV3> matchedSensors = new ArrayList<>();

        for (PbSensorV3 sensor : availableSensors) {
            if (!BS_PAIRED_CAMERA_SENSOR_TYPES_SET.contains(sensor.getType())) {
                continue;
            }

            for (SsCamera availableCamera : availableCameras) {
                if (!BS_PAIRED_CAMERA_MODELS_SET.contains(availableCamera.getModel())) {
                    continue;
                }

                // Unlike the single-camera lookup this loop does not stop at a match, so a sensor
                // is added once per matching camera and can appear more than once.
                if (doesSensorMatchCamera(sensor.getSerial(), availableCamera.getUuid())) {
                    matchedSensors.add(sensor);
                }
            }
        }

        return matchedSensors;
    }

    /**
     * The sensors of the given types, in list order.
     */
    public static List<SS3Sensor> filterSensorsByType(List<SS3Sensor> sensors, SensorType... types) {
        // List.contains scans the wanted types for each sensor; with no types passed the result is
        // empty.
        List<SensorType> wanted = Arrays.asList(types);
        return sensors.stream().filter(sensor -> wanted.contains(sensor.getType())).collect(Collectors.toList());
    }

    public static List<SS3Sensor> filterSensorsByType(List<SS3Sensor> sensors, PbSensorType[] types) {
        // Converts each PbSensorType with the toSs extension and delegates to the varargs
        // overload, so both share the same filtering and order.
        return filterSensorsByType(sensors, Arrays.stream(types).map(PbSensorTypeExtKt::toSs).toArray(SensorType[]::new));
    }

    /**
     * Camera sensors that no base-station-pairable camera matches yet, in sensor order.
     */
    public static List<SS3Sensor> getBSPairedCamerasPendingSetup(List<SS3Sensor> cameraSensors, List<SsCamera> setupCameras) {
        List<SS3Sensor> pending = new ArrayList<>();
        for (SS3Sensor sensor : cameraSensors) {
            boolean matched = false;
            for (SsCamera camera : setupCameras) {
                // The sensor type is not checked here, only the camera model; a sensor counts as
                // set up once any pairable camera's UUID matches its serial, and the break ends
                // the scan there.
                if (BS_PAIRED_CAMERA_MODELS_SET.contains(camera.getModel()) && doesSensorMatchCamera(sensor.getSerial(), camera.getUuid())) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                pending.add(sensor);
            }
        }
        return pending;
    }
}
