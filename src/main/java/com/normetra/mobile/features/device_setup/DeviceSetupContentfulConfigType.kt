/*
 * Names the two device-setup config variants, each with the lowercase key string it carries.
 */
package com.normetra.mobile.features.device_setup

enum class DeviceSetupContentfulConfigType(val value: String) {
    Default("default"),
    SmallMediumBusiness("smb")
}
