@file:JvmName("IgnoredLockFirmwareVersionsExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.config.model.IgnoredLockFirmwareVersions

/**
 * Returns true on the first pattern that matches. "1.2*" matches "1.2.7", but "1.2" matches only
 * "1.2". A pattern longer than the current version is skipped.
 */
fun IgnoredLockFirmwareVersions.shouldIgnore(currentFirmwareVersion: String): Boolean {
    fwVersions.forEach { firmwareVersion ->
        if (firmwareVersion.length <= currentFirmwareVersion.length) {
            // A '*' matches whatever follows in the current version.
            firmwareVersion.forEachIndexed { index, char ->
                if (char == '*') return true
                // A mismatch moves on to the next pattern.
                if (char != currentFirmwareVersion[index]) return@forEach
            }

            if (firmwareVersion.length == currentFirmwareVersion.length) return true
        }
    }

    return false
}
