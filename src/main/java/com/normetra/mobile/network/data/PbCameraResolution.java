/*
 * Maps the camera resolution wire numbers 0 through 7 to enum constants for the protobuf lite
 * runtime. forNumber is the one lookup, and valueOf, the EnumLiteMap returned by
 * internalGetValueMap and the verifier all delegate to it. As a result, a number outside 0–7
 * yields null from the lookups and false from the verifier. getNumber returns the stored value for
 * every constant except UNRECOGNIZED, which has no wire number.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.Internal;

public enum PbCameraResolution
    implements Internal.EnumLite {
  /**
   * <code>UNKNOWN_CAMERA_RESOLUTION = 0;</code>
   */
  UNKNOWN_CAMERA_RESOLUTION(0),
  /**
   * <code>RESOLUTION_480_P = 1;</code>
   */
  RESOLUTION_480_P(1),
  /**
   * <code>RESOLUTION_640_P = 2;</code>
   */
  RESOLUTION_640_P(2),
  /**
   * <code>RESOLUTION_720_P = 3;</code>
   */
  RESOLUTION_720_P(3),
  /**
   * <code>RESOLUTION_960_P = 4;</code>
   */
  RESOLUTION_960_P(4),
  /**
   * <code>RESOLUTION_1080_P = 5;</code>
   */
  RESOLUTION_1080_P(5),
  /**
   * <code>RESOLUTION_1536_P = 6;</code>
   */
  RESOLUTION_1536_P(6),
  /**
   * <code>RESOLUTION_1984_P = 7;</code>
   */
  RESOLUTION_1984_P(7),
  /**
   * Holds -1 only as a placeholder that forNumber never returns: forNumber(-1) falls to the
   * default branch and gives null. getNumber refuses to report this constant's number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_CAMERA_RESOLUTION = 0;</code>
   */
  public static final int UNKNOWN_CAMERA_RESOLUTION_VALUE = 0;
  /**
   * <code>RESOLUTION_480_P = 1;</code>
   */
  public static final int RESOLUTION_480_P_VALUE = 1;
  /**
   * <code>RESOLUTION_640_P = 2;</code>
   */
  public static final int RESOLUTION_640_P_VALUE = 2;
  /**
   * <code>RESOLUTION_720_P = 3;</code>
   */
  public static final int RESOLUTION_720_P_VALUE = 3;
  /**
   * <code>RESOLUTION_960_P = 4;</code>
   */
  public static final int RESOLUTION_960_P_VALUE = 4;
  /**
   * <code>RESOLUTION_1080_P = 5;</code>
   */
  public static final int RESOLUTION_1080_P_VALUE = 5;
  /**
   * <code>RESOLUTION_1536_P = 6;</code>
   */
  public static final int RESOLUTION_1536_P_VALUE = 6;
  /**
   * <code>RESOLUTION_1984_P = 7;</code>
   */
  public static final int RESOLUTION_1984_P_VALUE = 7;


  @Override
  public final int getNumber() {
    // Checked before returning value so that the -1 placeholder is never handed out as if it were
    // a real wire number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static PbCameraResolution valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null rather than UNRECOGNIZED for any unlisted number, so callers must handle null.
   * For example, forNumber(5) gives RESOLUTION_1080_P and forNumber(8) gives null.
   */
  public static PbCameraResolution forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_CAMERA_RESOLUTION;
      case 1: return RESOLUTION_480_P;
      case 2: return RESOLUTION_640_P;
      case 3: return RESOLUTION_720_P;
      case 4: return RESOLUTION_960_P;
      case 5: return RESOLUTION_1080_P;
      case 6: return RESOLUTION_1536_P;
      case 7: return RESOLUTION_1984_P;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<PbCameraResolution>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      PbCameraResolution> internalValueMap =
        new Internal.EnumLiteMap<PbCameraResolution>() {
          @Override
          public PbCameraResolution findValueByNumber(int number) {
            // Delegates to forNumber, so the runtime's lookups through this map agree exactly with
            // the switch above, including the null for unknown numbers.
            return PbCameraResolution.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return PbCameraResolutionVerifier.INSTANCE;
  }

  private static final class PbCameraResolutionVerifier implements
      Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE =
        new PbCameraResolutionVerifier();
    @Override
    public boolean isInRange(int number) {
      // True exactly for 0 through 7 because it only tests forNumber for null. For example, 7 is
      // in range, while -1 and 8 are not.
      return PbCameraResolution.forNumber(number) != null;
    }
  };

  private final int value;

  private PbCameraResolution(int value) {
    this.value = value;
  }
}
