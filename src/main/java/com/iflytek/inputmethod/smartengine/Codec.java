package com.iflytek.inputmethod.smartengine;

/**
 * How one kind of call is carried: the path of its endpoint and the marshallers that write its
 * requests and read its responses.
 */
public final class Codec<Req, Resp> {
    public final ProtocolType protocolType;
    public final String path;
    public final Marshaller<Req> requestMarshaller;
    public final Marshaller<Resp> responseMarshaller;

    Codec(SessionConfigBuilder<Req, Resp> builder) {
        this.protocolType = builder.protocolType;
        this.path = builder.path;
        this.requestMarshaller = builder.requestMarshaller;
        this.responseMarshaller = builder.responseMarshaller;
    }

    public static <Req, Resp> SessionConfigBuilder<Req, Resp> newBuilder() {
        return new SessionConfigBuilder<>();
    }

    public enum ProtocolType {
        UNKNOWN
    }

    public static final class SessionConfigBuilder<Req, Resp> {
        public ProtocolType protocolType = ProtocolType.UNKNOWN;
        public String path;
        public Marshaller<Req> requestMarshaller;
        public Marshaller<Resp> responseMarshaller;

        public Codec<Req, Resp> build() {
            return new Codec<>(this);
        }
    }
}
