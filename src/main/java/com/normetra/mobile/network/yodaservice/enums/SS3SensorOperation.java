/*
 * Sensor operations keyed by codes 2 and 3 and converted through SS3SensorOperationAdapter;
 * findByValue returns null for any other code.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.SS3SensorOperationAdapter;

@JsonAdapter(SS3SensorOperationAdapter.class)
@Deprecated
public enum SS3SensorOperation {

    UPDATE(2),

    DELETE(3)

    ;

    /**
     * A boxed Integer, so findByValue unboxes it before comparing it with the int argument.
     */
    Integer value;

    SS3SensorOperation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SS3SensorOperation findByValue(int value) {
        for (SS3SensorOperation operation : SS3SensorOperation.values()) {
            if (operation.value == value) {
                return operation;
            }
        }
        return null;
    }

}
