/*
 * Defines protobuf-nano messages for a lookup: a request with a common header and a query string,
 * and a response with a common header and a repeated list of item records, each holding five
 * strings. Every class follows one cycle. clear() sets defaults and drops the cached size. writeTo
 * and computeSerializedSize skip the same default-valued fields, so size and output agree.
 * mergeFrom reads tags until end of input or a tag it cannot skip. parseFrom builds a fresh
 * instance and merges the input into it.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import java.io.IOException;

public interface GetMaterialProtos {

    public static final class GetMaterialRequest extends MessageNano {
        /**
         * Shared zero-length array, created lazily. The volatile field and the double-checked lock
         * under the library's lock make every thread see one fully built instance.
         */
        private static volatile GetMaterialRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String q;

        public static GetMaterialRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaterialRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMaterialRequest() {
            clear();
        }

        /**
         * Resets fields to proto3-style defaults. Setting cachedSize to -1 marks the stored size
         * as not yet computed, so the next size query recomputes it.
         */
        public GetMaterialRequest clear() {
            base = null;
            // q starts as "" rather than null because writeTo and computeSerializedSize call
            // q.equals; a null q would make both throw.
            q = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null base is simply omitted from the output, not written as an empty message.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // An empty query counts as the default and is not written, so a reader cannot tell ""
            // apart from an absent field.
            if (!this.q.equals("")) {
                output.writeString(2, this.q);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each condition here must match writeTo exactly; otherwise the length prefix written
            // for an enclosing message would disagree with the bytes actually emitted.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.q.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.q);
            }
            return size;
        }

        @Override
        public GetMaterialRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input. The break leaves the switch and
                    // reaches the return below.
                    case 0:
                        break;
                    // A tag packs the field number and wire type: (1 << 3) | 2 = 10 is field 1,
                    // length-delimited.
                    case 10: {
                        // An existing base is reused, so a second occurrence of field 1 merges
                        // into the same object instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    // (2 << 3) | 2 = 18. A repeated occurrence of the string overwrites the
                    // earlier value.
                    case 18: {
                        this.q = input.readString();
                        continue;
                    }
                    default: {
                        // Unknown fields are skipped and parsing goes on. If parseUnknownField
                        // returns false, control falls through to the return and parsing stops
                        // there.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                    }
                }
                return this;
            }
        }

        /**
         * Byte-array entry point. Parse failures surface as InvalidProtocolBufferNanoException.
         */
        public static GetMaterialRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaterialRequest(), data);
        }

        public static GetMaterialRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetMaterialRequest().mergeFrom(input);
        }
    }

    public static final class GetMaterialResponse extends MessageNano {
        private static volatile GetMaterialResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public Material[] items;

        public static GetMaterialResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaterialResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMaterialResponse() {
            clear();
        }

        public GetMaterialResponse clear() {
            base = null;
            // items starts as the shared empty array rather than null, so callers can iterate it
            // right after construction.
            items = Material.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Material element = this.items[i];
                    // Null slots in items are skipped silently, so the receiver sees only the
                    // non-null elements.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            // The size loop applies the same null checks as writeTo so that the computed size
            // matches the bytes written.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    Material element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetMaterialResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    }
                    case 18: {
                        // Counts how many consecutive field-2 records follow, the current one
                        // included, so the array grows once per run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any that were already present. Example:
                        // 2 existing items and a run of 3 give a 5-slot array; slots 0–1 are
                        // copied and slots 2–4 are parsed.
                        int i = this.items == null ? 0 : this.items.length;
                        Material[] newArray = new Material[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next tag-18 header of the run. The last element is read separately, so
                        // the tag after the run stays unread for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Material();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Material();
                        input.readMessage(newArray[i]);
                        // items is replaced only after the whole run has been read, so an
                        // exception part way through leaves the previous array in place.
                        this.items = newArray;
                        continue;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                    }
                }
                return this;
            }
        }

        public static GetMaterialResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaterialResponse(), data);
        }

        public static GetMaterialResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetMaterialResponse().mergeFrom(input);
        }
    }

    /**
     * Item record whose five fields are all strings. Each is written only when non-empty.
     */
    public static final class Material extends MessageNano {
        private static volatile Material[] _emptyArray;
        public String couponurl;
        public String finalprice;
        public String picturl;
        public String reserveprice;
        public String shorttitle;

        /**
         * This empty array is what GetMaterialResponse.clear assigns to items, so all cleared
         * responses share a single instance.
         */
        public static Material[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Material[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Material() {
            clear();
        }

        /**
         * Every field must be non-null, because writeTo and computeSerializedSize call equals on
         * each of them.
         */
        public Material clear() {
            shorttitle = "";
            picturl = "";
            reserveprice = "";
            finalprice = "";
            couponurl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order, 1 through 5.
            if (!this.shorttitle.equals("")) {
                output.writeString(1, this.shorttitle);
            }
            if (!this.picturl.equals("")) {
                output.writeString(2, this.picturl);
            }
            if (!this.reserveprice.equals("")) {
                output.writeString(3, this.reserveprice);
            }
            if (!this.finalprice.equals("")) {
                output.writeString(4, this.finalprice);
            }
            if (!this.couponurl.equals("")) {
                output.writeString(5, this.couponurl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This mirrors the writeTo conditions one for one, so the size matches the output.
            if (!this.shorttitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.shorttitle);
            }
            if (!this.picturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.picturl);
            }
            if (!this.reserveprice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reserveprice);
            }
            if (!this.finalprice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.finalprice);
            }
            if (!this.couponurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.couponurl);
            }
            return size;
        }

        @Override
        public Material mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each length-delimited (field
                    // << 3 | 2).
                    case 10: {
                        this.shorttitle = input.readString();
                        continue;
                    }
                    case 18: {
                        this.picturl = input.readString();
                        continue;
                    }
                    case 26: {
                        this.reserveprice = input.readString();
                        continue;
                    }
                    case 34: {
                        this.finalprice = input.readString();
                        continue;
                    }
                    case 42: {
                        this.couponurl = input.readString();
                        continue;
                    }
                    default: {
                        // As in the other messages, unknown tags are skipped, and a tag that
                        // cannot be skipped ends the merge.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                    }
                }
                return this;
            }
        }

        public static Material parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Material(), data);
        }

        /**
         * Stream variant. It parses into a new instance, so no state from earlier calls carries
         * over.
         */
        public static Material parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Material().mergeFrom(input);
        }
    }
}
