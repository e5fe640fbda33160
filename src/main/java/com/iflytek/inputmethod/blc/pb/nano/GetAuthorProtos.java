/*
 * Defines nano-protobuf messages for fetching an author's details along with a list of that
 * author's skin resources. AuthorRequest carries the common request header, an author id, a moreId
 * string and an int32 size. AuthorResponse returns the common response header, an AuthorDetail
 * that itself nests an AuthorImage, a repeated list of GetSkinCategoryProtos.SkinResInfo entries
 * and an int32 isEnd. Every class pairs writeTo with a computeSerializedSize that counts the same
 * non-default fields, plus a mergeFrom that dispatches on raw tag values and merges nested
 * messages into instances already present.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GetAuthorProtos {
    /**
     * Three string fields, numbered 1 to 3, all of which must stay non-null because writeTo calls
     * equals on them; clear() resets them to empty.
     */
    final class AuthorImage extends MessageNano {
        /**
         * Shared zero-length array, created once under double-checked locking on the library-wide
         * lock.
         */
        private static volatile AuthorImage[] _emptyArray;

        public static AuthorImage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorImage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String imageUrl;
        public String action;
        public String actionParam;

        public AuthorImage() {
            clear();
        }

        public AuthorImage clear() {
            this.imageUrl = "";
            this.action = "";
            this.actionParam = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Empty strings are not written, so a reader cannot tell an empty value from an unset one;
         * both decode to an empty string.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.imageUrl.equals("")) {
                output.writeString(1, this.imageUrl);
            }
            if (!this.action.equals("")) {
                output.writeString(2, this.action);
            }
            if (!this.actionParam.equals("")) {
                output.writeString(3, this.actionParam);
            }
            super.writeTo(output);
        }

        /**
         * computeStringSize adds the one-byte tag, the varint length and the UTF-8 bytes; for
         * example an action of "open" costs 1 + 1 + 4 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.action);
            }
            if (!this.actionParam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.actionParam);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (field shifted left three bits,
         * OR'd with 2); a field read twice keeps the later string.
         */
        @Override
        public AuthorImage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.imageUrl = input.readString();
                        break;
                    case 18:
                        this.action = input.readString();
                        break;
                    case 26:
                        this.actionParam = input.readString();
                        break;
                    default:
                        // Tags not listed are skipped; a false return marks an end-group tag,
                        // which ends parsing of this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthorImage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthorImage(), data);
        }

        public static AuthorImage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthorImage().mergeFrom(input);
        }
    }

    /**
     * Author details with three string fields and a nested AuthorImage as field 4; a null image
     * counts as absent and is not written.
     */
    final class AuthorDetail extends MessageNano {
        private static volatile AuthorDetail[] _emptyArray;

        public static AuthorDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String authorId;
        public String authorName;
        public String authorDesc;
        public AuthorImage authorImage;

        public AuthorDetail() {
            clear();
        }

        public AuthorDetail clear() {
            this.authorId = "";
            this.authorName = "";
            this.authorDesc = "";
            this.authorImage = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authorId.equals("")) {
                output.writeString(1, this.authorId);
            }
            if (!this.authorName.equals("")) {
                output.writeString(2, this.authorName);
            }
            if (!this.authorDesc.equals("")) {
                output.writeString(3, this.authorDesc);
            }
            // writeMessage emits the tag, the nested message's size and its bytes, and that size
            // comes from AuthorImage's own computeSerializedSize.
            if (this.authorImage != null) {
                output.writeMessage(4, this.authorImage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.authorId);
            }
            if (!this.authorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.authorName);
            }
            if (!this.authorDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.authorDesc);
            }
            // computeMessageSize counts the tag, the varint length prefix and the nested body, and
            // it caches the child's size for the writeTo call that follows.
            if (this.authorImage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.authorImage);
            }
            return size;
        }

        @Override
        public AuthorDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.authorId = input.readString();
                        break;
                    case 18:
                        this.authorName = input.readString();
                        break;
                    case 26:
                        this.authorDesc = input.readString();
                        break;
                    case 34:
                        // The image is created only when first seen, and later field-4 entries
                        // merge into it, so separate partial images on the wire combine field by
                        // field.
                        if (this.authorImage == null) {
                            this.authorImage = new AuthorImage();
                        }
                        input.readMessage(this.authorImage);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthorDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthorDetail(), data);
        }

        public static AuthorDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthorDetail().mergeFrom(input);
        }
    }

    /**
     * Request for one author's data; on the wire the fields are base (1), authorId (2), moreId (3)
     * and size (4, int32). clear() resets base first, but writeTo still emits fields in
     * field-number order.
     */
    final class AuthorRequest extends MessageNano {
        private static volatile AuthorRequest[] _emptyArray;

        public static AuthorRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String authorId;
        public String moreId;
        /**
         * Shares its name with the local accumulator in computeSerializedSize, where it is always
         * reached as this.size.
         */
        public int size;
        public CommonProtos.CommonRequest base;

        public AuthorRequest() {
            clear();
        }

        public AuthorRequest clear() {
            this.base = null;
            this.authorId = "";
            this.moreId = "";
            this.size = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.authorId.equals("")) {
                output.writeString(2, this.authorId);
            }
            if (!this.moreId.equals("")) {
                output.writeString(3, this.moreId);
            }
            // Zero is the default and is omitted; a negative value is written as a sign-extended
            // ten-byte varint, which is how protobuf encodes negative int32 values.
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This local shadows the size field, so every read of the field below is written as
            // this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.authorId);
            }
            if (!this.moreId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.moreId);
            }
            // computeInt32Size counts the tag plus the varint; for example size 20 costs 1 + 1 = 2
            // bytes and size 200 costs 1 + 2 = 3.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            }
            return size;
        }

        @Override
        public AuthorRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.authorId = input.readString();
                        break;
                    case 26:
                        this.moreId = input.readString();
                        break;
                    // Tag 32 is field 4 with wire type 0 (varint): 4 shifted left three bits is
                    // 32.
                    case 32:
                        this.size = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AuthorRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthorRequest(), data);
        }

        public static AuthorRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthorRequest().mergeFrom(input);
        }
    }

    /**
     * Response with the header (1), statUrl (2), authorId (3), the author detail (4), a repeated
     * list of skin resource entries (5) and an int32 isEnd (6).
     */
    final class AuthorResponse extends MessageNano {
        private static volatile AuthorResponse[] _emptyArray;

        public static AuthorResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthorResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public String statUrl;
        public String authorId;
        public AuthorDetail author;
        /**
         * Starts as the shared array from SkinResInfo.emptyArray(), so clear() allocates nothing;
         * mergeFrom builds a new array rather than writing into the one it holds.
         */
        public GetSkinCategoryProtos.SkinResInfo[] res;
        public int isEnd;

        public AuthorResponse() {
            clear();
        }

        public AuthorResponse clear() {
            this.base = null;
            this.statUrl = "";
            this.authorId = "";
            this.author = null;
            this.res = GetSkinCategoryProtos.SkinResInfo.emptyArray();
            this.isEnd = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            if (!this.authorId.equals("")) {
                output.writeString(3, this.authorId);
            }
            if (this.author != null) {
                output.writeMessage(4, this.author);
            }
            // Each non-null entry becomes its own field-5 record with tag and length prefix; null
            // entries are skipped and are gone after a round trip.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    GetSkinCategoryProtos.SkinResInfo element = this.res[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.isEnd != 0) {
                output.writeInt32(6, this.isEnd);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.statUrl);
            }
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.authorId);
            }
            if (this.author != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.author);
            }
            // computeMessageSize already includes each entry's tag and length prefix, so unlike a
            // repeated bytes field no separate per-element tag count is needed.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    GetSkinCategoryProtos.SkinResInfo element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.isEnd);
            }
            return size;
        }

        @Override
        public AuthorResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing header is kept and merged into, so several field-1 entries
                        // combine into one CommonResponse.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.statUrl = input.readString();
                        break;
                    case 26:
                        this.authorId = input.readString();
                        break;
                    case 34:
                        if (this.author == null) {
                            this.author = new AuthorDetail();
                        }
                        input.readMessage(this.author);
                        break;
                    case 42:
                        // Counts the run of consecutive field-5 entries starting at the current
                        // one, and leaves the stream position where it was.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // New entries go after existing ones; the old array, possibly the shared
                        // empty one, is only copied from and never written.
                        int i = this.res == null ? 0 : this.res.length;
                        GetSkinCategoryProtos.SkinResInfo[] newArray = new GetSkinCategoryProtos.SkinResInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        // Each entry gets a fresh SkinResInfo parsed from its length-delimited
                        // bytes, and readTag then consumes the next entry's tag. The final entry
                        // is read after the loop, so the tag after the run returns to the outer
                        // switch. Example: a run of 3 with nothing stored fills indexes 0 and 1 in
                        // the loop and index 2 after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GetSkinCategoryProtos.SkinResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new GetSkinCategoryProtos.SkinResInfo();
                        input.readMessage(newArray[i]);
                        this.res = newArray;
                        break;
                    case 48:
                        // Tag 48 is field 6 as a varint; a value of 0 cannot be told apart from
                        // absent, because writeTo omits it.
                        this.isEnd = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh response; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static AuthorResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthorResponse(), data);
        }

        /**
         * Parses from the buffer's current position until its limit or an end-group tag, leaving
         * the position just after the last byte read.
         */
        public static AuthorResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuthorResponse().mergeFrom(input);
        }
    }
}
