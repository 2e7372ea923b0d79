package com.zalvelio.protocbuf.entity;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class UploadExceptionLog {
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_UploadExceptionLogRequest_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UploadExceptionLogRequest_fieldAccessorTable;
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_UploadExceptionLogResponse_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UploadExceptionLogResponse_fieldAccessorTable;
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_UploadDeviceLogRequest_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UploadDeviceLogRequest_fieldAccessorTable;
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_UploadDeviceLogResponse_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UploadDeviceLogResponse_fieldAccessorTable;
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_CheckNeedUploadExceptionLogRequest_fieldAccessorTable;
   private static final com.google.protobuf.Descriptors.Descriptor internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_CheckNeedUploadExceptionLogResponse_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   private UploadExceptionLog() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   static {
      String[] descriptorData = new String[]{"\n\u001aupload_exception_log.proto\u0012\u0006models\u001a\u000emovement.proto\"b\n\u0019UploadExceptionLogRequest\u0012\u000f\n\u0007content\u0018\u0001 \u0001(\t\u0012\u001f\n\u0007appType\u0018\u0002 \u0001(\u000e2\u000e.models.MetaOS\u0012\u0013\n\u000bcreate_date\u0018\u0003 \u0001(\t\"\u001c\n\u001aUploadExceptionLogResponse\">\n\u0016UploadDeviceLogRequest\u0012\u000f\n\u0007content\u0018\u0001 \u0001(\f\u0012\u0013\n\u000bdevice_name\u0018\u0002 \u0001(\t\"\u0019\n\u0017UploadDeviceLogResponse\"$\n\"CheckNeedUploadExceptionLogRequest\"6\n#CheckNeedUploadExceptionLogResponse\u0012\u000f\n\u0007success\u0018\u0001 \u0001(\bB\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            UploadExceptionLog.descriptor = root;
            return null;
         }
      };
      com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Movement.getDescriptor()}, assigner);
      internal_static_models_UploadExceptionLogRequest_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_models_UploadExceptionLogRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UploadExceptionLogRequest_descriptor, new String[]{"Content", "AppType", "CreateDate"});
      internal_static_models_UploadExceptionLogResponse_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_models_UploadExceptionLogResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UploadExceptionLogResponse_descriptor, new String[0]);
      internal_static_models_UploadDeviceLogRequest_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_models_UploadDeviceLogRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UploadDeviceLogRequest_descriptor, new String[]{"Content", "DeviceName"});
      internal_static_models_UploadDeviceLogResponse_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
      internal_static_models_UploadDeviceLogResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UploadDeviceLogResponse_descriptor, new String[0]);
      internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
      internal_static_models_CheckNeedUploadExceptionLogRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor, new String[0]);
      internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(5);
      internal_static_models_CheckNeedUploadExceptionLogResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor, new String[]{"Success"});
      Movement.getDescriptor();
   }

   public static final class CheckNeedUploadExceptionLogResponse extends GeneratedMessageV3 implements UploadExceptionLog.CheckNeedUploadExceptionLogResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int SUCCESS_FIELD_NUMBER = 1;
      private boolean success_;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.CheckNeedUploadExceptionLogResponse DEFAULT_INSTANCE = new UploadExceptionLog.CheckNeedUploadExceptionLogResponse();
      private static final Parser<UploadExceptionLog.CheckNeedUploadExceptionLogResponse> PARSER = new AbstractParser<UploadExceptionLog.CheckNeedUploadExceptionLogResponse>() {
         @Override
         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.CheckNeedUploadExceptionLogResponse(input, extensionRegistry);
         }
      };

      private CheckNeedUploadExceptionLogResponse(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private CheckNeedUploadExceptionLogResponse() {
         this.memoizedIsInitialized = -1;
         this.success_ = false;
      }

      private CheckNeedUploadExceptionLogResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 8) {
                     this.success_ = input.readBool();
                  } else if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.CheckNeedUploadExceptionLogResponse.class, UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder.class);
      }

      public boolean getSuccess() {
         return this.success_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.success_) {
            output.writeBool(1, this.success_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (this.success_) {
               size += CodedOutputStream.computeBoolSize(1, this.success_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.CheckNeedUploadExceptionLogResponse)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.CheckNeedUploadExceptionLogResponse other = (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)obj;
            if (this.getSuccess() != other.getSuccess()) {
               return false;
            } else {
               return true;
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashBoolean(this.getSuccess());
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder newBuilder(UploadExceptionLog.CheckNeedUploadExceptionLogResponse prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder() : (new UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder builder = new UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogResponse getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.CheckNeedUploadExceptionLogResponse> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.CheckNeedUploadExceptionLogResponse> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogResponse getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder> implements UploadExceptionLog.CheckNeedUploadExceptionLogResponseOrBuilder {
         private boolean success_;

         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.CheckNeedUploadExceptionLogResponse.class, UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder clear() {
            super.clear();
            this.success_ = false;
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogResponse_descriptor;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse getDefaultInstanceForType() {
            return UploadExceptionLog.CheckNeedUploadExceptionLogResponse.getDefaultInstance();
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse build() {
            UploadExceptionLog.CheckNeedUploadExceptionLogResponse result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse buildPartial() {
            UploadExceptionLog.CheckNeedUploadExceptionLogResponse result = new UploadExceptionLog.CheckNeedUploadExceptionLogResponse(this);
            result.success_ = this.success_;
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder clone() {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.clone();
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.clearField(field);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.CheckNeedUploadExceptionLogResponse) {
               return this.mergeFrom((UploadExceptionLog.CheckNeedUploadExceptionLogResponse)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder mergeFrom(UploadExceptionLog.CheckNeedUploadExceptionLogResponse other) {
            if (other == UploadExceptionLog.CheckNeedUploadExceptionLogResponse.getDefaultInstance()) {
               return this;
            } else {
               if (other.getSuccess()) {
                  this.setSuccess(other.getSuccess());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.CheckNeedUploadExceptionLogResponse parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)UploadExceptionLog.CheckNeedUploadExceptionLogResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.CheckNeedUploadExceptionLogResponse)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean getSuccess() {
            return this.success_;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder setSuccess(boolean value) {
            this.success_ = value;
            this.onChanged();
            return this;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder clearSuccess() {
            this.success_ = false;
            this.onChanged();
            return this;
         }

         public final UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.CheckNeedUploadExceptionLogResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface CheckNeedUploadExceptionLogResponseOrBuilder extends MessageOrBuilder {
      boolean getSuccess();
   }

   public static final class CheckNeedUploadExceptionLogRequest extends GeneratedMessageV3 implements UploadExceptionLog.CheckNeedUploadExceptionLogRequestOrBuilder {
      private static final long serialVersionUID = 0L;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.CheckNeedUploadExceptionLogRequest DEFAULT_INSTANCE = new UploadExceptionLog.CheckNeedUploadExceptionLogRequest();
      private static final Parser<UploadExceptionLog.CheckNeedUploadExceptionLogRequest> PARSER = new AbstractParser<UploadExceptionLog.CheckNeedUploadExceptionLogRequest>() {
         @Override
         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.CheckNeedUploadExceptionLogRequest(input, extensionRegistry);
         }
      };

      private CheckNeedUploadExceptionLogRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private CheckNeedUploadExceptionLogRequest() {
         this.memoizedIsInitialized = -1;
      }

      private CheckNeedUploadExceptionLogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.CheckNeedUploadExceptionLogRequest.class, UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.CheckNeedUploadExceptionLogRequest)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.CheckNeedUploadExceptionLogRequest other = (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)obj;
            return true;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder newBuilder(UploadExceptionLog.CheckNeedUploadExceptionLogRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder() : (new UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder builder = new UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.CheckNeedUploadExceptionLogRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.CheckNeedUploadExceptionLogRequest> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.CheckNeedUploadExceptionLogRequest> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.CheckNeedUploadExceptionLogRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder> implements UploadExceptionLog.CheckNeedUploadExceptionLogRequestOrBuilder {
         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.CheckNeedUploadExceptionLogRequest.class, UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder clear() {
            super.clear();
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_CheckNeedUploadExceptionLogRequest_descriptor;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest getDefaultInstanceForType() {
            return UploadExceptionLog.CheckNeedUploadExceptionLogRequest.getDefaultInstance();
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest build() {
            UploadExceptionLog.CheckNeedUploadExceptionLogRequest result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest buildPartial() {
            UploadExceptionLog.CheckNeedUploadExceptionLogRequest result = new UploadExceptionLog.CheckNeedUploadExceptionLogRequest(this);
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder clone() {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.clone();
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.clearField(field);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.CheckNeedUploadExceptionLogRequest) {
               return this.mergeFrom((UploadExceptionLog.CheckNeedUploadExceptionLogRequest)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder mergeFrom(UploadExceptionLog.CheckNeedUploadExceptionLogRequest other) {
            if (other == UploadExceptionLog.CheckNeedUploadExceptionLogRequest.getDefaultInstance()) {
               return this;
            } else {
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.CheckNeedUploadExceptionLogRequest parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)UploadExceptionLog.CheckNeedUploadExceptionLogRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.CheckNeedUploadExceptionLogRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public final UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.CheckNeedUploadExceptionLogRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface CheckNeedUploadExceptionLogRequestOrBuilder extends MessageOrBuilder {
   }

   public static final class UploadDeviceLogResponse extends GeneratedMessageV3 implements UploadExceptionLog.UploadDeviceLogResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.UploadDeviceLogResponse DEFAULT_INSTANCE = new UploadExceptionLog.UploadDeviceLogResponse();
      private static final Parser<UploadExceptionLog.UploadDeviceLogResponse> PARSER = new AbstractParser<UploadExceptionLog.UploadDeviceLogResponse>() {
         @Override
         public UploadExceptionLog.UploadDeviceLogResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.UploadDeviceLogResponse(input, extensionRegistry);
         }
      };

      private UploadDeviceLogResponse(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private UploadDeviceLogResponse() {
         this.memoizedIsInitialized = -1;
      }

      private UploadDeviceLogResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_UploadDeviceLogResponse_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_UploadDeviceLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadDeviceLogResponse.class, UploadExceptionLog.UploadDeviceLogResponse.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.UploadDeviceLogResponse)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.UploadDeviceLogResponse other = (UploadExceptionLog.UploadDeviceLogResponse)obj;
            return true;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.UploadDeviceLogResponse.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.UploadDeviceLogResponse.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.UploadDeviceLogResponse.Builder newBuilder(UploadExceptionLog.UploadDeviceLogResponse prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.UploadDeviceLogResponse.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.UploadDeviceLogResponse.Builder() : (new UploadExceptionLog.UploadDeviceLogResponse.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.UploadDeviceLogResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.UploadDeviceLogResponse.Builder builder = new UploadExceptionLog.UploadDeviceLogResponse.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.UploadDeviceLogResponse getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.UploadDeviceLogResponse> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.UploadDeviceLogResponse> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.UploadDeviceLogResponse getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.UploadDeviceLogResponse.Builder> implements UploadExceptionLog.UploadDeviceLogResponseOrBuilder {
         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogResponse_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadDeviceLogResponse.class, UploadExceptionLog.UploadDeviceLogResponse.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.UploadDeviceLogResponse.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder clear() {
            super.clear();
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogResponse_descriptor;
         }

         public UploadExceptionLog.UploadDeviceLogResponse getDefaultInstanceForType() {
            return UploadExceptionLog.UploadDeviceLogResponse.getDefaultInstance();
         }

         public UploadExceptionLog.UploadDeviceLogResponse build() {
            UploadExceptionLog.UploadDeviceLogResponse result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.UploadDeviceLogResponse buildPartial() {
            UploadExceptionLog.UploadDeviceLogResponse result = new UploadExceptionLog.UploadDeviceLogResponse(this);
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder clone() {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.clone();
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.clearField(field);
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadDeviceLogResponse.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.UploadDeviceLogResponse) {
               return this.mergeFrom((UploadExceptionLog.UploadDeviceLogResponse)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder mergeFrom(UploadExceptionLog.UploadDeviceLogResponse other) {
            if (other == UploadExceptionLog.UploadDeviceLogResponse.getDefaultInstance()) {
               return this;
            } else {
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.UploadDeviceLogResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.UploadDeviceLogResponse parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.UploadDeviceLogResponse)UploadExceptionLog.UploadDeviceLogResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.UploadDeviceLogResponse)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public final UploadExceptionLog.UploadDeviceLogResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.UploadDeviceLogResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface UploadDeviceLogResponseOrBuilder extends MessageOrBuilder {
   }

   public static final class UploadDeviceLogRequest extends GeneratedMessageV3 implements UploadExceptionLog.UploadDeviceLogRequestOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int CONTENT_FIELD_NUMBER = 1;
      private ByteString content_;
      public static final int DEVICE_NAME_FIELD_NUMBER = 2;
      private volatile Object deviceName_;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.UploadDeviceLogRequest DEFAULT_INSTANCE = new UploadExceptionLog.UploadDeviceLogRequest();
      private static final Parser<UploadExceptionLog.UploadDeviceLogRequest> PARSER = new AbstractParser<UploadExceptionLog.UploadDeviceLogRequest>() {
         @Override
         public UploadExceptionLog.UploadDeviceLogRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.UploadDeviceLogRequest(input, extensionRegistry);
         }
      };

      private UploadDeviceLogRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private UploadDeviceLogRequest() {
         this.memoizedIsInitialized = -1;
         this.content_ = ByteString.EMPTY;
         this.deviceName_ = "";
      }

      private UploadDeviceLogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 10) {
                     this.content_ = input.readBytes();
                  } else if (tag == 18) {
                     this.deviceName_ = input.readStringRequireUtf8();
                  } else if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_UploadDeviceLogRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_UploadDeviceLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadDeviceLogRequest.class, UploadExceptionLog.UploadDeviceLogRequest.Builder.class);
      }

      public ByteString getContent() {
         return this.content_;
      }

      public String getDeviceName() {
         Object ref = this.deviceName_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.deviceName_ = s;
            return s;
         }
      }

      public ByteString getDeviceNameBytes() {
         Object ref = this.deviceName_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.deviceName_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.content_.isEmpty()) {
            output.writeBytes(1, this.content_);
         }

         if (!this.getDeviceNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.deviceName_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.content_.isEmpty()) {
               size += CodedOutputStream.computeBytesSize(1, this.content_);
            }

            if (!this.getDeviceNameBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(2, this.deviceName_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.UploadDeviceLogRequest)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.UploadDeviceLogRequest other = (UploadExceptionLog.UploadDeviceLogRequest)obj;
            return !this.getContent().equals(other.getContent()) ? false : this.getDeviceName().equals(other.getDeviceName());
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getContent().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getDeviceName().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadDeviceLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadDeviceLogRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadDeviceLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.UploadDeviceLogRequest.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.UploadDeviceLogRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.UploadDeviceLogRequest.Builder newBuilder(UploadExceptionLog.UploadDeviceLogRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.UploadDeviceLogRequest.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.UploadDeviceLogRequest.Builder() : (new UploadExceptionLog.UploadDeviceLogRequest.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.UploadDeviceLogRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.UploadDeviceLogRequest.Builder builder = new UploadExceptionLog.UploadDeviceLogRequest.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.UploadDeviceLogRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.UploadDeviceLogRequest> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.UploadDeviceLogRequest> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.UploadDeviceLogRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.UploadDeviceLogRequest.Builder> implements UploadExceptionLog.UploadDeviceLogRequestOrBuilder {
         private ByteString content_;
         private Object deviceName_;

         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogRequest_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadDeviceLogRequest.class, UploadExceptionLog.UploadDeviceLogRequest.Builder.class);
         }

         private Builder() {
            this.content_ = ByteString.EMPTY;
            this.deviceName_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.content_ = ByteString.EMPTY;
            this.deviceName_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.UploadDeviceLogRequest.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clear() {
            super.clear();
            this.content_ = ByteString.EMPTY;
            this.deviceName_ = "";
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_UploadDeviceLogRequest_descriptor;
         }

         public UploadExceptionLog.UploadDeviceLogRequest getDefaultInstanceForType() {
            return UploadExceptionLog.UploadDeviceLogRequest.getDefaultInstance();
         }

         public UploadExceptionLog.UploadDeviceLogRequest build() {
            UploadExceptionLog.UploadDeviceLogRequest result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.UploadDeviceLogRequest buildPartial() {
            UploadExceptionLog.UploadDeviceLogRequest result = new UploadExceptionLog.UploadDeviceLogRequest(this);
            result.content_ = this.content_;
            result.deviceName_ = this.deviceName_;
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clone() {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.clone();
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.clearField(field);
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadDeviceLogRequest.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.UploadDeviceLogRequest) {
               return this.mergeFrom((UploadExceptionLog.UploadDeviceLogRequest)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder mergeFrom(UploadExceptionLog.UploadDeviceLogRequest other) {
            if (other == UploadExceptionLog.UploadDeviceLogRequest.getDefaultInstance()) {
               return this;
            } else {
               if (other.getContent() != ByteString.EMPTY) {
                  this.setContent(other.getContent());
               }

               if (!other.getDeviceName().isEmpty()) {
                  this.deviceName_ = other.deviceName_;
                  this.onChanged();
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.UploadDeviceLogRequest parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.UploadDeviceLogRequest)UploadExceptionLog.UploadDeviceLogRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.UploadDeviceLogRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public ByteString getContent() {
            return this.content_;
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder setContent(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.content_ = value;
               this.onChanged();
               return this;
            }
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clearContent() {
            this.content_ = UploadExceptionLog.UploadDeviceLogRequest.getDefaultInstance().getContent();
            this.onChanged();
            return this;
         }

         public String getDeviceName() {
            Object ref = this.deviceName_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.deviceName_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.deviceName_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder setDeviceName(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.deviceName_ = value;
               this.onChanged();
               return this;
            }
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder clearDeviceName() {
            this.deviceName_ = UploadExceptionLog.UploadDeviceLogRequest.getDefaultInstance().getDeviceName();
            this.onChanged();
            return this;
         }

         public UploadExceptionLog.UploadDeviceLogRequest.Builder setDeviceNameBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               checkByteStringIsUtf8(value);
               this.deviceName_ = value;
               this.onChanged();
               return this;
            }
         }

         public final UploadExceptionLog.UploadDeviceLogRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.UploadDeviceLogRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface UploadDeviceLogRequestOrBuilder extends MessageOrBuilder {
      ByteString getContent();

      String getDeviceName();

      ByteString getDeviceNameBytes();
   }

   public static final class UploadExceptionLogResponse extends GeneratedMessageV3 implements UploadExceptionLog.UploadExceptionLogResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.UploadExceptionLogResponse DEFAULT_INSTANCE = new UploadExceptionLog.UploadExceptionLogResponse();
      private static final Parser<UploadExceptionLog.UploadExceptionLogResponse> PARSER = new AbstractParser<UploadExceptionLog.UploadExceptionLogResponse>() {
         @Override
         public UploadExceptionLog.UploadExceptionLogResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.UploadExceptionLogResponse(input, extensionRegistry);
         }
      };

      private UploadExceptionLogResponse(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private UploadExceptionLogResponse() {
         this.memoizedIsInitialized = -1;
      }

      private UploadExceptionLogResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_UploadExceptionLogResponse_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_UploadExceptionLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadExceptionLogResponse.class, UploadExceptionLog.UploadExceptionLogResponse.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.UploadExceptionLogResponse)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.UploadExceptionLogResponse other = (UploadExceptionLog.UploadExceptionLogResponse)obj;
            return true;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogResponse)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogResponse)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.UploadExceptionLogResponse.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.UploadExceptionLogResponse.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.UploadExceptionLogResponse.Builder newBuilder(UploadExceptionLog.UploadExceptionLogResponse prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.UploadExceptionLogResponse.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.UploadExceptionLogResponse.Builder() : (new UploadExceptionLog.UploadExceptionLogResponse.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.UploadExceptionLogResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.UploadExceptionLogResponse.Builder builder = new UploadExceptionLog.UploadExceptionLogResponse.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.UploadExceptionLogResponse getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.UploadExceptionLogResponse> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.UploadExceptionLogResponse> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.UploadExceptionLogResponse getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.UploadExceptionLogResponse.Builder> implements UploadExceptionLog.UploadExceptionLogResponseOrBuilder {
         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogResponse_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadExceptionLogResponse.class, UploadExceptionLog.UploadExceptionLogResponse.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.UploadExceptionLogResponse.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder clear() {
            super.clear();
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogResponse_descriptor;
         }

         public UploadExceptionLog.UploadExceptionLogResponse getDefaultInstanceForType() {
            return UploadExceptionLog.UploadExceptionLogResponse.getDefaultInstance();
         }

         public UploadExceptionLog.UploadExceptionLogResponse build() {
            UploadExceptionLog.UploadExceptionLogResponse result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.UploadExceptionLogResponse buildPartial() {
            UploadExceptionLog.UploadExceptionLogResponse result = new UploadExceptionLog.UploadExceptionLogResponse(this);
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder clone() {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.clone();
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.clearField(field);
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadExceptionLogResponse.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.UploadExceptionLogResponse) {
               return this.mergeFrom((UploadExceptionLog.UploadExceptionLogResponse)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder mergeFrom(UploadExceptionLog.UploadExceptionLogResponse other) {
            if (other == UploadExceptionLog.UploadExceptionLogResponse.getDefaultInstance()) {
               return this;
            } else {
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.UploadExceptionLogResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.UploadExceptionLogResponse parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.UploadExceptionLogResponse)UploadExceptionLog.UploadExceptionLogResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.UploadExceptionLogResponse)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public final UploadExceptionLog.UploadExceptionLogResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.UploadExceptionLogResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface UploadExceptionLogResponseOrBuilder extends MessageOrBuilder {
   }

   public static final class UploadExceptionLogRequest extends GeneratedMessageV3 implements UploadExceptionLog.UploadExceptionLogRequestOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int CONTENT_FIELD_NUMBER = 1;
      private volatile Object content_;
      public static final int APPTYPE_FIELD_NUMBER = 2;
      private int appType_;
      public static final int CREATE_DATE_FIELD_NUMBER = 3;
      private volatile Object createDate_;
      private byte memoizedIsInitialized;
      private static final UploadExceptionLog.UploadExceptionLogRequest DEFAULT_INSTANCE = new UploadExceptionLog.UploadExceptionLogRequest();
      private static final Parser<UploadExceptionLog.UploadExceptionLogRequest> PARSER = new AbstractParser<UploadExceptionLog.UploadExceptionLogRequest>() {
         @Override
         public UploadExceptionLog.UploadExceptionLogRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UploadExceptionLog.UploadExceptionLogRequest(input, extensionRegistry);
         }
      };

      private UploadExceptionLogRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private UploadExceptionLogRequest() {
         this.memoizedIsInitialized = -1;
         this.content_ = "";
         this.appType_ = 0;
         this.createDate_ = "";
      }

      private UploadExceptionLogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if (tag != 0) {
                  if (tag == 10) {
                     this.content_ = input.readStringRequireUtf8();
                  } else if (tag == 16) {
                     this.appType_ = input.readEnum();
                  } else if (tag == 26) {
                     this.createDate_ = input.readStringRequireUtf8();
                  } else if (!input.skipField(tag)) {
                     done = true;
                  }
                  continue;
               }

               done = true;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
         return UploadExceptionLog.internal_static_models_UploadExceptionLogRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return UploadExceptionLog.internal_static_models_UploadExceptionLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadExceptionLogRequest.class, UploadExceptionLog.UploadExceptionLogRequest.Builder.class);
      }

      public String getContent() {
         Object ref = this.content_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.content_ = s;
            return s;
         }
      }

      public ByteString getContentBytes() {
         Object ref = this.content_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.content_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getAppTypeValue() {
         return this.appType_;
      }

      public Movement.MetaOS getAppType() {
         Movement.MetaOS result = Movement.MetaOS.valueOf(this.appType_);
         return result == null ? Movement.MetaOS.UNRECOGNIZED : result;
      }

      public String getCreateDate() {
         Object ref = this.createDate_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.createDate_ = s;
            return s;
         }
      }

      public ByteString getCreateDateBytes() {
         Object ref = this.createDate_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.createDate_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.getContentBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.content_);
         }

         if (this.appType_ != Movement.MetaOS.Unkown.getNumber()) {
            output.writeEnum(2, this.appType_);
         }

         if (!this.getCreateDateBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.createDate_);
         }

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getContentBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(1, this.content_);
            }

            if (this.appType_ != Movement.MetaOS.Unkown.getNumber()) {
               size += CodedOutputStream.computeEnumSize(2, this.appType_);
            }

            if (!this.getCreateDateBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(3, this.createDate_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof UploadExceptionLog.UploadExceptionLogRequest)) {
            return super.equals(obj);
         } else {
            UploadExceptionLog.UploadExceptionLogRequest other = (UploadExceptionLog.UploadExceptionLogRequest)obj;
            return !this.getContent().equals(other.getContent()) ? false : (this.appType_ != other.appType_ ? false : this.getCreateDate().equals(other.getCreateDate()));
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getContent().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.appType_;
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getCreateDate().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogRequest)PARSER.parseFrom(data);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (UploadExceptionLog.UploadExceptionLogRequest)PARSER.parseFrom(data, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseDelimitedFrom(InputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(CodedInputStream input) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UploadExceptionLog.UploadExceptionLogRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (UploadExceptionLog.UploadExceptionLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UploadExceptionLog.UploadExceptionLogRequest.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UploadExceptionLog.UploadExceptionLogRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UploadExceptionLog.UploadExceptionLogRequest.Builder newBuilder(UploadExceptionLog.UploadExceptionLogRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UploadExceptionLog.UploadExceptionLogRequest.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new UploadExceptionLog.UploadExceptionLogRequest.Builder() : (new UploadExceptionLog.UploadExceptionLogRequest.Builder()).mergeFrom(this);
      }

      protected UploadExceptionLog.UploadExceptionLogRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         UploadExceptionLog.UploadExceptionLogRequest.Builder builder = new UploadExceptionLog.UploadExceptionLogRequest.Builder(parent);
         return builder;
      }

      public static UploadExceptionLog.UploadExceptionLogRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UploadExceptionLog.UploadExceptionLogRequest> parser() {
         return PARSER;
      }

      public Parser<UploadExceptionLog.UploadExceptionLogRequest> getParserForType() {
         return PARSER;
      }

      public UploadExceptionLog.UploadExceptionLogRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<UploadExceptionLog.UploadExceptionLogRequest.Builder> implements UploadExceptionLog.UploadExceptionLogRequestOrBuilder {
         private Object content_;
         private int appType_;
         private Object createDate_;

         public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogRequest_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UploadExceptionLog.UploadExceptionLogRequest.class, UploadExceptionLog.UploadExceptionLogRequest.Builder.class);
         }

         private Builder() {
            this.content_ = "";
            this.appType_ = 0;
            this.createDate_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.content_ = "";
            this.appType_ = 0;
            this.createDate_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (UploadExceptionLog.UploadExceptionLogRequest.alwaysUseFieldBuilders) {
            }

         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clear() {
            super.clear();
            this.content_ = "";
            this.appType_ = 0;
            this.createDate_ = "";
            return this;
         }

         public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return UploadExceptionLog.internal_static_models_UploadExceptionLogRequest_descriptor;
         }

         public UploadExceptionLog.UploadExceptionLogRequest getDefaultInstanceForType() {
            return UploadExceptionLog.UploadExceptionLogRequest.getDefaultInstance();
         }

         public UploadExceptionLog.UploadExceptionLogRequest build() {
            UploadExceptionLog.UploadExceptionLogRequest result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest buildPartial() {
            UploadExceptionLog.UploadExceptionLogRequest result = new UploadExceptionLog.UploadExceptionLogRequest(this);
            result.content_ = this.content_;
            result.appType_ = this.appType_;
            result.createDate_ = this.createDate_;
            this.onBuilt();
            return result;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clone() {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.clone();
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.setField(field, value);
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.clearField(field);
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.clearOneof(oneof);
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.setRepeatedField(field, index, value);
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (UploadExceptionLog.UploadExceptionLogRequest.Builder)super.addRepeatedField(field, value);
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder mergeFrom(Message other) {
            if (other instanceof UploadExceptionLog.UploadExceptionLogRequest) {
               return this.mergeFrom((UploadExceptionLog.UploadExceptionLogRequest)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder mergeFrom(UploadExceptionLog.UploadExceptionLogRequest other) {
            if (other == UploadExceptionLog.UploadExceptionLogRequest.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getContent().isEmpty()) {
                  this.content_ = other.content_;
                  this.onChanged();
               }

               if (other.appType_ != 0) {
                  this.setAppTypeValue(other.getAppTypeValue());
               }

               if (!other.getCreateDate().isEmpty()) {
                  this.createDate_ = other.createDate_;
                  this.onChanged();
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UploadExceptionLog.UploadExceptionLogRequest parsedMessage = null;

            try {
               parsedMessage = (UploadExceptionLog.UploadExceptionLogRequest)UploadExceptionLog.UploadExceptionLogRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (UploadExceptionLog.UploadExceptionLogRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public String getContent() {
            Object ref = this.content_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.content_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getContentBytes() {
            Object ref = this.content_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.content_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setContent(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.content_ = value;
               this.onChanged();
               return this;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clearContent() {
            this.content_ = UploadExceptionLog.UploadExceptionLogRequest.getDefaultInstance().getContent();
            this.onChanged();
            return this;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setContentBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               checkByteStringIsUtf8(value);
               this.content_ = value;
               this.onChanged();
               return this;
            }
         }

         public int getAppTypeValue() {
            return this.appType_;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setAppTypeValue(int value) {
            this.appType_ = value;
            this.onChanged();
            return this;
         }

         public Movement.MetaOS getAppType() {
            Movement.MetaOS result = Movement.MetaOS.valueOf(this.appType_);
            return result == null ? Movement.MetaOS.UNRECOGNIZED : result;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setAppType(Movement.MetaOS value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.appType_ = value.getNumber();
               this.onChanged();
               return this;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clearAppType() {
            this.appType_ = 0;
            this.onChanged();
            return this;
         }

         public String getCreateDate() {
            Object ref = this.createDate_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.createDate_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getCreateDateBytes() {
            Object ref = this.createDate_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.createDate_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setCreateDate(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.createDate_ = value;
               this.onChanged();
               return this;
            }
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder clearCreateDate() {
            this.createDate_ = UploadExceptionLog.UploadExceptionLogRequest.getDefaultInstance().getCreateDate();
            this.onChanged();
            return this;
         }

         public UploadExceptionLog.UploadExceptionLogRequest.Builder setCreateDateBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               checkByteStringIsUtf8(value);
               this.createDate_ = value;
               this.onChanged();
               return this;
            }
         }

         public final UploadExceptionLog.UploadExceptionLogRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UploadExceptionLog.UploadExceptionLogRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface UploadExceptionLogRequestOrBuilder extends MessageOrBuilder {
      String getContent();

      ByteString getContentBytes();

      int getAppTypeValue();

      Movement.MetaOS getAppType();

      String getCreateDate();

      ByteString getCreateDateBytes();
   }
}
