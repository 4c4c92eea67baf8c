/*
 * Base fragment that records whether its view has been created and offers helpers to hide or show
 * the on-screen keyboard through the host activity's InputMethodManager.
 */
package com.normetra.mobile.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class NormeTraBaseFragment extends Fragment {

    private boolean mIsInitialized;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is set once the view exists and is not reset anywhere in this class.
        mIsInitialized = true;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * The window token of the given view identifies the input to hide; a null view, a detached
     * fragment, a missing input manager or a missing token makes this a no-op.
     */
    protected void hideKeyboard(View viewWithFocus) {
        Activity a = getActivity();
        if (viewWithFocus != null && a != null) {
            InputMethodManager imm = (InputMethodManager) a
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            IBinder binder = viewWithFocus.getWindowToken();
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * Returns true whenever an activity is attached, even when no input manager is available.
     * Because toggleSoftInput toggles, a keyboard that is already shown would be hidden.
     */
    protected boolean showKeyboard() {
        Activity a = getActivity();
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            return true;
        }
        return false;
    }
}
