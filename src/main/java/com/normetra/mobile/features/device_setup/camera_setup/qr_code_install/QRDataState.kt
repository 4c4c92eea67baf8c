/*
 * Models loading QR data as in progress, loaded with a string–long pair, or failed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

sealed class QRDataState {
    data object Loading : QRDataState()
    data class Loaded(val qrData: Pair<String, Long>) : QRDataState()
    data object Error : QRDataState()
}
