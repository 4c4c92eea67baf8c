package com.normetra.mobile.features.device_setup;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;

/**
 * Base custom device name fragment for adding a device. This will display a text input view for
 * user to enter device name. The function {@link #onCustomNameSubmitted(String)} should be
 * implemented to specify what to do with the submitted name.
 */
public abstract class BaseCustomNameFragment extends NavComponentBaseFragment {

    /**
     * Same lifetime rule as the choose-name screen: valid only from onCreateView until the view
     * lifecycle is destroyed.
     */
    private FragmentPageTemplateLayoutBinding mBinding;

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        mBinding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                mBinding = null;
            }
        });
        return mBinding.getRoot();
    }

    /**
     * Must call this function in {@link Fragment#onViewCreated(View, Bundle)}
     */
    protected void initView(String label, String deviceName, String isRequired) {
        PageTemplateLayout pageTemplate = mBinding.pageTemplate;
        pageTemplate.initLabelView(label);
        pageTemplate.initHeadlineView(R.string.choose_a_name_sentence);
        pageTemplate.initBodyView(R.string.add_device_choose_name_body);
        pageTemplate.initPrimaryActionButton(R.string.button_text_next, true);
        // Next starts enabled only for a valid prefilled name; afterwards the value-change
        // handler keeps it in step with the text.
        pageTemplate.enablePrimaryActionButton(deviceName != null && !deviceName.isEmpty()
                && ValidationUtils.validateName(deviceName, getMaxNameLength()));
        initTextInputView(pageTemplate, deviceName, isRequired);
    }

    private void initTextInputView(PageTemplateLayout pageTemplate, String deviceName, String isRequired) {
        Context context = requireContext();
        TextInputView customNameInput = new TextInputView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_20);
        layoutParams.setMargins(padding, 0, padding, 0);
        customNameInput.setLayoutParams(layoutParams);
        // Next on the keyboard submits through the primary button, so keyboard and button share
        // one path.
        customNameInput.setImeAction(EditorInfo.IME_ACTION_NEXT);
        customNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        customNameInput.setMaxCharacterCount(getMaxNameLength());
        customNameInput.setText(deviceName);
        customNameInput.setPlaceHolder(getString(R.string.eg_bedroom_hint));
        customNameInput.setOnKeyboardActionClicked(() -> {
            // Clicks only when the button exists and is enabled, so the keyboard cannot submit an
            // empty or invalid name.
            if (pageTemplate.getActionButtons() != null && pageTemplate.getActionButtons().getPrimaryButton() != null
                    && pageTemplate.getActionButtons().getPrimaryButton().isEnabled()) {
                pageTemplate.getActionButtons().getPrimaryButton().callOnClick();
            }
            return Unit.INSTANCE;
        });
        customNameInput.setOnValueChange((text) -> {
            boolean isValidName = ValidationUtils.validateName(text, getMaxNameLength());
            // Empty text disables Next without an error; non-empty invalid text disables it and
            // shows the error; valid text clears any error.
            pageTemplate.enablePrimaryActionButton(!text.isEmpty() && isValidName);
            if (!text.isEmpty() && !isValidName) {
                customNameInput.setError(getString(R.string.invalid_name));
            } else
                customNameInput.setError(null);
            // Writes the value back into the input after each change.
            customNameInput.setText(text);
            return Unit.INSTANCE;
        });
        pageTemplate.addViewToCenterSection(customNameInput);
        // Submits the current input text at click time, not the text when the listener was set; no
        // secondary button listener is set.
        pageTemplate.setActionButtonClickListeners(unused -> {
            onCustomNameSubmitted(customNameInput.getText());
        }, null);
        // On every resume the keyboard is shown and focus moved to the input, so returning to this
        // page is ready for typing.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                UiUtils.showKeyboard(requireContext());
                customNameInput.requestTextInputFocus();
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the inherited close item visible whenever the menu is prepared.
        closeAction.setVisible(true);
    }

    /**
     * Log analytics with custom params "type" and "name" if the parameters are not null.
     *
     * @param event {@link AnalyticsEvent}
     */
    protected void logAnalytics(AnalyticsEvent event, String deviceType, String deviceName,
            String source) {
        // Type and name are added only when non-null; source is always added.
        Bundle bundle = new Bundle();
        if (deviceType != null) bundle.putString("type", deviceType);
        if (deviceName != null) bundle.putString("name", deviceName);
        bundle.putString("source", source);
        Analytics.logEvent(event, bundle);
    }

    /**
     * Implement to specify what to do with the text submitted by user.
     *
     * @param deviceName device name chosen
     */
    protected abstract void onCustomNameSubmitted(String deviceName);

    /**
     * This function must be implemented to specify the maximum allowed character count. Used
     * internally for limiting character input and validating name.
     */
    protected abstract int getMaxNameLength();
}
