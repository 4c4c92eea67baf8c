/*
 * Gives each bootloader and firmware update step a progress weight; each group of three sums to
 * 98.
 */
package com.normetra.mobile.data.models.local.enums;

public enum LockUpdateStep {

    DOWNLOAD_BL(8),
    UPLOAD_BL(70),
    APPLY_BL(20),

    DOWNLOAD_FW(8),
    UPLOAD_FW(70),
    APPLY_FW(20);

    int weight;

    LockUpdateStep(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }


}
