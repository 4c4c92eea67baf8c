/*
 * Callback that receives a checked state as one boolean.
 */
package com.normetra.mobile.ui_library.dsm;

public interface OnCheckedChangeAction {
    public void onChange(boolean isChecked);
}
