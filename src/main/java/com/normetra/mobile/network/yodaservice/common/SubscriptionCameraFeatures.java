/*
 * Camera features a subscription plan grants, deserialized by Gson from keys such as "liveView",
 * "maxCameras" and "liveGuard". The Java names differ from those keys. Plain getters and setters
 * cover each field, and equals and hashCode both use all six fields, so two objects from identical
 * responses compare equal.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Response data object for subscription information
 */
public class SubscriptionCameraFeatures {

    /**
     * Primitive booleans and ints default to false and 0 when the object is created without these
     * values.
     */
    @SerializedName("liveView")
    private boolean hasLiveView;

    @SerializedName("maxCameras")
    private int maxCameras;

    @SerializedName("recordingStorageDays")
    private int recordingStorageDays;

    @SerializedName("videoVerification")
    private boolean videoVerification;

    @SerializedName("liveGuard")
    private boolean liveGuardProtection;

    /**
     * Starts as Collections.emptySet(), so a new instance returns an empty set instead of null.
     * That default is unmodifiable: calling add on it throws UnsupportedOperationException, so
     * replace the set through the setter instead of mutating it.
     */
    @SerializedName("granularObjectDetectionTypes")
    private Set<GranularObjectDetectionType> granularObjectDetectionTypes = Collections.emptySet();

    public boolean hasLiveView() {
        return hasLiveView;
    }

    public void setHasLiveView(final boolean hasLiveView) {
        this.hasLiveView = hasLiveView;
    }

    public int getMaxCameras() {
        return maxCameras;
    }

    public void setMaxCameras(final int maxCameras) {
        this.maxCameras = maxCameras;
    }

    public int getRecordingStorageDays() {
        return recordingStorageDays;
    }

    public void setRecordingStorageDays(final int recordingStorageDays) {
        this.recordingStorageDays = recordingStorageDays;
    }

    /**
     * Check to see if the account has access to video verification of alarms
     *
     * @return A boolean to indicate if the user has access - true if they do, false otherwise
     */
    public boolean hasAccessToVideoVerification() {
        return videoVerification;
    }

    /**
     * @return For the plan the user is in, true if the feature is available, false otherwise
     */
    public boolean hasLiveGuardProtection() {
        return liveGuardProtection;
    }

    public void setLiveGuardProtection(boolean liveGuardProtection) {
        this.liveGuardProtection = liveGuardProtection;
    }

    /**
     * Writes the videoVerification field that hasAccessToVideoVerification() reads; the two
     * methods don't share the field's name.
     */
    public void setAccessToVideoVerification(boolean videoVerificationAvailable) {
        videoVerification = videoVerificationAvailable;
    }

    public Set<GranularObjectDetectionType> getGranularObjectDetectionTypes() {
        return granularObjectDetectionTypes;
    }

    /**
     * Stores the given reference as is, with no copy, so later changes to the caller's set show
     * through the getter, and null is accepted.
     */
    public void setGranularObjectDetectionTypes(
            Set<GranularObjectDetectionType> granularObjectDetectionTypes) {
        this.granularObjectDetectionTypes = granularObjectDetectionTypes;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionCameraFeatures that = (SubscriptionCameraFeatures) o;
        if (hasLiveView != that.hasLiveView) return false;
        if (maxCameras != that.maxCameras) return false;
        if (recordingStorageDays != that.recordingStorageDays) return false;
        if (videoVerification != that.videoVerification) return false;
        if (liveGuardProtection != that.liveGuardProtection) return false;
        return Objects.equals(granularObjectDetectionTypes, that.granularObjectDetectionTypes);
    }

    @Override
    public int hashCode() {
        return Objects
                .hash(hasLiveView, maxCameras, recordingStorageDays,
                        videoVerification, liveGuardProtection,
                        granularObjectDetectionTypes);
    }
}
