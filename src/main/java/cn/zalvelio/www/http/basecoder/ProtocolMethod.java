package cn.zalvelio.www.http.basecoder;

/**
 * HTTP method of a coder's request.
 */
public enum ProtocolMethod {
    Get,
    Post
}
