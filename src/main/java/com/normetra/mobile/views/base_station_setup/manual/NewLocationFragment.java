/*
 * Lets the user name a new location during manual setup. It adds a text field to the page template
 * in code and keeps Next enabled only while the trimmed text is non-empty. On Next it stores the
 * name in the shared ManualBSSetupViewModel with no location id, clears the selected serial and
 * moves on. The keyboard is hidden when the view is created, then the field is focused and the
 * keyboard shown on each resume.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.ui.UiUtils;

public class NewLocationFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    /**
     * Built in initTextInputView rather than bound from the layout, so it is set only once
     * onViewCreated has run; onResume relies on that.
     */
    private SsTextInputViewGroup locationNameField;

    // -----------------------
    // Lifecycle
    // -----------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    // -----------------------
    // UI
    // -----------------------

    private void initView() {
        screen.initHeadlineView(R.string.where_are_you_installing);
        screen.initBodyView(R.string.bs_setup_new_location_body);

        initTextInputView();

        screen.initPrimaryActionButton(R.string.button_text_next, true);
        // The button starts disabled because the field is empty; from then on the text watcher
        // controls it.
        screen.enablePrimaryActionButton(false);
        screen.setActionButtonClickListeners(v -> {
                    // The null first argument passes no existing location id, only the name
                    // exactly as typed, without trimming. The serial is cleared so that a value
                    // chosen earlier does not carry over.
                    mManualBSSetupViewModel.setSelectedLocation(null, locationNameField.getText().toString());
                    mManualBSSetupViewModel.setSelectedSerial(null);

                    navigateToNextFragment(ActionType.PRIMARY);
                }, null
        );
    }

    private void initTextInputView() {
        locationNameField = new SsTextInputViewGroup(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = (int) getResources().getDimension(R.dimen.padding_20);
        layoutParams.setMargins(padding, 0, padding, 0);
        locationNameField.setLayoutParams(layoutParams);
        // Plain text input that capitalises each word.
        locationNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        locationNameField.setLabelText(R.string.property_name);
        locationNameField.setCounterMaxLength(32);
        locationNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace keeps the button disabled. For example, "  " trims
                // to length 0, while " A " trims to length 1 and enables it.
                screen.enablePrimaryActionButton(s.toString().trim().length() > 0);
            }
        });
        screen.addViewToCenterSection(locationNameField);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refocuses the field and reopens the
        // keyboard.
        locationNameField.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }
}
