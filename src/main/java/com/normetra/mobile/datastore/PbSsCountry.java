/*
 * Maps the wire numbers 0 and 1 to the constants US and GB, with UNRECOGNIZED as a third constant
 * that no number lookup returns. forNumber does the lookup, and both the shared value map and the
 * verifier delegate to it.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.Internal;

public enum PbSsCountry implements Internal.EnumLite {
    US(0),
    GB(1),
    UNRECOGNIZED(-1);
    
    public static final int GB_VALUE = 1;
    public static final int US_VALUE = 0;
    private static final Internal.EnumLiteMap<PbSsCountry> internalValueMap = new Internal.EnumLiteMap<PbSsCountry>() {
        public PbSsCountry findValueByNumber(int i) {
            return PbSsCountry.forNumber(i);
        }
    };
    private final int value;

    private PbSsCountry(int i) {
        this.value = i;
    }

    public final int getNumber() {
        // UNRECOGNIZED stores -1, but asking for its number throws instead of returning -1.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static PbSsCountry valueOf(int i) {
        return forNumber(i);
    }

    /**
     * Any number other than 0 or 1 yields null, not UNRECOGNIZED; for example, forNumber(2)
     * returns null.
     */
    public static PbSsCountry forNumber(int i) {
        if (i == 0) {
            return US;
        }
        if (i != 1) {
            return null;
        }
        return GB;
    }

    public static Internal.EnumLiteMap<PbSsCountry> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PbSsCountryVerifier.INSTANCE;
    }

    private static final class PbSsCountryVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PbSsCountryVerifier();

        private PbSsCountryVerifier() {
        }

        /**
         * True only for 0 and 1, the numbers forNumber maps to a constant.
         */
        public boolean isInRange(int i) {
            return PbSsCountry.forNumber(i) != null;
        }
    }
}
