package com.normetra.mobile.network.apphubservice.responses;

/**
 * The "results" of a camera's Wi-Fi speed test: signal strength in dBm and upload speed in bytes
 * per second. Either may be missing from the response, so both are nullable.
 */
public class WifiSpeedTestMetrics {

    private Integer rssi;

    private Long uploadSpeed;

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(Long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}
