package com.normetra.mobile.network.data;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by PbCameraStatus and its Builder, so callers can inspect either without
 * caring which they hold. The has-methods exist only for the two optional scalars,
 * batteryPercentage and monitoredPerformanceModeActive; repeated fields report emptiness through
 * their counts instead. Enum accessors map numbers with no matching constant to UNRECOGNIZED,
 * while the Value accessors return the raw stored ints unchanged.
 */
public interface PbCameraStatusOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <p>
     * optional float batteryPercentage = 1;
     * </p>
     */
    boolean hasBatteryPercentage();
    /**
     * <p>
     * optional float batteryPercentage = 1;
     * </p>
     */
    float getBatteryPercentage();

    /**
     * <p>
     * repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    List<PbCameraSetupError> getInitializationErrorList();
    /**
     * <p>
     * repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    PbCameraSetupError getInitializationError(int index);
    /**
     * <p>
     * repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    int getInitializationErrorCount();

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    List<PbUnmetPerformanceModeCriteria> getUnmetPerformanceModeCriteriaList();
    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    int getUnmetPerformanceModeCriteriaCount();
    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    PbUnmetPerformanceModeCriteria getUnmetPerformanceModeCriteria(int index);

    /**
     * <p>
     * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    List<Integer> getUnmetPerformanceModeCriteriaValueList();

    /**
     * <p>
     * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    int getUnmetPerformanceModeCriteriaValue(int index);

    /**
     * <p>
     * optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    boolean hasMonitoredPerformanceModeActive();
    /**
     * <p>
     * optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    boolean getMonitoredPerformanceModeActive();
}
