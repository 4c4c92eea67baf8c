package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbSubscription extends GeneratedMessageLite<PbSubscription, PbSubscription.Builder> implements PbSubscriptionOrBuilder {
    private static final PbSubscription DEFAULT_INSTANCE = new PbSubscription();
    private static volatile Parser<PbSubscription> PARSER;
    public static final int JSON_FIELD_NUMBER = 2;
    private String json_ = "";
    public static final int SID_FIELD_NUMBER = 1;
    private String sid_ = "";

    private PbSubscription() {
    }

    @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
    public String getSid() {
        return this.sid_;
    }

    @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
    public ByteString getSidBytes() {
        return ByteString.copyFromUtf8(this.sid_);
    }

    private void setSid(String str) {
        if (str != null) {
            this.sid_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSid() {
        this.sid_ = getDefaultInstance().getSid();
    }

    private void setSidBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.sid_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
    public String getJson() {
        return this.json_;
    }

    @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
    public ByteString getJsonBytes() {
        return ByteString.copyFromUtf8(this.json_);
    }

    private void setJson(String str) {
        if (str != null) {
            this.json_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void clearJson() {
        this.json_ = getDefaultInstance().getJson();
    }

    private void setJsonBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.json_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public static PbSubscription parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PbSubscription parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PbSubscription parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PbSubscription parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PbSubscription parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PbSubscription parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PbSubscription parseFrom(InputStream inputStream) throws IOException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PbSubscription parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PbSubscription parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (PbSubscription) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PbSubscription parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbSubscription) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PbSubscription parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PbSubscription parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbSubscription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbSubscription pbSubscription) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(pbSubscription);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PbSubscription();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ", new Object[]{"sid_", "json_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbSubscription> parser = PARSER;
                if (parser == null) {
                    synchronized (PbSubscription.class) {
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
        GeneratedMessageLite.registerDefaultInstance(PbSubscription.class, DEFAULT_INSTANCE);
    }

    public static PbSubscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbSubscription> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PbSubscription, Builder> implements PbSubscriptionOrBuilder {
        private Builder() {
            super(PbSubscription.DEFAULT_INSTANCE);
        }

        @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
        public String getSid() {
            return ((PbSubscription) this.instance).getSid();
        }

        @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
        public ByteString getSidBytes() {
            return ((PbSubscription) this.instance).getSidBytes();
        }

        public Builder setSid(String str) {
            copyOnWrite();
            ((PbSubscription) this.instance).setSid(str);
            return this;
        }

        public Builder clearSid() {
            copyOnWrite();
            ((PbSubscription) this.instance).clearSid();
            return this;
        }

        public Builder setSidBytes(ByteString byteString) {
            copyOnWrite();
            ((PbSubscription) this.instance).setSidBytes(byteString);
            return this;
        }

        @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
        public String getJson() {
            return ((PbSubscription) this.instance).getJson();
        }

        @Override // com.normetra.mobile.datastore.PbSubscriptionOrBuilder
        public ByteString getJsonBytes() {
            return ((PbSubscription) this.instance).getJsonBytes();
        }

        public Builder setJson(String str) {
            copyOnWrite();
            ((PbSubscription) this.instance).setJson(str);
            return this;
        }

        public Builder clearJson() {
            copyOnWrite();
            ((PbSubscription) this.instance).clearJson();
            return this;
        }

        public Builder setJsonBytes(ByteString byteString) {
            copyOnWrite();
            ((PbSubscription) this.instance).setJsonBytes(byteString);
            return this;
        }
    }
}
