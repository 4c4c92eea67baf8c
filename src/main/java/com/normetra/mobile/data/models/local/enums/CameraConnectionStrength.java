package com.normetra.mobile.data.models.local.enums;

/**
 * Declared from strongest to weakest.
 */
public enum CameraConnectionStrength {
    STRONG,
    MODERATE,
    WEAK;

    /**
     * Value sent with analytics events: the lower-case name.
     */
    public String getAnalyticsValue() {
        return name().toLowerCase(java.util.Locale.US);
    }

    // Wi-Fi signal in dBm: above -50 is strong, above -70 moderate.
    public static CameraConnectionStrength fromRSSI(int rssi) {
        if (rssi > -50) return STRONG;
        if (rssi > -70) return MODERATE;
        return WEAK;
    }

    // Cameras that pair to a base station report on their own scale: above -60 is strong, above
    // -85 moderate.
    public static CameraConnectionStrength fromSamsaraRSSI(int rssi) {
        if (rssi > -60) return STRONG;
        if (rssi > -85) return MODERATE;
        return WEAK;
    }

    /**
     * The same mappings under the name Java callers use.
     */
    public static final class Companion {
        public static CameraConnectionStrength fromRSSI(int rssi) {
            return CameraConnectionStrength.fromRSSI(rssi);
        }

        public static CameraConnectionStrength fromSamsaraRSSI(int rssi) {
            return CameraConnectionStrength.fromSamsaraRSSI(rssi);
        }

        // The bounds that fromRSSI and fromSamsaraRSSI compare against (good, then fair).
        public static int getGoodSignalStrengthMinValue() {
            return -50;
        }

        public static int getFairSignalStrengthMinValue() {
            return -70;
        }

        public static int getGoodSignalStrengthMinValueSamsara() {
            return -60;
        }

        public static int getFairSignalStrengthMinValueSamsara() {
            return -85;
        }
    }
}
