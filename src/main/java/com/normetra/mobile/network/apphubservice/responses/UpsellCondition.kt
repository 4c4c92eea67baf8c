/*
 * Describes one device condition: a condition kind, a device type and an optional model, with a
 * numeric predicate and an integer value.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.normetra.mobile.network.apphubservice.enums.DeviceConditionType
import com.normetra.mobile.network.apphubservice.enums.DeviceModel
import com.normetra.mobile.network.apphubservice.enums.DeviceType
import com.normetra.mobile.network.apphubservice.enums.NumericPredicate

data class UpsellCondition(
    val type: DeviceConditionType,
    val device: DeviceType,
    val model: DeviceModel? = null,
    val predicate: NumericPredicate,
    val value: Int
)
