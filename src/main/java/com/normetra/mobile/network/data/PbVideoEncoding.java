package com.normetra.mobile.network.data;

/**
 * Video encodings as carried on the wire. Zero is the unknown default, and the explicit
 * no-encoding choice is the separate value 3.
 */
public enum PbVideoEncoding
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_VIDEO_ENCODING = 0;</code>
     */
    UNKNOWN_VIDEO_ENCODING(0),
    /**
     * <code>H265 = 1;</code>
     */
    H265(1),
    /**
     * <code>H264 = 2;</code>
     */
    H264(2),
    /**
     * <code>VIDEO_ENCODING_NONE = 3;</code>
     */
    VIDEO_ENCODING_NONE(3),
    /**
     * Represents a wire number this build does not know, which is not the same as
     * VIDEO_ENCODING_NONE. getNumber throws for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_VIDEO_ENCODING = 0;</code>
     */
    public static final int UNKNOWN_VIDEO_ENCODING_VALUE = 0;
    /**
     * <code>H265 = 1;</code>
     */
    public static final int H265_VALUE = 1;
    /**
     * <code>H264 = 2;</code>
     */
    public static final int H264_VALUE = 2;
    /**
     * <code>VIDEO_ENCODING_NONE = 3;</code>
     */
    public static final int VIDEO_ENCODING_NONE_VALUE = 3;


    /**
     * Throws IllegalArgumentException for UNRECOGNIZED, which has no wire number.
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static PbVideoEncoding valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbVideoEncoding forNumber(int value) {
        // Numbers outside 0 to 3 return null.
        switch (value) {
            case 0:
                return UNKNOWN_VIDEO_ENCODING;
            case 1:
                return H265;
            case 2:
                return H264;
            case 3:
                return VIDEO_ENCODING_NONE;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PbVideoEncoding>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbVideoEncoding> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbVideoEncoding>() {
                @java.lang.Override
                public PbVideoEncoding findValueByNumber(int number) {
                    return PbVideoEncoding.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbVideoEncodingVerifier.INSTANCE;
    }

    /**
     * Accepts a number only when forNumber maps it, so new encodings need a case there.
     */
    private static final class PbVideoEncodingVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new PbVideoEncodingVerifier();

        @Override
        public boolean isInRange(int number) {
            return PbVideoEncoding.forNumber(number) != null;
        }
    };

    private final int value;

    private PbVideoEncoding(int value) {
        this.value = value;
    }
}
