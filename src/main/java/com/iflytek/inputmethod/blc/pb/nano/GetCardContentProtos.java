/*
 * Defines the messages for fetching card content: a request made of a common request part, a flag,
 * a list of CardParam entries, two strings and an int32, and a response made of a common response
 * part, a list of CardContent and an int32 count. Each message resets itself through clear in its
 * constructor. writeTo emits the non-default fields in field-number order, and
 * computeSerializedSize must count exactly the same bytes. mergeFrom reads tags until the input
 * ends, appending to repeated fields and overwriting scalars. The parseFrom variants run mergeFrom
 * on a fresh instance. The request nests CardParam, which in turn nests a list of
 * CommonProtos.Entry.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Classes nested in an interface are implicitly public and static, so each message is used as
 * GetCardContentProtos.Name without an enclosing instance.
 */
public interface GetCardContentProtos {

  /**
   * Response message whose fields are read and set directly; base is field 1, cards is field 2 and
   * count is field 3.
   */
  final class GetCardContentResponse extends MessageNano {
    /**
     * Zero-length array shared by all callers and created on first use; volatile so that the
     * double-checked lock in emptyArray publishes it to other threads.
     */
    private static volatile GetCardContentResponse[] _emptyArray;
    public static GetCardContentResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check under the shared nano lock keeps two racing threads from each
        // creating their own array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetCardContentResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonResponse base = 1;
    public CommonProtos.CommonResponse base;

    // repeated .CardContent cards = 2;
    public CardCommonProtos.CardContent[] cards;

    // optional int32 count = 3;
    public int count;

    public GetCardContentResponse() {
      // Delegating to clear makes a new message and a reset one start from identical defaults.
      clear();
    }

    public GetCardContentResponse clear() {
      base = null;
      // Repeated fields default to the shared empty array rather than null, so callers can iterate
      // without a null check.
      cards = CardCommonProtos.CardContent.emptyArray();
      count = 0;
      // -1 marks the cached serialized size as not computed, so the next size query recomputes it.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each field is written only when it differs from its default, so a null base, an empty
      // cards array or a zero count produce no bytes and read back as those defaults.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (this.cards != null && this.cards.length > 0) {
        for (int i = 0; i < this.cards.length; i++) {
          CardCommonProtos.CardContent element = this.cards[i];
          // Null slots are skipped rather than written, so the decoded list can be shorter than
          // the array set here.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.count != 0) {
        output.writeInt32(3, this.count);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must match writeTo branch for branch, because an enclosing message writes this size
      // as the length prefix in front of these bytes.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (this.cards != null && this.cards.length > 0) {
        for (int i = 0; i < this.cards.length; i++) {
          CardCommonProtos.CardContent element = this.cards[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.count != 0) {
        // Example: a count of 5 costs 2 bytes (one tag byte and one varint byte), while a negative
        // count costs 11, because an int32 varint is sign-extended to 10 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
      }
      return size;
    }

    @Override
    public GetCardContentResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // A tag is the field number times 8 plus the wire type, so 10 is field 1 length-delimited,
      // 18 is field 2 length-delimited and 24 is field 3 varint.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at the end of the input, which ends the merge.
          case 0:
            return this;
          default: {
            // Tags this class does not declare are skipped; a false result, returned for an
            // end-group tag, stops parsing at this point.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A base that is already present is merged into rather than replaced, so repeated
            // occurrences of field 1 combine.
            if (this.base == null) {
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            // Counts the consecutive field-2 entries starting here, including the current one,
            // without consuming them, so the array is grown once per run rather than once per
            // entry.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // New entries go after any cards already held, so merging twice accumulates both
            // lists.
            int i = this.cards == null ? 0 : this.cards.length;
            CardCommonProtos.CardContent[] newArray =
                new CardCommonProtos.CardContent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.cards, 0, newArray, 0, i);
            }
            // Example: 2 existing cards and a run of 3 give a 5-slot array; slots 2 and 3 are
            // read, each followed by readTag to consume the next entry's tag 18, and slot 4 is
            // read below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CardCommonProtos.CardContent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CardCommonProtos.CardContent();
            // The tag after the last entry is left for the outer loop, which sends it to its own
            // case.
            input.readMessage(newArray[i]);
            this.cards = newArray;
            break;
          }
          case 24: {
            // A later occurrence of field 3 overwrites the earlier value.
            this.count = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetCardContentResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
      return MessageNano.mergeFrom(new GetCardContentResponse(), data);
    }

    public static GetCardContentResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads into a fresh instance until the stream reports the end of input, so the stream
      // should hold only this message.
      return new GetCardContentResponse().mergeFrom(input);
    }
  }

  /**
   * Request message with the same write, size and merge rules as the response above, over six
   * fields.
   */
  final class GetCardContentRequest extends MessageNano {
    private static volatile GetCardContentRequest[] _emptyArray;
    public static GetCardContentRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetCardContentRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonRequest base = 1;
    public CommonProtos.CommonRequest base;

    // optional bool getAll = 2;
    public boolean getAll;

    // repeated .CardParam params = 3;
    public CardParam[] params;

    // optional string moreCardId = 4;
    public String moreCardId;

    // optional int32 size = 5;
    public int size;

    // optional string moreResId = 6;
    public String moreResId;

    public GetCardContentRequest() {
      clear();
    }

    public GetCardContentRequest clear() {
      base = null;
      getAll = false;
      // String fields start as empty strings, which is the value writeTo treats as absent; the
      // params array starts as the shared empty CardParam array.
      params = CardParam.emptyArray();
      moreCardId = "";
      size = 0;
      moreResId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      // false is the default and is never written; true costs 2 bytes.
      if (this.getAll != false) {
        output.writeBool(2, this.getAll);
      }
      if (this.params != null && this.params.length > 0) {
        for (int i = 0; i < this.params.length; i++) {
          CardParam element = this.params[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // Strings are written only when non-empty, so an empty string and an absent field decode the
      // same way.
      if (!this.moreCardId.equals("")) {
        output.writeString(4, this.moreCardId);
      }
      if (this.size != 0) {
        output.writeInt32(5, this.size);
      }
      if (!this.moreResId.equals("")) {
        output.writeString(6, this.moreResId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Here size is the running total and this.size is field 5; the local variable shadows the
      // field, so the field must be read through this.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (this.getAll != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.getAll);
      }
      if (this.params != null && this.params.length > 0) {
        for (int i = 0; i < this.params.length; i++) {
          CardParam element = this.params[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (!this.moreCardId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.moreCardId);
      }
      if (this.size != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.size);
      }
      if (!this.moreResId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.moreResId);
      }
      return size;
    }

    @Override
    public GetCardContentRequest mergeFrom(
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
            if (this.base == null) {
              this.base = new CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 16: {
            // A later occurrence of field 2 replaces the earlier flag.
            this.getAll = input.readBool();
            break;
          }
          case 26: {
            // Tag 26 is field 3 length-delimited; the same run-based append as the response's
            // cards counts the run, extends the array and reads every entry but the last with a
            // trailing readTag.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.params == null ? 0 : this.params.length;
            CardParam[] newArray =
                new CardParam[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.params, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CardParam();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CardParam();
            input.readMessage(newArray[i]);
            this.params = newArray;
            break;
          }
          case 34: {
            // A string field keeps only its last occurrence on the wire.
            this.moreCardId = input.readString();
            break;
          }
          case 40: {
            this.size = input.readInt32();
            break;
          }
          case 50: {
            this.moreResId = input.readString();
            break;
          }
        }
      }
    }

    public static GetCardContentRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetCardContentRequest(), data);
    }

    public static GetCardContentRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetCardContentRequest().mergeFrom(input);
    }
  }

  /**
   * Parameters for one card: cardId, three optional strings and a list of CommonProtos.Entry
   * extras.
   */
  final class CardParam extends MessageNano {
    private static volatile CardParam[] _emptyArray;
    public static CardParam[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CardParam[0];
          }
        }
      }
      return _emptyArray;
    }

    // required string cardId = 1;
    public String cardId;

    // optional string biz = 2;
    public String biz;

    // optional string layout = 3;
    public String layout;

    // optional string time = 4;
    public String time;

    // repeated .Entry extras = 5;
    public CommonProtos.Entry[] extras;

    public CardParam() {
      clear();
    }

    public CardParam clear() {
      cardId = "";
      biz = "";
      layout = "";
      time = "";
      // extras starts as the shared empty Entry array; each string starts empty.
      extras = CommonProtos.Entry.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // cardId is written even when empty, unlike the optional strings below, so every serialized
      // CardParam carries field 1.
      output.writeString(1, this.cardId);
      if (!this.biz.equals("")) {
        output.writeString(2, this.biz);
      }
      if (!this.layout.equals("")) {
        output.writeString(3, this.layout);
      }
      if (!this.time.equals("")) {
        output.writeString(4, this.time);
      }
      if (this.extras != null && this.extras.length > 0) {
        for (int i = 0; i < this.extras.length; i++) {
          CommonProtos.Entry element = this.extras[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // This mirrors the unconditional cardId write, so an empty cardId still costs 2 bytes: a tag
      // and a zero length.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.cardId);
      if (!this.biz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.biz);
      }
      if (!this.layout.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.layout);
      }
      if (!this.time.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.time);
      }
      if (this.extras != null && this.extras.length > 0) {
        for (int i = 0; i < this.extras.length; i++) {
          CommonProtos.Entry element = this.extras[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public CardParam mergeFrom(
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
            // No check is made that field 1 arrived, so a message without it keeps cardId as an
            // empty string.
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
            this.time = input.readString();
            break;
          }
          case 42: {
            // Tag 42 is field 5 length-delimited; extras are appended run by run, the same way as
            // cards in the response.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.extras == null ? 0 : this.extras.length;
            CommonProtos.Entry[] newArray =
                new CommonProtos.Entry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.extras, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CommonProtos.Entry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CommonProtos.Entry();
            input.readMessage(newArray[i]);
            this.extras = newArray;
            break;
          }
        }
      }
    }

    public static CardParam parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CardParam(), data);
    }

    public static CardParam parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CardParam().mergeFrom(input);
    }
  }
}
