/*
 * Panel view that shows numbered troubleshooting steps for one sensor type, with an icon, a back
 * button and a "call us" link. Both controls report through an ActionListener, which must be set
 * before either control can be tapped, because the click handlers call it directly.
 */
package com.normetra.mobile.features.add_devices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.data.models.extensions.SensorTypeHavingTroubleInfo;
import com.normetra.mobile.databinding.AddDeviceHavingTroublePanelViewBinding;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.NumberedTextView;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.List;
import java.util.Objects;

public class HavingTroublePanelView extends FrameLayout {

    /**
     * Read only when a click happens, so it can be set after the constructor has already wired the
     * handlers.
     */
    private ActionListener listener;

    private AddDeviceHavingTroublePanelViewBinding binding;

    public HavingTroublePanelView(Context context) {
        super(context);

        init();
    }

    public HavingTroublePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Inflated straight into this FrameLayout, which becomes the root of the layout.
        binding = AddDeviceHavingTroublePanelViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.backButton.setOnClickListener(view -> listener.onBackClicked());

        initNeedHelpText();
    }

    private void initNeedHelpText() {
        String body = getContext().getString(R.string.need_help_call_us);
        String link = getContext().getString(R.string.call_us);
        // Turns the "call us" substring of the help sentence into a link that calls back to the
        // listener.
        binding.needHelpText.setText(new SpannableStringBuilder(getContext(), body)
                .addLinkedText(binding.needHelpText, link, view -> listener.onCallUsClicked())
                .build());
    }

    /**
     * Appends one row per info item without clearing rows that are already there, so it should run
     * once per view.
     */
    public void initView(SensorType deviceType) {
        binding.mainIcon.setImageResource(SensorTypeExtKt.getHavingTroubleIcon(deviceType));

        List<SensorTypeHavingTroubleInfo> items = SensorTypeExtKt.getHavingTroubleInfo(deviceType);

        int count = 1;
        for (SensorTypeHavingTroubleInfo item : items) {
            NumberedTextView textView = new NumberedTextView(getContext());

            // Numbers show only when there is more than one step. With three items the rows read
            // 1, 2 and 3, while a single item shows no number.
            textView.setBulletNumberVisibility(items.size() > 1);
            textView.setNumberText(String.valueOf(count++));

            textView.setBodyText(item.getText());

            if (item.getImage() != null) {
                textView.setBodyImage(item.getImage());
                textView.setBodyImageVisibility(View.VISIBLE);
                // An item that has an image must also have a description, or requireNonNull
                // throws.
                textView.setBodyImageDescription(Objects.requireNonNull(item.getImageDesc()));
                textView.setBodyImageDescriptionVisibility(View.VISIBLE);
            }

            binding.bulletSection.addView(textView);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onBackClicked();

        void onCallUsClicked();
    }
}
