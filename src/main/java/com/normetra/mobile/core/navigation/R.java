package com.normetra.mobile.core.navigation;

public final class R {

    private R() {}
}
