/*
 * Holds the result of a base serial check: the serial, its numeric version, the list of fulfilled
 * systems and a sid. There are getters only.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.BaseStation;

import java.util.List;

public class CheckBaseSerialResult {

    private String baseSerial;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int baseVersion;
    private List<BaseStation> fulfilledSystems;
    private String sid;

    public String getBaseSerial() {
        return baseSerial;
    }

    public int getBaseVersion() {
        return baseVersion;
    }

    public List<BaseStation> getFulfilledSystems() {
        return fulfilledSystems;
    }

    public String getSid() {
        return sid;
    }

}
