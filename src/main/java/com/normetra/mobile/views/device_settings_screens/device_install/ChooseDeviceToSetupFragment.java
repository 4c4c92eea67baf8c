/*
 * Requests test-and-name mode through the view model each time the screen starts, and blocks input
 * with a loading dialog while the request runs. A failure opens one of three dialogs, chosen from
 * the stored backend error and the network state. In those dialogs, retry repeats the request and
 * the other choices finish the activity. Back and close both ask the view model to exit
 * test-and-name mode first. Once the exit is done, the view model calls handleBackPressClick or
 * handleCloseClick, which dismiss the loading dialog and then pop or finish. Every request path
 * dismisses the previous dialog before storing a new one in loadingDialog.
 */
package com.normetra.mobile.views.device_settings_screens.device_install;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentChooseDeviceToSetupBinding;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class ChooseDeviceToSetupFragment extends NavComponentBaseFragment implements ChooseDeviceToSetupViewListener.View {

    /**
     * Holds the one loading dialog this fragment tracks; dismissDialog acts only on it.
     */
    private ProgressDialog loadingDialog;

    private DeviceInstallViewModel mViewModel;
    private FragmentChooseDeviceToSetupBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentChooseDeviceToSetupBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here, before onStart, which is the first place it is used.
        mViewModel = new ViewModelProvider(requireActivity()).get(DeviceInstallViewModel.class);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so the fragment keeps no reference to it.
        mBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen requests test-and-name mode again.
        initiateTestAndNameMode();
    }

    private void initiateTestAndNameMode() {
        // The field keeps only the latest dialog, so an older one still showing is dismissed
        // before it is replaced.
        dismissDialog();
        loadingDialog = displayLoadingDialog(requireContext());
        // observe uses the fragment as owner, and each call gets a new LiveData from the view
        // model.
        mViewModel.initiateTestAndNameMode().observe(this, success -> {
            dismissDialog();
            if (!success) {
                handleTestAndNameModeFailure(requireContext(),
                        (dialog, which) -> initiateTestAndNameMode(),
                        (dialog, which) -> requireActivity().finish(),
                        dialog -> requireActivity().finish()
                );
            }
        });
    }

    @Override
    protected boolean onBackPressClick() {
        dismissDialog();
        loadingDialog = displayLoadingDialog(requireContext());
        // The view model exits test-and-name mode and then calls handleBackPressClick, which pops
        // the back stack.
        mViewModel.onBackPressClick(this);

        return false; // Returning false here so this fragment doesn't handle the back press action. Instead we'll call navController.popBackStack()
    }

    @Override
    protected void onCloseClick() {
        dismissDialog();
        loadingDialog = displayLoadingDialog(requireContext());
        mViewModel.onCloseClick(this);
    }

    public ProgressDialog displayLoadingDialog(Context context) {
        ProgressDialog loadingDialog = UiUtils.createBlockerDialog(
                context,
                context.getString(R.string.connecting_to_bs),
                context.getString(R.string.long_request_warning)
        );
        loadingDialog.show();
        return loadingDialog;
    }

    public void handleTestAndNameModeFailure(Context context,
                                              DialogInterface.OnClickListener retryListener,
                                              DialogInterface.OnClickListener finishListener,
                                              DialogInterface.OnCancelListener onCancelListener
    ) {
        // A stored backend error takes precedence, and a null dialog from the utility falls back
        // to the retry dialog. Without an error, network availability decides between the retry
        // dialog and the phone-connection dialog.
        if (mViewModel.getTestAndNameErrorResponse() != null) {
            AlertDialog ss3ErrorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(context,
                    mViewModel.getTestAndNameErrorResponse(), finishListener, onCancelListener);
            if (ss3ErrorDialog == null) {
                showRetryDialog(context, retryListener, finishListener);
            } else {
                UiUtils.showAndStyleDialog(ss3ErrorDialog);
            }
        } else if (Utility.isNetworkAvailable(context)) {
            showRetryDialog(context, retryListener, finishListener);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(context, finishListener, onCancelListener);
        }
    }

    private void showRetryDialog(Context context,
                                 DialogInterface.OnClickListener retryListener,
                                 DialogInterface.OnClickListener finishListener
    ) {
        // Not cancelable, so the user must choose retry or later; later uses the finish listener.
        UiUtils.showAndStyleDialog(
                UiUtils.getDialogBuilder(context)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, retryListener)
                .setNegativeButton(R.string.button_text_later, finishListener)
                .setCancelable(false)
                .create()
        );
    }

    @Override
    public void handleCloseClick() {
        dismissDialog();
        requireActivity().finish();
    }

    @Override
    public void handleBackPressClick() {
        dismissDialog();
        // Called after the exit completes; this fragment's onBackPressClick returned false and
        // left the pop to here.
        navController.popBackStack();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
