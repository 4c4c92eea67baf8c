/*
 * Shows a camera-install QR code full screen and raises screen brightness while the fragment is
 * started, with a slider that sets brightness between 50% and 100%. initView waits for the first
 * loaded scan state to fill in the texts and buttons, then collects the shared view model's token
 * state; handleQRData renders a Loaded token through createQRImage, which also arms a timeout and
 * opens the instructions. A second collector turns camera events into navigation or an error
 * screen. The action buttons start invisible and are revealed five seconds after the help sheet
 * closes, or after the instructions request when no sheet exists. A token error, an image failure
 * or the timeout all end in onQRScanFailed, which finishes the activity with a failure result.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.EncodeHintType
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHelpSheetHost
import com.normetra.mobile.contentful.ui.LocalContentfulHelpSheetHost
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallErrorActivity
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import net.glxn.qrgen.android.QRCode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

import timber.log.Timber

class CameraInstallQRScanFragment : NavComponentBaseFragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView; reading binding outside that window
	 * throws from checkNotNull.
	 */
	private var _binding: FragmentPageTemplateLayoutBinding? = null
	private val binding get() = checkNotNull(_binding)

	/**
	 * Activity-scoped, so the provisioning token and camera events are shared with other fragments
	 * of the same activity.
	 */
	private val viewModel: CameraInstallQRViewModel by activityViewModel()

	val activityScope: Scope by lazy {
		(requireActivity() as AndroidScopeComponent).scope
	}

	/**
	 * Resolved on first use from the activity's Koin scope, with the camera model read from the
	 * activity intent as its parameter, so first access needs an attached activity.
	 */
	private val qrScanViewModel: CameraInstallQRScanViewModel by lazy {
		activityScope.get<CameraInstallQRScanViewModel> {
			parametersOf(getCameraModel(requireActivity().intent))
		}
	}

	private val analytics: QRCodeAnalytics by inject()

	private lateinit var qrImage: ImageView
	private var helpSheetDialog: Dialog? = null

	private val showActionButtonHandler = Handler(Looper.getMainLooper())
	private val showActionButtonRunnable = Runnable {
		// Uses _binding rather than binding so a post that runs after the view is destroyed does
		// nothing.
		_binding?.pageTemplate?.setActionButtonVisibility(View.VISIBLE, View.VISIBLE)
	}

	//	Handle the case where the user takes so long to scan the QR code that we finish the current activity
	private val finishHandler: Handler = Handler(Looper.getMainLooper())
	/**
	 * Posted by createQRImage with the token's lifetime and removed only in onDestroy, so
	 * onQRScanFailed's isAdded check is what stops it after detach.
	 */
	private val finishRunnable = Runnable {
		onQRScanFailed()
	}

	/**
	 * Window brightness saved in onStart so onStop can restore it; 0f is treated as nothing to
	 * restore.
	 */
	private var currentScreenBrightness = 0f

	override fun onStart() {
		super.onStart()

		activity?.let { fragmentActivity ->
			val params: WindowManager.LayoutParams = fragmentActivity.window.attributes
			// The prior value may be BRIGHTNESS_OVERRIDE_NONE (-1f), and restoring that gives
			// brightness control back to the system.
			currentScreenBrightness = params.screenBrightness
			params.screenBrightness = 1f
			fragmentActivity.window.attributes = params
		}
	}

	override fun onStop() {
		super.onStop()

		activity?.let { fragmentActivity ->
			if (currentScreenBrightness == 0f) {
				return
			}
			val params: WindowManager.LayoutParams = fragmentActivity.window.attributes
			params.screenBrightness = (currentScreenBrightness)
			fragmentActivity.window.attributes = params
		}

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
		// Needed so onPrepareOptionsMenu runs and shows the close action.
		setHasOptionsMenu(true)
		initView()
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The navigation helpers below depend on navController being set here.
		navController = Navigation.findNavController(view)
		UiUtils.hideKeyboard(requireContext())
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		closeAction.isVisible = true
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancels the pending QR timeout so it cannot fire for a destroyed fragment.
		finishHandler.removeCallbacksAndMessages(null)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
		// The sheet and any pending button reveal are tied to this view, so both are cleared with
		// it.
		helpSheetDialog?.dismiss()
		helpSheetDialog = null
		showActionButtonHandler.removeCallbacksAndMessages(null)
	}

	private fun initView() {
		viewLifecycleOwner.launchAndRepeatOnLifecycle {
			val activity = requireActivity()

			(binding.pageTemplate.getCenterSection().layoutParams as ConstraintLayout.LayoutParams).apply {
				setMargins(0, activity.resources.getDimensionPixelSize(R.dimen.padding_20), 0, 0)
			}.let {
				binding.pageTemplate.getCenterSection().layoutParams = it
			}

			qrImage = ImageView(activity)
			qrImage.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			// Empties the center section first, so each run of this block starts without leftover
			// views.
			binding.pageTemplate.getCenterSection().removeAllViews()
			binding.pageTemplate.addViewToCenterSection(qrImage)

			RowComponent(activity).apply {
				initUnlabeledSeekbarUI(
					MAX_BRIGHTNESS_VALUE,
					MAX_BRIGHTNESS_VALUE,
					null,
					R.drawable.ic_daytime_sun,
					null,
					object : SeekBar.OnSeekBarChangeListener {
						override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
							// ranging between 50%-100% brightness
							val percent = (progress / 2 + 50) / 100f
							val params = activity.window.attributes
							params.screenBrightness = percent
							activity.window.attributes = params
						}

						override fun onStartTrackingTouch(seekBar: SeekBar) {}
						override fun onStopTrackingTouch(seekBar: SeekBar) {}
					}
				)
			}.also {
				binding.pageTemplate.addViewToCenterSection(it)
			}

			// Suspends until the first loaded state arrives, so the token collection below starts
			// only after the headline, buttons and links are in place.
			qrScanViewModel.uiState
				.filterIsInstance<QrScanUiState.QrScanUiLoaded>()
				.firstOrNull()
				?.let {
					analytics.sendQRScreenViewed(it.cameraModel.name)

					binding.pageTemplate.initPrimaryActionButton(it.primaryButtonText)
					binding.pageTemplate.initSecondaryActionButton(it.tertiaryButtonText, SsButtonStyle.TERTIARY)
					binding.pageTemplate.setActionButtonClickListeners(
						{ navigateToSearchingFragment() },
						{ navigateToTroubleshoot() }
					)

					// INVISIBLE keeps the buttons' space, so revealing them later does not move
					// the QR code.
					binding.pageTemplate.setActionButtonVisibility(View.INVISIBLE, View.INVISIBLE)

					initScreen(it.headlineText, it.bodyText)
				}

			// Runs for every emission: each Loaded token redraws the image, posts another timeout
			// and opens the instructions again.
			viewModel.let { viewModel ->
				viewModel.uiState.collect { state ->
					handleQRData(state.cameraProvisioningToken)
				}
			}

		}
		// Tied to the fragment's lifecycle rather than the view's; null events are skipped.
		launchAndRepeatOnLifecycle {
			viewModel.cameraEventsStateFlow.collect { cameraEvent ->
				if (cameraEvent != null) {
					onCameraEvent(cameraEvent)
				}
			}
		}
	}

	/**
	 * Loading leaves the screen unchanged; Error leaves through the same failure path as the
	 * timeout.
	 */
	private fun handleQRData(qrData: QRDataState) = when (qrData) {
		is QRDataState.Loaded -> createQRImage(qrData.qrData)
		is QRDataState.Loading -> {
			// noop
		}
		is QRDataState.Error -> onQRScanFailed()
	}

	/**
	 * Events without a camera UUID are ignored; Setup moves on to searching, and AlreadyRegistered
	 * opens the error activity only when the host is an SSSimpleBaseActivity.
	 */
	private fun onCameraEvent(event: CameraInstallQRScanEvent) {
		val uuid = event.cameraUuid
		if (uuid != null) {
			if (event is CameraInstallQRScanEvent.Setup) {
				analytics.sendSetupEventReceived(uuid)
				navigateToSearchingFragment()
			} else if (event is CameraInstallQRScanEvent.AlreadyRegistered) {
				analytics.sendDuplicateCertDiscovered(uuid)
				val activity = requireActivity()
				if (activity is SSSimpleBaseActivity) {
					startActivity(
						CameraInstallErrorActivity.create(activity, event.cameraName)
					)
				}
			}
		}
	}

	/**
	 * Adds, under the image and slider, a label and a link button that reopens the instructions.
	 */
	private fun initScreen(headline: CharSequence, explanation: CharSequence) {

		binding.pageTemplate.initHeadlineView(headline)
		binding.pageTemplate.initBodyView(explanation)

		// next steps
		val troubleshootStepsText = ComponentUtility.getNewTextView(
			requireContext(),
			binding.pageTemplate.getCenterSection() as ViewGroup,
			SsTextStyle.TITLE_TWO
		)
		troubleshootStepsText.setText(R.string.camera_install_qr_scan_troubleshoot_label)
		troubleshootStepsText.gravity = Gravity.CENTER
		troubleshootStepsText.setPadding(
			troubleshootStepsText.paddingStart,
			troubleshootStepsText.paddingTop,
			troubleshootStepsText.paddingEnd,
			resources.getDimensionPixelSize(R.dimen.padding_5)
		)
		binding.pageTemplate.addViewToCenterSection(troubleshootStepsText)

		val troubleshootButton = ComponentUtility.getNewMaterialButton(
			requireContext(),
			binding.pageTemplate.getCenterSection() as ViewGroup,
			SsButtonStyle.LINK
		)
		troubleshootButton.setText(R.string.camera_install_qr_scan_troubleshoot_button)
		troubleshootButton.setOnClickListener { displayScanInstructionsDialog() }
		binding.pageTemplate.addViewToCenterSection(troubleshootButton)
	}

	/**
	 * first is the QR content and second its lifetime in seconds, turned into the timeout: 300
	 * gives 300000 ms before onQRScanFailed runs.
	 */
	private fun createQRImage(qrData: Pair<String, Long>) {
		try {
			// Returns early when detached, since requireActivity below would throw.
			if (!isAdded) {
				FirebaseCrashlytics.getInstance()
					.log("createQRImage invoked after fragment removed.")
				return
			}
			finishHandler.postDelayed(finishRunnable, qrData.second * 1000L)
			Timber.i("generating qr code ... ")
			val displaymetrics = DisplayMetrics()
			(requireActivity() as AppCompatActivity).windowManager.defaultDisplay.getMetrics(
				displaymetrics
			)
			val screenWidth = displaymetrics.widthPixels
			// The code takes 80% of the screen width as a square: 1080 px wide gives an offset of
			// 216 and a 864 x 864 bitmap.
			val qrOffset: Int = screenWidth * 20 / 100
			val qrDimension = screenWidth - qrOffset
			// The ZXing MARGIN hint of 1 keeps a one-module quiet zone around the code.
			val bitmap: Bitmap = (QRCode.from(qrData.first)
				.withHint(EncodeHintType.MARGIN, 1)
				.withSize(qrDimension, qrDimension) as QRCode)
				.bitmap()
			qrImage.setImageBitmap(bitmap)
			displayScanInstructionsDialog()
		} catch (ex: Throwable) {
			viewModel.logQRImageGenerateFailureEvent(ex.message)
			onQRScanFailed()
		}
	}

	/**
	 * A Loaded state with a help sheet shows it and defers the button reveal to its closing; with
	 * no sheet, or no Loaded state, the buttons appear after five seconds.
	 */
	private fun displayScanInstructionsDialog() {
		viewLifecycleOwner.lifecycleScope.launch {

			qrScanViewModel.uiState
				.filterIsInstance<QrScanUiState.QrScanUiLoaded>()
				.firstOrNull()
				?.helpSheet
				?.let { helpSheet ->
					showHelpSheet(helpSheet)
				} ?: run {
				showActionButtonHandler.postDelayed(
					showActionButtonRunnable,
					DateUtils.SECOND_IN_MILLIS * 5
				)
			}
		}
	}

	private fun showHelpSheet(helpSheet: ContentfulHelpSheet) {
		val context = requireContext()
		val helpSheetView = BottomPanelContentView(context)
		val composeView = ComposeView(context)
		helpSheetView.addView(composeView)
		val dialog: Dialog = DialogUtils.createBottomPanelDialog(context, helpSheetView)
		helpSheetDialog = dialog
		// Used by both the cancel and dismiss listeners, so closing the sheet either way schedules
		// the button reveal.
		val onDismiss: (DialogInterface) -> Unit = {
			showActionButtonHandler.postDelayed(
				showActionButtonRunnable,
				DateUtils.SECOND_IN_MILLIS * 5
			)
		}
		dialog.setOnCancelListener {
			onDismiss(it)
		}
		dialog.setOnDismissListener(onDismiss)
		// Lets the Contact Us action inside the sheet dial customer support.
		val helpSheetHost = object : ContentfulHelpSheetHost {
			override fun onContactUs() {
				Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT)
			}
		}
		composeView.setContent {
			CompositionLocalProvider(
				LocalContentfulHelpSheetHost provides helpSheetHost
			) {
				SsTheme {
					// Keyed on the dialog so the close callback stays the same lambda across
					// recompositions.
					val onDismiss = remember(dialog) { { dialog.dismiss() } }
					ContentfulHelpSheet(
						sheet = helpSheet,
						onClose = onDismiss
					)
				}
			}
		}
		dialog.show()
	}

	private fun navigateToSearchingFragment() {
		navController.navigate(R.id.action_cameraInstallQrScanFragment_to_cameraInstallQrSearchFragment)
	}

	private fun navigateToTroubleshoot() {
		// Analytics is sent only when a camera was newly added; the navigation below runs right
		// away without waiting for the launched event.
		if (viewModel.newlyAddedCamera != null) {
			lifecycleScope.launch {
				analytics.sendEventWithCameraParams(
					AnalyticsEvent.Camera_Setup_Reset_Did_Not_Hear_Anything,
					Pair(
						viewModel.newlyAddedCamera as SsCamera,
						viewModel.uiState.value.cameraModel
					)
				)
			}
		}
		navController.navigate(R.id.action_cameraInstallQrScanFragment_to_troubleshoot)
	}

	private fun onQRScanFailed() {
		// Guarded so the timeout or a late error does nothing once the fragment is detached.
		if (isAdded) {
			Toast.makeText(requireContext(), "Failed to get QR Code", Toast.LENGTH_SHORT).show()
			Toast.makeText(requireContext(), "Try Again Later", Toast.LENGTH_SHORT).show()
			activity?.setResult(QRCodeFullscreenActivity.RESULT_CODE_FAILURE)
			activity?.finish()
		}
	}

	private fun getCameraModel(intent: Intent): PbCameraModel? {
		// API 33 and above use the typed lookup; older versions cast the untyped extra, which
		// throws if it holds another type. A missing extra yields a null model for the scan view
		// model.
		val ssCameraModel: SsCameraModel? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getSerializableExtra("camera_model", SsCameraModel::class.java)
		} else {
			intent.getSerializableExtra("camera_model") as SsCameraModel?
		}

		return ssCameraModel?.toPb()
	}

	companion object {
		/**
		 * Slider scale; onProgressChanged's 50%..100% mapping assumes progress tops out at 100.
		 */
		private const val MAX_BRIGHTNESS_VALUE = 100
	}
}
