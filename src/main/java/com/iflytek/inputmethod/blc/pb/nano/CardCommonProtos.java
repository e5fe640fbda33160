/*
 * Defines an empty nano protobuf message whose parser consumes and discards every field, so card
 * payloads can be read without keeping any of their contents.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Card messages shared by the card requests. Nothing reads a field of a card, so CardContent holds
 * none: its fields are skipped when parsed.
 */
public interface CardCommonProtos {

    final class CardContent extends MessageNano {
        private static volatile CardContent[] _emptyArray;

        public static CardContent[] emptyArray() {
            // Double-checked lazy creation under the nano library's shared lock; the volatile
            // field makes the array visible once it is set.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CardContent() {
            clear();
        }

        public CardContent clear() {
            // -1 marks the serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public CardContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    default:
                        // Each field is skipped. parseUnknownField returns false at an end-group
                        // tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CardContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed bytes surface as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new CardContent(), data);
        }

        public static CardContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CardContent().mergeFrom(input);
        }
    }
}
