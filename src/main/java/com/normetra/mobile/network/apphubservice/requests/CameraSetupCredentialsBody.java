/*
 * Gson request body that pairs a camera's token, serial and name, optionally with Wi-Fi
 * credentials. There are no setters, so a caller picks the constructor that matches the fields it
 * sends.
 */
package com.normetra.mobile.network.apphubservice.requests;

import com.google.gson.annotations.SerializedName;

public class CameraSetupCredentialsBody {

    @SerializedName("cameraToken")
    private String mCameraToken;

    @SerializedName("cameraSerial")
    private String mCameraSerial;

    @SerializedName("cameraName")
    private String mCameraName;

    @SerializedName("ssid")
    private String mSsid;

    @SerializedName("passphrase")
    private String mPassphrase;

    /**
     * Leaves ssid and passphrase null, so only the token, serial and name carry values.
     */
    public CameraSetupCredentialsBody(String cameraToken, String cameraSerial, String name) {
        mCameraToken = cameraToken;
        mCameraSerial = cameraSerial;
        mCameraName = name;
    }

    /**
     * Fills all five fields, which adds the network name and passphrase to the same camera
     * identity.
     */
    public CameraSetupCredentialsBody(String cameraToken,
                                      String cameraSerial,
                                      String name,
                                      String ssid,
                                      String passphrase) {
        mCameraToken = cameraToken;
        mCameraSerial = cameraSerial;
        mCameraName = name;
        mSsid = ssid;
        mPassphrase = passphrase;
    }
}
