/*
 * Holds a nested certificates object and exposes its subCA and device strings.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public class BaseStationCertificateResponse {

    @SerializedName("certificates") private Certificates certificates;

    /**
     * Requires the certificates object to be present, because both getters dereference it
     * directly.
     */
    public String getSubCA() {
        return certificates.getSubCA();
    }

    public String getDevice() {
        return certificates.getDevice();
    }

    public class Certificates {
        @SerializedName("subCA") private String subCA;
        @SerializedName("rootCA") private String rootCA;
        @SerializedName("device") private String device;

        String getSubCA() {
            return subCA;
        }

        String getDevice() {
            return device;
        }
    }
}
