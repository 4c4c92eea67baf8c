/*
 * Exposes the choose-name lists as observable state with a current value.
 */
package com.normetra.mobile.feature.choose_name

import kotlinx.coroutines.flow.StateFlow

interface ChooseNameRepository {
    val chooseNameList: StateFlow<ChooseNameList>
}
