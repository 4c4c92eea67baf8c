/*
 * Shows a "resetting" screen during QR camera install and rebuilds it from the activity-scoped
 * view model's UI state each time that state emits. Each rebuild sets the headline, body, a
 * centered progress indicator with a camera or doorbell icon, and two action buttons that stay
 * hidden for five seconds. The primary button logs an analytics event and ends the whole activity
 * with a reset result code. The secondary button logs another event and pops back one screen. The
 * binding and center view exist only between onCreateView and onDestroyView.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.ui_library.custom.UpdateProgressView
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsButtonStyle

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallResetInProgressFragment : NavComponentBaseFragment() {
    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    internal val binding: FragmentPageTemplateLayoutBinding
        get() = checkNotNull(_binding)
    /**
     * This instance is scoped to the activity, so other fragments in the same activity share the
     * same uiState and newlyAddedCamera values.
     */
    private val viewModel: CameraInstallQRViewModel by activityViewModel()
    private val analytics: QRCodeAnalytics by inject()
    /**
     * Keeps the last center container so the next initViews call can detach it first. Without
     * this, each emitted state would stack another spinner and icon.
     */
    private var centerSectionView: FrameLayout? = null

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        // Every value uiState emits rebuilds the whole page through initViews, so initViews must
        // tolerate being called repeatedly.
        launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                initViews(it, binding.pageTemplate)
            }
        }

        return binding.root
    }

    internal fun initViews(
        uiState: CameraInstallQRUiState,
        pageTemplateLayout: PageTemplateLayout
    ) {
        val activity = requireActivity() as AppCompatActivity

        // takeIf yields null for any model other than DOORBELL, which sends control to the elvis
        // branch with the camera headline.
        uiState.cameraModel.takeIf { it == SsCameraModel.DOORBELL }?.let {
            pageTemplateLayout.initHeadlineView(R.string.camera_install_resetting_headline_doorbell)
        } ?: pageTemplateLayout.initHeadlineView(R.string.camera_install_resetting_headline_camera)

        pageTemplateLayout.initBodyView(R.string.camera_install_resetting_body)

        // Center section for ImageView and UpdateProgressView
        centerSectionView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // A FrameLayout draws its children on top of each other, so the icon added second sits
        // centered over the progress view.
        pageTemplateLayout.addViewToCenterSection(FrameLayout(activity).apply {
            // This is stored before the view is attached so a later rebuild can find and remove
            // it.
            centerSectionView = this
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            addView(UpdateProgressView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                setProcessing(true)
            })

            addView(ImageView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }

                val imageDrawable = when (uiState.cameraModel) {
                    SsCameraModel.DOORBELL -> R.drawable.ic_doorbell_white_no_bg
                    else -> R.drawable.ic_camera_white_no_bg
                }

                setImageResource(imageDrawable)
            })
        })

        uiState.cameraModel.takeIf { it == SsCameraModel.DOORBELL }?.let {
            pageTemplateLayout.initPrimaryActionButton(R.string.camera_install_qr_scan_primary_button)
        } ?: pageTemplateLayout.initPrimaryActionButton(R.string.camera_install_resetting_positive_button)

        // Negative button
        pageTemplateLayout.initSecondaryActionButton(R.string.i_didnt_hear_anything, SsButtonStyle.TERTIARY)

        // The first lambda is wired to onPositiveResponse and the second to onNegativeResponse,
        // matching the primary and secondary buttons set up above.
        pageTemplateLayout.setActionButtonClickListeners(
            { onPositiveResponse() },
            { onNegativeResponse() },
        )

        // Start hidden
        pageTemplateLayout.setActionButtonVisibility(View.GONE, View.GONE)

        // Each rebuild registers its own observer and timer, so every emission restarts a
        // five-second wait for its own buttons.
        showActionButtonsWithDelay(pageTemplateLayout, DELAY_IN_MS_BEFORE_SHOWING_BUTTONS)
    }

    private fun showActionButtonsWithDelay(pageTemplateLayout: PageTemplateLayout, delayInMS: Long) {
        // LifecycleRegistry brings a newly added observer up to the current state at once. That
        // means onCreate runs immediately when the view is already created, and the timer starts
        // now.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The main looper ensures the runnable touches the views on the UI thread.
            private val showActionButtonHandler = Handler(Looper.getMainLooper())
            private val showActionButtonRunnable = Runnable {
                pageTemplateLayout.setActionButtonVisibility(View.VISIBLE, View.VISIBLE)
            }

            override fun onCreate(owner: LifecycleOwner) {
                showActionButtonHandler.postDelayed(showActionButtonRunnable, delayInMS)
            }

            // Removing the pending runnable stops it from changing a page whose view has been
            // destroyed.
            override fun onDestroy(owner: LifecycleOwner) {
                showActionButtonHandler.removeCallbacks(showActionButtonRunnable)
            }
        })
    }

    private fun onPositiveResponse() {
        analytics.sendEventWithCameraParams(
            AnalyticsEvent.Camera_Troubleshoot_Reset_Audible,
            getCameraAnalyticsParams()
        )

        // Ends the whole activity with RESULT_CODE_CAMERA_RESET. The caller reads this code to decide
        // what happens next.
        activity?.setResult(QRCodeFullscreenActivity.RESULT_CODE_CAMERA_RESET)
        // setResult has to come before finish, or the result code would not reach the caller.
        activity?.finish()
    }

    private fun onNegativeResponse() {
        analytics.sendEventWithCameraParams(
            AnalyticsEvent.Camera_Troubleshoot_Reset_No_Audible,
            getCameraAnalyticsParams()
        )

        // Returns to the previous navigation destination and leaves the activity open.
        navController.popBackStack()
    }

    /**
     * The model is read from uiState.value at click time, so the event reports the latest state
     * rather than the one the page was built from.
     */
    private fun getCameraAnalyticsParams() = Pair(
        viewModel.newlyAddedCamera,
        viewModel.uiState.value.cameraModel,
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Any later access to binding will
        // throw.
        _binding = null
        // Clearing this means the first rebuild after the view is recreated has no stale container
        // to remove.
        centerSectionView = null
    }

    companion object {
        /**
         * 5000 ms means the buttons appear five seconds after each rebuild.
         */
        private const val DELAY_IN_MS_BEFORE_SHOWING_BUTTONS = 5000L
    }
}
