/*
 * Wraps a Long timeout value in a distinct inline type.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

@JvmInline internal value class TotalTimeout(val value: Long)
