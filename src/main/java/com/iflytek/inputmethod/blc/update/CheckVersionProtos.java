/*
 * Define the protobuf nano messages for a version check. VersionRequest sends a CommonRequest
 * header and an int32 flag, and VersionResponse returns a CommonResponse header plus an optional
 * UpdateInfo holding sixteen string fields. The classes follow one pattern: the constructor calls
 * clear() for defaults, writeTo emits only non-default fields in field-number order,
 * computeSerializedSize repeats the same tests to predict the byte count, and mergeFrom loops over
 * tags until end of input. Parsing a VersionResponse fills its UpdateInfo through that class's own
 * mergeFrom, and parseFrom wraps a fresh instance in each case.
 */
package com.iflytek.inputmethod.blc.update;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

public interface CheckVersionProtos {
    public static final class VersionRequest
            extends com.google.protobuf.nano.MessageNano {

        /**
         * One zero-length array per class, built lazily; volatile so threads that skip the lock
         * still see it fully built.
         */
        private static volatile VersionRequest[] _emptyArray;
        /**
         * Double-checked: the outer null test avoids locking once the array exists, and the inner
         * one stops two racing threads from each making an array under the shared InternalNano
         * lock.
         */
        public static VersionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VersionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means no header is sent, and it is skipped when writing and sizing.
         */
        public CommonProtos.CommonRequest base;

        /**
         * Field 2, a varint; 0 is the default and is never written, so a reader sees an explicit 0
         * and an absent field the same way.
         */
        public int isAuto;

        public VersionRequest() {
            clear();
        }

        /**
         * Resets the header to null and the flag to 0, marks the cached size stale and returns
         * this for chaining.
         */
        public final VersionRequest clear() {
            base = null;
            isAuto = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the header as a length-prefixed nested message, then the flag only when it is
         * non-zero.
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            if (this.isAuto != 0) {
                output.writeInt32(2, this.isAuto);
            }

            super.writeTo(output);
        }

        /**
         * Must mirror the tests in writeTo. Example: isAuto 1 costs 1 tag byte + 1 varint byte =
         * 2; a negative value is sign-extended to 64 bits and costs 1 + 10 = 11.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                        1, this.base);
            }

            if (this.isAuto != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.isAuto);
            }

            return size;
        }

        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited) and tag 16 is field 2 with wire
         * type 0 (varint), following field number times 8 plus type. Any other tag is skipped by
         * parseUnknownField, and a false result from it (an end-group tag) ends the message.
         */
        @Override
        public final VersionRequest mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated header merges into the one already read rather than replacing
                        // it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 16: {
                        // A repeated flag keeps the last value read.
                        this.isAuto = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static VersionRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new VersionRequest(), data);
        }

        /**
         * Reads until the end of the buffer or an end-group tag, so the buffer should hold just
         * this message.
         */
        public static VersionRequest parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VersionRequest().mergeFrom(input);
        }
    }

    public static final class VersionResponse
            extends com.google.protobuf.nano.MessageNano {

        private static volatile VersionResponse[] _emptyArray;
        public static VersionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VersionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null when the header is absent.
         */
        public CommonProtos.CommonResponse base;

        /**
         * Field 2; null when absent, so readers must check it before using any update field.
         */
        public UpdateInfo updateInfo;

        public VersionResponse() {
            clear();
        }

        /**
         * Both nested messages start null, so an empty response serializes to no bytes of its own.
         */
        public final VersionResponse clear() {
            base = null;
            updateInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each nested message is written with a length prefix taken from its own computed size,
         * which is why UpdateInfo's computeSerializedSize must match its writeTo.
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            if (this.updateInfo != null) {
                output.writeMessage(2, this.updateInfo);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Example: an UpdateInfo whose only field is needUpdate "ab" is 1 + 1 + 2 = 4 bytes,
            // so field 2 here costs 1 tag byte + 1 length byte + 4 = 6.
            int size = super.computeSerializedSize();

            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                        1, this.base);
            }

            if (this.updateInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                        2, this.updateInfo);
            }

            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2, both length-delimited; each nested message is created
         * on first sight and merged into on later occurrences.
         */
        @Override
        public final VersionResponse mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // Created only when missing, so a second field-2 entry fills in the same
                        // UpdateInfo and leaves strings set by the first unless the second repeats
                        // those fields.
                        if (this.updateInfo == null) {
                            this.updateInfo = new UpdateInfo();
                        }
                        input.readMessage(this.updateInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static VersionResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new VersionResponse(), data);
        }

        /**
         * Reads until the end of the buffer or an end-group tag.
         */
        public static VersionResponse parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VersionResponse().mergeFrom(input);
        }
    }

    /**
     * Sixteen string fields numbered 1 to 16; none is converted or checked here, so any number
     * carried in one stays text.
     */
    public static final class UpdateInfo
            extends com.google.protobuf.nano.MessageNano {

        private static volatile UpdateInfo[] _emptyArray;
        public static UpdateInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All sixteen fields default to "" and must stay non-null because writeTo and
         * computeSerializedSize call equals on each.
         */
        public String needUpdate;

        public String updateInfo;

        public String updateDetail;

        public String updateVersion;

        public String downloadUrl;

        public String thirdAssistant;

        public String assistantUrl;

        public String assistantVersion;

        public String showId;

        public String fileSize;

        public String fileCheck;

        public String downloadCtrl;

        public String noticeDesc;

        public String bdTimeWin;

        public String updateDf;

        public String backupDownloadUrl;

        public UpdateInfo() {
            clear();
        }

        /**
         * Resets all sixteen strings and marks the cached size stale; the constructor calls this
         * so a new instance starts with no null fields.
         */
        public final UpdateInfo clear() {
            needUpdate = "";
            updateInfo = "";
            updateDetail = "";
            updateVersion = "";
            downloadUrl = "";
            thirdAssistant = "";
            assistantUrl = "";
            assistantVersion = "";
            showId = "";
            fileSize = "";
            fileCheck = "";
            downloadCtrl = "";
            noticeDesc = "";
            bdTimeWin = "";
            updateDf = "";
            backupDownloadUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in field-number order 1 to 16 and omits each empty string, so a reader gets ""
         * for it.
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.needUpdate.equals("")) {
                output.writeString(1, this.needUpdate);
            }

            if (!this.updateInfo.equals("")) {
                output.writeString(2, this.updateInfo);
            }

            if (!this.updateDetail.equals("")) {
                output.writeString(3, this.updateDetail);
            }

            if (!this.updateVersion.equals("")) {
                output.writeString(4, this.updateVersion);
            }

            if (!this.downloadUrl.equals("")) {
                output.writeString(5, this.downloadUrl);
            }

            if (!this.thirdAssistant.equals("")) {
                output.writeString(6, this.thirdAssistant);
            }

            if (!this.assistantUrl.equals("")) {
                output.writeString(7, this.assistantUrl);
            }

            if (!this.assistantVersion.equals("")) {
                output.writeString(8, this.assistantVersion);
            }

            if (!this.showId.equals("")) {
                output.writeString(9, this.showId);
            }

            if (!this.fileSize.equals("")) {
                output.writeString(10, this.fileSize);
            }

            if (!this.fileCheck.equals("")) {
                output.writeString(11, this.fileCheck);
            }

            if (!this.downloadCtrl.equals("")) {
                output.writeString(12, this.downloadCtrl);
            }

            if (!this.noticeDesc.equals("")) {
                output.writeString(13, this.noticeDesc);
            }

            if (!this.bdTimeWin.equals("")) {
                output.writeString(14, this.bdTimeWin);
            }

            if (!this.updateDf.equals("")) {
                output.writeString(15, this.updateDf);
            }

            // Field 16 is the only one here whose tag, 16 times 8 plus 2 = 130, exceeds 127, so
            // its tag takes two varint bytes instead of one.
            if (!this.backupDownloadUrl.equals("")) {
                output.writeString(16, this.backupDownloadUrl);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field; each string counts its UTF-8 bytes plus a length varint
         * and a tag. Example: needUpdate "abc" costs 1 + 1 + 3 = 5.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!this.needUpdate.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.needUpdate);
            }

            if (!this.updateInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.updateInfo);
            }

            if (!this.updateDetail.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.updateDetail);
            }

            if (!this.updateVersion.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.updateVersion);
            }

            if (!this.downloadUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.downloadUrl);
            }

            if (!this.thirdAssistant.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.thirdAssistant);
            }

            if (!this.assistantUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.assistantUrl);
            }

            if (!this.assistantVersion.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.assistantVersion);
            }

            if (!this.showId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.showId);
            }

            if (!this.fileSize.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, this.fileSize);
            }

            if (!this.fileCheck.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11, this.fileCheck);
            }

            if (!this.downloadCtrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(12, this.downloadCtrl);
            }

            if (!this.noticeDesc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(13, this.noticeDesc);
            }

            if (!this.bdTimeWin.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(14, this.bdTimeWin);
            }

            if (!this.updateDf.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(15, this.updateDf);
            }

            // backupDownloadUrl "abc" costs 2 + 1 + 3 = 6, one more than the same value in fields
            // 1 to 15 because of its two-byte tag.
            if (!this.backupDownloadUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(16, this.backupDownloadUrl);
            }

            return size;
        }

        /**
         * Tags 10 to 130 in steps of 8 map to fields 1 to 16, each with wire type 2; a field seen
         * twice keeps its last value. Unknown tags are skipped, and an end-group tag ends the
         * loop.
         */
        @Override
        public final UpdateInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.needUpdate = input.readString();
                        break;
                    }
                    case 18: {
                        this.updateInfo = input.readString();
                        break;
                    }
                    case 26: {
                        this.updateDetail = input.readString();
                        break;
                    }
                    case 34: {
                        this.updateVersion = input.readString();
                        break;
                    }
                    case 42: {
                        this.downloadUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.thirdAssistant = input.readString();
                        break;
                    }
                    case 58: {
                        this.assistantUrl = input.readString();
                        break;
                    }
                    case 66: {
                        this.assistantVersion = input.readString();
                        break;
                    }
                    case 74: {
                        this.showId = input.readString();
                        break;
                    }
                    case 82: {
                        this.fileSize = input.readString();
                        break;
                    }
                    case 90: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    case 98: {
                        this.downloadCtrl = input.readString();
                        break;
                    }
                    case 106: {
                        this.noticeDesc = input.readString();
                        break;
                    }
                    case 114: {
                        this.bdTimeWin = input.readString();
                        break;
                    }
                    case 122: {
                        this.updateDf = input.readString();
                        break;
                    }
                    // Tag 130 arrives as a two-byte varint, but readTag returns it decoded, so it
                    // matches like the one-byte tags above.
                    case 130: {
                        this.backupDownloadUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static UpdateInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateInfo(), data);
        }

        /**
         * Reads until the end of the buffer or an end-group tag.
         */
        public static UpdateInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UpdateInfo().mergeFrom(input);
        }
    }

}
