package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

// Escapes the ':' and ';' separators of the QR payload
fun getAmbarellaQrString(value: String): String {
    // Colons are escaped before semicolons; "a:b;c" becomes "a\:b\;c".
    return value.replace(":", "\\:").replace(";", "\\;")
}
