/*
 * A page template preset with a headline, a body message and two action buttons from string
 * resources; every constructor runs the same init. addExistingContact adds a titled row to the top
 * section showing a contact's name and phone.
 */
package com.normetra.mobile.features.dashboard.onboarding.second_primary_contact;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class SecondPrimaryContactDialog extends PageTemplateLayout {

    public SecondPrimaryContactDialog(Context context) {
        super(context);
        init();
    }

    public SecondPrimaryContactDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondPrimaryContactDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initHeadlineView(R.string.second_primary_contact_dialog_title);
        initBodyView(R.string.second_primary_contact_dialog_msg);

        initPrimaryActionButton(R.string.add_second_contact);
        initSecondaryActionButton(R.string.never_show_again);
    }

    /**
     * Each call adds another row, so calling it twice shows two contact rows.
     */
    public void addExistingContact(String name, String phone){
        RowComponent rowComponent = new RowComponent(getContext());
        rowComponent.initTitleTextView(R.string.existing_contact);
        // Name and phone fill the format string's arguments in that order.
        rowComponent.initValueTextView(getResources().getString(R.string.contact_row_preview_format, name, phone));
        addViewToTopSection(rowComponent);
    }
}
