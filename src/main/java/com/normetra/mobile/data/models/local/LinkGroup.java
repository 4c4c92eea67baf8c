/*
 * Pairs a link's display text with the click listener to run for it; both are set once in the
 * constructor and only read afterwards.
 */
package com.normetra.mobile.data.models.local;

import android.view.View;

public class LinkGroup
{
    private CharSequence linkText;
    private View.OnClickListener linkClickListener;

    public LinkGroup(CharSequence linkText, View.OnClickListener linkClickListener) {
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
