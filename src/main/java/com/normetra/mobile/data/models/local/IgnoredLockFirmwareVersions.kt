package com.normetra.mobile.data.models.local

import com.google.gson.annotations.SerializedName

class IgnoredLockFirmwareVersions(
    @SerializedName("fw_versions") val fwVersions: List<String> = emptyList()
) {

    // A version matches when it equals the given prefix; '*' matches everything after it.
    fun shouldIgnore(currentFirmwareVersion: String): Boolean {
        for (item in fwVersions) {
            // Longer entries are skipped, so indexing the current version never goes out of range.
            if (item.length <= currentFirmwareVersion.length) {
                var isMatch = true
                for ((index, ch) in item.withIndex()) {
                    when {
                        // A '*' matches at once, so "1.2*" matches "1.2.7".
                        ch == '*' -> return true
                        ch != currentFirmwareVersion[index] -> {
                            isMatch = false
                            break
                        }
                    }
                }
                // Without '*', an entry matches only the same version, e.g. "1.2" does not match
                // "1.20".
                if (isMatch && item.length == currentFirmwareVersion.length) return true
            }
        }
        return false
    }
}
