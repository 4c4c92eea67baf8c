/*
 * Keeps the Wi-Fi name and password in one observable state flow that the input screens read.
 * Constructor arguments seed the initial state, and each setter replaces one field while keeping
 * the other.
 */
package com.normetra.mobile.features.wifi_input

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

open class WiFiInputRepository(
    name: String? = null,
    password: String? = null,
) {

    private val _state: MutableStateFlow<WiFiInputState> = MutableStateFlow(
        WiFiInputState(
            name = name,
            password = password,
        )
    )
    internal val state: StateFlow<WiFiInputState> = _state.asStateFlow()

    val name:String?
        get() = state.value.name

    val password:String?
        get() = state.value.password

    /**
     * update applies the copy atomically, so concurrent setName and setPassword calls do not
     * overwrite each other's field.
     */
    open fun setName(name: String) {
        _state.update {
            it.copy(
                name = name,
            )
        }
    }

    open fun setPassword(password: String) {
        _state.update {
            it.copy(
                password = password,
            )
        }
    }
}
