package normetra.signal.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import normetra.v1.Header;

public final class SignalRequest extends GeneratedMessageLite<SignalRequest, SignalRequest.Builder> implements SignalRequestOrBuilder {
    public static final int CONNECTION_CLOSE_FIELD_NUMBER = 4;
    private static final SignalRequest DEFAULT_INSTANCE;
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int OFFER_FIELD_NUMBER = 2;
    private static volatile Parser<SignalRequest> PARSER = null;
    public static final int TRICKLE_FIELD_NUMBER = 3;
    private int bitField0_;
    private Header header_;
    private Object message_;
    private int messageCase_ = 0;

    private SignalRequest() {
    }

    public enum MessageCase {
        OFFER(2),
        TRICKLE(3),
        CONNECTION_CLOSE(4),
        MESSAGE_NOT_SET(0);
        
        private final int value;

        private MessageCase(int value) {
            this.value = value;
        }

        @Deprecated
        public static MessageCase valueOf(int value) {
            return forNumber(value);
        }

        public static MessageCase forNumber(int value) {
            if (value == 0) {
                return MESSAGE_NOT_SET;
            }
            if (value == 2) {
                return OFFER;
            }
            if (value == 3) {
                return TRICKLE;
            }
            if (value != 4) {
                return null;
            }
            return CONNECTION_CLOSE;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public MessageCase getMessageCase() {
        return MessageCase.forNumber(this.messageCase_);
    }

    private void clearMessage() {
        this.messageCase_ = 0;
        this.message_ = null;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public boolean hasHeader() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public Header getHeader() {
        Header header = this.header_;
        return header == null ? Header.getDefaultInstance() : header;
    }

    private void setHeader(Header value) {
        value.getClass();
        this.header_ = value;
        this.bitField0_ |= 1;
    }

    private void mergeHeader(Header value) {
        value.getClass();
        Header header = this.header_;
        if (header == null || header == Header.getDefaultInstance()) {
            this.header_ = value;
        } else {
            this.header_ = (Header) ((Header.Builder) Header.newBuilder(this.header_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 1;
    }

    private void clearHeader() {
        this.header_ = null;
        this.bitField0_ &= -2;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public boolean hasOffer() {
        return this.messageCase_ == 2;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public SessionDescription getOffer() {
        if (this.messageCase_ == 2) {
            return (SessionDescription) this.message_;
        }
        return SessionDescription.getDefaultInstance();
    }

    private void setOffer(SessionDescription value) {
        value.getClass();
        this.message_ = value;
        this.messageCase_ = 2;
    }

    private void mergeOffer(SessionDescription value) {
        value.getClass();
        if (this.messageCase_ != 2 || this.message_ == SessionDescription.getDefaultInstance()) {
            this.message_ = value;
        } else {
            this.message_ = ((SessionDescription.Builder) SessionDescription.newBuilder((SessionDescription) this.message_).mergeFrom(value)).buildPartial();
        }
        this.messageCase_ = 2;
    }

    private void clearOffer() {
        if (this.messageCase_ == 2) {
            this.messageCase_ = 0;
            this.message_ = null;
        }
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public boolean hasTrickle() {
        return this.messageCase_ == 3;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public TrickleRequest getTrickle() {
        if (this.messageCase_ == 3) {
            return (TrickleRequest) this.message_;
        }
        return TrickleRequest.getDefaultInstance();
    }

    private void setTrickle(TrickleRequest value) {
        value.getClass();
        this.message_ = value;
        this.messageCase_ = 3;
    }

    private void mergeTrickle(TrickleRequest value) {
        value.getClass();
        if (this.messageCase_ != 3 || this.message_ == TrickleRequest.getDefaultInstance()) {
            this.message_ = value;
        } else {
            this.message_ = ((TrickleRequest.Builder) TrickleRequest.newBuilder((TrickleRequest) this.message_).mergeFrom(value)).buildPartial();
        }
        this.messageCase_ = 3;
    }

    private void clearTrickle() {
        if (this.messageCase_ == 3) {
            this.messageCase_ = 0;
            this.message_ = null;
        }
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public boolean hasConnectionClose() {
        return this.messageCase_ == 4;
    }

    @Override // normetra.signal.v1.SignalRequestOrBuilder
    public ConnectionCloseRequest getConnectionClose() {
        if (this.messageCase_ == 4) {
            return (ConnectionCloseRequest) this.message_;
        }
        return ConnectionCloseRequest.getDefaultInstance();
    }

    private void setConnectionClose(ConnectionCloseRequest value) {
        value.getClass();
        this.message_ = value;
        this.messageCase_ = 4;
    }

    private void mergeConnectionClose(ConnectionCloseRequest value) {
        value.getClass();
        if (this.messageCase_ != 4 || this.message_ == ConnectionCloseRequest.getDefaultInstance()) {
            this.message_ = value;
        } else {
            this.message_ = ((ConnectionCloseRequest.Builder) ConnectionCloseRequest.newBuilder((ConnectionCloseRequest) this.message_).mergeFrom(value)).buildPartial();
        }
        this.messageCase_ = 4;
    }

    private void clearConnectionClose() {
        if (this.messageCase_ == 4) {
            this.messageCase_ = 0;
            this.message_ = null;
        }
    }

    public static SignalRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SignalRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SignalRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SignalRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SignalRequest parseFrom(InputStream input) throws IOException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SignalRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (SignalRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SignalRequest) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SignalRequest parseFrom(CodedInputStream input) throws IOException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SignalRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (SignalRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SignalRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SignalRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0001\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1009\u0000\u0002<\u0000\u0003<\u0000\u0004<\u0000", new Object[]{"message_", "messageCase_", "bitField0_", "header_", SessionDescription.class, TrickleRequest.class, ConnectionCloseRequest.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SignalRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SignalRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        SignalRequest defaultInstance = new SignalRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SignalRequest.class, defaultInstance);
    }

    public static SignalRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SignalRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SignalRequest, Builder> implements SignalRequestOrBuilder {
        private Builder() {
            super(SignalRequest.DEFAULT_INSTANCE);
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public MessageCase getMessageCase() {
            return ((SignalRequest) this.instance).getMessageCase();
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((SignalRequest) this.instance).clearMessage();
            return this;
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public boolean hasHeader() {
            return ((SignalRequest) this.instance).hasHeader();
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public Header getHeader() {
            return ((SignalRequest) this.instance).getHeader();
        }

        public Builder setHeader(Header value) {
            copyOnWrite();
            ((SignalRequest) this.instance).setHeader(value);
            return this;
        }

        public Builder setHeader(Header.Builder builderForValue) {
            copyOnWrite();
            ((SignalRequest) this.instance).setHeader((Header) builderForValue.build());
            return this;
        }

        public Builder mergeHeader(Header value) {
            copyOnWrite();
            ((SignalRequest) this.instance).mergeHeader(value);
            return this;
        }

        public Builder clearHeader() {
            copyOnWrite();
            ((SignalRequest) this.instance).clearHeader();
            return this;
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public boolean hasOffer() {
            return ((SignalRequest) this.instance).hasOffer();
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public SessionDescription getOffer() {
            return ((SignalRequest) this.instance).getOffer();
        }

        public Builder setOffer(SessionDescription value) {
            copyOnWrite();
            ((SignalRequest) this.instance).setOffer(value);
            return this;
        }

        public Builder setOffer(SessionDescription.Builder builderForValue) {
            copyOnWrite();
            ((SignalRequest) this.instance).setOffer((SessionDescription) builderForValue.build());
            return this;
        }

        public Builder mergeOffer(SessionDescription value) {
            copyOnWrite();
            ((SignalRequest) this.instance).mergeOffer(value);
            return this;
        }

        public Builder clearOffer() {
            copyOnWrite();
            ((SignalRequest) this.instance).clearOffer();
            return this;
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public boolean hasTrickle() {
            return ((SignalRequest) this.instance).hasTrickle();
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public TrickleRequest getTrickle() {
            return ((SignalRequest) this.instance).getTrickle();
        }

        public Builder setTrickle(TrickleRequest value) {
            copyOnWrite();
            ((SignalRequest) this.instance).setTrickle(value);
            return this;
        }

        public Builder setTrickle(TrickleRequest.Builder builderForValue) {
            copyOnWrite();
            ((SignalRequest) this.instance).setTrickle((TrickleRequest) builderForValue.build());
            return this;
        }

        public Builder mergeTrickle(TrickleRequest value) {
            copyOnWrite();
            ((SignalRequest) this.instance).mergeTrickle(value);
            return this;
        }

        public Builder clearTrickle() {
            copyOnWrite();
            ((SignalRequest) this.instance).clearTrickle();
            return this;
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public boolean hasConnectionClose() {
            return ((SignalRequest) this.instance).hasConnectionClose();
        }

        @Override // normetra.signal.v1.SignalRequestOrBuilder
        public ConnectionCloseRequest getConnectionClose() {
            return ((SignalRequest) this.instance).getConnectionClose();
        }

        public Builder setConnectionClose(ConnectionCloseRequest value) {
            copyOnWrite();
            ((SignalRequest) this.instance).setConnectionClose(value);
            return this;
        }

        public Builder setConnectionClose(ConnectionCloseRequest.Builder builderForValue) {
            copyOnWrite();
            ((SignalRequest) this.instance).setConnectionClose((ConnectionCloseRequest) builderForValue.build());
            return this;
        }

        public Builder mergeConnectionClose(ConnectionCloseRequest value) {
            copyOnWrite();
            ((SignalRequest) this.instance).mergeConnectionClose(value);
            return this;
        }

        public Builder clearConnectionClose() {
            copyOnWrite();
            ((SignalRequest) this.instance).clearConnectionClose();
            return this;
        }
    }
}
