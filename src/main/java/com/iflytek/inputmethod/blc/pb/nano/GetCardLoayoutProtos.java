/*
 * Defines the response for fetching card layouts: a common response part and a list of CardLayout
 * entries, each holding four strings. The messages follow the same cycle as the card content
 * messages. clear sets the defaults, writeTo and computeSerializedSize must agree byte for byte,
 * and mergeFrom appends repeated entries in runs and keeps the last value of each string. Unlike
 * the optional fields of the response, every CardLayout string is written even when empty.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface GetCardLoayoutProtos {

  /**
   * Response message: the common response is field 1 and the layout list is field 2; it has no
   * count field, unlike GetCardContentResponse.
   */
  final class GetCardLayoutResponse extends MessageNano {
    private static volatile GetCardLayoutResponse[] _emptyArray;
    public static GetCardLayoutResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetCardLayoutResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonResponse base = 1;
    public CommonProtos.CommonResponse base;

    // repeated .CardLayout cards = 2;
    public CardLayout[] cards;

    public GetCardLayoutResponse() {
      clear();
    }

    /**
     * base starts as null and cards as the shared empty CardLayout array; cachedSize -1 forces the
     * size to be recomputed.
     */
    public GetCardLayoutResponse clear() {
      base = null;
      cards = CardLayout.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only a non-null base and non-empty cards are written, and null slots in cards are skipped.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (this.cards != null && this.cards.length > 0) {
        for (int i = 0; i < this.cards.length; i++) {
          CardLayout element = this.cards[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Keep this in step with writeTo; each card adds its tag, a length varint and its own
      // computed size.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (this.cards != null && this.cards.length > 0) {
        for (int i = 0; i < this.cards.length; i++) {
          CardLayout element = this.cards[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public GetCardLayoutResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // An existing base is merged into rather than replaced.
            if (this.base == null) {
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            // Example: with no cards yet and 4 consecutive tag-18 entries, the array gets 4 slots;
            // slots 0 to 2 are read with a trailing readTag, and slot 3 is read last, leaving the
            // next tag for the outer loop.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.cards == null ? 0 : this.cards.length;
            CardLayout[] newArray =
                new CardLayout[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cards, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CardLayout();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CardLayout();
            input.readMessage(newArray[i]);
            this.cards = newArray;
            break;
          }
        }
      }
    }

    public static GetCardLayoutResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCardLayoutResponse(), data);
    }

    public static GetCardLayoutResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetCardLayoutResponse().mergeFrom(input);
    }
  }

  /**
   * One layout entry made of four strings, every one of which is written on each serialization.
   */
  final class CardLayout extends MessageNano {
    private static volatile CardLayout[] _emptyArray;
    public static CardLayout[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CardLayout[0];
          }
        }
      }
      return _emptyArray;
    }

    // required string cardId = 1;
    public String cardId;

    // required string biz = 2;
    public String biz;

    // required string layout = 3;
    public String layout;

    // required string cardTitle = 4;
    public String cardTitle;

    public CardLayout() {
      clear();
    }

    public CardLayout clear() {
      // Every field starts as an empty string, so writeTo never meets a null here after clear.
      cardId = "";
      biz = "";
      layout = "";
      cardTitle = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // All four strings are written unconditionally, even when empty; each costs at least 2
      // bytes, so a cleared CardLayout serializes to 8 bytes.
      output.writeString(1, this.cardId);
      output.writeString(2, this.biz);
      output.writeString(3, this.layout);
      output.writeString(4, this.cardTitle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // This matches writeTo: each string adds a tag byte, a length varint and its UTF-8 bytes, so
      // a cardTitle of "ab" adds 4 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.cardId);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.biz);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.layout);
      size += CodedOutputByteBufferNano.computeStringSize(4, this.cardTitle);
      return size;
    }

    @Override
    public CardLayout mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Each string field keeps its last occurrence; a field that never arrives stays empty, since
      // no presence check is made.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.cardId = input.readString();
            break;
          }
          case 18: {
            this.biz = input.readString();
            break;
          }
          case 26: {
            this.layout = input.readString();
            break;
          }
          case 34: {
            this.cardTitle = input.readString();
            break;
          }
        }
      }
    }

    public static CardLayout parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
      return MessageNano.mergeFrom(new CardLayout(), data);
    }

    public static CardLayout parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads a fresh instance until the stream reports the end of input.
      return new CardLayout().mergeFrom(input);
    }
  }
}
