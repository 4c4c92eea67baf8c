/*
 * Sensor operations carried as numeric codes 2 and 3; JSON conversion is delegated to
 * SS3SensorOperationAdapter.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.SS3SensorOperationAdapter;

@JsonAdapter(SS3SensorOperationAdapter.class)
public enum SS3SensorOperation {
    UPDATE(2), DELETE(3);

    Integer value;
    SS3SensorOperation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The Integer field is unboxed before the comparison, so values compare numerically; any code
     * other than 2 or 3 returns null.
     */
    public static SS3SensorOperation findByValue(int value) {
        for (SS3SensorOperation operation : values()) {
            if (operation.value == value) {
                return operation;
            }
        }
        return null;
    }
}
