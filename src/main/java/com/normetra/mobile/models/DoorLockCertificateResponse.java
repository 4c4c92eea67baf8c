/*
 * Receives a door lock's certificate material from JSON. Gson fills the fields by key, including
 * hyphenated keys that cannot be Java names, and only the lock and sub-CA certificates have
 * getters.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class DoorLockCertificateResponse {

    @SerializedName("cert")
    private String lockCert;
    @SerializedName("subca-cert")
    private String subCACert;
    @SerializedName("ca-cert")
    private String rootCACert;
    @SerializedName("certSerial")
    private String certSerial;
    @SerializedName("ca-bundle")
    private String caBundle;

    public String getLockCert() {
        return lockCert;
    }

    public String getSubCACert() {
        return subCACert;
    }
}
