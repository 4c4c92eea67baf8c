/*
 * Closed set of three power connection states a camera can report.
 */
package com.normetra.mobile.data.usecase

sealed class OdmonWireState {
    data object Wired : OdmonWireState()
    data object Unplugged : OdmonWireState()
    data object PluggedIn : OdmonWireState()
}
