/*
 * Read-only view shared by SignalRequest and its Builder, so code can inspect either one alike.
 */
package normetra.signal.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import normetra.v1.Header;

public interface SignalRequestOrBuilder extends MessageLiteOrBuilder {
    ConnectionCloseRequest getConnectionClose();

    Header getHeader();

    /**
     * Reports which one of offer, trickle or connection close is set, if any.
     */
    SignalRequest.MessageCase getMessageCase();

    SessionDescription getOffer();

    TrickleRequest getTrickle();

    boolean hasConnectionClose();

    boolean hasHeader();

    boolean hasOffer();

    boolean hasTrickle();
}
