/*
 * Launches the camera troubleshoot activity and turns its reply into a CameraTroubleshootResult.
 * createIntent records the source and packs the camera details, the source, the optional UUID and,
 * for non-GENERIC sources, a button text map into the intent. parseResult reads the option,
 * action, source and UUID back only on RESULT_OK with data. manageAction then overrides the action
 * according to the source in effect.
 */
package com.normetra.mobile.features.camera_troubleshoot

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.utils.extensions.putCameraInstallExtras

import org.koin.java.KoinJavaComponent

class CameraTroubleshootContract :
    ActivityResultContract<CameraTroubleshootArguments, CameraTroubleshootResult>() {

    /**
     * Set in createIntent and replaced by the source that a result carries, so a contract made
     * again when its caller is recreated still reads the launched source; before any launch, a
     * result without a source (a cancelled one) reports GENERIC.
     */
    private var launchedSource: TroubleshootSource = TroubleshootSource.GENERIC

    override fun createIntent(context: Context, input: CameraTroubleshootArguments): Intent {
        launchedSource = input.source
        // The converter takes its repository from the global Koin context. It is built on every
        // launch, but only read for non-GENERIC sources.
        val parameterConverter: CameraTroubleshootParameterConverter =
            CameraTroubleshootParameterConverter(

                cameraModel = input.cameraModel,
                source = input.source,
                cameraUuid = input.cameraUuid,
                ssDevicesRepository = KoinJavaComponent.get(DevicesRepository::class.java)
            )
        val intent = Intent(context, CameraTroubleshootActivity::class.java)
        intent.putCameraInstallExtras(
            context,
            input.cameraName,
            input.wifiName,
            null,
            input.cameraModel
        )
        intent.putExtra(
            context.getString(R.string.EXTRA_CAMERA_TROUBLESHOOT_SOURCE),
            input.source
        )
        // The UUID extra is added only when a UUID was given.
        input.cameraUuid?.apply {
            intent.putExtra(context.getString(R.string.EXTRA_CAMERA_UUID), this)
        }

        // GENERIC launches carry no button text map, so the activity receives that extra only for
        // other sources.
        if (input.source != TroubleshootSource.GENERIC) {
            intent.putExtra(
                context.getString(R.string.EXTRA_CAMERA_TROUBLESHOOT_BUTTON_TEXT_RES),
                parameterConverter.initButtonStringResMap()
            )
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CameraTroubleshootResult {
        // A non-OK code or a missing intent keeps these defaults: DISMISS, no option and no UUID,
        // together with the last known launchedSource.
        var resultAction: TroubleshootAction = TroubleshootAction.DISMISS
        var resultOption: TroubleshootOption? = null
        var resultCameraUuid: String? = null

        if (resultCode == Activity.RESULT_OK && intent != null) {
            resultOption =
                intent.getSerializableExtra("selected-option") as TroubleshootOption?
            resultAction = intent.getSerializableExtra("troubleshoot-action") as TroubleshootAction
            (intent.getSerializableExtra("troubleshoot-source") as TroubleshootSource?)?.let { launchedSource = it }
            resultAction = manageAction(option = resultOption, action = resultAction)
            resultCameraUuid = intent.getStringExtra("troubleshooted-camera-uuid")
        }

        return CameraTroubleshootResult(resultAction, resultOption, resultCameraUuid, launchedSource)
    }

    private fun manageAction(
        option: TroubleshootOption?,
        action: TroubleshootAction
    ): TroubleshootAction {
        // Example: an INSTALL launch returning FLASHING_YELLOW becomes DISMISS, while other
        // INSTALL options keep their action. GENERIC and HAVING_TROUBLE always give DISMISS.
        return when (launchedSource) {
            TroubleshootSource.GENERIC, TroubleshootSource.HAVING_TROUBLE -> TroubleshootAction.DISMISS

            TroubleshootSource.INSTALL -> if (option == TroubleshootOption.FLASHING_YELLOW) TroubleshootAction.DISMISS else action

            else -> action
        }
    }
}
