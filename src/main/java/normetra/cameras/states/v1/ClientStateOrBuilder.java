/*
 * Declares the read view that ClientState and its Builder both implement, exposing each enum field
 * as its stored number and as an enum constant.
 */
package normetra.cameras.states.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import normetra.cameras.v1.FullDuplexMode;
import normetra.cameras.v1.QuietMode;

/**
 * In the shown implementations, the enum getters return UNRECOGNIZED for numbers the enum lacks.
 */
public interface ClientStateOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  int getFullDuplexModeValue();
  /**
   * <code>.normetra.cameras.v1.FullDuplexMode full_duplex_mode = 1;</code>
   */
  FullDuplexMode getFullDuplexMode();

  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  int getQuietModeValue();
  /**
   * <code>.normetra.cameras.v1.QuietMode quiet_mode = 2;</code>
   */
  QuietMode getQuietMode();
}
