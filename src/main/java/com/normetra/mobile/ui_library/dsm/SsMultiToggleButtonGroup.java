/*
 * Shows up to seven toggle buttons from the inflated layout as a group that reports the checked
 * state of every visible button at once. initializeButtons sets labels and checked states on the
 * first buttons, hides the others, and stores one ToggleListener. Whenever any attached button
 * changes, a shared handler rebuilds a list of checked flags from the visible buttons in order and
 * passes it to that listener.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.databinding.SsMultiToggleButtonGroupBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SsMultiToggleButtonGroup extends ConstraintLayout {

    private SsMultiToggleButtonGroupBinding binding;

    /**
     * Fixed order of the seven buttons; position i in the label list and in the reported list both
     * map to index i here.
     */
    private final List<MaterialButton> buttons = new ArrayList<>();

    /**
     * A single shared instance that ignores which button fired and always recomputes the whole
     * group's state.
     */
    private MaterialButton.OnCheckedChangeListener checkChangeListener;
    /**
     * Replaced by each initializeButtons call; notifications are skipped while it is null.
     */
    private ToggleListener listener;

    public SsMultiToggleButtonGroup(@NonNull Context context) {
        super(context);
        init();
    }

    public SsMultiToggleButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SsMultiToggleButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = SsMultiToggleButtonGroupBinding.inflate(LayoutInflater.from(getContext()), this);

        checkChangeListener = (materialButton, b) -> notifyListenerOfCurrentButtonGroupState();

        buttons.addAll(Arrays.asList(
                binding.optionOne,
                binding.optionTwo,
                binding.optionThree,
                binding.optionFour,
                binding.optionFive,
                binding.optionSix,
                binding.optionSeven));
    }

    /**
     * Convenience method for initializing the toggle button labels, checked states and setting a listener.
     *
     * @param buttonLabelList list of pairs with button label to checked state
     * @param toggleListener toggle listener for the button state
     */
    public void initializeButtons(List<Pair<String, Boolean>> buttonLabelList, ToggleListener toggleListener) {
        listener = toggleListener;

        for(int i = 0; i < buttons.size(); i++) {
            MaterialButton button = buttons.get(i);

            // Entries beyond the seventh are ignored, and buttons with no entry are hidden and so
            // drop out of reports.
            if(i < buttonLabelList.size()) {
                Pair<String, Boolean> buttonLabelEntry = buttonLabelList.get(i);
                button.setText(buttonLabelEntry.first);
                // Checked before the shared handler is attached, so on a new group this initial
                // state is not reported.
                button.setChecked(buttonLabelEntry.second);
                button.addOnCheckedChangeListener(checkChangeListener);
                button.setVisibility(VISIBLE);
            } else {
                button.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds the report from visibility rather than from the label list; for example, with 3
     * entries and the second button checked, the listener gets [false, true, false].
     */
    private void notifyListenerOfCurrentButtonGroupState() {
        List<Boolean> checkedStates = new ArrayList<>();

        for(int i = 0; i < buttons.size(); i++) {
            MaterialButton button = buttons.get(i);

            if(button.getVisibility() == VISIBLE) {
                checkedStates.add(button.isChecked());
            }
        }

        if(listener != null) {
            listener.onCheckedButtonsUpdated(checkedStates);
        }
    }

    public interface ToggleListener {
        void onCheckedButtonsUpdated(List<Boolean> checkedStates);
    }
}
