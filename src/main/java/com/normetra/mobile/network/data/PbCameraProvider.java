package com.normetra.mobile.network.data;

/**
 * The provider numbers are used for both the webrtcProvider and recordingProvider fields of
 * PbCameraCurrentState, where 0, meaning unset, maps to UNKNOWN_CAMERA_PROVIDER.
 */
public enum PbCameraProvider
    implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>UNKNOWN_CAMERA_PROVIDER = 0;</code>
         * <pre>
         * 0 is the default value for an unset field.
         * </pre>
       */
      UNKNOWN_CAMERA_PROVIDER(0),
      /**
       * <code>NORMETRA = 1;</code>
       */
      NORMETRA(1),
      /**
       * <code>KVS = 2;</code>
       */
      KVS(2),
      /**
       * <code>CAMERA_PROVIDER_NONE = 3;</code>
       */
      CAMERA_PROVIDER_NONE(3),
      /**
       * <code>MIST = 4;</code>
       */
      MIST(4),
      /**
       * UNRECOGNIZED is a placeholder with no wire number, and calling getNumber() on it throws.
       */
      UNRECOGNIZED(-1),
    ;

  /**
   * <code>UNKNOWN_CAMERA_PROVIDER = 0;</code>
     * <pre>
     * 0 is the default value for an unset field.
     * </pre>
   */
  public static final int UNKNOWN_CAMERA_PROVIDER_VALUE = 0;
  /**
   * <code>NORMETRA = 1;</code>
   */
  public static final int NORMETRA_VALUE = 1;
  /**
   * <code>KVS = 2;</code>
   */
  public static final int KVS_VALUE = 2;
  /**
   * <code>CAMERA_PROVIDER_NONE = 3;</code>
   */
  public static final int CAMERA_PROVIDER_NONE_VALUE = 3;
  /**
   * <code>MIST = 4;</code>
   */
  public static final int MIST_VALUE = 4;


  public final int getNumber() {
    // This throws so that a setter given UNRECOGNIZED fails right away instead of storing -1.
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
  public static PbCameraProvider valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PbCameraProvider forNumber(int value) {
    // Any number outside 0 to 4 returns null, and the message getters then turn that null into
    // UNRECOGNIZED.
    switch (value) {
      case 0: return UNKNOWN_CAMERA_PROVIDER;
      case 1: return NORMETRA;
      case 2: return KVS;
      case 3: return CAMERA_PROVIDER_NONE;
      case 4: return MIST;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PbCameraProvider>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PbCameraProvider> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PbCameraProvider>() {
          public PbCameraProvider findValueByNumber(int number) {
            return PbCameraProvider.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return PbCameraProviderVerifier.INSTANCE;
  }

  private static final class PbCameraProviderVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PbCameraProviderVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // A provider number is accepted only when the forNumber switch above has a case for
            // it.
            return PbCameraProvider.forNumber(number) != null;
          }
        };

  private final int value;

  private PbCameraProvider(int value) {
    this.value = value;
  }
}
