package com.normetra.mobile.bluetooth.permission

import android.app.Activity
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.utils.BluetoothPermissionManager

/** The Bluetooth permission manager of the base station setup, which also holds the user's account. */
class BsBluetoothPermissionManager(
    activity: Activity,
    val userAccountRepository: UserAccountRepository,
    bleSdkVersionInterface: BleSdkVersionInterface,
) : BluetoothPermissionManager(activity, bleSdkVersionInterface)
