package com.normetra.mobile.ui_library.dsm.description_buttons_list_view;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/** One item of a DescriptionButtonsListView: the chip's icon and its text, both resource ids. */
public class DescriptionButtonViewModel {

    @DrawableRes
    private final int icon;
    @StringRes
    private final int description;

    public DescriptionButtonViewModel(@DrawableRes int icon, @StringRes int description) {
        this.icon = icon;
        this.description = description;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    @StringRes
    public int getDescription() {
        return description;
    }
}
