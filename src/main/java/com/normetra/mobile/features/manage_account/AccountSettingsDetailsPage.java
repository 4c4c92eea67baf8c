/*
 * Builds the account settings screen as a vertical list of rows. A general section holds email and
 * forum username, and a security section holds password, multi-factor setup, device management
 * and, when allowed, account deletion. The host sets a listener with initListener and then fills
 * the page with initialize; each tappable row forwards its tap to one listener method. The
 * username row is also kept in a field, so updateUsername can change its value later without
 * rebuilding the sections.
 */
package com.normetra.mobile.features.manage_account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.databinding.AccountSettingsDetailsPageBinding;
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

@ExcludeFromCoverage
public class AccountSettingsDetailsPage extends LinearLayout {
    private final AccountSettingsDetailsPageBinding mBinding;
    /**
     * Receives row taps. The click handlers call it without a null check, so initListener must run
     * before the user can tap a row.
     */
    private OnAccountSettingsDetailsListener listener;
    /**
     * Set only by initForumUsernameRowItem, so it stays null until initialize has run.
     */
    private RowComponent forumUsernameRowItem;

    public AccountSettingsDetailsPage(Context context) {
        this(context, null);
    }

    public AccountSettingsDetailsPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountSettingsDetailsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflates the layout directly into this LinearLayout, and the vertical orientation set
        // above stacks the inflated children top to bottom.
        mBinding = AccountSettingsDetailsPageBinding.inflate(LayoutInflater.from(context), this);
    }

    public void initListener(OnAccountSettingsDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rows in display order and clears nothing first, so a second call adds a second copy
     * of every row. With isAccountDeleteAllowed false, the security section ends at device
     * management.
     */
    public void initialize(LoginInfoResponse.LoginInfo loginInfo, boolean isAccountDeleteAllowed) {
        mBinding.generalInfoSection.addSectionRow(initEmailRowItem(loginInfo.getEmail()));
        mBinding.generalInfoSection.addSectionRow(initForumUsernameRowItem(loginInfo.getUsername()));
        mBinding.securitySection.addSectionRow(initPasswordRowItem());
        mBinding.securitySection.addSectionRow(initMultiFactorAuthenticationRowItem());
        mBinding.securitySection.addSectionRow(initDeviceManagementRow());
        if (isAccountDeleteAllowed) {
            mBinding.securitySection.addSectionRow(initDeleteAccountRow());
        }
    }

    /**
     * Calls made before initialize are ignored because the row does not exist yet.
     */
    public void updateUsername(String newUsername) {
        if (forumUsernameRowItem != null) {
            forumUsernameRowItem.initValueTextView(newUsername);
        }
    }

    private RowComponent initEmailRowItem(String email) {
        RowComponent emailRowItem = new RowComponent(getContext());
        emailRowItem.initTitleTextView(R.string.email_text);
        emailRowItem.initValueTextView(email);
        return emailRowItem;
    }

    private RowComponent initPasswordRowItem() {
        RowComponent newPasswordRowItem = new RowComponent(getContext());
        newPasswordRowItem.initTitleTextView(R.string.password_text);
        // Shows a fixed placeholder string rather than a password, and secureValueText(true)
        // renders that value masked.
        newPasswordRowItem.initValueTextView(getContext().getString(R.string.settings_password_placeholder));
        newPasswordRowItem.secureValueText(true);
        newPasswordRowItem.setOnClickListener(v -> listener.launchEditPasswordDialog());
        return newPasswordRowItem;
    }

    private View initMultiFactorAuthenticationRowItem() {
        RowComponent rowItem = new RowComponent(getContext());
        rowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowItem.initTitleTextView(R.string.multi_factor_authentication_row_title);
        rowItem.setOnClickListener(v -> {
            listener.launchMFASetUpActivity();
        });
        return rowItem;
    }


    /**
     * Unlike the other builders, this one stores its row in the field, which is how updateUsername
     * reaches it later.
     */
    private RowComponent initForumUsernameRowItem(String username) {
        forumUsernameRowItem = new RowComponent(getContext());
        forumUsernameRowItem.initTitleTextView(R.string.forum_username_text);
        forumUsernameRowItem.initValueTextView(username);
        forumUsernameRowItem.initActionImage(RowComponent.ActionIcon.EDIT);
        forumUsernameRowItem.setOnClickListener(v -> listener.launchEditForumUsernameDialog());
        return forumUsernameRowItem;
    }

    private RowComponent initDeviceManagementRow() {
        RowComponent rowItem = new RowComponent(getContext());
        rowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowItem.initTitleTextView(R.string.manage_devices);
        rowItem.setOnClickListener(v -> {
            listener.onClickManageDevices();
        });
        return rowItem;
    }

    private RowComponent initDeleteAccountRow() {
        RowComponent rowItem = new RowComponent(getContext());
        rowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowItem.initTitleTextView(R.string.delete_account);
        rowItem.setOnClickListener(v -> {
            listener.launchAccountDelete();
        });
        return rowItem;
    }

    /**
     * Has one callback per tappable row; the email row has no handler and so no method here.
     */
    public interface OnAccountSettingsDetailsListener {
        void launchEditPasswordDialog();
        void onClickManageDevices();
        void launchMFASetUpActivity();
        void launchEditForumUsernameDialog();
        void launchAccountDelete();
    }
}
