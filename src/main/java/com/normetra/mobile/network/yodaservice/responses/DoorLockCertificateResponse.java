/*
 * Holds the certificate strings of a response, mapped by Gson. Only the lock certificate and the
 * sub-CA certificate are exposed through getters.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class DoorLockCertificateResponse {

    @SerializedName("cert")
    private String lockCert;

    @SerializedName("certSerial")
    private String certSerial;

    /**
     * Hyphenated keys are not valid Java names, so SerializedName maps "subca-cert", "ca-cert" and
     * "ca-bundle" onto these fields.
     */
    @SerializedName("subca-cert")
    private String subCACert;

    @SerializedName("ca-cert")
    private String rootCACert;

    @SerializedName("ca-bundle")
    private String caBundle;

    public String getLockCert() {
        return lockCert;
    }

    public String getSubCACert() {
        return subCACert;
    }
}
