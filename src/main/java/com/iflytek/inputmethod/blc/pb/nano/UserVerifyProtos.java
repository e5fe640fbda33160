/*
 * Defines a protobuf-nano request and response pair for a user verification call. VerifyRequest
 * carries a common request header and a verifyType string, and VerifyResponse a common response
 * header and a verifyValue string, each string as field 2. The response writes verifyValue only
 * when non-empty, while the request writes verifyType unconditionally, so even an empty type
 * appears on the wire. In both classes computeSerializedSize follows the same rule as writeTo, and
 * mergeFrom reuses an existing header object and stops at end of input or at a tag the
 * unknown-field skipper rejects.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface UserVerifyProtos
{
    public static final class VerifyResponse
            extends MessageNano
    {
        /**
         * Shared empty array built once under the library lock; volatile so the unlocked fast path
         * sees it fully constructed.
         */
        private static volatile VerifyResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String verifyValue;

        public static VerifyResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new VerifyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VerifyResponse()
        {
            clear();
        }

        public final VerifyResponse clear()
        {
            base = null;
            verifyValue = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // An empty verifyValue is omitted, so a reader cannot tell an empty value from one
            // never sent.
            if (!verifyValue.equals("")) {
                output.writeString(2, verifyValue);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!verifyValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, verifyValue);
            }
            return size;
        }

        @Override
        public final VerifyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                // Tag 10 is the header in field 1 and tag 18 the verifyValue string in field 2; 0
                // marks end of input.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        // Reuses an existing header so repeated field-1 data merges instead of
                        // replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        continue;
                    case 18:
                        verifyValue = input.readString();
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            continue;
                        }
                        break;
                }
                return this;
            }
        }

        /**
         * Parses a complete byte array into a fresh response; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static VerifyResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new VerifyResponse(), data);
        }

        public static VerifyResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new VerifyResponse().mergeFrom(input);
        }
    }

    public static final class VerifyRequest
            extends MessageNano
    {
        private static volatile VerifyRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String verifyType;

        public static VerifyRequest[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new VerifyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VerifyRequest()
        {
            clear();
        }

        /**
         * verifyType starts as "", but unlike the other strings in these messages it is still
         * serialized in that state.
         */
        public final VerifyRequest clear()
        {
            base = null;
            verifyType = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Written even when empty: an empty verifyType still yields a field-2 entry of one tag
            // byte and a zero length byte, two bytes in all.
            output.writeString(2, verifyType);
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            // Adds the string size with no emptiness check, matching writeTo; if either method
            // changes to skip empty values the other must too, or the length prefixed to an
            // enclosing message would be wrong.
            return size + CodedOutputByteBufferNano.computeStringSize(2, verifyType);
        }

        @Override
        public final VerifyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        continue;
                    case 18:
                        // A later field-2 occurrence overwrites the earlier verifyType.
                        verifyType = input.readString();
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            continue;
                        }
                        break;
                }
                return this;
            }
        }

        /**
         * Parses a full byte array into a fresh request; an empty array yields a cleared request
         * with verifyType "".
         */
        public static VerifyRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new VerifyRequest(), data);
        }

        public static VerifyRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new VerifyRequest().mergeFrom(input);
        }
    }
}
