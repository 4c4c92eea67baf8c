/*
 * Camera QR scanning screen for base-station discovery, sharing the activity-scoped
 * BaseStationDiscoveryViewModel with the manual entry screen. Each resume builds a fresh QRScanner
 * and starts the preview once the surface has a width; each pause releases it. Scanned codes reach
 * onQRCodeScanned only while the view model accepts input, because acceptInputObserver attaches or
 * detaches this fragment as the scanner's listener. A valid code is cut down to its serial and
 * sent to checkSerialExists, and the result goes through
 * BaseStationSerialEntryFragment.existingLocationCheck. An invalid code shows an error hint for
 * three seconds.
 */
package com.normetra.mobile.features.base_station_discovery;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.local.enums.SerialVersion;
import com.normetra.mobile.databinding.FragmentBaseStationSerialScanBinding;
import com.normetra.mobile.tools.QRScanner;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.SharedViewModelCompat;

import timber.log.Timber;

public class BaseStationSerialScanFragment extends NavComponentBaseFragment implements QRScanner.QRScannedListener, SurfaceHolder.Callback {
    private FragmentBaseStationSerialScanBinding binding;
    private QRScanner scannerUtility;
    private BaseStationDiscoveryViewModel bsDiscoveryViewModel;

    /**
     * Runs the hint reset after a delay; onPause removes it so it cannot fire on a paused screen.
     */
    private final Handler errorStateHandler = new Handler();
    private static final int ERROR_STATE_RESET_DELAY_IN_MS = 3000;
    private final Runnable errorStateRunnable = () -> updateHelperText(false);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBaseStationSerialScanBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        bsDiscoveryViewModel = SharedViewModelCompat.getSharedViewModel(this, BaseStationDiscoveryViewModel.class);
        bsDiscoveryViewModel.getExistingLocationLiveData().observe(getViewLifecycleOwner(), this::locationCheck);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        binding.cameraPreviewHelperText.setText(R.string.scan_code_here);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner must exist before the accept-input observer is registered below, because
        // that observer dereferences scannerUtility.
        scannerUtility = new QRScanner(requireActivity(), binding.cameraPreviewSurface, this);
        binding.cameraPreviewSurface.getHolder().addCallback(this);
        // If the surface is already valid, no surfaceCreated callback will come, so it is called
        // directly.
        if (binding.cameraPreviewSurface.getHolder().getSurface().isValid()) {
            surfaceCreated(binding.cameraPreviewSurface.getHolder());
        }
        bsDiscoveryViewModel.onSerialCollectionStarted();
        // Observing right after resetting the flag to true attaches this fragment as the listener
        // straight away.
        bsDiscoveryViewModel.getAcceptInputLiveData().observe(this, acceptInputObserver);
    }

    private final Observer<Boolean> acceptInputObserver = accept -> {
        // scanned codes are only handled while input is accepted
        scannerUtility.setQRScannedListener(accept ? this : null);
    };

    @Override
    public void onPause() {
        super.onPause();
        bsDiscoveryViewModel.getAcceptInputLiveData().removeObserver(acceptInputObserver);
        // The scanner is released and dropped here; the next onResume builds a new one.
        binding.cameraPreviewSurface.getHolder().removeCallback(this);
        if (scannerUtility != null) {
            scannerUtility.releaseResources();
            scannerUtility.setQRScannedListener(null);
            scannerUtility = null;
        }
        errorStateHandler.removeCallbacks(errorStateRunnable);
        // Resets the hint so an error shown before pausing is not kept.
        updateHelperText(false);
    }

    private void updateHelperText(boolean isError) {
        if (isError) {
            binding.cameraPreviewHelperText.setText(R.string.invalid_code_error);
            binding.cameraPreviewHelperText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ss_notification_error));
            // Cancelling a pending reset before posting restarts the 3000 ms window; invalid scans
            // at 0 and 2000 ms keep the error until 5000 ms.
            errorStateHandler.removeCallbacks(errorStateRunnable);
            errorStateHandler.postDelayed(errorStateRunnable, ERROR_STATE_RESET_DELAY_IN_MS);
        } else {
            binding.cameraPreviewHelperText.setText(R.string.scan_code_here);
            binding.cameraPreviewHelperText.setTextColor(ContextCompat.getColor(requireActivity(), com.normetra.mobile.compose_ui.R.color.ss_white));
        }
    }


    @Override
    public void onQRCodeScanned(@NotNull String qrCode) {
        // Ignores codes delivered after the fragment has left its activity.
        if (getActivity() != null) {
            Timber.d(qrCode);
            SerialVersion version = bsDiscoveryViewModel.validateSerialScan(qrCode);
            if (version == SerialVersion.INVALID) {
                updateHelperText(true);
            } else {
                updateHelperText(false);
                // Detaching the listener stops further scans from starting a second check; the
                // observer reattaches it when input is accepted again.
                scannerUtility.setQRScannedListener(null);
                String serial = ValidationUtils.getSerialFromQRScan(qrCode);
                bsDiscoveryViewModel.checkSerialExists(serial);
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        // A zero-width frame means the surface is not sized yet, and surfaceChanged starts the
        // preview once the width is positive. Removing the callback after starting keeps the
        // preview from being started twice.
        if (surfaceHolder.getSurfaceFrame().width() > 0) {
            binding.cameraPreviewSurface.getHolder().removeCallback(this);
            scannerUtility.startPreview();
            updateHelperText(false);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        // the surface layout has changed
        if (width > 0) {
            binding.cameraPreviewSurface.getHolder().removeCallback(this);
            scannerUtility.startPreview();
            updateHelperText(false);
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

    private void locationCheck(BaseStationLocationCheck check) {
        BaseStationSerialEntryFragment.existingLocationCheck(check, bsDiscoveryViewModel, navController, R.id.action_baseStationSerialScanFragment_to_baseStationExistingSerialFragment, R.id.action_baseStationSerialScanFragment_to_discoveryNoAccessFragment);
        if (check instanceof BaseStationLocationCheck.Error) {
            Toast.makeText(requireContext(), getString(R.string.generic_backend_error_try_again), Toast.LENGTH_SHORT).show();
            // Setting the flag back to true makes acceptInputObserver reattach the scanner
            // listener for another attempt.
            bsDiscoveryViewModel.onSerialCollectionStarted();
        }
    }
}
