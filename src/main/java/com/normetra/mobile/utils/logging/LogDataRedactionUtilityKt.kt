package com.normetra.mobile.utils.logging

private const val MASK = "*****"
val Field_Key_To_Mask_List: List<String> = arrayListOf("street1", "pin", "wifiPassword", "passphrase", "email", "phone", "safeWord", "masterPin")

/**
 * Utility method that will mask values of keys as specified in the [Field_Key_To_Mask_List] used prior to sending to out logging provider
 *
 * @param logLine the full log line that needs to be reformatted for redacting PII information
 */
fun redactLog(logLine: String): String {
    var result = logLine
    Field_Key_To_Mask_List.forEach {
        // Replace as determined by the regex and specify the mask
        result = result.replace(Regex("(?<=\"${it}\":)(\\s*\"(?:[^\"\\\\]|\\\\.)*\"\\s*|.*?)(?=[,}])"), MASK)
    }
    return result
}
