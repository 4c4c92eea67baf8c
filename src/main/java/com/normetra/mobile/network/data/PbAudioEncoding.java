package com.normetra.mobile.network.data;

/**
 * The constants are protobuf wire numbers. An unset field reads as 0, which maps to
 * UNKNOWN_AUDIO_ENCODING, and a value that is absent on the wire is not the same as
 * AUDIO_ENCODING_NONE.
 */
public enum PbAudioEncoding
    implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>UNKNOWN_AUDIO_ENCODING = 0;</code>
         * <pre>
         * 0 is the default value for an unset field.
         * </pre>
       */
      UNKNOWN_AUDIO_ENCODING(0),
      /**
       * <code>SPEEX = 1;</code>
       */
      SPEEX(1),
      /**
       * <code>OPUS = 2;</code>
       */
      OPUS(2),
      /**
       * <code>AAC = 3;</code>
       */
      AAC(3),
      /**
       * <code>AUDIO_ENCODING_NONE = 4;</code>
       */
      AUDIO_ENCODING_NONE(4),
      /**
       * UNRECOGNIZED stands for a wire number this build does not know. It has no number of its
       * own, and the -1 is never sent.
       */
      UNRECOGNIZED(-1),
    ;

  /**
   * <code>UNKNOWN_AUDIO_ENCODING = 0;</code>
     * <pre>
     * 0 is the default value for an unset field.
     * </pre>
   */
  public static final int UNKNOWN_AUDIO_ENCODING_VALUE = 0;
  /**
   * <code>SPEEX = 1;</code>
   */
  public static final int SPEEX_VALUE = 1;
  /**
   * <code>OPUS = 2;</code>
   */
  public static final int OPUS_VALUE = 2;
  /**
   * <code>AAC = 3;</code>
   */
  public static final int AAC_VALUE = 3;
  /**
   * <code>AUDIO_ENCODING_NONE = 4;</code>
   */
  public static final int AUDIO_ENCODING_NONE_VALUE = 4;


  public final int getNumber() {
    // This throws so that UNRECOGNIZED cannot be written back as -1. To keep an unknown value,
    // read and write the raw int field instead.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static PbAudioEncoding valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PbAudioEncoding forNumber(int value) {
    // A number outside 0 to 4 returns null here, not UNRECOGNIZED. Callers wrap the null
    // themselves, as PbCameraCurrentState's getters do.
    switch (value) {
      case 0: return UNKNOWN_AUDIO_ENCODING;
      case 1: return SPEEX;
      case 2: return OPUS;
      case 3: return AAC;
      case 4: return AUDIO_ENCODING_NONE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PbAudioEncoding>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PbAudioEncoding> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PbAudioEncoding>() {
          public PbAudioEncoding findValueByNumber(int number) {
            return PbAudioEncoding.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return PbAudioEncodingVerifier.INSTANCE;
  }

  private static final class PbAudioEncodingVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PbAudioEncodingVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // This is what the parser asks to decide whether a number is known, so the switch
            // above is the only list of accepted values.
            return PbAudioEncoding.forNumber(number) != null;
          }
        };

  private final int value;

  private PbAudioEncoding(int value) {
    this.value = value;
  }
}
