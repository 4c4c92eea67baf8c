/*
 * Base class for the activation fragments. It holds the shared ActivationController, and setting
 * that controller calls the subclass's attach so each subclass registers itself with it.
 * Subclasses store the ButterKnife Unbinder from their onCreateView in unbinder, and onDestroyView
 * releases those bindings. A forced soft-keyboard toggle and a pass-through to UiUtils for field
 * errors are offered to subclasses.
 */
package com.normetra.mobile.views.fragments;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import butterknife.Unbinder;

import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.interfaces.Foregroundable;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public abstract class ActivationAbstractBaseFragment extends NormeTraBaseFragment implements Foregroundable {

    private static final String TAG = ActivationAbstractBaseFragment.class.getCanonicalName();
    private ActivationController controller;
    protected Unbinder unbinder;

    public ActivationAbstractBaseFragment() {
    }

    public ActivationController getController() {
        return controller;
    }

    public void setController(ActivationController controller) {
        // The field is assigned before attach runs, so getController already returns the new
        // controller inside attach.
        this.controller = controller;
        this.attach(this.controller);
    }

    protected void setTextFieldErrorAndManageButtonState(
            CharSequence errorString,
            TextInputLayout textInputLayout,
            TextInputEditText textField,
            ButtonWithLoading buttonWithLoading) {
        UiUtils.setTextFieldErrorAndManageButtonState(errorString, textInputLayout, textField, buttonWithLoading);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null when a subclass never stored its binding result; the code logs a warning
        // instead of failing.
        if (unbinder == null) {
            Log.w(TAG, "A child did not bind their unbinder!");
        } else {
            unbinder.unbind();
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput toggles, so if the keyboard is already shown this call can hide it
            // rather than show it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public abstract void attach(ActivationController controller);

    public abstract void onForegrounded();

}
