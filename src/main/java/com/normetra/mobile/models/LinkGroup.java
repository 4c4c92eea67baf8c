/*
 * Pairs a piece of link text with the listener to run when it is clicked; both are fixed once the
 * object is built.
 */
package com.normetra.mobile.models;

import android.view.View;

public class LinkGroup {

    private CharSequence linkText;
    private View.OnClickListener linkClickListener;

    public LinkGroup(final CharSequence linkText, final View.OnClickListener linkClickListener) {
        this.linkText = linkText;
        this.linkClickListener = linkClickListener;
    }

    public CharSequence getLinkText() {
        return linkText;
    }

    public View.OnClickListener getLinkClickListener() {
        return linkClickListener;
    }
}
