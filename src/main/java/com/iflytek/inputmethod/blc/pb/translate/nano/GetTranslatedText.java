/*
 * Define the wire messages for a translation exchange in the protobuf nano format.
 * ClientTranslationReq carries a CommonRequest header plus content, from and to strings.
 * ClientTranslationResponse carries a CommonResponse header plus a repeated list of
 * TranslationItem entries, each holding six strings. All three classes share one pattern: the
 * constructor calls clear() to set defaults, writeTo and computeSerializedSize test the same
 * conditions so the size matches the bytes written, and mergeFrom loops over tags until end of
 * input. parseFrom builds a fresh instance and fills it through mergeFrom, and the response's
 * mergeFrom builds each TranslationItem the same way.
 */
package com.iflytek.inputmethod.blc.pb.translate.nano;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

public interface GetTranslatedText {
    public static final class ClientTranslationReq
            extends com.google.protobuf.nano.MessageNano {

        /**
         * Holds one shared zero-length array, made on first request; volatile so a thread that
         * sees it non-null also sees it fully built under the double-checked lock below.
         */
        private static volatile ClientTranslationReq[] _emptyArray;
        /**
         * Returns the same empty array on every call after the first. The outer null test skips
         * the lock once the array exists; the inner test stops two threads that both passed the
         * outer test from each making an array. The lock is the library-wide
         * InternalNano.LAZY_INIT_LOCK, shared with the other message classes here.
         */
        public static ClientTranslationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientTranslationReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a nested message; null means the field is absent, and it is then neither
         * written nor counted in the size.
         */
        public CommonProtos.CommonRequest base;

        public String content;

        public String from;

        public String to;

        /**
         * Going through clear() leaves the three strings as "" rather than null, which writeTo and
         * computeSerializedSize need because they call equals on them; callers must likewise not
         * set them to null.
         */
        public ClientTranslationReq() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can chain; setting
         * cachedSize to -1 marks any earlier size as stale so the next size query recomputes it.
         */
        public final ClientTranslationReq clear() {
            base = null;
            content = "";
            from = "";
            to = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only fields that differ from their default, in field-number order, so a request
         * with every field at its default adds no bytes of its own before the superclass call.
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }

            if (!this.from.equals("")) {
                output.writeString(3, this.from);
            }

            if (!this.to.equals("")) {
                output.writeString(4, this.to);
            }

            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, because an enclosing message writes
         * this count as the length prefix before the bytes; a mismatch would misalign everything
         * read after it. Example: content "hi" alone costs 1 tag byte + 1 length byte + 2 bytes =
         * 4.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                        1, this.base);
            }

            if (!this.content.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }

            if (!this.from.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.from);
            }

            if (!this.to.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.to);
            }

            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is field number times 8 plus
         * wire type, so 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited type 2;
         * placing default first does not change which case matches.
         */
        @Override
        public final ClientTranslationReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any other tag is skipped; a false result means an end-group tag was
                        // reached, which ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A second occurrence of field 1 merges into the existing header instead
                        // of replacing it, whereas the strings below simply keep the last value
                        // read.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        this.from = input.readString();
                        break;
                    }
                    case 34: {
                        this.to = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed or truncated bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ClientTranslationReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientTranslationReq(), data);
        }

        /**
         * Consumes the buffer until its end or an end-group tag, so the buffer should hold just
         * this message.
         */
        public static ClientTranslationReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ClientTranslationReq().mergeFrom(input);
        }
    }

    public static final class ClientTranslationResponse
            extends com.google.protobuf.nano.MessageNano {

        private static volatile ClientTranslationResponse[] _emptyArray;
        public static ClientTranslationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientTranslationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 of the response; null when the header is absent.
         */
        public CommonProtos.CommonResponse base;

        /**
         * Field 2, repeated; each element is one separate length-delimited entry on the wire.
         */
        public TranslationItem[] items;

        public ClientTranslationResponse() {
            clear();
        }

        public final ClientTranslationResponse clear() {
            base = null;
            // Defaults to the shared array from TranslationItem.emptyArray so empty responses
            // allocate nothing; mergeFrom builds a new array rather than writing into it, so the
            // shared one stays empty.
            items = TranslationItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }

            // Each non-null element becomes its own field-2 entry in array order; null slots are
            // dropped, so a round trip of {a, null, b} yields a two-element array.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TranslationItem element = this.items[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                        1, this.base);
            }

            // Sums per element exactly as writeTo writes them, skipping the same null slots.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TranslationItem element = this.items[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
                                2, element);
                    }
                }
            }

            return size;
        }

        @Override
        public final ClientTranslationResponse mergeFrom(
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
                        // getRepeatedFieldArrayLength counts the run of consecutive field-2
                        // entries starting with the one whose tag was just read, then rewinds the
                        // stream; the new array appends that many slots after any items already
                        // present. Example: two existing items and a run of three entries give
                        // arrayLength 3, i starting at 2 and a new array of length 5.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.items == null ? 0 : this.items.length;
                        TranslationItem[] newArray = new TranslationItem[arrayLength + i];
                        if (this.items != null) {
                            System.arraycopy(this.items, 0, newArray, 0, this.items.length);
                        }
                        // Reads every slot but the last and consumes the following field-2 tag
                        // after each; in the example this fills slots 2 and 3.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new TranslationItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last slot (4 in the example) is read without a following readTag,
                        // because the outer loop reads the next tag itself. If the entries are
                        // split by another field, a later run appends again.
                        newArray[i] = new TranslationItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                }
            }
        }

        public static ClientTranslationResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientTranslationResponse(), data);
        }

        public static ClientTranslationResponse parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ClientTranslationResponse().mergeFrom(input);
        }
    }

    /**
     * Six length-delimited string fields numbered 1 to 6, used as the elements of
     * ClientTranslationResponse.items.
     */
    public static final class TranslationItem
            extends com.google.protobuf.nano.MessageNano {

        private static volatile TranslationItem[] _emptyArray;
        public static TranslationItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TranslationItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String original;

        public String originalLang;

        public String translated;

        public String translatedLang;

        public String engineType;

        public String engineName;

        public TranslationItem() {
            clear();
        }

        /**
         * Resets all six strings to "" and marks the cached size stale; the constructor relies on
         * this so no string starts as null.
         */
        public final TranslationItem clear() {
            original = "";
            originalLang = "";
            translated = "";
            translatedLang = "";
            engineType = "";
            engineName = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string under its field number from 1 to 6; empty strings are
         * omitted and read back as "" because a parsed instance starts from clear().
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.original.equals("")) {
                output.writeString(1, this.original);
            }

            if (!this.originalLang.equals("")) {
                output.writeString(2, this.originalLang);
            }

            if (!this.translated.equals("")) {
                output.writeString(3, this.translated);
            }

            if (!this.translatedLang.equals("")) {
                output.writeString(4, this.translatedLang);
            }

            if (!this.engineType.equals("")) {
                output.writeString(5, this.engineType);
            }

            if (!this.engineName.equals("")) {
                output.writeString(6, this.engineName);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Example: original "ab" and translated "xy" cost (1 + 1 + 2) twice = 8 bytes; strings
            // are counted in UTF-8 bytes, so a three-byte character adds 3, not 1.
            int size = super.computeSerializedSize();

            if (!this.original.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.original);
            }

            if (!this.originalLang.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.originalLang);
            }

            if (!this.translated.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.translated);
            }

            if (!this.translatedLang.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.translatedLang);
            }

            if (!this.engineType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.engineType);
            }

            if (!this.engineName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.engineName);
            }

            return size;
        }

        /**
         * Tags 10 to 50 in steps of 8 are fields 1 to 6 with wire type 2; a field seen twice keeps
         * its last value.
         */
        @Override
        public final TranslationItem mergeFrom(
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
                        this.original = input.readString();
                        break;
                    }
                    case 18: {
                        this.originalLang = input.readString();
                        break;
                    }
                    case 26: {
                        this.translated = input.readString();
                        break;
                    }
                    case 34: {
                        this.translatedLang = input.readString();
                        break;
                    }
                    case 42: {
                        this.engineType = input.readString();
                        break;
                    }
                    case 50: {
                        this.engineName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static TranslationItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new TranslationItem(), data);
        }

        /**
         * Reads until the end of the buffer or an end-group tag.
         */
        public static TranslationItem parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TranslationItem().mergeFrom(input);
        }
    }

}
