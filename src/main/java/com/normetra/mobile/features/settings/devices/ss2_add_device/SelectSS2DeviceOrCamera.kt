/*
 * Builds a hidden, scrollable device picker from an inflated layout whose content area holds a
 * center section and action buttons. addDeviceButtons puts one bubble button per sensor type into
 * a grid and passes each tap, with its type, to the caller's callback. The done listener and the
 * enabled flag both go to the content's action buttons, so the caller decides when selection is
 * finished.
 */
package com.normetra.mobile.features.settings.devices.ss2_add_device

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ScrollView
import android.widget.Space
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.data.models.extensions.getSS2Icon
import com.normetra.mobile.data.models.extensions.getSS2Name
import com.normetra.mobile.databinding.SelectSs2DeviceOrCameraViewBinding
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.ui_library.dsm.ComposeBubbleShadowButton

class SelectSS2DeviceOrCamera @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var binding: SelectSs2DeviceOrCameraViewBinding? = null

    init {
        binding = SelectSs2DeviceOrCameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts hidden, so the owner must make it visible.
        visibility = GONE
    }

    /**
     * Listener for when the device selection has been completed
     */
    fun setDoneInstallingListener(listener: OnClickListener) {
        binding?.content?.setActionButtonClickListeners(listener, null)
    }

    /**
     * Add buttons for the devices providing the View behavior
     */
    fun addDeviceButtons(
        context: Context, devices: List<SensorType>,
        buttonClick: (device: SensorType) -> Unit
    ) {
        // Arrange the buttons in a grid
        val bbGridRow = GridLayout(ContextThemeWrapper(context, R.style.ssBubbleGridLayoutStyle))

        // Each call adds a new grid and spacer after any earlier ones rather than replacing them.
        for (device in devices) {

            // A zero width with a column weight of 1 makes the buttons in a row share its width
            // equally.
            val lp = GridLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)

            val button = ComposeBubbleShadowButton(context).apply {
                layoutParams = lp
                setText(device.getSS2Name(context, false))
                setImage(LocalImageResource(device.getSS2Icon()))
                // Each button captures its own loop value, so every tap reports its own type.
                setOnClickListener { buttonClick.invoke(device) }
            }

            bbGridRow.addView(button)
        }

        binding?.content?.apply {
            addViewToCenterSection(bbGridRow)

            // Spacer below the grid
            Space(context).apply {
                minimumHeight = resources.getDimensionPixelSize(R.dimen.padding_60)
                addViewToCenterSection(this)
            }
        }
    }

    fun enableDoneButton(enabled: Boolean) {
        binding?.content?.actionButtons?.setPrimaryEnabled(enabled)
    }
}
