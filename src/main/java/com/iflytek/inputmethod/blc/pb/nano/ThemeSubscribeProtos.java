/*
 * Holds two protobuf-nano messages for changing theme subscriptions. The request has a common
 * request header as field 1 and three strings, biztype, addids and cancelids, as fields 2 to 4.
 * The response carries only a common response header as field 1. Both follow one cycle: the
 * constructor calls clear() to set defaults, writeTo emits only fields that differ from their
 * defaults, computeSerializedSize counts exactly those bytes, and mergeFrom reads fields by tag
 * until the input ends.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ThemeSubscribeProtos
{
    public static final class ThemeSubscribeResponse
            extends MessageNano
    {
        /**
         * Lazily created shared empty array, read without the lock once set and built under the
         * library lock on first use; volatile makes the unlocked read see a complete array.
         */
        private static volatile ThemeSubscribeResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        public static ThemeSubscribeResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSubscribeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeSubscribeResponse()
        {
            clear();
        }

        /**
         * With only the header field, clearing leaves an instance that serializes to zero bytes;
         * cachedSize -1 forces the next size query to recount.
         */
        public final ThemeSubscribeResponse clear()
        {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // A null header is simply not written, so a response without one is still valid and
            // parses back with base left null.
            if (base != null) {
                output.writeMessage(1, base);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // Counts the same optional header that writeTo writes, keeping the length prefix used
            // by an enclosing message correct.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            return size;
        }

        @Override
        public final ThemeSubscribeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                // Tag 10 is field 1 with wire type 2, the nested header; 0 means the input is
                // exhausted.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        // A second header occurrence is merged into the first rather than
                        // replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        continue;
                    default:
                        // Unknown fields are skipped so newer senders can add fields; a false
                        // result, as for an end-group tag, stops parsing and returns what was
                        // read.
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
         * Parses a full byte array into a fresh response; bad input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ThemeSubscribeResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ThemeSubscribeResponse(), data);
        }

        public static ThemeSubscribeResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ThemeSubscribeResponse().mergeFrom(input);
        }
    }

    public static final class ThemeSubscribeRequest
            extends MessageNano
    {
        private static volatile ThemeSubscribeRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String biztype;
        public String addids;
        public String cancelids;

        public static ThemeSubscribeRequest[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSubscribeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeSubscribeRequest()
        {
            clear();
        }

        /**
         * All three id and type strings reset to "", which writeTo treats as absent.
         */
        public final ThemeSubscribeRequest clear()
        {
            base = null;
            biztype = "";
            addids = "";
            cancelids = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each string is written only when non-empty, so sending an empty addids or cancelids
            // is the same on the wire as leaving it out.
            if (!biztype.equals("")) {
                output.writeString(2, biztype);
            }
            if (!addids.equals("")) {
                output.writeString(3, addids);
            }
            if (!cancelids.equals("")) {
                output.writeString(4, cancelids);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // Must apply the same emptiness checks as writeTo in the same fields, or the computed
            // length would not match the written bytes.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!biztype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, biztype);
            }
            if (!addids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, addids);
            }
            if (!cancelids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, cancelids);
            }
            return size;
        }

        @Override
        public final ThemeSubscribeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                // Tags 10, 18, 26 and 34 are fields 1 to 4, each field number shifted left three
                // bits plus wire type 2; for example 4 times 8 plus 2 gives 34 for cancelids.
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
                        // A later occurrence of any string field overwrites the earlier one.
                        biztype = input.readString();
                        continue;
                    case 26:
                        addids = input.readString();
                        continue;
                    case 34:
                        cancelids = input.readString();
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
         * Builds a fresh request from a complete byte array; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static ThemeSubscribeRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ThemeSubscribeRequest(), data);
        }

        public static ThemeSubscribeRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ThemeSubscribeRequest().mergeFrom(input);
        }
    }
}
