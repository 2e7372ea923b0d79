package com.zalvelio.protocbuf.entity;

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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Comment
{

    private Comment()
    {
    }

    public static void registerAllExtensions(ExtensionRegistry registry)
    {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry)
    {
    }

    private static final Descriptors.Descriptor internal_static_models_UserQuestionRequest_descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserQuestionListResponse_descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserQuestionListRequest_descriptor;

    private static Descriptors.FileDescriptor descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserQuestionInfo_descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserReadedRequest_descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserReadedResponse_descriptor;

    private static final Descriptors.Descriptor internal_static_models_UserQuestionResponse_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserQuestionRequest_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserQuestionResponse_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserQuestionListRequest_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserQuestionListResponse_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserQuestionInfo_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserReadedRequest_fieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_models_UserReadedResponse_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    static
    {
        String[] descriptorData = new String[1];
        final String data0 = "\n\rcomment.proto\u0012\u0006models\";\n\u0013UserQuestionRequest\u0012\u0013\n\u000bmovement_id\u0018\u0001 \u0001(\u0004\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\t\"\u009c\u0001\n\u0014UserQuestionResponse\u0012\u0013\n\u000bmovement_id\u0018\u0001 \u0001(\u0004\u0012'\n\u0004type\u0018\u0002 \u0001(\u000e2\u0019.models.CommentStatusType\u0012\u000f\n\u0007comment\u0018\u0003 \u0001(\t\u0012\u0010\n\bquestion\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006answer\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bupdate_time\u0018\u0006 \u0001(\u0004\".\n\u0017UserQuestionListRequest\u0012\u0013\n\u000bupdate_time\u0018\u0001 \u0001(\u0004\"R\n\u0018UserQuestionListResponse\u0012&\n\u0004list\u0018\u0001 \u0003(\u000b2\u0018.models.UserQuestionInfo\u0012\u000e\n\u0006is_end\u0018\u0002 \u0001(\b\"\u00ab\u0001\n\u0010UserQuestionInfo\u0012\u0013\n\u000bmovement_id\u0018\u0001 \u0001(\u0004\u0012'\n\u0004type\u0018\u0002 \u0001(\u000e2\u0019.models.CommentStatusType\u0012\u000f\n\u0007comment\u0018\u0003 \u0001(\t\u0012\u0010\n\bquestion\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006answer\u0018\u0005 \u0001(\t\u0012\u0011\n\tis_readed\u0018\u0006 \u0001(\b\u0012\u0013\n\u000bupdate_time\u0018\u0007 \u0001(\u0004\"(\n\u0011UserReadedRequest\u0012\u0013\n\u000bmovement_id\u0018\u0001 \u0001(\u0004\"$\n\u0012UserReadedResponse\u0012\u000e\n\u0006is_suc\u0018\u0001 \u0001(\b*W\n\u0011CommentStatusType\u0012\f\n\bCST_None\u0010\u0000\u0012\u0011\n\rCST_Commented\u0010\u0001\u0012\u0010\n\fCST_Commited\u0010\u0002\u0012\u000f\n\u000bCST_Replied\u0010\u0003B\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3";
        descriptorData[0] = data0;
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
            {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    static
    {
        internal_static_models_UserQuestionRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_models_UserQuestionRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserQuestionRequest_descriptor, new String[] { "MovementId", "Content" });
        internal_static_models_UserQuestionResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_models_UserQuestionResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserQuestionResponse_descriptor, new String[] { "MovementId", "Type", "Comment", "Question", "Answer", "UpdateTime" });
        internal_static_models_UserQuestionListRequest_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_models_UserQuestionListRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserQuestionListRequest_descriptor, new String[] { "UpdateTime" });
        internal_static_models_UserQuestionListResponse_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_models_UserQuestionListResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserQuestionListResponse_descriptor, new String[] { "List", "IsEnd" });
        internal_static_models_UserQuestionInfo_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_models_UserQuestionInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserQuestionInfo_descriptor, new String[] { "MovementId", "Type", "Comment", "Question", "Answer", "IsReaded", "UpdateTime" });
        internal_static_models_UserReadedRequest_descriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_models_UserReadedRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserReadedRequest_descriptor, new String[] { "MovementId" });
        internal_static_models_UserReadedResponse_descriptor = getDescriptor().getMessageTypes().get(6);
        internal_static_models_UserReadedResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_models_UserReadedResponse_descriptor, new String[] { "IsSuc" });
    }

    public static final class UserQuestionRequest extends GeneratedMessageV3 implements UserQuestionRequestOrBuilder
    {

        private long movementId_;

        private byte memoizedIsInitialized;

        private volatile Object content_;

        public static final int CONTENT_FIELD_NUMBER = 2;

        private static final UserQuestionRequest DEFAULT_INSTANCE;

        private static final Parser<UserQuestionRequest> PARSER;

        private static final long serialVersionUID = 0L;

        public static final int MOVEMENT_ID_FIELD_NUMBER = 1;

        private UserQuestionRequest(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        @Override
        public long getMovementId()
        {
            return this.movementId_;
        }

        private UserQuestionRequest()
        {
            this.memoizedIsInitialized = -1;
            this.movementId_ = 0L;
            this.content_ = "";
        }

        @Override
        public String getContent()
        {
            Object ref = this.content_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.content_ = s;
                return s;
            }
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserQuestionRequest_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserQuestionRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionRequest.class, UserQuestionRequest.Builder.class);
        }

        @Override
        public ByteString getContentBytes()
        {
            Object ref = this.content_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.content_ = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }

        public static UserQuestionRequest getDefaultInstance()
        {
            return UserQuestionRequest.DEFAULT_INSTANCE;
        }

        @Override
        public UserQuestionRequest getDefaultInstanceForType()
        {
            return UserQuestionRequest.DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserQuestionRequest.Builder> implements UserQuestionRequestOrBuilder
        {

            private long movementId_;

            private Object content_;

            private Builder()
            {
                this.content_ = "";
                maybeForceBuilderInitialization();
            }

            public UserQuestionRequest.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionRequest.Builder) super.setField(field, value);
            }

            public UserQuestionRequest.Builder mergeFrom(Message other)
            {
                if (other instanceof UserQuestionRequest)
                {
                    return this.mergeFrom((UserQuestionRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public String getContent()
            {
                Object ref = this.content_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.content_ = s;
                    return s;
                }
                return (String) ref;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.content_ = "";
                this.maybeForceBuilderInitialization();
            }

            @Override
            public UserQuestionRequest buildPartial()
            {
                UserQuestionRequest result = new UserQuestionRequest(this);
                result.movementId_ = this.movementId_;
                result.content_ = this.content_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserQuestionRequest.Builder clear()
            {
                super.clear();
                this.movementId_ = 0L;
                this.content_ = "";
                return this;
            }

            public final UserQuestionRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserQuestionRequest.Builder setContentBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionRequest.checkContentBytes(value);
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                UserQuestionRequest parsedMessage = null;
                try
                {
                    parsedMessage = (UserQuestionRequest) UserQuestionRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserQuestionRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserQuestionRequest_descriptor;
            }

            public UserQuestionRequest.Builder setContent(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.content_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionRequest.Builder setMovementId(long value)
            {
                this.movementId_ = value;
                this.onChanged();
                return this;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserQuestionRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionRequest.class, UserQuestionRequest.Builder.class);
            }

            public UserQuestionRequest.Builder clearContent()
            {
                this.content_ = UserQuestionRequest.getDefaultInstance().getContent();
                this.onChanged();
                return this;
            }

            public UserQuestionRequest.Builder clearMovementId()
            {
                this.movementId_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionRequest build()
            {
                UserQuestionRequest result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UserQuestionRequest.Builder clone()
            {
                return (UserQuestionRequest.Builder) super.clone();
            }

            public UserQuestionRequest.Builder mergeFrom(UserQuestionRequest other)
            {
                if (other == UserQuestionRequest.getDefaultInstance())
                {
                    return this;
                }
                if (other.getMovementId() != 0L)
                {
                    this.setMovementId(other.getMovementId());
                }
                if (!other.getContent().isEmpty())
                {
                    this.content_ = other.content_;
                    this.onChanged();
                }
                this.onChanged();
                return this;
            }

            public UserQuestionRequest getDefaultInstanceForType()
            {
                return UserQuestionRequest.getDefaultInstance();
            }

            public UserQuestionRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionRequest.Builder) super.addRepeatedField(field, value);
            }

            public final UserQuestionRequest.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            @Override
            public long getMovementId()
            {
                return this.movementId_;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserQuestionRequest_descriptor;
            }

            public UserQuestionRequest.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserQuestionRequest.Builder) super.clearField(field);
            }

            public UserQuestionRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserQuestionRequest.Builder) super.clearOneof(oneof);
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            public UserQuestionRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserQuestionRequest.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public ByteString getContentBytes()
            {
                Object ref = this.content_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.content_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public final boolean isInitialized()
            {
                return true;
            }
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static UserQuestionRequest.Builder newBuilder()
        {
            return UserQuestionRequest.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserQuestionRequest))
            {
                return super.equals(obj);
            }
            UserQuestionRequest other = (UserQuestionRequest) obj;
            boolean result = true;
            result = result && this.getMovementId() == other.getMovementId();
            result = result && this.getContent().equals(other.getContent());
            return result;
        }

        static
        {
            DEFAULT_INSTANCE = new UserQuestionRequest();
            PARSER = new AbstractParser<UserQuestionRequest>()
            {
                @Override
                public UserQuestionRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserQuestionRequest(input, extensionRegistry);
                }
            };
        }

        static void checkContentBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.movementId_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(1, this.movementId_);
            }
            if (!this.getContentBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(2, this.content_);
            }
            return this.memoizedSize = size;
        }

        private UserQuestionRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.movementId_ = input.readUInt64();
                        break;
                    case 18:
                        String s = input.readStringRequireUtf8();
                        this.content_ = s;
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public UserQuestionRequest.Builder toBuilder()
        {
            return ((this == UserQuestionRequest.DEFAULT_INSTANCE) ? new UserQuestionRequest.Builder() : new UserQuestionRequest.Builder().mergeFrom(this));
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashLong(this.getMovementId());
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getContent().hashCode();
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        @Override
        public Parser<UserQuestionRequest> getParserForType()
        {
            return UserQuestionRequest.PARSER;
        }

        @Override
        public UserQuestionRequest.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserQuestionRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserQuestionRequest.Builder(parent);
        }

        public static UserQuestionRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionRequest.PARSER, input, extensionRegistry);
        }

        public static UserQuestionRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserQuestionRequest.PARSER.parseFrom(data);
        }

        public static UserQuestionRequest parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionRequest.PARSER, input);
        }

        public static UserQuestionRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionRequest.PARSER, input, extensionRegistry);
        }

        public static UserQuestionRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserQuestionRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserQuestionRequest.PARSER.parseFrom(data);
        }

        public static UserQuestionRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserQuestionRequest parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionRequest.PARSER, input);
        }

        public static UserQuestionRequest parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionRequest.PARSER, input);
        }

        public static UserQuestionRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionRequest.PARSER, input, extensionRegistry);
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public static Parser<UserQuestionRequest> parser()
        {
            return UserQuestionRequest.PARSER;
        }

        public static UserQuestionRequest.Builder newBuilder(UserQuestionRequest prototype)
        {
            return UserQuestionRequest.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.movementId_ != 0L)
            {
                output.writeUInt64(1, this.movementId_);
            }
            if (!this.getContentBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 2, this.content_);
            }
        }
    }

    public interface UserQuestionRequestOrBuilder extends MessageOrBuilder
    {
        String getContent();

        ByteString getContentBytes();

        long getMovementId();
    }

    public static final class UserQuestionResponse extends GeneratedMessageV3 implements UserQuestionResponseOrBuilder
    {

        private long movementId_;

        public static final int MOVEMENT_ID_FIELD_NUMBER = 1;

        private int type_;

        private byte memoizedIsInitialized;

        private volatile Object comment_;

        public static final int TYPE_FIELD_NUMBER = 2;

        private volatile Object answer_;

        public static final int COMMENT_FIELD_NUMBER = 3;

        private long updateTime_;

        private volatile Object question_;

        public static final int ANSWER_FIELD_NUMBER = 5;

        private static final UserQuestionResponse DEFAULT_INSTANCE;

        private static final Parser<UserQuestionResponse> PARSER;

        public static final int QUESTION_FIELD_NUMBER = 4;

        public static final int UPDATE_TIME_FIELD_NUMBER = 6;

        private static final long serialVersionUID = 0L;

        @Override
        public String getQuestion()
        {
            Object ref = this.question_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.question_ = s;
                return s;
            }
        }

        @Override
        public CommentStatusType getType()
        {
            CommentStatusType result = CommentStatusType.valueOf(this.type_);
            return (result == null) ? CommentStatusType.UNRECOGNIZED : result;
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserQuestionResponse_descriptor;
        }

        public static UserQuestionResponse.Builder newBuilder()
        {
            return UserQuestionResponse.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public long getUpdateTime()
        {
            return this.updateTime_;
        }

        private UserQuestionResponse()
        {
            this.memoizedIsInitialized = -1;
            this.movementId_ = 0L;
            this.type_ = 0;
            this.comment_ = "";
            this.question_ = "";
            this.answer_ = "";
            this.updateTime_ = 0L;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserQuestionResponse.Builder> implements UserQuestionResponseOrBuilder
        {

            private int type_;

            private long movementId_;

            private long updateTime_;

            private Object comment_;

            private Object question_;

            private Object answer_;

            @Override
            public long getMovementId()
            {
                return this.movementId_;
            }

            public final UserQuestionResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserQuestionResponse.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserQuestionResponse.Builder) super.clearField(field);
            }

            public UserQuestionResponse.Builder clearAnswer()
            {
                this.answer_ = UserQuestionResponse.getDefaultInstance().getAnswer();
                this.onChanged();
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserQuestionResponse_descriptor;
            }

            public UserQuestionResponse.Builder clearMovementId()
            {
                this.movementId_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder setUpdateTime(long value)
            {
                this.updateTime_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder setAnswer(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.answer_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public long getUpdateTime()
            {
                return this.updateTime_;
            }

            public UserQuestionResponse.Builder setType(CommentStatusType value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.type_ = value.getNumber();
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder setMovementId(long value)
            {
                this.movementId_ = value;
                this.onChanged();
                return this;
            }

            public final UserQuestionResponse.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserQuestionResponse_descriptor;
            }

            @Override
            public UserQuestionResponse buildPartial()
            {
                UserQuestionResponse result = new UserQuestionResponse(this);
                result.movementId_ = this.movementId_;
                result.type_ = this.type_;
                result.comment_ = this.comment_;
                result.question_ = this.question_;
                result.answer_ = this.answer_;
                result.updateTime_ = this.updateTime_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserQuestionResponse.Builder clear()
            {
                super.clear();
                this.movementId_ = 0L;
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.updateTime_ = 0L;
                return this;
            }

            @Override
            public CommentStatusType getType()
            {
                CommentStatusType result = CommentStatusType.valueOf(this.type_);
                return (result == null) ? CommentStatusType.UNRECOGNIZED : result;
            }

            public UserQuestionResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionResponse.Builder) super.addRepeatedField(field, value);
            }

            public UserQuestionResponse.Builder setQuestionBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionResponse.checkQuestionBytes(value);
                this.question_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserQuestionResponse.Builder) super.setRepeatedField(field, index, value);
            }

            public UserQuestionResponse.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionResponse.Builder) super.setField(field, value);
            }

            public UserQuestionResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserQuestionResponse.Builder) super.clearOneof(oneof);
            }

            public UserQuestionResponse.Builder setCommentBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionResponse.checkCommentBytes(value);
                this.comment_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder clearType()
            {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getQuestionBytes()
            {
                Object ref = this.question_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.question_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public String getQuestion()
            {
                Object ref = this.question_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.question_ = s;
                    return s;
                }
                return (String) ref;
            }

            public UserQuestionResponse.Builder clearQuestion()
            {
                this.question_ = UserQuestionResponse.getDefaultInstance().getQuestion();
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder setComment(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.comment_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder clearComment()
            {
                this.comment_ = UserQuestionResponse.getDefaultInstance().getComment();
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getAnswerBytes()
            {
                Object ref = this.answer_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.answer_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public int getTypeValue()
            {
                return this.type_;
            }

            @Override
            public String getComment()
            {
                Object ref = this.comment_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.comment_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCommentBytes()
            {
                Object ref = this.comment_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.comment_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserQuestionResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionResponse.class, UserQuestionResponse.Builder.class);
            }

            public UserQuestionResponse.Builder mergeFrom(UserQuestionResponse other)
            {
                if (other == UserQuestionResponse.getDefaultInstance())
                {
                    return this;
                }
                if (other.getMovementId() != 0L)
                {
                    this.setMovementId(other.getMovementId());
                }
                if (other.type_ != 0)
                {
                    this.setTypeValue(other.getTypeValue());
                }
                if (!other.getComment().isEmpty())
                {
                    this.comment_ = other.comment_;
                    this.onChanged();
                }
                if (!other.getQuestion().isEmpty())
                {
                    this.question_ = other.question_;
                    this.onChanged();
                }
                if (!other.getAnswer().isEmpty())
                {
                    this.answer_ = other.answer_;
                    this.onChanged();
                }
                if (other.getUpdateTime() != 0L)
                {
                    this.setUpdateTime(other.getUpdateTime());
                }
                this.onChanged();
                return this;
            }

            public UserQuestionResponse build()
            {
                UserQuestionResponse result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public String getAnswer()
            {
                Object ref = this.answer_;
                if (ref instanceof String)
                {
                    return (String) ref;
                }
                else
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.answer_ = s;
                    return s;
                }
            }

            public UserQuestionResponse getDefaultInstanceForType()
            {
                return UserQuestionResponse.getDefaultInstance();
            }

            private Builder()
            {
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.maybeForceBuilderInitialization();
            }

            public UserQuestionResponse.Builder setAnswerBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionResponse.checkAnswerBytes(value);
                this.answer_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder clearUpdateTime()
            {
                this.updateTime_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                UserQuestionResponse parsedMessage = null;
                try
                {
                    parsedMessage = (UserQuestionResponse) UserQuestionResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserQuestionResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public UserQuestionResponse.Builder mergeFrom(Message other)
            {
                if (other instanceof UserQuestionResponse)
                {
                    return this.mergeFrom((UserQuestionResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserQuestionResponse.Builder setTypeValue(int value)
            {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionResponse.Builder clone()
            {
                return (UserQuestionResponse.Builder) super.clone();
            }

            public UserQuestionResponse.Builder setQuestion(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.question_ = value;
                this.onChanged();
                return this;
            }

            public final boolean isInitialized()
            {
                return true;
            }
        }

        private UserQuestionResponse(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        static void checkCommentBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        public static UserQuestionResponse getDefaultInstance()
        {
            return UserQuestionResponse.DEFAULT_INSTANCE;
        }

        public static UserQuestionResponse.Builder newBuilder(UserQuestionResponse prototype)
        {
            return UserQuestionResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        static void checkQuestionBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashLong(this.getMovementId());
            hash = hash * 37 + 2;
            hash = hash * 53 + this.type_;
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getComment().hashCode();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getQuestion().hashCode();
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getAnswer().hashCode();
            hash = hash * 37 + 6;
            hash = hash * 53 + Internal.hashLong(this.getUpdateTime());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.movementId_ != 0L)
            {
                output.writeUInt64(1, this.movementId_);
            }
            if (this.type_ != CommentStatusType.CST_None.getNumber())
            {
                output.writeEnum(2, this.type_);
            }
            if (!this.getCommentBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 3, this.comment_);
            }
            if (!this.getQuestionBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 4, this.question_);
            }
            if (!this.getAnswerBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 5, this.answer_);
            }
            if (this.updateTime_ != 0L)
            {
                output.writeUInt64(6, this.updateTime_);
            }
        }

        static
        {
            DEFAULT_INSTANCE = new UserQuestionResponse();
            PARSER = new AbstractParser<UserQuestionResponse>()
            {
                @Override
                public UserQuestionResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserQuestionResponse(input, extensionRegistry);
                }
            };
        }

        @Override
        public Parser<UserQuestionResponse> getParserForType()
        {
            return UserQuestionResponse.PARSER;
        }

        static void checkAnswerBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        @Override
        public String getAnswer()
        {
            Object ref = this.answer_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.answer_ = s;
                return s;
            }
        }

        @Override
        public ByteString getAnswerBytes()
        {
            Object ref = this.answer_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.answer_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public ByteString getCommentBytes()
        {
            Object ref = this.comment_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.comment_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getTypeValue()
        {
            return this.type_;
        }

        @Override
        public String getComment()
        {
            Object ref = this.comment_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.comment_ = s;
                return s;
            }
        }

        private UserQuestionResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.movementId_ = input.readUInt64();
                        break;
                    case 16:
                        int rawValue = input.readEnum();
                        this.type_ = rawValue;
                        break;
                    case 26:
                        String s = input.readStringRequireUtf8();
                        this.comment_ = s;
                        break;
                    case 34:
                        String s2 = input.readStringRequireUtf8();
                        this.question_ = s2;
                        break;
                    case 42:
                        String s3 = input.readStringRequireUtf8();
                        this.answer_ = s3;
                        break;
                    case 48:
                        this.updateTime_ = input.readUInt64();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserQuestionResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionResponse.class, UserQuestionResponse.Builder.class);
        }

        public static UserQuestionResponse parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionResponse.PARSER, input);
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserQuestionResponse))
            {
                return super.equals(obj);
            }
            UserQuestionResponse other = (UserQuestionResponse) obj;
            boolean result = true;
            result = result && this.getMovementId() == other.getMovementId();
            result = result && this.type_ == other.type_;
            result = result && this.getComment().equals(other.getComment());
            result = result && this.getQuestion().equals(other.getQuestion());
            result = result && this.getAnswer().equals(other.getAnswer());
            result = result && this.getUpdateTime() == other.getUpdateTime();
            return result;
        }

        public static UserQuestionResponse parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserQuestionResponse.PARSER.parseFrom(data);
        }

        public static UserQuestionResponse parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionResponse.PARSER, input);
        }

        public static UserQuestionResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionResponse.PARSER, input, extensionRegistry);
        }

        public static UserQuestionResponse parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserQuestionResponse.PARSER.parseFrom(data);
        }

        public static UserQuestionResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public UserQuestionResponse getDefaultInstanceForType()
        {
            return UserQuestionResponse.DEFAULT_INSTANCE;
        }

        public static UserQuestionResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionResponse.PARSER, input, extensionRegistry);
        }

        public static UserQuestionResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public long getMovementId()
        {
            return this.movementId_;
        }

        @Override
        public UserQuestionResponse.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserQuestionResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserQuestionResponse.Builder(parent);
        }

        public static UserQuestionResponse parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionResponse.PARSER, input);
        }

        public static UserQuestionResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionResponse.PARSER, input, extensionRegistry);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.movementId_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(1, this.movementId_);
            }
            if (this.type_ != CommentStatusType.CST_None.getNumber())
            {
                size += CodedOutputStream.computeEnumSize(2, this.type_);
            }
            if (!this.getCommentBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(3, this.comment_);
            }
            if (!this.getQuestionBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(4, this.question_);
            }
            if (!this.getAnswerBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(5, this.answer_);
            }
            if (this.updateTime_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(6, this.updateTime_);
            }
            return this.memoizedSize = size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public UserQuestionResponse.Builder toBuilder()
        {
            return ((this == UserQuestionResponse.DEFAULT_INSTANCE) ? new UserQuestionResponse.Builder() : new UserQuestionResponse.Builder().mergeFrom(this));
        }

        public static Parser<UserQuestionResponse> parser()
        {
            return UserQuestionResponse.PARSER;
        }

        @Override
        public ByteString getQuestionBytes()
        {
            Object ref = this.question_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.question_ = b;
                return b;
            }
            return (ByteString) ref;
        }
    }

    public interface UserQuestionResponseOrBuilder extends MessageOrBuilder
    {
        String getAnswer();

        ByteString getAnswerBytes();

        String getComment();

        ByteString getCommentBytes();

        long getMovementId();

        String getQuestion();

        ByteString getQuestionBytes();

        CommentStatusType getType();

        int getTypeValue();

        long getUpdateTime();
    }

    public static final class UserQuestionListRequest extends GeneratedMessageV3 implements UserQuestionListRequestOrBuilder
    {

        private static final Parser<UserQuestionListRequest> PARSER;

        public static final int UPDATE_TIME_FIELD_NUMBER = 1;

        private static final long serialVersionUID = 0L;

        private long updateTime_;

        private byte memoizedIsInitialized;

        private static final UserQuestionListRequest DEFAULT_INSTANCE;

        private UserQuestionListRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.updateTime_ = input.readUInt64();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        public static UserQuestionListRequest parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionListRequest.PARSER, input);
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashLong(this.getUpdateTime());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static UserQuestionListRequest parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListRequest.PARSER, input);
        }

        public static UserQuestionListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListRequest.PARSER, input, extensionRegistry);
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserQuestionListRequest_descriptor;
        }

        public static Parser<UserQuestionListRequest> parser()
        {
            return UserQuestionListRequest.PARSER;
        }

        public static UserQuestionListRequest getDefaultInstance()
        {
            return UserQuestionListRequest.DEFAULT_INSTANCE;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public UserQuestionListRequest getDefaultInstanceForType()
        {
            return UserQuestionListRequest.DEFAULT_INSTANCE;
        }

        public static UserQuestionListRequest.Builder newBuilder()
        {
            return UserQuestionListRequest.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserQuestionListRequest))
            {
                return super.equals(obj);
            }
            UserQuestionListRequest other = (UserQuestionListRequest) obj;
            boolean result = true;
            result = result && this.getUpdateTime() == other.getUpdateTime();
            return result;
        }

        public static UserQuestionListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserQuestionListRequest.PARSER.parseFrom(data);
        }

        public static UserQuestionListRequest parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListRequest.PARSER, input);
        }

        public static UserQuestionListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionListRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        protected UserQuestionListRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserQuestionListRequest.Builder(parent);
        }

        public static UserQuestionListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListRequest.PARSER, input, extensionRegistry);
        }

        @Override
        public UserQuestionListRequest.Builder toBuilder()
        {
            return ((this == UserQuestionListRequest.DEFAULT_INSTANCE) ? new UserQuestionListRequest.Builder() : new UserQuestionListRequest.Builder().mergeFrom(this));
        }

        static
        {
            DEFAULT_INSTANCE = new UserQuestionListRequest();
            PARSER = new AbstractParser<UserQuestionListRequest>()
            {
                @Override
                public UserQuestionListRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserQuestionListRequest(input, extensionRegistry);
                }
            };
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.updateTime_ != 0L)
            {
                output.writeUInt64(1, this.updateTime_);
            }
        }

        private UserQuestionListRequest(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private UserQuestionListRequest()
        {
            this.memoizedIsInitialized = -1;
            this.updateTime_ = 0L;
        }

        @Override
        public Parser<UserQuestionListRequest> getParserForType()
        {
            return UserQuestionListRequest.PARSER;
        }

        public static UserQuestionListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionListRequest.PARSER, input, extensionRegistry);
        }

        public static UserQuestionListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserQuestionListRequest.PARSER.parseFrom(data);
        }

        public static UserQuestionListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionListRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static UserQuestionListRequest.Builder newBuilder(UserQuestionListRequest prototype)
        {
            return UserQuestionListRequest.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.updateTime_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(1, this.updateTime_);
            }
            return this.memoizedSize = size;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserQuestionListRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionListRequest.class, UserQuestionListRequest.Builder.class);
        }

        @Override
        public long getUpdateTime()
        {
            return this.updateTime_;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserQuestionListRequest.Builder> implements UserQuestionListRequestOrBuilder
        {

            private long updateTime_;

            private Builder()
            {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public UserQuestionListRequest.Builder setUpdateTime(long value)
            {
                this.updateTime_ = value;
                this.onChanged();
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserQuestionListRequest_descriptor;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserQuestionListRequest_descriptor;
            }

            @Override
            public UserQuestionListRequest buildPartial()
            {
                UserQuestionListRequest result = new UserQuestionListRequest(this);
                result.updateTime_ = this.updateTime_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserQuestionListRequest.Builder clear()
            {
                super.clear();
                this.updateTime_ = 0L;
                return this;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserQuestionListRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionListRequest.class, UserQuestionListRequest.Builder.class);
            }

            public UserQuestionListRequest.Builder clone()
            {
                return (UserQuestionListRequest.Builder) super.clone();
            }

            public UserQuestionListRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserQuestionListRequest.Builder) super.clearOneof(oneof);
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            public UserQuestionListRequest build()
            {
                UserQuestionListRequest result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UserQuestionListRequest.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionListRequest.Builder) super.setField(field, value);
            }

            public UserQuestionListRequest getDefaultInstanceForType()
            {
                return UserQuestionListRequest.getDefaultInstance();
            }

            public UserQuestionListRequest.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserQuestionListRequest.Builder) super.clearField(field);
            }

            public UserQuestionListRequest.Builder mergeFrom(Message other)
            {
                if (other instanceof UserQuestionListRequest)
                {
                    return this.mergeFrom((UserQuestionListRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserQuestionListRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserQuestionListRequest.Builder) super.setRepeatedField(field, index, value);
            }

            public final UserQuestionListRequest.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public final boolean isInitialized()
            {
                return true;
            }

            public final UserQuestionListRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            @Override
            public long getUpdateTime()
            {
                return this.updateTime_;
            }

            public UserQuestionListRequest.Builder clearUpdateTime()
            {
                this.updateTime_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionListRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionListRequest.Builder) super.addRepeatedField(field, value);
            }

            public UserQuestionListRequest.Builder mergeFrom(UserQuestionListRequest other)
            {
                if (other == UserQuestionListRequest.getDefaultInstance())
                {
                    return this;
                }
                if (other.getUpdateTime() != 0L)
                {
                    this.setUpdateTime(other.getUpdateTime());
                }
                this.onChanged();
                return this;
            }

            public UserQuestionListRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                UserQuestionListRequest parsedMessage = null;
                try
                {
                    parsedMessage = (UserQuestionListRequest) UserQuestionListRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserQuestionListRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        @Override
        public UserQuestionListRequest.Builder newBuilderForType()
        {
            return newBuilder();
        }
    }

    public interface UserQuestionListRequestOrBuilder extends MessageOrBuilder
    {
        long getUpdateTime();
    }

    public static final class UserQuestionListResponse extends GeneratedMessageV3 implements UserQuestionListResponseOrBuilder
    {

        private byte memoizedIsInitialized;

        public static final int LIST_FIELD_NUMBER = 1;

        private static final UserQuestionListResponse DEFAULT_INSTANCE;

        private List<UserQuestionInfo> list_;

        public static final int IS_END_FIELD_NUMBER = 2;

        private static final Parser<UserQuestionListResponse> PARSER;

        private int bitField0_;

        private boolean isEnd_;

        private static final long serialVersionUID = 0L;

        public static UserQuestionListResponse.Builder newBuilder()
        {
            return UserQuestionListResponse.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public UserQuestionListResponse getDefaultInstanceForType()
        {
            return UserQuestionListResponse.DEFAULT_INSTANCE;
        }

        @Override
        public UserQuestionListResponse.Builder toBuilder()
        {
            return ((this == UserQuestionListResponse.DEFAULT_INSTANCE) ? new UserQuestionListResponse.Builder() : new UserQuestionListResponse.Builder().mergeFrom(this));
        }

        @Override
        public UserQuestionListResponse.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserQuestionListResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserQuestionListResponse.Builder(parent);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            for (int i = 0; i < this.list_.size(); ++i)
            {
                size += CodedOutputStream.computeMessageSize(1, this.list_.get(i));
            }
            if (this.isEnd_)
            {
                size += CodedOutputStream.computeBoolSize(2, this.isEnd_);
            }
            return this.memoizedSize = size;
        }

        public static UserQuestionListResponse parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListResponse.PARSER, input);
        }

        public static UserQuestionListResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListResponse.PARSER, input, extensionRegistry);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserQuestionListResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionListResponse.class, UserQuestionListResponse.Builder.class);
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            if (this.getListCount() > 0)
            {
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getListList().hashCode();
            }
            hash = hash * 37 + 2;
            hash = hash * 53 + Internal.hashBoolean(this.getIsEnd());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        private UserQuestionListResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            this();
            int mutable_bitField0_ = 0;
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        if ((mutable_bitField0_ & 0x1) != 0x1)
                        {
                            this.list_ = new ArrayList<UserQuestionInfo>();
                            mutable_bitField0_ |= 0x1;
                        }
                        this.list_.add(input.readMessage(UserQuestionInfo.parser(), extensionRegistry));
                        break;
                    case 16:
                        this.isEnd_ = input.readBool();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                if ((mutable_bitField0_ & 0x1) == 0x1)
                {
                    this.list_ = Collections.unmodifiableList(this.list_);
                }
                this.makeExtensionsImmutable();
            }
        }

        public static UserQuestionListResponse getDefaultInstance()
        {
            return UserQuestionListResponse.DEFAULT_INSTANCE;
        }

        @Override
        public UserQuestionInfo getList(int index)
        {
            return this.list_.get(index);
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserQuestionListResponse))
            {
                return super.equals(obj);
            }
            UserQuestionListResponse other = (UserQuestionListResponse) obj;
            boolean result = true;
            result = result && this.getListList().equals(other.getListList());
            result = result && this.getIsEnd() == other.getIsEnd();
            return result;
        }

        @Override
        public boolean getIsEnd()
        {
            return this.isEnd_;
        }

        @Override
        public int getListCount()
        {
            return this.list_.size();
        }

        public static UserQuestionListResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionListResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserQuestionListResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionListResponse.PARSER, input, extensionRegistry);
        }

        @Override
        public UserQuestionInfoOrBuilder getListOrBuilder(int index)
        {
            return this.list_.get(index);
        }

        public static UserQuestionListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserQuestionListResponse.PARSER.parseFrom(data);
        }

        public static UserQuestionListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionListResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserQuestionListResponse parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserQuestionListResponse.PARSER.parseFrom(data);
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserQuestionListResponse_descriptor;
        }

        public static UserQuestionListResponse parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListResponse.PARSER, input);
        }

        public static UserQuestionListResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionListResponse.PARSER, input, extensionRegistry);
        }

        @Override
        public List<UserQuestionInfo> getListList()
        {
            return this.list_;
        }

        public static UserQuestionListResponse parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionListResponse.PARSER, input);
        }

        @Override
        public Parser<UserQuestionListResponse> getParserForType()
        {
            return UserQuestionListResponse.PARSER;
        }

        public static Parser<UserQuestionListResponse> parser()
        {
            return UserQuestionListResponse.PARSER;
        }

        @Override
        public List<? extends UserQuestionInfoOrBuilder> getListOrBuilderList()
        {
            return this.list_;
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            for (int i = 0; i < this.list_.size(); ++i)
            {
                output.writeMessage(1, this.list_.get(i));
            }
            if (this.isEnd_)
            {
                output.writeBool(2, this.isEnd_);
            }
        }

        static
        {
            DEFAULT_INSTANCE = new UserQuestionListResponse();
            PARSER = new AbstractParser<UserQuestionListResponse>()
            {
                @Override
                public UserQuestionListResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserQuestionListResponse(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserQuestionListResponse.Builder> implements UserQuestionListResponseOrBuilder
        {

            private int bitField0_;

            private RepeatedFieldBuilderV3<UserQuestionInfo, UserQuestionInfo.Builder, UserQuestionInfoOrBuilder> listBuilder_;

            private List<UserQuestionInfo> list_;

            private boolean isEnd_;

            public UserQuestionListResponse.Builder clearIsEnd()
            {
                this.isEnd_ = false;
                this.onChanged();
                return this;
            }

            @Override
            public int getListCount()
            {
                if (this.listBuilder_ == null)
                {
                    return this.list_.size();
                }
                return this.listBuilder_.getCount();
            }

            public UserQuestionListResponse.Builder removeList(int index)
            {
                if (this.listBuilder_ == null)
                {
                    this.ensureListIsMutable();
                    this.list_.remove(index);
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.remove(index);
                }
                return this;
            }

            @Override
            public UserQuestionListResponse getDefaultInstanceForType()
            {
                return UserQuestionListResponse.getDefaultInstance();
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserQuestionListResponse_descriptor;
            }

            public UserQuestionListResponse.Builder addList(int index, UserQuestionInfo value)
            {
                if (this.listBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    this.ensureListIsMutable();
                    this.list_.add(index, value);
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.addMessage(index, value);
                }
                return this;
            }

            public UserQuestionListResponse.Builder addAllList(Iterable<? extends UserQuestionInfo> values)
            {
                if (this.listBuilder_ == null)
                {
                    this.ensureListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.list_);
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.addAllMessages(values);
                }
                return this;
            }

            public UserQuestionListResponse.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionListResponse.Builder) super.setField(field, value);
            }

            public UserQuestionListResponse.Builder setIsEnd(boolean value)
            {
                this.isEnd_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionListResponse build()
            {
                UserQuestionListResponse result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UserQuestionListResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException
            {
                UserQuestionListResponse parsedMessage = null;
                try
                {
                    parsedMessage = (UserQuestionListResponse) UserQuestionListResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserQuestionListResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public UserQuestionListResponse.Builder addList(UserQuestionInfo value)
            {
                if (this.listBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    this.ensureListIsMutable();
                    this.list_.add(value);
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.addMessage(value);
                }
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserQuestionListResponse_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserQuestionListResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionListResponse.class, UserQuestionListResponse.Builder.class);
            }

            public UserQuestionListResponse.Builder clone()
            {
                return (UserQuestionListResponse.Builder) super.clone();
            }

            public UserQuestionListResponse.Builder mergeFrom(UserQuestionListResponse other)
            {
                if (other == UserQuestionListResponse.getDefaultInstance())
                {
                    return this;
                }
                if (this.listBuilder_ == null)
                {
                    if (!other.list_.isEmpty())
                    {
                        if (this.list_.isEmpty())
                        {
                            this.list_ = other.list_;
                            this.bitField0_ &= 0xFFFFFFFE;
                        }
                        else
                        {
                            this.ensureListIsMutable();
                            this.list_.addAll(other.list_);
                        }
                        this.onChanged();
                    }
                }
                else if (!other.list_.isEmpty())
                {
                    if (this.listBuilder_.isEmpty())
                    {
                        this.listBuilder_.dispose();
                        this.listBuilder_ = null;
                        this.list_ = other.list_;
                        this.bitField0_ &= 0xFFFFFFFE;
                        this.listBuilder_ = (GeneratedMessageV3.alwaysUseFieldBuilders ? this.getListFieldBuilder() : null);
                    }
                    else
                    {
                        this.listBuilder_.addAllMessages(other.list_);
                    }
                }
                if (other.getIsEnd())
                {
                    this.setIsEnd(other.getIsEnd());
                }
                this.onChanged();
                return this;
            }

            public UserQuestionListResponse.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserQuestionListResponse.Builder) super.clearField(field);
            }

            @Override
            public boolean getIsEnd()
            {
                return this.isEnd_;
            }

            private void ensureListIsMutable()
            {
                if ((this.bitField0_ & 0x1) != 0x1)
                {
                    this.list_ = new ArrayList<UserQuestionInfo>(this.list_);
                    this.bitField0_ |= 0x1;
                }
            }

            public UserQuestionListResponse.Builder setList(int index, UserQuestionInfo value)
            {
                if (this.listBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    this.ensureListIsMutable();
                    this.list_.set(index, value);
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.setMessage(index, value);
                }
                return this;
            }

            @Override
            public List<UserQuestionInfo> getListList()
            {
                if (this.listBuilder_ == null)
                {
                    return Collections.unmodifiableList(this.list_);
                }
                return this.listBuilder_.getMessageList();
            }

            @Override
            public List<? extends UserQuestionInfoOrBuilder> getListOrBuilderList()
            {
                if (this.listBuilder_ != null)
                {
                    return this.listBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList((List<? extends UserQuestionInfoOrBuilder>) this.list_);
            }

            @Override
            public UserQuestionInfoOrBuilder getListOrBuilder(int index)
            {
                if (this.listBuilder_ == null)
                {
                    return this.list_.get(index);
                }
                return (UserQuestionInfoOrBuilder) this.listBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public UserQuestionInfo getList(int index)
            {
                if (this.listBuilder_ == null)
                {
                    return this.list_.get(index);
                }
                return this.listBuilder_.getMessage(index);
            }

            public UserQuestionInfo.Builder getListBuilder(int index)
            {
                return (UserQuestionInfo.Builder) this.getListFieldBuilder().getBuilder(index);
            }

            private RepeatedFieldBuilderV3<UserQuestionInfo, UserQuestionInfo.Builder, UserQuestionInfoOrBuilder> getListFieldBuilder()
            {
                if (this.listBuilder_ == null)
                {
                    this.listBuilder_ = new RepeatedFieldBuilderV3<UserQuestionInfo, UserQuestionInfo.Builder, UserQuestionInfoOrBuilder>(this.list_, (this.bitField0_ & 0x1) == 0x1, this.getParentForChildren(), this.isClean());
                    this.list_ = null;
                }
                return this.listBuilder_;
            }

            public List<UserQuestionInfo.Builder> getListBuilderList()
            {
                return this.getListFieldBuilder().getBuilderList();
            }

            public final UserQuestionListResponse.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserQuestionListResponse.Builder addList(int index, UserQuestionInfo.Builder builderForValue)
            {
                if (this.listBuilder_ == null)
                {
                    this.ensureListIsMutable();
                    this.list_.add(index, builderForValue.build());
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public final UserQuestionListResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserQuestionListResponse.Builder mergeFrom(Message other)
            {
                if (other instanceof UserQuestionListResponse)
                {
                    return this.mergeFrom((UserQuestionListResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserQuestionListResponse.Builder setList(int index, UserQuestionInfo.Builder builderForValue)
            {
                if (this.listBuilder_ == null)
                {
                    this.ensureListIsMutable();
                    this.list_.set(index, builderForValue.build());
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                    this.getListFieldBuilder();
                }
            }

            public UserQuestionListResponse.Builder addList(UserQuestionInfo.Builder builderForValue)
            {
                if (this.listBuilder_ == null)
                {
                    this.ensureListIsMutable();
                    this.list_.add(builderForValue.build());
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public UserQuestionInfo.Builder addListBuilder(int index)
            {
                return (UserQuestionInfo.Builder) this.getListFieldBuilder().addBuilder(index,
                        UserQuestionInfo.getDefaultInstance());
            }

            private Builder()
            {
                this.list_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public UserQuestionInfo.Builder addListBuilder()
            {
                return (UserQuestionInfo.Builder) this.getListFieldBuilder().addBuilder(UserQuestionInfo.getDefaultInstance());
            }

            public UserQuestionListResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionListResponse.Builder) super.addRepeatedField(field, value);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.list_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public UserQuestionListResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserQuestionListResponse.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public UserQuestionListResponse.Builder clear()
            {
                super.clear();
                if (this.listBuilder_ == null)
                {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                }
                else
                {
                    this.listBuilder_.clear();
                }
                this.isEnd_ = false;
                return this;
            }

            public UserQuestionListResponse.Builder clearList()
            {
                if (this.listBuilder_ == null)
                {
                    this.list_ = Collections.emptyList();
                    this.bitField0_ &= 0xFFFFFFFE;
                    this.onChanged();
                }
                else
                {
                    this.listBuilder_.clear();
                }
                return this;
            }

            public UserQuestionListResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserQuestionListResponse.Builder) super.clearOneof(oneof);
            }

            public UserQuestionListResponse buildPartial()
            {
                UserQuestionListResponse result = new UserQuestionListResponse(this);
                int from_bitField0_ = this.bitField0_;
                if (this.listBuilder_ == null)
                {
                    if ((from_bitField0_ & 0x1) == 0x1)
                    {
                        this.list_ = Collections.unmodifiableList(this.list_);
                        this.bitField0_ &= 0xFFFFFFFE;
                    }
                    result.list_ = this.list_;
                }
                else
                {
                    result.list_ = this.listBuilder_.build();
                }
                result.isEnd_ = this.isEnd_;
                result.bitField0_ = 0;
                this.onBuilt();
                return result;
            }

            public final boolean isInitialized()
            {
                return true;
            }
        }

        private UserQuestionListResponse()
        {
            this.memoizedIsInitialized = -1;
            this.list_ = Collections.emptyList();
            this.isEnd_ = false;
        }

        private UserQuestionListResponse(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }
    }

    public interface UserQuestionListResponseOrBuilder extends MessageOrBuilder
    {

        List<? extends UserQuestionInfoOrBuilder> getListOrBuilderList();

        int getListCount();

        UserQuestionInfo getList(int index);

        boolean getIsEnd();

        UserQuestionInfoOrBuilder getListOrBuilder(int index);

        List<UserQuestionInfo> getListList();
    }

    public static final class UserQuestionInfo extends GeneratedMessageV3 implements UserQuestionInfoOrBuilder
    {

        private int type_;

        private byte memoizedIsInitialized;

        private static final UserQuestionInfo DEFAULT_INSTANCE;

        public static final int TYPE_FIELD_NUMBER = 2;

        private volatile Object comment_;

        public static final int COMMENT_FIELD_NUMBER = 3;

        private boolean isReaded_;

        private volatile Object answer_;

        private static final Parser<UserQuestionInfo> PARSER;

        public static final int IS_READED_FIELD_NUMBER = 6;

        private volatile Object question_;

        public static final int UPDATE_TIME_FIELD_NUMBER = 7;

        private long updateTime_;

        private long movementId_;

        public static final int ANSWER_FIELD_NUMBER = 5;

        public static final int QUESTION_FIELD_NUMBER = 4;

        private static final long serialVersionUID = 0L;

        public static final int MOVEMENT_ID_FIELD_NUMBER = 1;

        public static UserQuestionInfo getDefaultInstance()
        {
            return UserQuestionInfo.DEFAULT_INSTANCE;
        }

        @Override
        public String getAnswer()
        {
            Object ref = this.answer_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.answer_ = s;
                return s;
            }
        }

        @Override
        public ByteString getAnswerBytes()
        {
            Object ref = this.answer_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.answer_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean getIsReaded()
        {
            return this.isReaded_;
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserQuestionInfo_descriptor;
        }

        @Override
        public CommentStatusType getType()
        {
            CommentStatusType result = CommentStatusType.valueOf(this.type_);
            return (result == null) ? CommentStatusType.UNRECOGNIZED : result;
        }

        @Override
        public int getTypeValue()
        {
            return this.type_;
        }

        private UserQuestionInfo()
        {
            this.memoizedIsInitialized = -1;
            this.movementId_ = 0L;
            this.type_ = 0;
            this.comment_ = "";
            this.question_ = "";
            this.answer_ = "";
            this.isReaded_ = false;
            this.updateTime_ = 0L;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserQuestionInfo))
            {
                return super.equals(obj);
            }
            UserQuestionInfo other = (UserQuestionInfo) obj;
            boolean result = true;
            result = result && this.getMovementId() == other.getMovementId();
            result = result && this.type_ == other.type_;
            result = result && this.getComment().equals(other.getComment());
            result = result && this.getQuestion().equals(other.getQuestion());
            result = result && this.getAnswer().equals(other.getAnswer());
            result = result && this.getIsReaded() == other.getIsReaded();
            result = result && this.getUpdateTime() == other.getUpdateTime();
            return result;
        }

        static
        {
            DEFAULT_INSTANCE = new UserQuestionInfo();
            PARSER = new AbstractParser<UserQuestionInfo>()
            {
                @Override
                public UserQuestionInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserQuestionInfo(input, extensionRegistry);
                }
            };
        }

        public static UserQuestionInfo.Builder newBuilder()
        {
            return UserQuestionInfo.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserQuestionInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionInfo.class, UserQuestionInfo.Builder.class);
        }

        @Override
        public long getUpdateTime()
        {
            return this.updateTime_;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserQuestionInfo.Builder> implements UserQuestionInfoOrBuilder
        {

            private int type_;

            private long movementId_;

            private long updateTime_;

            private boolean isReaded_;

            private Object comment_;

            private Object question_;

            private Object answer_;

            public UserQuestionInfo.Builder setIsReaded(boolean value)
            {
                this.isReaded_ = value;
                this.onChanged();
                return this;
            }

            public final UserQuestionInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserQuestionInfo_descriptor;
            }

            public UserQuestionInfo.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserQuestionInfo.Builder) super.clearField(field);
            }

            public UserQuestionInfo.Builder clearAnswer()
            {
                this.answer_ = UserQuestionInfo.getDefaultInstance().getAnswer();
                this.onChanged();
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserQuestionInfo_descriptor;
            }

            public UserQuestionInfo.Builder clearMovementId()
            {
                this.movementId_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setUpdateTime(long value)
            {
                this.updateTime_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setAnswer(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.answer_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public long getUpdateTime()
            {
                return this.updateTime_;
            }

            public UserQuestionInfo.Builder setType(CommentStatusType value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.type_ = value.getNumber();
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setMovementId(long value)
            {
                this.movementId_ = value;
                this.onChanged();
                return this;
            }

            public final UserQuestionInfo.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            @Override
            public UserQuestionInfo buildPartial()
            {
                UserQuestionInfo result = new UserQuestionInfo(this);
                result.movementId_ = this.movementId_;
                result.type_ = this.type_;
                result.comment_ = this.comment_;
                result.question_ = this.question_;
                result.answer_ = this.answer_;
                result.isReaded_ = this.isReaded_;
                result.updateTime_ = this.updateTime_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserQuestionInfo.Builder clear()
            {
                super.clear();
                this.movementId_ = 0L;
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.isReaded_ = false;
                this.updateTime_ = 0L;
                return this;
            }

            @Override
            public CommentStatusType getType()
            {
                CommentStatusType result = CommentStatusType.valueOf(this.type_);
                return (result == null) ? CommentStatusType.UNRECOGNIZED : result;
            }

            public UserQuestionInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionInfo.Builder) super.addRepeatedField(field, value);
            }

            public UserQuestionInfo.Builder setQuestionBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionInfo.checkQuestionBytes(value);
                this.question_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserQuestionInfo.Builder) super.setRepeatedField(field, index, value);
            }

            public UserQuestionInfo.Builder setCommentBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionInfo.checkCommentBytes(value);
                this.comment_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder clearType()
            {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getQuestionBytes()
            {
                Object ref = this.question_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.question_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public UserQuestionInfo.Builder clearQuestion()
            {
                this.question_ = UserQuestionInfo.getDefaultInstance().getQuestion();
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setComment(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.comment_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder clearComment()
            {
                this.comment_ = UserQuestionInfo.getDefaultInstance().getComment();
                this.onChanged();
                return this;
            }

            @Override
            public ByteString getAnswerBytes()
            {
                Object ref = this.answer_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.answer_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public UserQuestionInfo.Builder clearIsReaded()
            {
                this.isReaded_ = false;
                this.onChanged();
                return this;
            }

            @Override
            public int getTypeValue()
            {
                return this.type_;
            }

            @Override
            public String getComment()
            {
                Object ref = this.comment_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.comment_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCommentBytes()
            {
                Object ref = this.comment_;
                if (ref instanceof String)
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.comment_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserQuestionInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(UserQuestionInfo.class, UserQuestionInfo.Builder.class);
            }

            public UserQuestionInfo.Builder mergeFrom(UserQuestionInfo other)
            {
                if (other == UserQuestionInfo.getDefaultInstance())
                {
                    return this;
                }
                if (other.getMovementId() != 0L)
                {
                    this.setMovementId(other.getMovementId());
                }
                if (other.type_ != 0)
                {
                    this.setTypeValue(other.getTypeValue());
                }
                if (!other.getComment().isEmpty())
                {
                    this.comment_ = other.comment_;
                    this.onChanged();
                }
                if (!other.getQuestion().isEmpty())
                {
                    this.question_ = other.question_;
                    this.onChanged();
                }
                if (!other.getAnswer().isEmpty())
                {
                    this.answer_ = other.answer_;
                    this.onChanged();
                }
                if (other.getIsReaded())
                {
                    this.setIsReaded(other.getIsReaded());
                }
                if (other.getUpdateTime() != 0L)
                {
                    this.setUpdateTime(other.getUpdateTime());
                }
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder clearUpdateTime()
            {
                this.updateTime_ = 0L;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setAnswerBytes(ByteString value)
            {
                if (value == null)
                    throw new NullPointerException();
                UserQuestionInfo.checkAnswerBytes(value);
                this.answer_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder setQuestion(String value)
            {
                if (value == null)
                    throw new NullPointerException();
                this.question_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo build()
            {
                UserQuestionInfo result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public String getAnswer()
            {
                Object ref = this.answer_;
                if (!(ref instanceof String))
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.answer_ = s;
                    return s;
                }
                return (String) ref;
            }

            public UserQuestionInfo getDefaultInstanceForType()
            {
                return UserQuestionInfo.getDefaultInstance();
            }

            public UserQuestionInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
            {
                UserQuestionInfo parsedMessage = null;
                try
                {
                    parsedMessage = (UserQuestionInfo) UserQuestionInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserQuestionInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean getIsReaded()
            {
                return this.isReaded_;
            }

            @Override
            public String getQuestion()
            {
                Object ref = this.question_;
                if (ref instanceof String)
                {
                    return (String) ref;
                }
                else
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.question_ = s;
                    return s;
                }
            }

            public UserQuestionInfo.Builder mergeFrom(Message other)
            {
                if (other instanceof UserQuestionInfo)
                {
                    return this.mergeFrom((UserQuestionInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserQuestionInfo.Builder setTypeValue(int value)
            {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public UserQuestionInfo.Builder clone()
            {
                return (UserQuestionInfo.Builder) super.clone();
            }

            public UserQuestionInfo.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserQuestionInfo.Builder) super.setField(field, value);
            }

            public UserQuestionInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserQuestionInfo.Builder) super.clearOneof(oneof);
            }

            private Builder()
            {
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.type_ = 0;
                this.comment_ = "";
                this.question_ = "";
                this.answer_ = "";
                this.maybeForceBuilderInitialization();
            }

            @Override
            public long getMovementId()
            {
                return this.movementId_;
            }

            public final boolean isInitialized()
            {
                return true;
            }
        }

        private UserQuestionInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.movementId_ = input.readUInt64();
                        break;
                    case 16:
                        int rawValue = input.readEnum();
                        this.type_ = rawValue;
                        break;
                    case 26:
                        String s = input.readStringRequireUtf8();
                        this.comment_ = s;
                        break;
                    case 34:
                        String s2 = input.readStringRequireUtf8();
                        this.question_ = s2;
                        break;
                    case 42:
                        String s3 = input.readStringRequireUtf8();
                        this.answer_ = s3;
                        break;
                    case 48:
                        this.isReaded_ = input.readBool();
                        break;
                    case 56:
                        this.updateTime_ = input.readUInt64();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        private UserQuestionInfo(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        @Override
        public UserQuestionInfo getDefaultInstanceForType()
        {
            return UserQuestionInfo.DEFAULT_INSTANCE;
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashLong(this.getMovementId());
            hash = hash * 37 + 2;
            hash = hash * 53 + this.type_;
            hash = hash * 37 + 3;
            hash = hash * 53 + this.getComment().hashCode();
            hash = hash * 37 + 4;
            hash = hash * 53 + this.getQuestion().hashCode();
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getAnswer().hashCode();
            hash = hash * 37 + 6;
            hash = hash * 53 + Internal.hashBoolean(this.getIsReaded());
            hash = hash * 37 + 7;
            hash = hash * 53 + Internal.hashLong(this.getUpdateTime());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static UserQuestionInfo.Builder newBuilder(UserQuestionInfo prototype)
        {
            return UserQuestionInfo.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static UserQuestionInfo parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionInfo.PARSER, input);
        }

        static void checkQuestionBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public static UserQuestionInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionInfo.PARSER, input, extensionRegistry);
        }

        static void checkAnswerBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        static void checkCommentBytes(ByteString value) throws IllegalArgumentException
        {
            AbstractMessageLite.checkByteStringIsUtf8(value);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.movementId_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(1, this.movementId_);
            }
            if (this.type_ != CommentStatusType.CST_None.getNumber())
            {
                size += CodedOutputStream.computeEnumSize(2, this.type_);
            }
            if (!this.getCommentBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(3, this.comment_);
            }
            if (!this.getQuestionBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(4, this.question_);
            }
            if (!this.getAnswerBytes().isEmpty())
            {
                size += GeneratedMessageV3.computeStringSize(5, this.answer_);
            }
            if (this.isReaded_)
            {
                size += CodedOutputStream.computeBoolSize(6, this.isReaded_);
            }
            if (this.updateTime_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(7, this.updateTime_);
            }
            return this.memoizedSize = size;
        }

        public static Parser<UserQuestionInfo> parser()
        {
            return UserQuestionInfo.PARSER;
        }

        @Override
        public Parser<UserQuestionInfo> getParserForType()
        {
            return UserQuestionInfo.PARSER;
        }

        @Override
        public UserQuestionInfo.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserQuestionInfo.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserQuestionInfo.Builder(parent);
        }

        @Override
        public UserQuestionInfo.Builder toBuilder()
        {
            return ((this == UserQuestionInfo.DEFAULT_INSTANCE) ? new UserQuestionInfo.Builder() : new UserQuestionInfo.Builder().mergeFrom(this));
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.movementId_ != 0L)
            {
                output.writeUInt64(1, this.movementId_);
            }
            if (this.type_ != CommentStatusType.CST_None.getNumber())
            {
                output.writeEnum(2, this.type_);
            }
            if (!this.getCommentBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 3, this.comment_);
            }
            if (!this.getQuestionBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 4, this.question_);
            }
            if (!this.getAnswerBytes().isEmpty())
            {
                GeneratedMessageV3.writeString(output, 5, this.answer_);
            }
            if (this.isReaded_)
            {
                output.writeBool(6, this.isReaded_);
            }
            if (this.updateTime_ != 0L)
            {
                output.writeUInt64(7, this.updateTime_);
            }
        }

        public static UserQuestionInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionInfo.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserQuestionInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionInfo.PARSER, input, extensionRegistry);
        }

        public static UserQuestionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserQuestionInfo.PARSER.parseFrom(data);
        }

        @Override
        public String getQuestion()
        {
            Object ref = this.question_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.question_ = s;
                return s;
            }
        }

        @Override
        public ByteString getQuestionBytes()
        {
            Object ref = this.question_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.question_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public static UserQuestionInfo parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserQuestionInfo.PARSER.parseFrom(data);
        }

        @Override
        public long getMovementId()
        {
            return this.movementId_;
        }

        public static UserQuestionInfo parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserQuestionInfo.PARSER, input);
        }

        @Override
        public ByteString getCommentBytes()
        {
            Object ref = this.comment_;
            if (ref instanceof String)
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.comment_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getComment()
        {
            Object ref = this.comment_;
            if (ref instanceof String)
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.comment_ = s;
                return s;
            }
        }

        public static UserQuestionInfo parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionInfo.PARSER, input);
        }

        public static UserQuestionInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserQuestionInfo.PARSER, input, extensionRegistry);
        }

        public static UserQuestionInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserQuestionInfo.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }
    }

    public interface UserQuestionInfoOrBuilder extends MessageOrBuilder
    {
        String getAnswer();

        long getUpdateTime();

        int getTypeValue();

        String getComment();

        ByteString getCommentBytes();

        String getQuestion();

        CommentStatusType getType();

        ByteString getAnswerBytes();

        long getMovementId();

        boolean getIsReaded();

        ByteString getQuestionBytes();
    }

    public static final class UserReadedRequest extends GeneratedMessageV3 implements UserReadedRequestOrBuilder
    {

        private long movementId_;

        public static final int MOVEMENT_ID_FIELD_NUMBER = 1;

        private byte memoizedIsInitialized;

        private static final UserReadedRequest DEFAULT_INSTANCE;

        private static final Parser<UserReadedRequest> PARSER;

        private static final long serialVersionUID = 0L;

        public static Parser<UserReadedRequest> parser()
        {
            return UserReadedRequest.PARSER;
        }

        public static UserReadedRequest getDefaultInstance()
        {
            return UserReadedRequest.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<UserReadedRequest> getParserForType()
        {
            return UserReadedRequest.PARSER;
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.movementId_ != 0L)
            {
                size += CodedOutputStream.computeUInt64Size(1, this.movementId_);
            }
            return this.memoizedSize = size;
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserReadedRequest_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserReadedRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserReadedRequest.class, UserReadedRequest.Builder.class);
        }

        public static UserReadedRequest.Builder newBuilder()
        {
            return UserReadedRequest.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public UserReadedRequest getDefaultInstanceForType()
        {
            return UserReadedRequest.DEFAULT_INSTANCE;
        }

        @Override
        public UserReadedRequest.Builder toBuilder()
        {
            return ((this == UserReadedRequest.DEFAULT_INSTANCE) ? new UserReadedRequest.Builder() : new UserReadedRequest.Builder().mergeFrom(this));
        }

        @Override
        public UserReadedRequest.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserReadedRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserReadedRequest.Builder(parent);
        }

        public static UserReadedRequest.Builder newBuilder(UserReadedRequest prototype)
        {
            return UserReadedRequest.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashLong(this.getMovementId());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static UserReadedRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserReadedRequest.PARSER.parseFrom(data);
        }

        private UserReadedRequest(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static UserReadedRequest parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserReadedRequest.PARSER, input);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserReadedRequest.Builder> implements UserReadedRequestOrBuilder
        {

            private long movementId_;

            public final UserReadedRequest.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserReadedRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserReadedRequest.Builder) super.addRepeatedField(field, value);
            }

            public UserReadedRequest.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserReadedRequest.Builder) super.setField(field, value);
            }

            public UserReadedRequest.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserReadedRequest.Builder) super.clearField(field);
            }

            @Override
            public UserReadedRequest getDefaultInstanceForType()
            {
                return UserReadedRequest.getDefaultInstance();
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserReadedRequest_descriptor;
            }

            public UserReadedRequest.Builder clearMovementId()
            {
                this.movementId_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public long getMovementId()
            {
                return this.movementId_;
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            @Override
            public UserReadedRequest buildPartial()
            {
                UserReadedRequest result = new UserReadedRequest(this);
                result.movementId_ = this.movementId_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserReadedRequest.Builder clear()
            {
                super.clear();
                this.movementId_ = 0L;
                return this;
            }

            public UserReadedRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserReadedRequest.Builder) super.clearOneof(oneof);
            }

            public UserReadedRequest.Builder clone()
            {
                return (UserReadedRequest.Builder) super.clone();
            }

            public final boolean isInitialized()
            {
                return true;
            }

            public UserReadedRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
            {
                UserReadedRequest parsedMessage = null;
                try
                {
                    parsedMessage = (UserReadedRequest) UserReadedRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserReadedRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public UserReadedRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserReadedRequest.Builder) super.setRepeatedField(field, index, value);
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserReadedRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UserReadedRequest.class, UserReadedRequest.Builder.class);
            }

            public UserReadedRequest build()
            {
                UserReadedRequest result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserReadedRequest_descriptor;
            }

            public UserReadedRequest.Builder mergeFrom(UserReadedRequest other)
            {
                if (other == UserReadedRequest.getDefaultInstance())
                {
                    return this;
                }
                if (other.getMovementId() != 0L)
                {
                    this.setMovementId(other.getMovementId());
                }
                this.onChanged();
                return this;
            }

            public final UserReadedRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserReadedRequest.Builder mergeFrom(Message other)
            {
                if (other instanceof UserReadedRequest)
                {
                    return this.mergeFrom((UserReadedRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserReadedRequest.Builder setMovementId(long value)
            {
                this.movementId_ = value;
                this.onChanged();
                return this;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private Builder()
            {
                this.maybeForceBuilderInitialization();
            }
        }

        private UserReadedRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.movementId_ = input.readUInt64();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.movementId_ != 0L)
            {
                output.writeUInt64(1, this.movementId_);
            }
        }

        public static UserReadedRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserReadedRequest.PARSER, input, extensionRegistry);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserReadedRequest))
            {
                return super.equals(obj);
            }
            UserReadedRequest other = (UserReadedRequest) obj;
            boolean result = true;
            result = result && this.getMovementId() == other.getMovementId();
            return result;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        public static UserReadedRequest parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedRequest.PARSER, input);
        }

        public static UserReadedRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserReadedRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserReadedRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserReadedRequest.PARSER.parseFrom(data, extensionRegistry);
        }

        public static UserReadedRequest parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedRequest.PARSER, input);
        }

        public static UserReadedRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedRequest.PARSER, input, extensionRegistry);
        }

        public static UserReadedRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedRequest.PARSER, input, extensionRegistry);
        }

        public static UserReadedRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserReadedRequest.PARSER.parseFrom(data);
        }

        @Override
        public long getMovementId()
        {
            return this.movementId_;
        }

        private UserReadedRequest()
        {
            this.memoizedIsInitialized = -1;
            this.movementId_ = 0L;
        }

        static
        {
            DEFAULT_INSTANCE = new UserReadedRequest();
            PARSER = new AbstractParser<UserReadedRequest>()
            {
                @Override
                public UserReadedRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserReadedRequest(input, extensionRegistry);
                }
            };
        }
    }

    public interface UserReadedRequestOrBuilder extends MessageOrBuilder
    {
        long getMovementId();
    }

    public static final class UserReadedResponse extends GeneratedMessageV3 implements UserReadedResponseOrBuilder
    {

        private static final Parser<UserReadedResponse> PARSER;

        private byte memoizedIsInitialized;

        private static final UserReadedResponse DEFAULT_INSTANCE;

        private boolean isSuc_;

        public static final int IS_SUC_FIELD_NUMBER = 1;

        private static final long serialVersionUID = 0L;

        public static UserReadedResponse parseFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedResponse.PARSER, input);
        }

        public static UserReadedResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedResponse.PARSER, input, extensionRegistry);
        }

        public static UserReadedResponse parseFrom(ByteString data) throws InvalidProtocolBufferException
        {
            return UserReadedResponse.PARSER.parseFrom(data);
        }

        public static Parser<UserReadedResponse> parser()
        {
            return UserReadedResponse.PARSER;
        }

        @Override
        public boolean getIsSuc()
        {
            return this.isSuc_;
        }

        public static UserReadedResponse.Builder newBuilder()
        {
            return UserReadedResponse.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof UserReadedResponse))
            {
                return super.equals(obj);
            }
            UserReadedResponse other = (UserReadedResponse) obj;
            boolean result = true;
            result = result && this.getIsSuc() == other.getIsSuc();
            return result;
        }

        public static UserReadedResponse.Builder newBuilder(UserReadedResponse prototype)
        {
            return UserReadedResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return Comment.internal_static_models_UserReadedResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserReadedResponse.class, UserReadedResponse.Builder.class);
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return Comment.internal_static_models_UserReadedResponse_descriptor;
        }

        public static UserReadedResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserReadedResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public int getSerializedSize()
        {
            int size = this.memoizedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if (this.isSuc_)
            {
                size += CodedOutputStream.computeBoolSize(1, this.isSuc_);
            }
            return this.memoizedSize = size;
        }

        @Override
        public UserReadedResponse.Builder toBuilder()
        {
            return ((this == UserReadedResponse.DEFAULT_INSTANCE) ? new UserReadedResponse.Builder() : new UserReadedResponse.Builder().mergeFrom(this));
        }

        public static UserReadedResponse parseFrom(CodedInputStream input) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedResponse.PARSER, input);
        }

        public static UserReadedResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(UserReadedResponse.PARSER, input, extensionRegistry);
        }

        @Override
        public UserReadedResponse getDefaultInstanceForType()
        {
            return UserReadedResponse.DEFAULT_INSTANCE;
        }

        public static UserReadedResponse parseDelimitedFrom(InputStream input) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserReadedResponse.PARSER, input);
        }

        @Override
        public int hashCode()
        {
            if (this.memoizedHashCode != 0)
            {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = hash * 19 + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + Internal.hashBoolean(this.getIsSuc());
            hash = hash * 29 + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        @Override
        public Parser<UserReadedResponse> getParserForType()
        {
            return UserReadedResponse.PARSER;
        }

        public static UserReadedResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return UserReadedResponse.PARSER.parseFrom(data, extensionRegistry);
        }

        private UserReadedResponse(GeneratedMessageV3.Builder<?> builder)
        {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static UserReadedResponse getDefaultInstance()
        {
            return UserReadedResponse.DEFAULT_INSTANCE;
        }

        private UserReadedResponse()
        {
            this.memoizedIsInitialized = -1;
            this.isSuc_ = false;
        }

        public static UserReadedResponse parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return UserReadedResponse.PARSER.parseFrom(data);
        }

        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return UnknownFieldSet.getDefaultInstance();
        }

        private UserReadedResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            this();
            try
            {
                boolean done = false;
                while (!done)
                {
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.isSuc_ = input.readBool();
                        break;
                    default:
                        if (!input.skipField(tag))
                        {
                            done = true;
                        }
                        break;
                    }
                }
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                this.makeExtensionsImmutable();
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException
        {
            if (this.isSuc_)
            {
                output.writeBool(1, this.isSuc_);
            }
        }

        public static UserReadedResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(UserReadedResponse.PARSER, input, extensionRegistry);
        }

        static
        {
            DEFAULT_INSTANCE = new UserReadedResponse();
            PARSER = new AbstractParser<UserReadedResponse>()
            {
                @Override
                public UserReadedResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException
                {
                    return new UserReadedResponse(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<UserReadedResponse.Builder> implements UserReadedResponseOrBuilder
        {

            private boolean isSuc_;

            public UserReadedResponse.Builder setField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserReadedResponse.Builder) super.setField(field, value);
            }

            public final UserReadedResponse.Builder setUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserReadedResponse getDefaultInstanceForType()
            {
                return UserReadedResponse.getDefaultInstance();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent)
            {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public UserReadedResponse.Builder mergeFrom(Message other)
            {
                if (other instanceof UserReadedResponse)
                {
                    return this.mergeFrom((UserReadedResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public UserReadedResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
            {
                UserReadedResponse parsedMessage = null;
                try
                {
                    parsedMessage = (UserReadedResponse) UserReadedResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (UserReadedResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public UserReadedResponse buildPartial()
            {
                UserReadedResponse result = new UserReadedResponse(this);
                result.isSuc_ = this.isSuc_;
                this.onBuilt();
                return result;
            }

            @Override
            public UserReadedResponse.Builder clear()
            {
                super.clear();
                this.isSuc_ = false;
                return this;
            }

            private void maybeForceBuilderInitialization()
            {
                if (GeneratedMessageV3.alwaysUseFieldBuilders)
                {
                }
            }

            public UserReadedResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value)
            {
                return (UserReadedResponse.Builder) super.setRepeatedField(field, index, value);
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return Comment.internal_static_models_UserReadedResponse_descriptor;
            }

            public UserReadedResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof)
            {
                return (UserReadedResponse.Builder) super.clearOneof(oneof);
            }

            public UserReadedResponse.Builder mergeFrom(UserReadedResponse other)
            {
                if (other == UserReadedResponse.getDefaultInstance())
                {
                    return this;
                }
                if (other.getIsSuc())
                {
                    this.setIsSuc(other.getIsSuc());
                }
                this.onChanged();
                return this;
            }

            public UserReadedResponse build()
            {
                UserReadedResponse result = this.buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UserReadedResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value)
            {
                return (UserReadedResponse.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return Comment.internal_static_models_UserReadedResponse_descriptor;
            }

            public UserReadedResponse.Builder setIsSuc(boolean value)
            {
                this.isSuc_ = value;
                this.onChanged();
                return this;
            }

            public final UserReadedResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields)
            {
                return this;
            }

            public UserReadedResponse.Builder clone()
            {
                return (UserReadedResponse.Builder) super.clone();
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return Comment.internal_static_models_UserReadedResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UserReadedResponse.class, UserReadedResponse.Builder.class);
            }

            private Builder()
            {
                this.maybeForceBuilderInitialization();
            }

            @Override
            public boolean getIsSuc()
            {
                return this.isSuc_;
            }

            public UserReadedResponse.Builder clearField(Descriptors.FieldDescriptor field)
            {
                return (UserReadedResponse.Builder) super.clearField(field);
            }

            public final boolean isInitialized()
            {
                return true;
            }

            public UserReadedResponse.Builder clearIsSuc()
            {
                this.isSuc_ = false;
                this.onChanged();
                return this;
            }
        }

        @Override
        public UserReadedResponse.Builder newBuilderForType()
        {
            return newBuilder();
        }

        @Override
        protected UserReadedResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent)
        {
            return new UserReadedResponse.Builder(parent);
        }

        public final boolean isInitialized()
        {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
            {
                return true;
            }
            if (isInitialized == 0)
            {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public interface UserReadedResponseOrBuilder extends MessageOrBuilder
    {
        boolean getIsSuc();
    }

    public enum CommentStatusType implements ProtocolMessageEnum
    {
        CST_None(0),
        CST_Commented(1),
        CST_Commited(2),
        CST_Replied(3),
        UNRECOGNIZED(-1);

        public static final int CST_Commented_VALUE = 1;

        public static final int CST_Commited_VALUE = 2;

        public static final int CST_None_VALUE = 0;

        public static final int CST_Replied_VALUE = 3;

        private static final Internal.EnumLiteMap<CommentStatusType> internalValueMap = new Internal.EnumLiteMap<CommentStatusType>()
        {
            @Override
            public CommentStatusType findValueByNumber(int number)
            {
                return CommentStatusType.forNumber(number);
            }
        };

        private static final CommentStatusType[] VALUES = values();

        private final int value;

        CommentStatusType(int value)
        {
            this.value = value;
        }

        public static CommentStatusType forNumber(int value)
        {
            switch (value)
            {
            case 0:
                return CST_None;
            case 1:
                return CST_Commented;
            case 2:
                return CST_Commited;
            case 3:
                return CST_Replied;
            default:
                return null;
            }
        }

        public static final Descriptors.EnumDescriptor getDescriptor()
        {
            return Comment.getDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<CommentStatusType> internalGetValueMap()
        {
            return internalValueMap;
        }

        @Deprecated
        public static CommentStatusType valueOf(int value)
        {
            return forNumber(value);
        }

        public static CommentStatusType valueOf(Descriptors.EnumValueDescriptor desc)
        {
            if (desc.getType() != getDescriptor())
            {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1)
            {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType()
        {
            return getDescriptor();
        }

        @Override
        public final int getNumber()
        {
            if (this == UNRECOGNIZED)
            {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor()
        {
            return getDescriptor().getValues().get(ordinal());
        }
    }

}
