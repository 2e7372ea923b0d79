package com.zalvelio.protocbuf.entity;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncLogOuterClass {
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_SyncLog_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_models_SyncLog_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_SyncLogRequest_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_models_SyncLogRequest_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_SyncLogResponse_descriptor;
    private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_models_SyncLogResponse_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    public interface SyncLogOrBuilder extends MessageOrBuilder {
        String getAppVersion();

        ByteString getAppVersionBytes();

        String getDeviceType();

        ByteString getDeviceTypeBytes();

        int getDuration();

        String getFirmware();

        ByteString getFirmwareBytes();

        String getPhoneOs();

        ByteString getPhoneOsBytes();

        String getStatus();

        ByteString getStatusBytes();

        String getSyncDate();

        ByteString getSyncDateBytes();

        String getType();

        ByteString getTypeBytes();
    }

    public interface SyncLogRequestOrBuilder extends MessageOrBuilder {
        SyncLog getSyncLogList(int i);

        int getSyncLogListCount();

        List<SyncLog> getSyncLogListList();

        SyncLogOrBuilder getSyncLogListOrBuilder(int i);

        List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList();
    }

    public interface SyncLogResponseOrBuilder extends MessageOrBuilder {
        boolean getIsSuccess();
    }

    public static final class SyncLog extends GeneratedMessageV3 implements SyncLogOrBuilder {
        public static final int APP_VERSION_FIELD_NUMBER = 8;
        public static final int DEVICE_TYPE_FIELD_NUMBER = 5;
        public static final int DURATION_FIELD_NUMBER = 4;
        public static final int FIRMWARE_FIELD_NUMBER = 6;
        public static final int PHONE_OS_FIELD_NUMBER = 7;
        public static final int STATUS_FIELD_NUMBER = 2;
        public static final int SYNC_DATE_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final SyncLog DEFAULT_INSTANCE = new SyncLog();
        private static final Parser<SyncLog> PARSER = new AbstractParser<SyncLog>() {
            @Override
            public SyncLog parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SyncLog(input, extensionRegistry);
            }
        };
        private volatile Object appVersion_;
        private volatile Object deviceType_;
        private int duration_;
        private volatile Object firmware_;
        private byte memoizedIsInitialized;
        private volatile Object phoneOs_;
        private volatile Object status_;
        private volatile Object syncDate_;
        private volatile Object type_;

        private SyncLog(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SyncLog() {
            this.memoizedIsInitialized = -1;
            this.type_ = "";
            this.status_ = "";
            this.syncDate_ = "";
            this.duration_ = 0;
            this.deviceType_ = "";
            this.firmware_ = "";
            this.phoneOs_ = "";
            this.appVersion_ = "";
        }

        private SyncLog(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.type_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.status_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                this.syncDate_ = input.readStringRequireUtf8();
                            } else if (tag == 32) {
                                this.duration_ = input.readUInt32();
                            } else if (tag == 42) {
                                this.deviceType_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                this.firmware_ = input.readStringRequireUtf8();
                            } else if (tag == 58) {
                                this.phoneOs_ = input.readStringRequireUtf8();
                            } else if (tag != 66) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.appVersion_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_models_SyncLog_descriptor;
        }

        public static SyncLog getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SyncLog prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SyncLog parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLog parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLog parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLog parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SyncLog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLog parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<SyncLog> parser() {
            return PARSER;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SyncLogOuterClass.internal_static_models_SyncLog_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLog.class, Builder.class);
        }

        @Override
        public Parser<SyncLog> getParserForType() {
            return PARSER;
        }

        @Override
        public SyncLog getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public String getType() {
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.type_ = s;
            return s;
        }

        @Override
        public ByteString getTypeBytes() {
            Object ref = this.type_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.type_ = b;
            return b;
        }

        @Override
        public String getStatus() {
            Object ref = this.status_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.status_ = s;
            return s;
        }

        @Override
        public ByteString getStatusBytes() {
            Object ref = this.status_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.status_ = b;
            return b;
        }

        @Override
        public String getSyncDate() {
            Object ref = this.syncDate_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.syncDate_ = s;
            return s;
        }

        @Override
        public ByteString getSyncDateBytes() {
            Object ref = this.syncDate_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.syncDate_ = b;
            return b;
        }

        @Override
        public int getDuration() {
            return this.duration_;
        }

        @Override
        public String getDeviceType() {
            Object ref = this.deviceType_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.deviceType_ = s;
            return s;
        }

        @Override
        public ByteString getDeviceTypeBytes() {
            Object ref = this.deviceType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.deviceType_ = b;
            return b;
        }

        @Override
        public String getFirmware() {
            Object ref = this.firmware_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.firmware_ = s;
            return s;
        }

        @Override
        public ByteString getFirmwareBytes() {
            Object ref = this.firmware_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.firmware_ = b;
            return b;
        }

        @Override
        public String getPhoneOs() {
            Object ref = this.phoneOs_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.phoneOs_ = s;
            return s;
        }

        @Override
        public ByteString getPhoneOsBytes() {
            Object ref = this.phoneOs_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.phoneOs_ = b;
            return b;
        }

        @Override
        public String getAppVersion() {
            Object ref = this.appVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.appVersion_ = s;
            return s;
        }

        @Override
        public ByteString getAppVersionBytes() {
            Object ref = this.appVersion_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.appVersion_ = b;
            return b;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.type_);
            }
            if (!getStatusBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.status_);
            }
            if (!getSyncDateBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.syncDate_);
            }
            int duration = this.duration_;
            if (duration != 0) {
                output.writeUInt32(4, duration);
            }
            if (!getDeviceTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.deviceType_);
            }
            if (!getFirmwareBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.firmware_);
            }
            if (!getPhoneOsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.phoneOs_);
            }
            if (!getAppVersionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.appVersion_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int serializedSize = 0;
            if (!getTypeBytes().isEmpty()) {
                serializedSize = 0 + GeneratedMessageV3.computeStringSize(1, this.type_);
            }
            if (!getStatusBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(2, this.status_);
            }
            if (!getSyncDateBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(3, this.syncDate_);
            }
            int duration = this.duration_;
            if (duration != 0) {
                serializedSize += CodedOutputStream.computeUInt32Size(4, duration);
            }
            if (!getDeviceTypeBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(5, this.deviceType_);
            }
            if (!getFirmwareBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(6, this.firmware_);
            }
            if (!getPhoneOsBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(7, this.phoneOs_);
            }
            if (!getAppVersionBytes().isEmpty()) {
                serializedSize += GeneratedMessageV3.computeStringSize(8, this.appVersion_);
            }
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SyncLog)) {
                return super.equals(obj);
            }
            SyncLog other = (SyncLog) obj;
            if ((getType().equals(other.getType()) && getStatus().equals(other.getStatus())) && getSyncDate().equals(other.getSyncDate())) {
                if ((getDuration() == other.getDuration() && getDeviceType().equals(other.getDeviceType())) && getFirmware().equals(other.getFirmware())) {
                    if (getPhoneOs().equals(other.getPhoneOs()) && getAppVersion().equals(other.getAppVersion())) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = ((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getType().hashCode()) * 37) + 2) * 53) + getStatus().hashCode()) * 37) + 3) * 53) + getSyncDate().hashCode()) * 37) + 4) * 53) + getDuration()) * 37) + 5) * 53) + getDeviceType().hashCode()) * 37) + 6) * 53) + getFirmware().hashCode()) * 37) + 7) * 53) + getPhoneOs().hashCode()) * 37) + 8) * 53) + getAppVersion().hashCode();
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogOrBuilder {
            private Object appVersion_ = "";
            private Object deviceType_ = "";
            private int duration_;
            private Object firmware_ = "";
            private Object phoneOs_ = "";
            private Object status_ = "";
            private Object syncDate_ = "";
            private Object type_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return SyncLogOuterClass.internal_static_models_SyncLog_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SyncLogOuterClass.internal_static_models_SyncLog_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLog.class, Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                this.type_ = "";
                this.status_ = "";
                this.syncDate_ = "";
                this.duration_ = 0;
                this.deviceType_ = "";
                this.firmware_ = "";
                this.phoneOs_ = "";
                this.appVersion_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SyncLogOuterClass.internal_static_models_SyncLog_descriptor;
            }

            @Override
            public SyncLog getDefaultInstanceForType() {
                return SyncLog.getDefaultInstance();
            }

            @Override
            public SyncLog build() {
                SyncLog result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public SyncLog buildPartial() {
                SyncLog result = new SyncLog(this);
                result.type_ = this.type_;
                result.status_ = this.status_;
                result.syncDate_ = this.syncDate_;
                result.duration_ = this.duration_;
                result.deviceType_ = this.deviceType_;
                result.firmware_ = this.firmware_;
                result.phoneOs_ = this.phoneOs_;
                result.appVersion_ = this.appVersion_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SyncLog) {
                    return mergeFrom((SyncLog) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SyncLog other) {
                if (other == SyncLog.getDefaultInstance()) {
                    return this;
                }
                if (!other.getType().isEmpty()) {
                    this.type_ = other.type_;
                    onChanged();
                }
                if (!other.getStatus().isEmpty()) {
                    this.status_ = other.status_;
                    onChanged();
                }
                if (!other.getSyncDate().isEmpty()) {
                    this.syncDate_ = other.syncDate_;
                    onChanged();
                }
                if (other.getDuration() != 0) {
                    setDuration(other.getDuration());
                }
                if (!other.getDeviceType().isEmpty()) {
                    this.deviceType_ = other.deviceType_;
                    onChanged();
                }
                if (!other.getFirmware().isEmpty()) {
                    this.firmware_ = other.firmware_;
                    onChanged();
                }
                if (!other.getPhoneOs().isEmpty()) {
                    this.phoneOs_ = other.phoneOs_;
                    onChanged();
                }
                if (!other.getAppVersion().isEmpty()) {
                    this.appVersion_ = other.appVersion_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SyncLog parsedMessage = null;
                SyncLog message;
                try {
                    try {
                        message = (SyncLog) SyncLog.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (SyncLog) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (message != null) {
                    mergeFrom(message);
                }
                return this;
            }

            @Override
            public String getType() {
                Object ref = this.type_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.type_ = s;
                return s;
            }

            @Override
            public ByteString getTypeBytes() {
                Object ref = this.type_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.type_ = b;
                return b;
            }

            public Builder setType(String value) {
                if (value != null) {
                    this.type_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearType() {
                this.type_ = SyncLog.getDefaultInstance().getType();
                onChanged();
                return this;
            }

            public Builder setTypeBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.type_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getStatus() {
                Object ref = this.status_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.status_ = s;
                return s;
            }

            @Override
            public ByteString getStatusBytes() {
                Object ref = this.status_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.status_ = b;
                return b;
            }

            public Builder setStatus(String value) {
                if (value != null) {
                    this.status_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearStatus() {
                this.status_ = SyncLog.getDefaultInstance().getStatus();
                onChanged();
                return this;
            }

            public Builder setStatusBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.status_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getSyncDate() {
                Object ref = this.syncDate_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.syncDate_ = s;
                return s;
            }

            @Override
            public ByteString getSyncDateBytes() {
                Object ref = this.syncDate_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.syncDate_ = b;
                return b;
            }

            public Builder setSyncDate(String value) {
                if (value != null) {
                    this.syncDate_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSyncDate() {
                this.syncDate_ = SyncLog.getDefaultInstance().getSyncDate();
                onChanged();
                return this;
            }

            public Builder setSyncDateBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.syncDate_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public int getDuration() {
                return this.duration_;
            }

            public Builder setDuration(int value) {
                this.duration_ = value;
                onChanged();
                return this;
            }

            public Builder clearDuration() {
                this.duration_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getDeviceType() {
                Object ref = this.deviceType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.deviceType_ = s;
                return s;
            }

            @Override
            public ByteString getDeviceTypeBytes() {
                Object ref = this.deviceType_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceType_ = b;
                return b;
            }

            public Builder setDeviceType(String value) {
                if (value != null) {
                    this.deviceType_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearDeviceType() {
                this.deviceType_ = SyncLog.getDefaultInstance().getDeviceType();
                onChanged();
                return this;
            }

            public Builder setDeviceTypeBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.deviceType_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getFirmware() {
                Object ref = this.firmware_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.firmware_ = s;
                return s;
            }

            @Override
            public ByteString getFirmwareBytes() {
                Object ref = this.firmware_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.firmware_ = b;
                return b;
            }

            public Builder setFirmware(String value) {
                if (value != null) {
                    this.firmware_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFirmware() {
                this.firmware_ = SyncLog.getDefaultInstance().getFirmware();
                onChanged();
                return this;
            }

            public Builder setFirmwareBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.firmware_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getPhoneOs() {
                Object ref = this.phoneOs_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.phoneOs_ = s;
                return s;
            }

            @Override
            public ByteString getPhoneOsBytes() {
                Object ref = this.phoneOs_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.phoneOs_ = b;
                return b;
            }

            public Builder setPhoneOs(String value) {
                if (value != null) {
                    this.phoneOs_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearPhoneOs() {
                this.phoneOs_ = SyncLog.getDefaultInstance().getPhoneOs();
                onChanged();
                return this;
            }

            public Builder setPhoneOsBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.phoneOs_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getAppVersion() {
                Object ref = this.appVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.appVersion_ = s;
                return s;
            }

            @Override
            public ByteString getAppVersionBytes() {
                Object ref = this.appVersion_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appVersion_ = b;
                return b;
            }

            public Builder setAppVersion(String value) {
                if (value != null) {
                    this.appVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearAppVersion() {
                this.appVersion_ = SyncLog.getDefaultInstance().getAppVersion();
                onChanged();
                return this;
            }

            public Builder setAppVersionBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.appVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            private Builder() {
            }
        }
    }

    public static final class SyncLogRequest extends GeneratedMessageV3 implements SyncLogRequestOrBuilder {
        public static final int SYNCLOG_LIST_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final SyncLogRequest DEFAULT_INSTANCE = new SyncLogRequest();
        private static final Parser<SyncLogRequest> PARSER = new AbstractParser<SyncLogRequest>() {
            @Override
            public SyncLogRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SyncLogRequest(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized;
        private List<SyncLog> syncLogList_;

        private SyncLogRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SyncLogRequest() {
            this.memoizedIsInitialized = -1;
            this.syncLogList_ = Collections.emptyList();
        }

        private SyncLogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean mutable_bitField0_ = false;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                if (!mutable_bitField0_) {
                                    this.syncLogList_ = new ArrayList<>();
                                    mutable_bitField0_ = true;
                                }
                                this.syncLogList_.add(input.readMessage(SyncLog.parser(), extensionRegistry));
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    if (mutable_bitField0_) {
                        this.syncLogList_ = Collections.unmodifiableList(this.syncLogList_);
                    }
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            if (mutable_bitField0_) {
                this.syncLogList_ = Collections.unmodifiableList(this.syncLogList_);
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
        }

        @Override
        public SyncLogRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static SyncLogRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SyncLogRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SyncLogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLogRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLogRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLogRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLogRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLogRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SyncLogRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLogRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLogRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<SyncLogRequest> parser() {
            return PARSER;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SyncLogOuterClass.internal_static_models_SyncLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogRequest.class, Builder.class);
        }

        @Override
        public Parser<SyncLogRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public List<SyncLog> getSyncLogListList() {
            return this.syncLogList_;
        }

        @Override
        public List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList() {
            return this.syncLogList_;
        }

        @Override
        public int getSyncLogListCount() {
            return this.syncLogList_.size();
        }

        @Override
        public SyncLog getSyncLogList(int index) {
            return this.syncLogList_.get(index);
        }

        @Override
        public SyncLogOrBuilder getSyncLogListOrBuilder(int index) {
            return this.syncLogList_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.syncLogList_.size(); i++) {
                output.writeMessage(1, this.syncLogList_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int serializedSize = 0;
            for (int i = 0; i < this.syncLogList_.size(); i++) {
                serializedSize += CodedOutputStream.computeMessageSize(1, this.syncLogList_.get(i));
            }
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SyncLogRequest)) {
                return super.equals(obj);
            }
            SyncLogRequest other = (SyncLogRequest) obj;
            if (getSyncLogListList().equals(other.getSyncLogListList())) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (getSyncLogListCount() > 0) {
                hash = (((hash * 37) + 1) * 53) + getSyncLogListList().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogRequestOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> syncLogListBuilder_;
            private List<SyncLog> syncLogList_ = Collections.emptyList();

            public static final Descriptors.Descriptor getDescriptor() {
                return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SyncLogOuterClass.internal_static_models_SyncLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogRequest.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (SyncLogRequest.alwaysUseFieldBuilders) {
                    getSyncLogListFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    this.syncLogList_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    fieldBuilder.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
            }

            @Override
            public SyncLogRequest getDefaultInstanceForType() {
                return SyncLogRequest.getDefaultInstance();
            }

            @Override
            public SyncLogRequest build() {
                SyncLogRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public SyncLogRequest buildPartial() {
                SyncLogRequest result = new SyncLogRequest(this);
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.syncLogList_ = Collections.unmodifiableList(this.syncLogList_);
                        this.bitField0_ &= -2;
                    }
                    result.syncLogList_ = this.syncLogList_;
                } else {
                    result.syncLogList_ = fieldBuilder.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SyncLogRequest) {
                    return mergeFrom((SyncLogRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SyncLogRequest other) {
                if (other == SyncLogRequest.getDefaultInstance()) {
                    return this;
                }
                if (this.syncLogListBuilder_ == null) {
                    if (!other.syncLogList_.isEmpty()) {
                        if (this.syncLogList_.isEmpty()) {
                            this.syncLogList_ = other.syncLogList_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureSyncLogListIsMutable();
                            this.syncLogList_.addAll(other.syncLogList_);
                        }
                        onChanged();
                    }
                } else if (!other.syncLogList_.isEmpty()) {
                    if (this.syncLogListBuilder_.isEmpty()) {
                        this.syncLogListBuilder_.dispose();
                        this.syncLogListBuilder_ = null;
                        this.syncLogList_ = other.syncLogList_;
                        this.bitField0_ &= -2;
                        this.syncLogListBuilder_ = SyncLogRequest.alwaysUseFieldBuilders ? getSyncLogListFieldBuilder() : null;
                    } else {
                        this.syncLogListBuilder_.addAllMessages(other.syncLogList_);
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SyncLogRequest parsedMessage = null;
                SyncLogRequest message;
                try {
                    try {
                        message = (SyncLogRequest) SyncLogRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (SyncLogRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (message != null) {
                    mergeFrom(message);
                }
                return this;
            }

            private void ensureSyncLogListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.syncLogList_ = new ArrayList<>(this.syncLogList_);
                    this.bitField0_ |= 1;
                }
            }

            @Override
            public List<SyncLog> getSyncLogListList() {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    return Collections.unmodifiableList(this.syncLogList_);
                }
                return fieldBuilder.getMessageList();
            }

            @Override
            public int getSyncLogListCount() {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    return this.syncLogList_.size();
                }
                return fieldBuilder.getCount();
            }

            @Override
            public SyncLog getSyncLogList(int index) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    return this.syncLogList_.get(index);
                }
                return fieldBuilder.getMessage(index);
            }

            public Builder setSyncLogList(int index, SyncLog value) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    if (value != null) {
                        ensureSyncLogListIsMutable();
                        this.syncLogList_.set(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    fieldBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setSyncLogList(int index, SyncLog.Builder builderForValue) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    ensureSyncLogListIsMutable();
                    this.syncLogList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    fieldBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addSyncLogList(SyncLog value) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    if (value != null) {
                        ensureSyncLogListIsMutable();
                        this.syncLogList_.add(value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    fieldBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addSyncLogList(int index, SyncLog value) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    if (value != null) {
                        ensureSyncLogListIsMutable();
                        this.syncLogList_.add(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    fieldBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addSyncLogList(SyncLog.Builder builderForValue) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    ensureSyncLogListIsMutable();
                    this.syncLogList_.add(builderForValue.build());
                    onChanged();
                } else {
                    fieldBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addSyncLogList(int index, SyncLog.Builder builderForValue) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    ensureSyncLogListIsMutable();
                    this.syncLogList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    fieldBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllSyncLogList(Iterable<? extends SyncLog> values) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    ensureSyncLogListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.syncLogList_);
                    onChanged();
                } else {
                    fieldBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearSyncLogList() {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    this.syncLogList_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    fieldBuilder.clear();
                }
                return this;
            }

            public Builder removeSyncLogList(int index) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    ensureSyncLogListIsMutable();
                    this.syncLogList_.remove(index);
                    onChanged();
                } else {
                    fieldBuilder.remove(index);
                }
                return this;
            }

            public SyncLog.Builder getSyncLogListBuilder(int index) {
                return getSyncLogListFieldBuilder().getBuilder(index);
            }

            @Override
            public SyncLogOrBuilder getSyncLogListOrBuilder(int index) {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder == null) {
                    return this.syncLogList_.get(index);
                }
                return fieldBuilder.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList() {
                RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> fieldBuilder = this.syncLogListBuilder_;
                if (fieldBuilder != null) {
                    return fieldBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.syncLogList_);
            }

            public SyncLog.Builder addSyncLogListBuilder() {
                return getSyncLogListFieldBuilder().addBuilder(SyncLog.getDefaultInstance());
            }

            public SyncLog.Builder addSyncLogListBuilder(int index) {
                return getSyncLogListFieldBuilder().addBuilder(index, SyncLog.getDefaultInstance());
            }

            public List<SyncLog.Builder> getSyncLogListBuilderList() {
                return getSyncLogListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> getSyncLogListFieldBuilder() {
                if (this.syncLogListBuilder_ == null) {
                    this.syncLogListBuilder_ = new RepeatedFieldBuilderV3<>(this.syncLogList_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.syncLogList_ = null;
                }
                return this.syncLogListBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }
        }
    }

    public static final class SyncLogResponse extends GeneratedMessageV3 implements SyncLogResponseOrBuilder {
        public static final int IS_SUCCESS_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final SyncLogResponse DEFAULT_INSTANCE = new SyncLogResponse();
        private static final Parser<SyncLogResponse> PARSER = new AbstractParser<SyncLogResponse>() {
            @Override
            public SyncLogResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SyncLogResponse(input, extensionRegistry);
            }
        };
        private boolean isSuccess_;
        private byte memoizedIsInitialized;

        private SyncLogResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SyncLogResponse() {
            this.memoizedIsInitialized = -1;
            this.isSuccess_ = false;
        }

        private SyncLogResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag != 8) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.isSuccess_ = input.readBool();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
        }

        @Override
        public SyncLogResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static SyncLogResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SyncLogResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SyncLogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLogResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncLogResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncLogResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLogResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLogResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SyncLogResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SyncLogResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SyncLogResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<SyncLogResponse> parser() {
            return PARSER;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SyncLogOuterClass.internal_static_models_SyncLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogResponse.class, Builder.class);
        }

        @Override
        public Parser<SyncLogResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public boolean getIsSuccess() {
            return this.isSuccess_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            boolean isSuccess = this.isSuccess_;
            if (isSuccess) {
                output.writeBool(1, isSuccess);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int serializedSize = 0;
            boolean isSuccess = this.isSuccess_;
            if (isSuccess) {
                serializedSize = 0 + CodedOutputStream.computeBoolSize(1, isSuccess);
            }
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SyncLogResponse)) {
                return super.equals(obj);
            }
            SyncLogResponse other = (SyncLogResponse) obj;
            boolean result = true;
            if (getIsSuccess() != other.getIsSuccess()) {
                result = false;
            }
            if (result) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hash = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashBoolean(getIsSuccess())) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogResponseOrBuilder {
            private boolean isSuccess_;

            public static final Descriptors.Descriptor getDescriptor() {
                return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SyncLogOuterClass.internal_static_models_SyncLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogResponse.class, Builder.class);
            }

            @Override
            public Builder clear() {
                super.clear();
                this.isSuccess_ = false;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
            }

            @Override
            public SyncLogResponse getDefaultInstanceForType() {
                return SyncLogResponse.getDefaultInstance();
            }

            @Override
            public SyncLogResponse build() {
                SyncLogResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public SyncLogResponse buildPartial() {
                SyncLogResponse result = new SyncLogResponse(this);
                result.isSuccess_ = this.isSuccess_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SyncLogResponse) {
                    return mergeFrom((SyncLogResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SyncLogResponse other) {
                if (other == SyncLogResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.getIsSuccess()) {
                    setIsSuccess(other.getIsSuccess());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SyncLogResponse parsedMessage = null;
                SyncLogResponse message;
                try {
                    try {
                        message = (SyncLogResponse) SyncLogResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (SyncLogResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw t;
                }
                if (message != null) {
                    mergeFrom(message);
                }
                return this;
            }

            @Override
            public boolean getIsSuccess() {
                return this.isSuccess_;
            }

            public Builder setIsSuccess(boolean value) {
                this.isSuccess_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsSuccess() {
                this.isSuccess_ = false;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            private Builder() {
            }
        }
    }

    private SyncLogOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized descriptor of sync_log.proto
        String[] descriptorData = {"\n\u000esync_log.proto\u0012\u0006models\"\u009a\u0001\n\u0007SyncLog\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006status\u0018\u0002 \u0001(\t\u0012\u0011\n\tsync_date\u0018\u0003 \u0001(\t\u0012\u0010\n\bduration\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bdevice_type\u0018\u0005 \u0001(\t\u0012\u0010\n\bfirmware\u0018\u0006 \u0001(\t\u0012\u0010\n\bphone_os\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bapp_version\u0018\b \u0001(\t\"7\n\u000eSyncLogRequest\u0012%\n\fSyncLog_list\u0018\u0001 \u0003(\u000b2\u000f.models.SyncLog\"%\n\u000fSyncLogResponse\u0012\u0012\n\nis_success\u0018\u0001 \u0001(\bB\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                SyncLogOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_models_SyncLog_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_models_SyncLog_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_SyncLog_descriptor, new String[]{"Type", "Status", "SyncDate", "Duration", "DeviceType", "Firmware", "PhoneOs", "AppVersion"});
        internal_static_models_SyncLogRequest_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_models_SyncLogRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_SyncLogRequest_descriptor, new String[]{"SyncLogList"});
        internal_static_models_SyncLogResponse_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_models_SyncLogResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_SyncLogResponse_descriptor, new String[]{"IsSuccess"});
    }
}
