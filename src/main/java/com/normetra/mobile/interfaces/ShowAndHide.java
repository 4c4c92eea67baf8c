package com.normetra.mobile.interfaces;

/** A view of a multi-step flow that the host shows and hides as the step changes. */
public interface ShowAndHide {
    void show();

    void hide();
}
