/*
 * Shows a QR code that a camera or doorbell scans to join Wi-Fi, after fetching a provisioning
 * token for the subscription from the server. init builds the page and reads the camera model,
 * name, Wi-Fi credentials and subscription from the activity-scoped CameraInstallQRScanViewModel.
 * initScreen fills in the texts and requests the token. On success, createQRImage renders the
 * code, starts an expiry timer and opens the scan-instructions dialog, whose OK button reveals the
 * action buttons five seconds later. A failed request, a missing network or the token expiring
 * shows toasts and finishes the hosting activity, and the window runs at full brightness from
 * onStart until onStop restores it.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.EncodeHintType;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody;
import com.normetra.mobile.network.yodaservice.responses.CameraProvisioningTokenResponse;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import net.glxn.qrgen.android.QRCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraInstallQRScanFragment  extends NavComponentBaseFragment {

    /**
     * Delay in milliseconds between confirming the instructions dialog and revealing the action
     * buttons.
     */
    private static final int SHOW_ACTION_BUTTON_DELAY = 5 * 1000; // 5s
    /**
     * Passed as both numeric seekbar arguments; onProgressChanged maps a progress of 0 to
     * brightness 0.5 and a progress of 100 to 1.0.
     */
    private static final int MAX_BRIGHTNESS_VALUE = 100;

    private final String TAG = getClass().getSimpleName();

    /**
     * Bound in onCreateView; init, initScreen, displayScanInstructionsDialog's caller chain and
     * showActionButtonRunnable all rely on that binding having happened.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout mPageTemplateLayout;

    /**
     * Set by initScreen and read by displayScanInstructionsDialog; while it is still null the
     * comparison with DOORBELL fails, so the camera texts are chosen.
     */
    private SsCameraModel model;

    /**
     * Created in init and added to the center section; createQRImage later puts the rendered
     * bitmap into it.
     */
    private ImageView qrImage;

    /**
     * Receives a post each time the instructions dialog is confirmed, so repeated confirmations
     * only set the same visibility again; pending posts are dropped in onDestroy.
     */
    private final Handler showActionButtonHandler = new Handler();
    private final Runnable showActionButtonRunnable = () ->
            mPageTemplateLayout.setActionButtonVisibility(View.VISIBLE, View.VISIBLE);

    /**
     * Window brightness captured in onStart and written back in onStop, except when the captured
     * value is 0.
     */
    private float currentScreenBrightness = 0;

    /**
     * Scheduled by createQRImage for the token lifetime, so the screen closes through
     * onQRScanFailed once the code can no longer be used.
     */
    private final Handler finishHandler = new Handler();
    private final Runnable finishRunnable = this::onQRScanFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Required for onPrepareOptionsMenu to be called, where the close action is shown.
        setHasOptionsMenu(true);
        // Fills mPageTemplateLayout from the inflated view; this must happen before init, which
        // runs later from onViewCreated.
        ButterKnife.bind( this , view );

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored in the inherited navController field that both navigate methods use.
        navController = Navigation.findNavController(view);

        // Hide soft keyboard
        UiUtils.hideKeyboard(requireContext());

        init();

    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction belongs to NavComponentBaseFragment and is made visible on every menu
        // preparation.
        closeAction.setVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending button reveals and the expiry timeout so neither runs after the fragment
        // is destroyed.
        showActionButtonHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
            // Saves the window brightness and then forces the maximum, 1F; the seekbar can lower
            // it afterwards, down to 0.5.
            currentScreenBrightness = layout.screenBrightness;
            layout.screenBrightness = 1F;
            activity.getWindow().setAttributes(layout);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        // Whatever the seekbar set is replaced by the value saved in onStart, unless that saved
        // value was 0, in which case the last brightness stays.
        if (activity != null && currentScreenBrightness != 0) {
            WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
            layout.screenBrightness = currentScreenBrightness;
            activity.getWindow().setAttributes(layout);
        }
    }

    private void init() {
        FragmentActivity fragmentActivity = requireActivity();
        ConstraintLayout.LayoutParams centerSectionParams = (ConstraintLayout.LayoutParams) mPageTemplateLayout.getCenterSection().getLayoutParams();
        // Gives the center section a top margin of padding_20 before any views are added to it.
        centerSectionParams.setMargins(0, fragmentActivity.getResources().getDimensionPixelSize(R.dimen.padding_20), 0, 0);
        mPageTemplateLayout.getCenterSection().setLayoutParams(centerSectionParams);

        // Init Screen
        mPageTemplateLayout.initPrimaryActionButton(R.string.camera_install_qr_scan_primary_button);
        mPageTemplateLayout.initSecondaryActionButton(R.string.i_didnt_hear_anything, SsButtonStyle.TERTIARY);
        // The primary button opens the searching screen; the secondary button goes through
        // navigateToTroubleshoot, which logs an analytics event first.
        mPageTemplateLayout.setActionButtonClickListeners(view -> navigateToSearchingFragment(), view -> navigateToTroubleshoot());

        // Hide action buttons until they should be shown
        mPageTemplateLayout.setActionButtonVisibility(View.GONE, View.GONE);

        //Add qr image view
        qrImage = new ImageView(fragmentActivity);
        // Full width with wrap-content height, so the square bitmap from createQRImage determines
        // how tall the image is.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        qrImage.setLayoutParams(layoutParams);

        mPageTemplateLayout.addViewToCenterSection(qrImage);

        //Add brightness seekbar
        RowComponent seekBarRowComponent = new RowComponent(fragmentActivity);
        seekBarRowComponent.initUnlabeledSeekbarUI(MAX_BRIGHTNESS_VALUE, MAX_BRIGHTNESS_VALUE, null,
                R.drawable.ic_daytime_sun, null, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress/2 is integer division: progress 31 gives (50 + 15) / 100 = 0.65, 0
                // gives 0.5 and 100 gives 1.0, so the slider never dims below half brightness.
                float brightness = (50+ progress/2)/100F;
                WindowManager.LayoutParams layoutParams = fragmentActivity.getWindow().getAttributes();
                layoutParams.screenBrightness = brightness;
                fragmentActivity.getWindow().setAttributes(layoutParams);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        mPageTemplateLayout.addViewToCenterSection(seekBarRowComponent);

        // Scoped to the activity, so this fragment and CameraInstallQRScanTroubleshootFragment
        // share one instance and see the same camera model.
        CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity()).get( CameraInstallQRScanViewModel.class );

        //Generate QR string and display the qr code
        initScreen(viewModel.getCameraModel(), viewModel.getCameraName(),
                viewModel.getWifiName(), viewModel.getWifiPw(), viewModel.getSubscription().getSid() );
    }

    /**
     * Stores the model first, because the instructions dialog opened later from createQRImage or
     * the link button reads it. It then adds the headline, body, label and link button, and
     * finally starts the token request.
     */
    public void initScreen(SsCameraModel cameraModel, String cameraName, String wifiName,
                            String wifiPassword, String sid) {

        model = cameraModel;

        // Init headline
        int headline = cameraModel == SsCameraModel.DOORBELL ?
                R.string.camera_install_qr_scan_headline_doorbell : R.string.camera_install_qr_scan_headline_camera;
        mPageTemplateLayout.initHeadlineView(headline);

       // Init body
        int bodyText = cameraModel == SsCameraModel.DOORBELL ?
                R.string.camera_install_qr_scan_body_doorbell : R.string.camera_install_qr_scan_body_camera;
        mPageTemplateLayout.initBodyView(bodyText);

        // The label and link button are appended after the QR image and seekbar that init added,
        // so they appear below them.
        TextView troubleshootLabel = ComponentUtility.getNewTextView(requireContext(), mPageTemplateLayout.getCenterSection(),
                SsTextStyle.TITLE_TWO);
        troubleshootLabel.setText(R.string.camera_install_qr_scan_troubleshoot_label);
        troubleshootLabel.setGravity(Gravity.CENTER);
        troubleshootLabel.setPadding(troubleshootLabel.getPaddingStart(), troubleshootLabel.getPaddingTop(),
                troubleshootLabel.getPaddingEnd(), getResources().getDimensionPixelSize(R.dimen.padding_5));
        mPageTemplateLayout.addViewToCenterSection(troubleshootLabel);

        Button troubleshootButton = ComponentUtility.getNewMaterialButton(requireContext(), mPageTemplateLayout.getCenterSection(),
                SsButtonStyle.LINK);
        troubleshootButton.setText(R.string.camera_install_qr_scan_troubleshoot_button);
        // Reopens the instructions dialog; confirming it again schedules another reveal of the
        // action buttons.
        troubleshootButton.setOnClickListener(v -> displayScanInstructionsDialog());
        mPageTemplateLayout.addViewToCenterSection(troubleshootButton);


        //Request a token from the API
        getCameraProvisioningToken(cameraName, wifiName, wifiPassword, sid);
    }

    /**
     * Sends a request to the server for a token
     *
     * @param cameraName camera nickname
     * @param wifiName wifi network name
     * @param wifiPw wifi network password
     * @param sid subscription sid
     */
    private void getCameraProvisioningToken(String cameraName, String wifiName, String wifiPw, String sid) {
        // Without a network connection the request is never sent and the screen fails at once,
        // finishing the activity.
        if(Utility.isNetworkAvailable(requireContext())) {
            //Request the token from the server
            NormeTraRestClient.getService().generateCameraProvisioningToken(new CameraProvisioningTokenRequestBody(sid))
                    .enqueue(new Callback<CameraProvisioningTokenResponse>() {
                        @Override
                        public void onResponse(Call<CameraProvisioningTokenResponse> call,
                                               Response<CameraProvisioningTokenResponse> response) {
                            // Non-successful responses, a missing body and a missing token are all
                            // treated as failure.
                            if (response.isSuccessful() && response.body() != null &&
                                    response.body().getToken() != null) {

                                String token = response.body().getToken();
                                // Falls back to 3600 seconds, one hour, when the response carries
                                // no expiry.
                                long expiresIn = response.body().getExpiresIn() != null ?
                                        response.body().getExpiresIn().longValue() :
                                        3600L;

                                // The QR payload combines the subscription sid, Wi-Fi name and
                                // password, camera name and the fresh token.
                                String qrCodeString = Utility.getCameraQRString(sid, wifiName, wifiPw, cameraName, token);

                                createQRImage(qrCodeString, expiresIn);
                            } else {
                                onQRScanFailed();
                            }
                        }
                        @Override
                        public void onFailure(Call<CameraProvisioningTokenResponse> call, Throwable t) {
                            onQRScanFailed();
                        }
                    });
        } else {
            onQRScanFailed();
        }
    }

    /**
     * Creates the QR image
     * @param qrCodeString the string to display as a qr
     * @param tokenExpiration token lifetime in seconds
     */
    public void createQRImage(String qrCodeString, long tokenExpiration) {
        //Nothing to do if the fragment is no longer attached
        if (!this.isAdded()){
            // Returning here, after the Crashlytics log entry, also means no expiry timer is set
            // and no dialog is shown for a detached fragment.
            FirebaseCrashlytics.getInstance().log("createQRImage invoked after fragment removed.");
            return;
        }

        //Fail and close the screen once the code expires
        finishHandler.removeCallbacks(finishRunnable);
        // Seconds become milliseconds as a long, so the 3600-second default becomes 3,600,000 ms;
        // removing first leaves only one pending timeout.
        finishHandler.postDelayed(finishRunnable, tokenExpiration*1000);

        Log.i(TAG, "generating qr code ... ");

        //Get size of qr image
        DisplayMetrics displayMetrics =new DisplayMetrics();
        ((AppCompatActivity) requireActivity()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height;

        // Shrinks the display width by 20 percent in integer math: a 1080-pixel-wide screen gives
        // 1080 - 216 = 864, and the code is drawn as an 864 by 864 square.
        width= width - ((width *20)/100);
        height = width;
        // The MARGIN hint of 1 keeps the quiet zone around the code to a single module.
        QRCode qrCode = (QRCode) QRCode
                .from(qrCodeString)
                .withHint(EncodeHintType.MARGIN, 1)
                .withSize(width, height);
        Bitmap myBitmap = qrCode.bitmap();

        qrImage.setImageBitmap(myBitmap);
        // The dialog's OK button is the only path that schedules showActionButtonRunnable, so the
        // action buttons stay hidden until it is confirmed.
        displayScanInstructionsDialog();
    }

    /**
     * Builds a bottom-panel dialog holding its own PageTemplateLayout, with headline, body and
     * icon chosen by model. Only the primary button gets a listener: it dismisses the dialog and
     * schedules the action buttons to appear after SHOW_ACTION_BUTTON_DELAY.
     */
    private void displayScanInstructionsDialog() {
        Context context = requireContext();

        BottomPanelContentView contentView = new BottomPanelContentView(context);
        PageTemplateLayout pageLayout = new PageTemplateLayout(context);
        contentView.addView(pageLayout);

        pageLayout.initLabelView(R.string.camera_install_qr_instructions_dialog_title);
        int headline, body, icon;

        if(model == SsCameraModel.DOORBELL){
            headline = R.string.camera_install_qr_instructions_dialog_headline_doorbell;
            body = R.string.camera_install_qr_instructions_dialog_body_doorbell;
            icon = R.drawable.ic_scan_instructions_doorbell;
        } else {
            headline = R.string.camera_install_qr_instructions_dialog_headline_camera;
            body = R.string.camera_install_qr_instructions_dialog_body_camera;
            icon = R.drawable.ic_scan_instructions_camera;
        }
        pageLayout.initHeadlineView(headline);
        pageLayout.initMainIcon(icon);

        TextView bodyText = ComponentUtility.getNewTextView(context, pageLayout.getCenterSection(), SsTextStyle.BODY_ONE);
        bodyText.setText(body);
        bodyText.setGravity(Gravity.START);
        // Only the top padding changes, to padding_30, which separates the body text from the
        // headline and icon above it.
        bodyText.setPadding(bodyText.getPaddingStart(), contentView.getResources().getDimensionPixelSize(R.dimen.padding_30),
                bodyText.getPaddingEnd(), bodyText.getPaddingBottom());
        pageLayout.addViewToCenterSection(bodyText);

        pageLayout.initPrimaryActionButton(R.string.ok);
        Dialog dialog = UiUtils.getBottomPanelDialog(context, contentView);
        pageLayout.setActionButtonClickListeners(
                v -> {
                    dialog.dismiss();
                    showActionButtonHandler.postDelayed(showActionButtonRunnable, SHOW_ACTION_BUTTON_DELAY);
                }, null);

        dialog.show();
    }

    private void navigateToSearchingFragment(){
        navController.navigate(R.id.action_cameraInstallQrScanFragment_to_cameraInstallQrSearchFragment);
    }

    private void navigateToTroubleshoot(){
        // Logged before navigating, so every tap on the secondary button is recorded.
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Reset_Did_Not_Hear_Anything);
        navController.navigate(R.id.action_cameraInstallQrScanFragment_to_troubleshoot);
    }

    private void onQRScanFailed(){
        // Does nothing while detached, for example when the network callback arrives after the
        // fragment was removed.
        if(this.isAdded()) {
            Toast.makeText(requireContext(), "Failed to get QR Code", Toast.LENGTH_SHORT).show();
            Toast.makeText(requireContext(), "Try Again Later", Toast.LENGTH_SHORT).show();
            // Closes the hosting activity, not only this fragment.
            requireActivity().finish();
        }
    }
}
