/*
 * Builds a scrolling screen holding one section with a single navigation row, titled from the
 * master PIN string resource, whose value text is a literal marked secure. Construction inflates
 * the layout, binds the section field and then adds the row; taps go to the ClickAction that a
 * host supplies through setClickAction.
 */
package com.normetra.mobile.views.basestationwifi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class BaseStationMasterPINView extends ScrollView {
    @BindView(R.id.section_base_station_master_pin) protected SectionViewGroup sectionBaseStationMasterPIN;

    private ClickAction mClickAction;

    public BaseStationMasterPINView(Context context) {
        super(context);
        init();
    }

    public BaseStationMasterPINView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseStationMasterPINView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here. Inflation must come before binding, because binding looks
     * the section up in the inflated layout. The row is added last because it needs the bound
     * section. ButterKnife binding is skipped in the layout editor preview.
     */
    private void init() {
        inflate(getContext(), R.layout.basestation_master_pin_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
        addRow();
    }

    private void addRow() {
        RowComponent rowComponent = new RowComponent(getContext());
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initTitleTextView(R.string.master_pin_row_label);
        rowComponent.initValueTextView("1111");
        rowComponent.secureValueText(true);
        // The listener reads mClickAction only when the row is tapped, with no null check, so
        // setClickAction must have been called by then.
        rowComponent.setOnClickListener(view -> mClickAction.onClickRow());
        sectionBaseStationMasterPIN.addSectionRow(rowComponent);
    }

    public void setClickAction(ClickAction clickAction) {
        mClickAction = clickAction;
    }

    public interface ClickAction {
        void onClickRow();
    }


}
