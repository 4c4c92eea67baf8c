package com.normetra.mobile.features.upsell

import android.content.Context
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.network.apphubservice.enums.NumericPredicate
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

/**
 * This builds an intent for the upsell's action and starts it from the given context. The sid is
 * passed only on the Recording path.
 */
fun SsUpsell.launchUpgrade(context: Context, sid: String) {
    val intent = when (action) {
        UpsellAction.Recording -> WebCameraSubscriptionActivity.create(context, sid)
        UpsellAction.Monitoring -> WebUpgradeActivity.create(context, null)
        // An Unknown action throws an IllegalStateException before any activity is started, so
        // callers must filter these out or catch the exception.
        UpsellAction.Unknown -> error("Unknown action not supported")
        // A null action falls back to the same upgrade screen as Monitoring.
        null -> WebUpgradeActivity.create(context, null)
    }
    context.startActivity(intent)
}

/**
 * Returns true if the given [userValue] satisfies the [NumericPredicate]
 * operator against [conditionValue].
 *
 * @param predicate The comparison operator describing the relationship
 *   between [userValue] and [conditionValue] that must hold for the
 *   condition to be considered valid.
 * @param conditionValue The numeric value being tested against.
 * @param userValue The actual numeric value observed for the user.
 * @return `true` when the predicate evaluates to true for the given pair
 *   of values; `false` otherwise.
 */
fun isConditionValid(predicate: NumericPredicate, conditionValue: Int, userValue: Int): Boolean =
    when (predicate) {
        // userValue always sits on the left of the comparison. For example, GREATER_THAN with a
        // conditionValue of 3 is true only when userValue is 4 or more.
        NumericPredicate.EQUAL_TO -> userValue == conditionValue
        NumericPredicate.NOT_EQUAL_TO -> userValue != conditionValue
        NumericPredicate.GREATER_THAN_EQUAL_TO -> userValue >= conditionValue
        NumericPredicate.LESS_THAN_EQUAL_TO -> userValue <= conditionValue
        NumericPredicate.GREATER_THAN -> userValue > conditionValue
        NumericPredicate.LESS_THAN -> userValue < conditionValue
    }
