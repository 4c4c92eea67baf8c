/*
 * Reads the certificates object from a base station certificate response and exposes its subCA and
 * device strings. Both getters throw NullPointerException if the response has no certificates
 * object.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class BaseStationCertificateResponse {
    @SerializedName("certificates")
    private Certificates certificates;

    public String getSubCA() {
        return certificates.getSubCA();
    }

    public String getDevice() {
        return certificates.getDevice();
    }

    public class Certificates {
        @SerializedName("rootCA")
        private String rootCA;
        @SerializedName("subCA")
        private String subCA;
        @SerializedName("device")
        private String device;

        String getSubCA() {
            return subCA;
        }

        String getDevice() {
            return device;
        }
    }
}
