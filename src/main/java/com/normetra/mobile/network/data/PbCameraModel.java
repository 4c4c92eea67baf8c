package com.normetra.mobile.network.data;

/**
 * <pre>
 * Camera Model
 * </pre>
 */
public enum PbCameraModel
    implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>UNKNOWN_CAMERA_MODEL = 0;</code>
         * <pre>
         * 0 is the default value for an unset field.
         * </pre>
       */
      UNKNOWN_CAMERA_MODEL(0),
      /**
       * <code>MOCKINGBIRD = 7;</code>
       */
      MOCKINGBIRD(7),
      /**
       * The declaration order here does not follow the wire numbers: for example DOORBELL is 1 and
       * OLYMPUS is 6. Match on getNumber() or the _VALUE constants, never on ordinal().
       */
      DOORBELL(1),
      OLYMPUS(6),
      SHIELD_BATTERY_OUTDOOR(3),
      SCOUT_INDOOR_BATTERY(5),
      /**
       * <code>SIMPLICAM = 2;</code>
       */
      SIMPLICAM(2),
      /**
       * UNRECOGNIZED is a placeholder with no wire number, and calling getNumber() on it throws.
       */
      UNRECOGNIZED(-1),
    ;

  /**
   * <code>UNKNOWN_CAMERA_MODEL = 0;</code>
     * <pre>
     * 0 is the default value for an unset field.
     * </pre>
   */
  public static final int UNKNOWN_CAMERA_MODEL_VALUE = 0;
  /**
   * <code>MOCKINGBIRD = 7;</code>
   */
  public static final int MOCKINGBIRD_VALUE = 7;
  /**
   * These numbers must stay equal to the constructor arguments above and to the cases in
   * forNumber. Changing just one of the three breaks the mapping.
   */
  public static final int DOORBELL_VALUE = 1;
  public static final int OLYMPUS_VALUE = 6;
  public static final int SHIELD_BATTERY_OUTDOOR_VALUE = 3;
  public static final int SCOUT_INDOOR_BATTERY_VALUE = 5;
  /**
   * <code>SIMPLICAM = 2;</code>
   */
  public static final int SIMPLICAM_VALUE = 2;


  /**
   * This throws for UNRECOGNIZED, so check for that value before serializing a model you read back
   * from an enum getter.
   */
  public final int getNumber() {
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
  public static PbCameraModel valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static PbCameraModel forNumber(int value) {
    // The cases cover exactly 0, 1, 2, 3, 5, 6 and 7. Any other number, such as 4, returns null.
    switch (value) {
      case 0: return UNKNOWN_CAMERA_MODEL;
      case 7: return MOCKINGBIRD;
      case 1: return DOORBELL;
      case 6: return OLYMPUS;
      case 3: return SHIELD_BATTERY_OUTDOOR;
      case 5: return SCOUT_INDOOR_BATTERY;
      case 2: return SIMPLICAM;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PbCameraModel>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PbCameraModel> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PbCameraModel>() {
          public PbCameraModel findValueByNumber(int number) {
            return PbCameraModel.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return PbCameraModelVerifier.INSTANCE;
  }

  private static final class PbCameraModelVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PbCameraModelVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // A model number is accepted only when the forNumber switch has a case for it, so
            // adding a model means adding a case there too.
            return PbCameraModel.forNumber(number) != null;
          }
        };

  private final int value;

  private PbCameraModel(int value) {
    this.value = value;
  }
}
