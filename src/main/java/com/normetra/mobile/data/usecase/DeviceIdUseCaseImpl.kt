/*
 * Supplies the device ID by delegating to Utility's Android ID lookup with the given context.
 */
package com.normetra.mobile.data.usecase

import android.content.Context
import com.normetra.mobile.utils.Utility

class DeviceIdUseCaseImpl(
    private val context: Context
) : DeviceIdUseCase {
    override operator fun invoke(): String = Utility.getAndroidId(context)
}
