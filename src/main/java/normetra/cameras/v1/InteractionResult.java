/*
 * Maps the integers of a protobuf lite enum to constants and back. forNumber is the one lookup:
 * valueOf, the value map and the verifier all call it, so an unknown number gives null there and
 * false from isInRange. UNRECOGNIZED has no usable number, because getNumber throws for it and
 * forNumber never returns it.
 */
package normetra.cameras.v1;

/**
 * Protobuf enum {@code normetra.cameras.v1.InteractionResult}
 */
public enum InteractionResult
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>INTERACTION_RESULT_UNSPECIFIED = 0;</code>
   */
  INTERACTION_RESULT_UNSPECIFIED(0),
  /**
   * <code>INTERACTION_RESULT_FRIENDLY = 1;</code>
   */
  INTERACTION_RESULT_FRIENDLY(1),
  /**
   * <code>INTERACTION_RESULT_UNFRIENDLY = 2;</code>
   */
  INTERACTION_RESULT_UNFRIENDLY(2),
  /**
   * Holds -1, yet forNumber(-1) returns null, not this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>INTERACTION_RESULT_UNSPECIFIED = 0;</code>
   */
  public static final int INTERACTION_RESULT_UNSPECIFIED_VALUE = 0;
  /**
   * <code>INTERACTION_RESULT_FRIENDLY = 1;</code>
   */
  public static final int INTERACTION_RESULT_FRIENDLY_VALUE = 1;
  /**
   * <code>INTERACTION_RESULT_UNFRIENDLY = 2;</code>
   */
  public static final int INTERACTION_RESULT_UNFRIENDLY_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    // Refuses UNRECOGNIZED rather than return its -1, which no case in forNumber accepts.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static InteractionResult valueOf(int value) {
    return forNumber(value);
  }

  public static InteractionResult forNumber(int value) {
    switch (value) {
      case 0: return INTERACTION_RESULT_UNSPECIFIED;
      case 1: return INTERACTION_RESULT_FRIENDLY;
      case 2: return INTERACTION_RESULT_UNFRIENDLY;
      // Any number outside 0 to 2, such as 3 or -1, yields null rather than UNRECOGNIZED, so
      // callers must check for null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<InteractionResult>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Returned by internalGetValueMap; it calls forNumber, so it stays in step with the switch.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      InteractionResult> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<InteractionResult>() {
          public InteractionResult findValueByNumber(int number) {
            return InteractionResult.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return InteractionResultVerifier.INSTANCE;
  }

  private static final class InteractionResultVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
            new InteractionResultVerifier();
          /**
           * True for 0, 1 and 2; false for anything else, such as 7.
           */
          public boolean isInRange(int number) {
            return InteractionResult.forNumber(number) != null;
          }
        };

  private final int value;

  /**
   * Each constant passes its wire number here, and getNumber returns it.
   */
  private InteractionResult(int value) {
    this.value = value;
  }

  // @@protoc_insertion_point(enum_scope:normetra.cameras.v1.InteractionResult)
}
