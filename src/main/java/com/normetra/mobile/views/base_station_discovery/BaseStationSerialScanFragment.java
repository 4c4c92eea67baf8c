/*
 * Shows a camera preview and reads QR codes until one holds a valid base-station serial, which it
 * stores in the activity-scoped view model. Each onResume builds a new scanner, starts the preview
 * once the surface has a nonzero width, and attaches the scan listener only while the shared
 * accept-input flag is true. onPause undoes all of this in reverse. An invalid scan turns the
 * helper text into a red error that reverts after three seconds.
 */
package com.normetra.mobile.views.base_station_discovery;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.SerialVersion;
import com.normetra.mobile.utils.QRScannerUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BaseStationSerialScanFragment extends NavComponentBaseFragment implements QRScannerUtility.QRScannedListener, SurfaceHolder.Callback {

    /**
     * How long the invalid-code message stays before the helper text reverts.
     */
    private final static int ERROR_STATE_RESET_DELAY_IN_MS = 3000;

    @BindView(R.id.camera_preview_surface)
    protected SurfaceView cameraPreviewSurface;

    @BindView(R.id.camera_preview_helper_text)
    protected TextView helperTextView;

    private QRScannerUtility scannerUtility;
    private BaseStationDiscoveryViewModel bsDiscoveryViewModel;
    /**
     * Created while the fragment is built, so it posts the reset to that thread's looper.
     */
    private final Handler errorStateHandler = new Handler();
    private final Runnable errorStateRunnable = () -> updateHelperText(false);
    /**
     * Scanning pauses while the flag is false by removing the listener rather than stopping the
     * camera; this relies on scannerUtility being set first in onResume.
     */
    private final Observer<Boolean> acceptInputObserver = acceptInputLiveData -> scannerUtility.setQRScannedListener(acceptInputLiveData ? this : null);

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_station_serial_scan, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);

        FragmentActivity activity = requireActivity();
        bsDiscoveryViewModel = new ViewModelProvider(activity).get(BaseStationDiscoveryViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        navController = Navigation.findNavController(itemView);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        helperTextView.setText(R.string.scan_code_here);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh scanner on each resume, since onPause releases and drops the previous one.
        scannerUtility = new QRScannerUtility(requireActivity(), cameraPreviewSurface, this);
        cameraPreviewSurface.getHolder().addCallback(this);
        // A surface that stayed alive across the pause fires no new callbacks, so start it here.
        if (cameraPreviewSurface.getHolder().getSurface().isValid()) {
            surfaceCreated(cameraPreviewSurface.getHolder());
        }

        // Must follow the scanner creation above, because the observer fires at once and calls
        // into scannerUtility.
        bsDiscoveryViewModel.onSerialCollectionStarted();
        bsDiscoveryViewModel.getAcceptInputLiveData().observe(this, acceptInputObserver);
    }

    @Override
    public void onPause() {
        super.onPause();

        bsDiscoveryViewModel.getAcceptInputLiveData().removeObserver(acceptInputObserver);

        cameraPreviewSurface.getHolder().removeCallback(this);
        if (scannerUtility != null) {
            // The observer was removed first, so it cannot reach the scanner once it is nulled.
            scannerUtility.releaseResources();
            scannerUtility.setQRScannedListener(null);
            scannerUtility = null;
        }
        // Drops a pending reset so it cannot fire after the pause, then restores the normal text
        // directly.
        errorStateHandler.removeCallbacks(errorStateRunnable);
        updateHelperText(false);
    }

    private void updateHelperText(boolean error) {
        if (error) {
            helperTextView.setText(R.string.invalid_code_error);
            helperTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ss_notification_error));
            // Restarting the timer on each invalid scan keeps the error shown for three seconds
            // after the latest one; for example, scans at 0 s and 2 s revert at 5 s.
            errorStateHandler.removeCallbacks(errorStateRunnable);
            errorStateHandler.postDelayed(errorStateRunnable, ERROR_STATE_RESET_DELAY_IN_MS);
        } else {
            helperTextView.setText(R.string.scan_code_here);
            helperTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ss_white));
        }
    }

    @Override
    public void onQRCodeScanned(String code) {
        // Scan callbacks can arrive after the fragment detaches; with no activity there is no view
        // model to use.
        if (getActivity() == null) {
            return;
        }
        Log.d("ScanFragment", code);
        BaseStationDiscoveryViewModel viewModel = new ViewModelProvider(requireActivity()).get(BaseStationDiscoveryViewModel.class);
        if (viewModel.validateSerialScan(code) != SerialVersion.INVALID) {
            updateHelperText(false);
            // Removes the listener before storing the serial, so later frames deliver no further
            // scans.
            scannerUtility.setQRScannedListener(null);
            viewModel.setQRScanSerial(code);
        } else {
            updateHelperText(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A zero-width frame means the surface is not laid out yet, and surfaceChanged retries
        // with the real size. Removing the callback first keeps the preview from starting twice.
        if(holder.getSurfaceFrame().width() > 0) {
            cameraPreviewSurface.getHolder().removeCallback(this);
            scannerUtility.startPreview();
            updateHelperText(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(width > 0) {
            cameraPreviewSurface.getHolder().removeCallback(this);
            scannerUtility.startPreview();
            updateHelperText(false);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
