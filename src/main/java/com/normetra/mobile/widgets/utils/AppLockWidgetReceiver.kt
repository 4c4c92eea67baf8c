/*
 * Handles taps from the locked widget: each action updates the lock through AppLockPinUtility or
 * the shared pin state in WidgetPinLockUtils, and yields a result action that is rebroadcast to
 * SystemStateWidgetProvider and LockWidgetProvider. Digit and delete taps build currentPinState
 * until it holds four characters, and then it is checked against the stored pin with PasswordHash.
 * The receiver keeps no fields of its own, so pin progress carries over between separate
 * broadcasts.
 */
package com.normetra.mobile.widgets.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.normetra.mobile.features.applock.AppLockPinUtility
import com.normetra.mobile.tools.PasswordHash
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.widgets.locks.LockWidgetProvider
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider
import com.normetra.mobile.widgets.utils.WidgetPinButton.*
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

/**
 * Broadcast receiver that handles actions triggered by the widget pin or biometric layout.
 */
class AppLockWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Forward the resulting action to both widget providers so they redraw.
        val broadcastAction = when (intent?.action) {
            ACTION_PIN_BUTTON -> {
                // The pressed key arrives as a serializable extra, put there by
                // createPinButtonIntent.
                val buttonPressed = intent?.getSerializableExtra(EXTRA_PIN_BUTTON) as WidgetPinButton?
                handlePinButtonPush(context!!, buttonPressed!!)
            }
            ACTION_APP_LOCK -> {
                AppLockPinUtility.setLocked()
                ACTION_APP_LOCK
            }
            ACTION_BIOMETRIC_UNLOCK -> {
                AppLockPinUtility.setUnlocked()
                // Makes the next locked-layout draw show the progress bar and clear the pin state;
                // displayLockedLayouts sets it back to false.
                biometricsUnlocked = true
                ACTION_BIOMETRIC_UNLOCK
            }
            else -> null
        }

        // An unknown or null action yields null here, so neither provider is notified.
        broadcastAction?.let {
            context?.sendBroadcast(Intent(context, SystemStateWidgetProvider::class.java).apply {
                action = it
            })
        }

        broadcastAction?.let {
            context?.sendBroadcast(Intent(context, LockWidgetProvider::class.java).apply {
                action = it
            })
        }
    }

    /**
     * Returns the action the providers should receive: APP_LOCK_UNLOCKED on a matching pin,
     * APP_LOCK_UNLOCKED_FAILED on a mismatch, and ACTION_PIN_BUTTON while the entry is incomplete,
     * so only the dot row is redrawn.
     */
    private fun handlePinButtonPush(context: Context, buttonPressed: WidgetPinButton): String {
        when (buttonPressed) {
            ONE -> currentPinState += "1"
            TWO -> currentPinState += "2"
            THREE -> currentPinState += "3"
            FOUR -> currentPinState += "4"
            FIVE -> currentPinState += "5"
            SIX -> currentPinState += "6"
            SEVEN -> currentPinState += "7"
            EIGHT -> currentPinState += "8"
            NINE -> currentPinState += "9"
            ZERO -> currentPinState += "0"
            // The biometric key opens the dialog activity and leaves currentPinState unchanged.
            BIOMETRICS -> {
                launchBiometricsDialog(context)
            }
            // Delete on an empty entry does nothing, so substring is never called on "".
            WidgetPinButton.DELETE -> if (currentPinState.isNotEmpty()) currentPinState = currentPinState.substring(0, currentPinState.length - 1)
        }

        // The check runs only at exactly four characters; for example, "12" followed by a tap on
        // THREE becomes "123" and returns ACTION_PIN_BUTTON.
        if (currentPinState.length == 4) {
            AppLockPinUtility.getPin(context)?.let {
                 try {
                     if (PasswordHash.validatePassword(currentPinState, it)) {
                         AppLockPinUtility.setUnlocked()
                         return APP_LOCK_UNLOCKED
                     }
                     else {
                         // A wrong entry is cleared so the next tap starts a new attempt, while
                         // the failure count is kept until resetPinStatus runs.
                         currentPinState = ""
                         pinFailedAttempts++
                         if (pinFailedAttempts >= 5) {
                             // When the count goes from 4 to 5, the user is logged out, and the
                             // failed result is still returned.
                             Utility.logout(context)
                         }
                         return APP_LOCK_UNLOCKED_FAILED
                     }
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                    return ACTION_PIN_BUTTON
                } catch (e: InvalidKeySpecException) {
                    e.printStackTrace()
                    return ACTION_PIN_BUTTON
                }
            } ?: Utility.logout(context)

            return APP_LOCK_UNLOCKED
        } else {
            return ACTION_PIN_BUTTON
        }
    }

    private fun launchBiometricsDialog(context: Context) {
        context.startActivity(WidgetBiometricActivity.create(context))
    }
}
