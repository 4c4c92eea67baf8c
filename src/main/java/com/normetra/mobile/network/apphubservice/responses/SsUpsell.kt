package com.normetra.mobile.network.apphubservice.responses

import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType

/**
 * An upsell offer from AppHub (read with Gson): its texts, the plan it sells, the [action] that
 * taking it launches, the card [template] that shows it, and after how many days a dismissed offer
 * shows again ([redisplayDays]; 0 means it can't be dismissed).
 */
class SsUpsell {
    var id: String? = null
    var type: UpsellType? = null
    var template: UpsellTemplate? = null
    var action: UpsellAction? = null
    var title: String? = null
    var chipText: String? = null
    var linkText: String? = null
    var features: Array<String>? = null
    var planSku: String? = null
    var redisplayDays: Int = 0
    /** Device counts the user must meet for the offer to show; null or empty means none. */
    var conditions: List<UpsellCondition>? = null
}
