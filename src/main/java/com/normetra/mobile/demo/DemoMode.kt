/*
 * enabled compares uid's current value with DemoUserAccount.id; assign uid before reading enabled.
 */
package com.normetra.mobile.demo

import androidx.lifecycle.LiveData

object DemoMode {

    @JvmStatic
    lateinit var uid: LiveData<String>

    @JvmStatic
    val enabled: Boolean get() = uid.value == DemoUserAccount.id
}
