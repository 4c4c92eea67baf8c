/*
 * Shows a fixed keypad setup page in the master PIN flow; its single button navigates back to the
 * PIN entry screen.
 */
package com.normetra.mobile.features.master_pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class FinishKeypadSetupFragment extends NavComponentBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        // Enables the options menu so onPrepareOptionsMenu runs and can show the close action.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up from the view here because navigateBackToEnterPin depends on navController.
        navController = Navigation.findNavController(view);
        // Hides the keyboard that may still be open from PIN entry.
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.finish_keypad_setup_headline);
        binding.pageTemplate.initBodyView(R.string.finish_keypad_setup_body);
        binding.pageTemplate.initMainIcon(R.drawable.ic_keypad_setup);
        binding.pageTemplate.initPrimaryActionButton(R.string.ok_keypad_setup_done);
        // Only the primary button gets a handler; the second listener argument is null.
        binding.pageTemplate.setActionButtonClickListeners(v -> navigateBackToEnterPin(), null);
    }

    private void navigateBackToEnterPin() {
        // Moves to the PIN entry destination through the graph action.
        navController.navigate(R.id.action_finishKeypadSetupFragment_to_masterPinEntryFragment);
    }
}
