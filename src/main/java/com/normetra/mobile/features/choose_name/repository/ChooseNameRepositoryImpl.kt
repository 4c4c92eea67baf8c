/*
 * Holds the popular and other name lists passed to the constructor and exposes them as one
 * ChooseNameList through a read-only state flow.
 */
package com.normetra.mobile.features.choose_name.repository

import com.normetra.mobile.feature.choose_name.ChooseNameList
import com.normetra.mobile.feature.choose_name.ChooseNameRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class ChooseNameRepositoryImpl(
    popularNames: List<String>,
    otherNames: List<String>
): ChooseNameRepository {

    /**
     * No reference to the mutable flow is kept, so the emitted value never changes after
     * construction.
     */
    override val chooseNameList: StateFlow<ChooseNameList> = MutableStateFlow(
        ChooseNameList(
            popularNames = popularNames,
            otherNames = otherNames
        )
    ).asStateFlow()

}
