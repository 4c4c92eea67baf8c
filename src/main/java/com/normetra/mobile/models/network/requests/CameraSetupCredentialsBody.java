/*
 * Request body carrying a camera token, serial and name.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class CameraSetupCredentialsBody {
    @SerializedName("cameraToken")
    private String cameraToken;
    @SerializedName("cameraSerial")
    private String cameraSerial;
    @SerializedName("cameraName")
    private String cameraName;

    /**
     * The third argument is stored in cameraName and sent under the key "cameraName".
     */
    public CameraSetupCredentialsBody(String cameraToken, String cameraSerial, String newCameraName) {
        this.cameraToken = cameraToken;
        this.cameraSerial = cameraSerial;
        this.cameraName = newCameraName;
    }
}
