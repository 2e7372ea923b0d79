package cn.zalvelio.www.http.basecoder;

/**
 * How a coder's request is sent and its response read (see BaseProtocolCoder).
 */
public enum ProtocolRequestType {
    /** Protobuf body, BaseResponse answer, query parameters added. */
    Data,
    /** Plain GET of a file, the raw stream handed to the coder. */
    File,
    /** GET of a file, with the query parameters added. */
    FileWithParams,
    /** Multipart: the protobuf body plus files, BaseResponse answer. */
    FileFormWithProto,
    /** Form fields, the answer read as text. */
    Form
}
