/*
 * Holds a camera's live flags, whether firmware is downloading or flashing and whether the battery
 * is charging, plus the providers used for WebRTC and for recording. Gson fills the flags from
 * their annotated keys and the two providers from their field names. Equality and hashing cover
 * all five fields.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.CameraProvider;
import com.normetra.mobile.network.extensions.BooleanExtKt;

import java.util.Objects;

public class CameraCurrentState {
    @SerializedName("otaDownloading")
    private boolean otaDownloading;

    @SerializedName("otaFlashing")
    private boolean otaFlashing;

    @SerializedName("batteryCharging")
    private boolean batteryCharging;

    private CameraProvider webrtcProvider;
    private CameraProvider recordingProvider;

    /**
     * otaFlashing is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public CameraCurrentState(
            boolean otaDownloading,
            Boolean otaFlashing,
            boolean batteryCharging,
            CameraProvider webrtcProvider,
            CameraProvider recordingProvider) {
        this.otaDownloading = otaDownloading;
        this.otaFlashing = otaFlashing;
        this.batteryCharging = batteryCharging;
        this.webrtcProvider = webrtcProvider;
        this.recordingProvider = recordingProvider;
    }

    /**
     * The three flags keep their default false and recordingProvider stays null.
     */
    public CameraCurrentState(CameraProvider webrtcProvider) {
        this.webrtcProvider = webrtcProvider;
    }

    public boolean getBatteryCharging() {
        return batteryCharging;
    }

    public void setBatteryCharging(boolean batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public boolean getOtaFlashing() {
        // The primitive field is boxed before it reaches BooleanExtKt.isTrue, so the value passed
        // is never null.
        return BooleanExtKt.isTrue(otaFlashing);
    }

    public void setOtaFlashing(Boolean otaFlashing) {
        this.otaFlashing = otaFlashing;
    }

    /**
     * As in setOtaFlashing, the Boolean is unboxed on assignment, so null throws
     * NullPointerException.
     */
    public void setOtaDownloading(Boolean otaDownloading) {
        this.otaDownloading = otaDownloading;
    }

    public boolean getOtaDownloading() {
        return BooleanExtKt.isTrue(otaDownloading);
    }

    public CameraProvider getWebrtcProvider() {
        return webrtcProvider;
    }

    public void setWebrtcProvider(CameraProvider webrtcProvider) {
        this.webrtcProvider = webrtcProvider;
    }

    public CameraProvider getRecordingProvider() {
        return recordingProvider;
    }

    public void setRecordingProvider(CameraProvider recordingProvider) {
        this.recordingProvider = recordingProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraCurrentState that = (CameraCurrentState) o;
        // Flags compare with ==, providers with null-safe Objects.equals; hashCode below hashes
        // the same five fields, so equal objects share a hash.
        return otaDownloading == that.otaDownloading
                && otaFlashing == that.otaFlashing
                && batteryCharging == that.batteryCharging
                && Objects.equals(webrtcProvider, that.webrtcProvider)
                && Objects.equals(recordingProvider, that.recordingProvider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                otaDownloading,
                otaFlashing,
                batteryCharging,
                webrtcProvider,
                recordingProvider);
    }
}
