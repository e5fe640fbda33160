/*
 * Defines protobuf nano message classes for a request and a response about area thesaurus
 * categories. The request carries a common request header, a category id, and a longitude and
 * latitude as strings. The response carries a common response header, one top resource item, an
 * array of categories, and a city code and name. Each class writes itself with writeTo, sizes
 * itself with computeSerializedSize using the same field order and skip rules, and rebuilds itself
 * in mergeFrom by dispatching on wire tags. Parsing a response also parses its nested
 * AreaThesaurusCtgCategory and AreaThesaurusCtgResItem messages through readMessage.
 */
package com.iflytek.inputmethod.blc.pb.dict.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

/**
 *区域词库
 */
public interface AreaThesaurusCtg {

    /**
     * Response message with fields 1 to 5. The classes are nested in an interface, so they are
     * implicitly public and static and can be created without any enclosing instance.
     */
    public final class AreaThesaurusCtgResponse extends
            MessageNano {

        /**
         * Holds one shared zero-length array, created on first use. It is volatile so that a
         * thread skipping the lock still sees the fully published array.
         */
        private static volatile AreaThesaurusCtgResponse[] _emptyArray;
        /**
         * Uses double-checked locking on the library's shared lock, so concurrent first calls
         * build at most one array. Every later call returns that same instance without locking.
         */
        public static AreaThesaurusCtgResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AreaThesaurusCtgResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // CommonProtos.CommonResponse
        public CommonProtos.CommonResponse base;

        //最高频资源
        public AreaThesaurusCtgResItem topRes;

        //词库分类
        public AreaThesaurusCtgCategory[] ctgs;

        //城市编码
        public String cityCode;

        //城市名
        public String cityName;

        /**
         * Starts from the cleared state, so a new instance already has non-null strings and an
         * empty ctgs array.
         */
        public AreaThesaurusCtgResponse() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. ctgs
         * receives the shared empty array instead of null, so loops over it need no null check
         * after a clear.
         */
        public AreaThesaurusCtgResponse clear() {
            base = null;
            topRes = null;
            ctgs = AreaThesaurusCtgCategory.emptyArray();
            cityCode = "";
            cityName = "";
            // Marks the cached serialized size as unknown, so the library recomputes it the next
            // time the size is requested instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in ascending field-number order. Fields left at their defaults (null
         * messages, empty strings, no categories) are omitted, so a cleared message writes only
         * what the base class adds.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.topRes != null) {
                output.writeMessage(2, this.topRes);
            }
            // Writes each non-null category as its own field-3 entry. Null slots are skipped, so
            // the count written can be smaller than ctgs.length.
            if (this.ctgs != null && this.ctgs.length > 0) {
                for (int i = 0; i < this.ctgs.length; i++) {
                    AreaThesaurusCtgCategory element = this.ctgs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // cityCode and cityName must not be null here, because equals is called on them
            // directly. clear and mergeFrom only ever assign non-null strings.
            if (!this.cityCode.equals("")) {
                output.writeString(4, this.cityCode);
            }
            if (!this.cityName.equals("")) {
                output.writeString(5, this.cityName);
            }
            // Appends whatever the MessageNano base class contributes after this message's own
            // fields.
            super.writeTo(output);
        }

        /**
         * Must apply exactly the same conditions as writeTo, because the length prefix a parent
         * writes for this message comes from this sum. If the two disagree, the bytes written will
         * not match the declared length.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (this.topRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.topRes);
            }
            if (this.ctgs != null && this.ctgs.length > 0) {
                for (int i = 0; i < this.ctgs.length; i++) {
                    AreaThesaurusCtgCategory element = this.ctgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.cityCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.cityCode);
            }
            if (!this.cityName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.cityName);
            }
            return size;
        }

        /**
         * Reads tags until the input ends. A tag is the field number shifted left three bits, OR'd
         * with the wire type. For example, 18 is field 2 with wire type 2 (length-delimited), and
         * 24 is field 3 with wire type 0 (varint).
         */
        @Override
        public AreaThesaurusCtgResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends a normal parse.
                    case 0:
                        return this;
                    // Field 1 as a nested message. If base already exists, the new bytes are
                    // merged into it rather than replacing it, so repeated occurrences combine.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        if (this.topRes == null) {
                            this.topRes = new AreaThesaurusCtgResItem();
                        }
                        input.readMessage(this.topRes);
                        break;
                    }
                    case 26: {
                        // Counts how many field-3 entries follow one another from this point
                        // without consuming them. This lets the array grow once per run of entries
                        // instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.ctgs == null ? 0 : this.ctgs.length;
                        // Grows the array by the run length and keeps earlier entries. For
                        // example, with 2 existing categories and a run of 3, newArray has length
                        // 5, slots 0 to 1 are copied, and slots 2 to 4 are parsed.
                        AreaThesaurusCtgCategory[] newArray = new AreaThesaurusCtgCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ctgs, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next field-3 tag already counted. Continuing the example, slots 2 and 3
                        // each read one message and one tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AreaThesaurusCtgCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AreaThesaurusCtgCategory();
                        input.readMessage(newArray[i]);
                        this.ctgs = newArray;
                        break;
                    }
                    case 34: {
                        // Plain string fields are overwritten, so if a field appears more than
                        // once, the last value read wins.
                        this.cityCode = input.readString();
                        break;
                    }
                    case 42: {
                        this.cityName = input.readString();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped so that data written with extra fields still
                        // parses. When parseUnknownField returns false, parsing stops and the
                        // message built so far is returned.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh response. Malformed data is reported as
         * InvalidProtocolBufferNanoException by the library.
         */
        public static AreaThesaurusCtgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AreaThesaurusCtgResponse(), data);
        }

        /**
         * Reads from a stream the caller already positioned. Fields are taken until the end of the
         * input or a stop from the unknown-field skip.
         */
        public static AreaThesaurusCtgResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AreaThesaurusCtgResponse().mergeFrom(input);
        }
    }

    /**
     * Request message with a common header in field 1, the category id in field 2, and longitude
     * and latitude as strings in fields 3 and 4.
     */
    public final class AreaThesaurusCtgRequest extends
            MessageNano {
        /**
         * Same lazily created shared empty array as the response uses.
         */
        private static volatile AreaThesaurusCtgRequest[] _emptyArray;
        public static AreaThesaurusCtgRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AreaThesaurusCtgRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // CommonProtos.CommonRequest
        public CommonProtos.CommonRequest base;

        public String ctgId;

        public String longitude;

        public String latitude;

        public AreaThesaurusCtgRequest() {
            clear();
        }

        /**
         * Clears the same way as the response. All three strings become empty and the header
         * becomes null.
         */
        public AreaThesaurusCtgRequest clear() {
            base = null;
            ctgId = "";
            longitude = "";
            latitude = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Unlike the other strings, ctgId is written even when empty, so an empty id still
            // adds its tag and a zero length byte to the output.
            output.writeString(2, this.ctgId);
            if (!this.longitude.equals("")) {
                output.writeString(3, this.longitude);
            }
            if (!this.latitude.equals("")) {
                output.writeString(4, this.latitude);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            // Counts ctgId unconditionally to match writeTo. An empty id therefore adds 2 bytes:
            // one for tag 18 and one for the zero length.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.ctgId);
            // longitude and latitude follow the usual rule. They are skipped when empty and must
            // not be null because equals is called on them.
            if (!this.longitude.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.longitude);
            }
            if (!this.latitude.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.latitude);
            }
            return size;
        }

        @Override
        public AreaThesaurusCtgRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Merges field 1 into any header that is already present, creating one first
                    // when it is null.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2 length-delimited. After parsing, an empty ctgId is
                        // indistinguishable from an absent one.
                        this.ctgId = input.readString();
                        break;
                    }
                    case 26: {
                        this.longitude = input.readString();
                        break;
                    }
                    case 34: {
                        this.latitude = input.readString();
                        break;
                    }
                    default: {
                        // Stops parsing and returns what has been read when the unknown-field skip
                        // reports it cannot continue.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a fresh request.
         */
        public static AreaThesaurusCtgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AreaThesaurusCtgRequest(), data);
        }

        public static AreaThesaurusCtgRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AreaThesaurusCtgRequest().mergeFrom(input);
        }
    }

    /**
     * One category entry inside the response's repeated field 3: an id string, a name string, and
     * an int32 count.
     */
    public final class AreaThesaurusCtgCategory extends
            MessageNano {
        private static volatile AreaThesaurusCtgCategory[] _emptyArray;
        /**
         * Shared zero-length array that the response's clear assigns to ctgs.
         */
        public static AreaThesaurusCtgCategory[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AreaThesaurusCtgCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        //分类id
        public String ctgId;

        //分类名
        public String name;

        //资源数
        public int resSize;

        public AreaThesaurusCtgCategory() {
            clear();
        }

        /**
         * Resets both strings to empty and the count to zero.
         */
        public AreaThesaurusCtgCategory clear() {
            ctgId = "";
            name = "";
            resSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.ctgId.equals("")) {
                output.writeString(1, this.ctgId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            // A count of zero is not written and reads back as zero, so zero and absent cannot be
            // told apart. A negative count is written as a ten-byte varint, because int32 values
            // are sign-extended on the wire.
            if (this.resSize != 0) {
                output.writeInt32(3, this.resSize);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ctgId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ctgId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.resSize != 0) {
                // Mirrors the zero check in writeTo so the computed size matches the written
                // bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.resSize);
            }
            return size;
        }

        @Override
        public AreaThesaurusCtgCategory mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.ctgId = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0, a varint decoded as a signed 32-bit
                    // value.
                    case 24: {
                        this.resSize = input.readInt32();
                        break;
                    }
                    default: {
                        // Ends the parse early when the unknown-field skip returns false.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone category from bytes. Inside a response, categories are read through
         * readMessage instead.
         */
        public static AreaThesaurusCtgCategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AreaThesaurusCtgCategory(), data);
        }

        public static AreaThesaurusCtgCategory parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AreaThesaurusCtgCategory().mergeFrom(input);
        }
    }
    /**
     * Resource item used as the response's topRes in field 2, made of fourteen string fields
     * numbered 1 to 14. Every field here is a string, including the word count.
     */
    public final class AreaThesaurusCtgResItem extends
            MessageNano {
        /**
         * Shared empty array, created under the library lock on first request.
         */
        private static volatile AreaThesaurusCtgResItem[] _emptyArray;
        public static AreaThesaurusCtgResItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AreaThesaurusCtgResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        //资源id
        public String resId;

        //词库包id
        public String clientId;

        //资源名称
        public String name;

        //资源描述
        public String desc;

        //资源下载地址
        public String linkUrl;

        //版本
        public String version;

        //更新时间
        public String uptime;

        //制作人
        public String author;

        //词条数
        public String wordCount;

        //词条样本
        public String example;

        //关键字
        public String keyWord;

        /**
         * Field 12. It is written and read like the other strings in this item.
         */
        public String showId;

        //文件摘要校验
        public String fileCheck;

        //备用地址
        public String backupLinkUrl;

        public AreaThesaurusCtgResItem() {
            clear();
        }

        /**
         * Sets all fourteen strings to empty. writeTo calls equals on each of them, so none may be
         * left null.
         */
        public AreaThesaurusCtgResItem clear() {
            resId = "";
            clientId = "";
            name = "";
            desc = "";
            linkUrl = "";
            version = "";
            uptime = "";
            author = "";
            wordCount = "";
            example = "";
            keyWord = "";
            showId = "";
            fileCheck = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string with its field number in ascending order. A fully cleared
         * item contributes no bytes of its own.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(6, this.version);
            }
            if (!this.uptime.equals("")) {
                output.writeString(7, this.uptime);
            }
            if (!this.author.equals("")) {
                output.writeString(8, this.author);
            }
            if (!this.wordCount.equals("")) {
                output.writeString(9, this.wordCount);
            }
            if (!this.example.equals("")) {
                output.writeString(10, this.example);
            }
            if (!this.keyWord.equals("")) {
                output.writeString(11, this.keyWord);
            }
            if (!this.showId.equals("")) {
                output.writeString(12, this.showId);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(13, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(14, this.backupLinkUrl);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fourteen optional strings as writeTo, each under the same empty-string
         * condition.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.clientId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.version);
            }
            if (!this.uptime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.uptime);
            }
            if (!this.author.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.author);
            }
            if (!this.wordCount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.wordCount);
            }
            if (!this.example.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.example);
            }
            if (!this.keyWord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.keyWord);
            }
            if (!this.showId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.showId);
            }
            if (!this.fileCheck.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.backupLinkUrl);
            }
            return size;
        }

        /**
         * The tags run from 10 to 114 in steps of 8, because each field is length-delimited: field
         * n has tag n times 8 plus 2. For example, field 14 gives 14 × 8 + 2 = 114.
         */
        @Override
        public AreaThesaurusCtgResItem mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.resId = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.desc = input.readString();
                        break;
                    }
                    case 42: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.version = input.readString();
                        break;
                    }
                    case 58: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 66: {
                        this.author = input.readString();
                        break;
                    }
                    case 74: {
                        this.wordCount = input.readString();
                        break;
                    }
                    case 82: {
                        this.example = input.readString();
                        break;
                    }
                    case 90: {
                        this.keyWord = input.readString();
                        break;
                    }
                    case 98: {
                        this.showId = input.readString();
                        break;
                    }
                    case 106: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    case 114: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                    default: {
                        // Skips fields this class does not know about, returning early only when
                        // the skip reports it cannot continue.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone resource item from bytes. Inside a response, the item is filled in
         * place through readMessage.
         */
        public static AreaThesaurusCtgResItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AreaThesaurusCtgResItem(), data);
        }

        /**
         * Builds a fresh item and fills it from the given stream until its end.
         */
        public static AreaThesaurusCtgResItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AreaThesaurusCtgResItem().mergeFrom(input);
        }
    }
}
