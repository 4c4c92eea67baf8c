/*
 * Shows the page the user sees while a camera or doorbell is resetting. It has a headline, a body
 * text, a centred progress view with the device icon drawn over it, and two action buttons that
 * stay hidden for five seconds. The camera model comes from the CameraInstallQRScanViewModel
 * scoped to the activity, which the host activity fills at start-up. The text and icon are chosen
 * by that model. The positive button finishes the host activity with RESULT_CODE_CAMERA_RESET, and
 * the negative button pops back to the previous destination. The delayed reveal is tied to the
 * view lifecycle, so the pending callback is dropped when the view is destroyed.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.views.doorlock.UpdateProgressView;

public class CameraInstallResetInProgressFragment extends NavComponentBaseFragment {

    /**
     * Delay in milliseconds before the action buttons appear: 5000 ms is five seconds.
     */
    private static final int SHOW_ACTION_BUTTON_DELAY = 5000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached, and init fills the page before the root view is
        // returned to the fragment manager.
        FragmentSettingsInfoPageBinding binding = FragmentSettingsInfoPageBinding.inflate(inflater, container, false);
        init(binding.settingsInfoPage);
        return binding.getRoot();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the close menu item visible on this screen, after the base class has prepared the
        // menu.
        closeAction.setVisible(true);
    }

    private void init(PageTemplateLayout pageTemplateLayout) {

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // The ViewModel is scoped to the activity, so this is the same instance the host activity
        // seeded with setData. The model chosen at launch is therefore read here.
        SsCameraModel cameraModel = new ViewModelProvider(activity).get(CameraInstallQRScanViewModel.class).getCameraModel();

        // Only DOORBELL gets the doorbell headline. Any other value, null included, falls to the
        // camera text.
        if (cameraModel == SsCameraModel.DOORBELL) {
            pageTemplateLayout.initHeadlineView(R.string.camera_install_resetting_headline_doorbell);
        } else {
            pageTemplateLayout.initHeadlineView(R.string.camera_install_resetting_headline_camera);
        }

        pageTemplateLayout.initBodyView(R.string.camera_install_resetting_body);

        // The wrapper FrameLayout stacks the progress view and the icon on top of each other. The
        // wrapper itself is centred in the page's centre section.
        FrameLayout frameLayout = new FrameLayout(activity);
        LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(flParams);
        pageTemplateLayout.addViewToCenterSection(frameLayout);

        // One params object with centre gravity is shared by both children, so the icon sits in
        // the middle of the progress view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        UpdateProgressView updateProgressView = new UpdateProgressView(activity);
        updateProgressView.setLayoutParams(layoutParams);
        updateProgressView.setProcessing(true);
        frameLayout.addView(updateProgressView);

        // The icon is added after the progress view, and a FrameLayout draws children in order, so
        // the icon is drawn on top.
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(cameraModel == SsCameraModel.DOORBELL ? R.drawable.ic_doorbell_white_no_bg : R.drawable.ic_camera_white_no_bg);
        frameLayout.addView(imageView);

        // The doorbell path reuses the QR scan screen's primary button text. Every other model
        // uses the reset-specific text.
        if (cameraModel == SsCameraModel.DOORBELL) {
            pageTemplateLayout.initPrimaryActionButton(R.string.camera_install_qr_scan_primary_button);
        } else {
            pageTemplateLayout.initPrimaryActionButton(R.string.camera_install_resetting_positive_button);
        }
        pageTemplateLayout.initSecondaryActionButton(R.string.i_didnt_hear_anything, SsButtonStyle.TERTIARY);

        pageTemplateLayout.setActionButtonClickListeners(view -> onPositiveResponse(), view -> onNegativeResponse());
        // GONE hides both buttons and takes no space until showActionButtonsWithDelay makes them
        // VISIBLE.
        pageTemplateLayout.setActionButtonVisibility(View.GONE, View.GONE);

        showActionButtonsWithDelay(pageTemplateLayout, SHOW_ACTION_BUTTON_DELAY);
    }

    /**
     * Shows the action buttons after the given delay, as long as the view lifecycle is alive.
     *
     * @param pageTemplateLayout The view that we have action buttons on.
     * @param delay              the amount of delay to wait before showing the action buttons in milliseconds.
     */
    private void showActionButtonsWithDelay(PageTemplateLayout pageTemplateLayout, long delay) {

        // An observer added after the view lifecycle has passed CREATED still receives onCreate as
        // it catches up, so the timer starts in either case.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {

            // The handler is bound to the main looper, so the runnable changes views on the UI
            // thread.
            private final Handler showActionButtonHandler = new Handler(Looper.getMainLooper());
            private final Runnable showActionButtonRunnable = () -> pageTemplateLayout.setActionButtonVisibility(View.VISIBLE, View.VISIBLE);

            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // Posts the reveal to run `delay` milliseconds after the view lifecycle is
                // created, 5000 ms here.
                showActionButtonHandler.postDelayed(showActionButtonRunnable, delay);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Removing the callback on view destroy means that if the user leaves within the
                // delay, the runnable never touches a detached layout.
                showActionButtonHandler.removeCallbacks(showActionButtonRunnable);
            }
        });
    }

    // Resetting in Progress actions determined by user pressed
    private void onPositiveResponse() {

        Activity activity = requireActivity();
        // Sets result code 2 so that an activity that started this one for a result learns the
        // reset was confirmed. finish() then ends the whole install flow.
        activity.setResult(QRCodeFullscreenActivity.RESULT_CODE_CAMERA_RESET);
        activity.finish();
    }

    private void onNegativeResponse() {
        // Returns to the previous destination in the navigation back stack without leaving the
        // activity.
        navController.popBackStack();
    }
}
