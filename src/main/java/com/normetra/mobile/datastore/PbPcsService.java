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

public final class PbPcsService extends GeneratedMessageLite<PbPcsService, PbPcsService.Builder> implements PbPcsServiceOrBuilder {
    private static final PbPcsService DEFAULT_INSTANCE = new PbPcsService();
    private static volatile Parser<PbPcsService> PARSER;
    public static final int SID_FIELD_NUMBER = 2;
    private int sid_;
    public static final int JSON_FIELD_NUMBER = 4;
    private String json_ = "";

    private PbPcsService() {
    }

    @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
    public int getSid() {
        return this.sid_;
    }

    private void setSid(int i) {
        this.sid_ = i;
    }

    private void clearSid() {
        this.sid_ = 0;
    }

    @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
    public String getJson() {
        return this.json_;
    }

    @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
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

    public static PbPcsService parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PbPcsService parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PbPcsService parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PbPcsService parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PbPcsService parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PbPcsService parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PbPcsService parseFrom(InputStream inputStream) throws IOException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PbPcsService parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PbPcsService parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (PbPcsService) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PbPcsService parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbPcsService) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PbPcsService parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PbPcsService parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (PbPcsService) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbPcsService pbPcsService) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(pbPcsService);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PbPcsService();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0002\u0004\u0002\u0000\u0000\u0000\u0002\u0004\u0004Ȉ", new Object[]{"sid_", "json_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbPcsService> parser = PARSER;
                if (parser == null) {
                    synchronized (PbPcsService.class) {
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
        GeneratedMessageLite.registerDefaultInstance(PbPcsService.class, DEFAULT_INSTANCE);
    }

    public static PbPcsService getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbPcsService> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PbPcsService, Builder> implements PbPcsServiceOrBuilder {
        private Builder() {
            super(PbPcsService.DEFAULT_INSTANCE);
        }

        @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
        public int getSid() {
            return ((PbPcsService) this.instance).getSid();
        }

        public Builder setSid(int i) {
            copyOnWrite();
            ((PbPcsService) this.instance).setSid(i);
            return this;
        }

        public Builder clearSid() {
            copyOnWrite();
            ((PbPcsService) this.instance).clearSid();
            return this;
        }

        @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
        public String getJson() {
            return ((PbPcsService) this.instance).getJson();
        }

        @Override // com.normetra.mobile.datastore.PbPcsServiceOrBuilder
        public ByteString getJsonBytes() {
            return ((PbPcsService) this.instance).getJsonBytes();
        }

        public Builder setJson(String str) {
            copyOnWrite();
            ((PbPcsService) this.instance).setJson(str);
            return this;
        }

        public Builder clearJson() {
            copyOnWrite();
            ((PbPcsService) this.instance).clearJson();
            return this;
        }

        public Builder setJsonBytes(ByteString byteString) {
            copyOnWrite();
            ((PbPcsService) this.instance).setJsonBytes(byteString);
            return this;
        }
    }
}
