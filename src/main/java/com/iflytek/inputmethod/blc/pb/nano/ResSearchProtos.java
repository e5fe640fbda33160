/*
 * Defines the protobuf-nano messages for a resource search exchange. ResSearchRequest carries a
 * nested CommonProtos.CommonRequest and five strings. ResSearchResponse carries a nested
 * CommonProtos.CommonResponse, four strings, two int32 values and a repeated list of SugItem, and
 * SugItem holds six strings. Each message starts from clear's defaults: a null nested message,
 * empty strings, zero ints and shared empty arrays. computeSerializedSize and writeTo both skip
 * any field holding its default, so the two must test the same conditions in the same order.
 * mergeFrom reads tag by tag until input ends: strings and ints are overwritten, base is merged
 * into, and sugItem entries are appended.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ResSearchProtos {

    public static final class ResSearchRequest extends MessageNano {

        private static volatile ResSearchRequest[] _emptyArray;
        /**
         * Optional nested message in field 1; null means absent.
         */
        public CommonProtos.CommonRequest base;

        /**
         * The five strings are fields 2 to 6 in declaration order. writeTo and
         * computeSerializedSize call equals on them, so they must not be null, and an empty string
         * is treated as absent.
         */
        public String type;

        public String querytext;

        public String moreid;

        public String source;

        public String sessionid;

        /**
         * Returns one shared zero-length array, created on first use under the library's lazy-init
         * lock.
         */
        public static ResSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResSearchRequest() {
            clear();
        }

        /**
         * Sets every string to "" rather than null, as the equals checks in the write and size
         * passes require, and resets cachedSize to -1 so a later size query recomputes.
         */
        public ResSearchRequest clear() {
            base = null;
            type = "";
            querytext = "";
            moreid = "";
            source = "";
            sessionid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Empty strings are not written, so an empty value and a missing field decode alike:
            // mergeFrom leaves clear's "" in place.
            if (!this.type.equals("")) {
                output.writeString(2, this.type);
            }
            if (!this.querytext.equals("")) {
                output.writeString(3, this.querytext);
            }
            if (!this.moreid.equals("")) {
                output.writeString(4, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(5, this.source);
            }
            if (!this.sessionid.equals("")) {
                output.writeString(6, this.sessionid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.type.equals("")) {
                // Each string term is one tag byte, a length varint and the UTF-8 bytes. For
                // example, querytext "abc" adds 1+1+3=5, matching what writeTo emits for field 3.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
            }
            if (!this.querytext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.querytext);
            }
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.moreid);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.source);
            }
            if (!this.sessionid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.sessionid);
            }
            return size;
        }

        @Override
        public ResSearchRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Every field here is length-delimited (wire type 2), so tags 10, 18, 26, 34, 42
                // and 50 map to fields 1 through 6.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field 1 merges into the same base object instead of replacing
                        // it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // A later occurrence of the same string field overwrites the earlier
                        // value.
                        this.type = input.readString();
                        break;
                    }
                    case 26: {
                        this.querytext = input.readString();
                        break;
                    }
                    case 34: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 42: {
                        this.source = input.readString();
                        break;
                    }
                    case 50: {
                        this.sessionid = input.readString();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; only an end-group tag makes this return
                        // false and end the merge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ResSearchRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a fresh request from a complete byte array; malformed data surfaces as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ResSearchRequest(), data);
        }

        public static ResSearchRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ResSearchRequest().mergeFrom(input);
        }
    }

    public static final class ResSearchResponse extends MessageNano {

        private static volatile ResSearchResponse[] _emptyArray;
        /**
         * Field numbers follow declaration order: base 1, type 2, querytext 3, sugItem 4, isend 5,
         * moreid 6, source 7, resfrom 8.
         */
        public CommonProtos.CommonResponse base;
        public String type;
        public String querytext;

        /**
         * Repeated field 4. Null slots are skipped when writing and sizing, and mergeFrom appends
         * to any items already here.
         */
        public SugItem[] sugItem;

        /**
         * isend and resfrom are int32 fields, written only when non-zero.
         */
        public int isend;
        public String moreid;
        public String source;
        public int resfrom;

        public static ResSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResSearchResponse() {
            clear();
        }

        public ResSearchResponse clear() {
            base = null;
            type = "";
            querytext = "";
            // Uses SugItem's shared empty array rather than null, so the length checks below see
            // zero items.
            sugItem = SugItem.emptyArray();
            isend = 0;
            moreid = "";
            source = "";
            resfrom = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.type.equals("")) {
                output.writeString(2, this.type);
            }
            if (!this.querytext.equals("")) {
                output.writeString(3, this.querytext);
            }
            // Items are written between fields 3 and 5, keeping field-number order, each as its
            // own length-delimited field-4 entry.
            if (this.sugItem != null && this.sugItem.length > 0) {
                for (int i = 0; i < this.sugItem.length; i++) {
                    SugItem element = this.sugItem[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // Zero is the default and is not written, so a reader cannot tell 0 from an absent
            // field.
            if (this.isend != 0) {
                output.writeInt32(5, this.isend);
            }
            if (!this.moreid.equals("")) {
                output.writeString(6, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(7, this.source);
            }
            if (this.resfrom != 0) {
                output.writeInt32(8, this.resfrom);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
            }
            if (!this.querytext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.querytext);
            }
            if (this.sugItem != null && this.sugItem.length > 0) {
                for (int i = 0; i < this.sugItem.length; i++) {
                    SugItem element = this.sugItem[i];
                    if (element != null) {
                        // Computing each item's size also stores it in the item, where
                        // writeMessage later reads it for the length prefix, so sizing before
                        // writing keeps that prefix current.
                        size += CodedOutputByteBufferNano.computeMessageSize(4,
                                element);
                    }
                }
            }
            if (this.isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isend);
            }
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.moreid);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.source);
            }
            if (this.resfrom != 0) {
                // For example, resfrom 3 costs 2 bytes: tag 64 plus one varint byte. A negative
                // value costs 11, because an int32 varint is sign-extended to ten bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.resfrom);
            }
            return size;
        }

        @Override
        public ResSearchResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 40 and 64 use wire type 0 and carry the int32 fields 5 and 8; every other
                // case is a length-delimited field.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.type = input.readString();
                        break;
                    }
                    case 26: {
                        this.querytext = input.readString();
                        break;
                    }
                    case 34: {
                        // Counts the run of consecutive field-4 tags and rewinds, so the array
                        // grows once per run; a second run later in the stream causes another
                        // copy.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 34);
                        int i = this.sugItem == null ? 0 : this.sugItem.length;
                        SugItem[] newArray = new SugItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sugItem, 0, newArray, 0, i);
                        }
                        // Every item except the last is known to be followed by tag 34, which
                        // readTag consumes here. For example, 2 existing and 2 new items give 4
                        // slots: index 2 is read in the loop and index 3 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SugItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The tag after the final item is left for the outer loop, since it may
                        // belong to a different field.
                        newArray[i] = new SugItem();
                        input.readMessage(newArray[i]);
                        this.sugItem = newArray;

                        break;
                    }
                    case 40: {
                        this.isend = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 58: {
                        this.source = input.readString();
                        break;
                    }
                    case 64: {
                        this.resfrom = input.readInt32();
                        break;
                    }
                    default: {
                        // Skips unknown fields; an end-group tag ends the merge early with the
                        // fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ResSearchResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a fresh response from a complete byte array.
            return MessageNano.mergeFrom(new ResSearchResponse(), data);
        }

        public static ResSearchResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ResSearchResponse().mergeFrom(input);
        }
    }

    public static final class SugItem extends MessageNano {

        private static volatile SugItem[] _emptyArray;
        /**
         * Six string fields numbered 1 to 6 in declaration order; each must be non-null and is
         * omitted from the output when empty.
         */
        public String name;
        public String clientid;
        public String preurl;
        public String imgurl;
        public String source;
        public String resid;

        /**
         * Same lazily created shared instance pattern; ResSearchResponse.clear uses it as the
         * sugItem default.
         */
        public static SugItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SugItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SugItem() {
            clear();
        }

        /**
         * Sets all six strings to "", the value that writeTo and computeSerializedSize treat as
         * absent.
         */
        public SugItem clear() {
            name = "";
            clientid = "";
            preurl = "";
            imgurl = "";
            source = "";
            resid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in number order, 1 to 6. The size pass must test the same
            // emptiness conditions, or the length prefix that ResSearchResponse writes before this
            // item would not match its bytes.
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.clientid.equals("")) {
                output.writeString(2, this.clientid);
            }
            if (!this.preurl.equals("")) {
                output.writeString(3, this.preurl);
            }
            if (!this.imgurl.equals("")) {
                output.writeString(4, this.imgurl);
            }
            if (!this.source.equals("")) {
                output.writeString(5, this.source);
            }
            if (!this.resid.equals("")) {
                output.writeString(6, this.resid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, name "ab" and clientid "x" with all else empty give (1+1+2)+(1+1+1)=7
            // bytes.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.clientid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.clientid);
            }
            if (!this.preurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.preurl);
            }
            if (!this.imgurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imgurl);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.source);
            }
            if (!this.resid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.resid);
            }
            return size;
        }

        @Override
        public SugItem mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Stops at tag 0, which readTag also returns when a parent's readMessage length limit
            // is reached, so the same loop serves standalone and nested decoding.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientid = input.readString();
                        break;
                    }
                    case 26: {
                        this.preurl = input.readString();
                        break;
                    }
                    case 34: {
                        this.imgurl = input.readString();
                        break;
                    }
                    case 42: {
                        this.source = input.readString();
                        break;
                    }
                    case 50: {
                        this.resid = input.readString();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; a false result from an end-group tag returns
                        // the item as read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static SugItem parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a fresh item from a complete byte array.
            return MessageNano.mergeFrom(new SugItem(), data);
        }

        public static SugItem parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until its end or an end-group tag.
            return new SugItem().mergeFrom(input);
        }
    }
}
