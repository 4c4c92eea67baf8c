/*
 * Request body that carries one interactive alarm action signal as its action.
 */
package com.normetra.mobile.network.apphubservice.requests

import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal

data class AlarmActionPostBody(val action: InteractiveAlarmActionSignal)
