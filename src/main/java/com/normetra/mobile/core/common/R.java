package com.normetra.mobile.core.common;

public final class R {

    private R() {}

    public static final class string {
        public static int network_request_error_message_1 = 2132020498;
        public static int network_request_error_message_2 = 2132020499;

        private string() {}
    }
}
