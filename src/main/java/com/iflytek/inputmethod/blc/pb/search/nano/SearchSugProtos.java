/*
 * Defines protobuf nano message classes for a sug query request, its response, a list of items, a
 * single item and a card. Each class can write itself to the protobuf wire format and read itself
 * back. QuerySugResponse nests a SugList, which holds a growable array of Item messages, and both
 * request and response nest a CommonProtos message in field 1. Every class follows one cycle: the
 * constructor calls clear to set defaults, computeSerializedSize and writeTo emit only fields that
 * differ from those defaults, in field-number order, and mergeFrom reads tags until the input
 * ends. The static parseFrom methods start from a freshly cleared instance, so fields absent from
 * the input keep their defaults.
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

/**
 * Groups the message classes as nested types; members of an interface are implicitly public and
 * static, so each class is used as SearchSugProtos.QuerySugRequest and so on, without an outer
 * instance.
 */
public interface SearchSugProtos {

  /**
   * Request message with a nested CommonRequest in field 1 and six string fields numbered 2 to 7;
   * strings default to empty and base to null, and those defaults are never written.
   */
  final class QuerySugRequest extends MessageNano {
    private static volatile QuerySugRequest[] _emptyArray;
    /**
     * Returns one shared zero-length array for this class, created on the first call under the
     * library-wide lock; the volatile field makes the finished array visible to other threads.
     * Sharing it is harmless because a zero-length array cannot be changed.
     */
    public static QuerySugRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          // This second check catches another thread that created the array between the first
          // check and taking the lock, so only one array is ever stored.
          if (_emptyArray == null) {
            _emptyArray = new QuerySugRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonRequest base = 1;
    public CommonProtos.CommonRequest base;

    // optional string keyword = 2;
    public String keyword;

    // optional string biztype = 3;
    public String biztype;

    // optional string partnerid = 4;
    public String partnerid;

    // optional string querytext = 5;
    public String querytext;

    // optional string pkgname = 6;
    public String pkgname;

    // optional string planid = 7;
    public String planid;

    /**
     * Every new instance starts from the defaults set in clear, and the serializers rely on them:
     * string fields must be non-null because writeTo and computeSerializedSize call equals on
     * them.
     */
    public QuerySugRequest() {
      clear();
    }

    /**
     * Resets all fields to their defaults and returns this so calls can be chained; reusing a
     * message this way drops any base object merged earlier.
     */
    public QuerySugRequest clear() {
      base = null;
      keyword = "";
      biztype = "";
      partnerid = "";
      querytext = "";
      pkgname = "";
      planid = "";
      // -1 tells MessageNano that the cached serialized size is stale, so the next size query
      // recomputes it instead of returning a value from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes present fields in ascending field number; a field is present when base is non-null or
     * a string is non-empty, so an empty keyword produces no bytes and a reader sees the same
     * empty default. toByteArray sizes its buffer from computeSerializedSize, so both methods must
     * test the same conditions.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.base != null) {
        // writeMessage emits tag 10, then the nested message's size as a varint, then its bytes.
        output.writeMessage(1, this.base);
      }
      if (!this.keyword.equals("")) {
        output.writeString(2, this.keyword);
      }
      if (!this.biztype.equals("")) {
        output.writeString(3, this.biztype);
      }
      if (!this.partnerid.equals("")) {
        output.writeString(4, this.partnerid);
      }
      if (!this.querytext.equals("")) {
        output.writeString(5, this.querytext);
      }
      if (!this.pkgname.equals("")) {
        output.writeString(6, this.pkgname);
      }
      if (!this.planid.equals("")) {
        output.writeString(7, this.planid);
      }
      // Appends whatever the MessageNano base class writes, after this class's own fields.
      super.writeTo(output);
    }

    /**
     * Sums the bytes writeTo will produce for each present field: tag bytes, length varint and
     * UTF-8 content for strings. For example, keyword "ab" alone costs 1 byte for tag 18, 1 byte
     * for length 2 and 2 content bytes, 4 in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (!this.keyword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.keyword);
      }
      if (!this.biztype.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.biztype);
      }
      if (!this.partnerid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.partnerid);
      }
      if (!this.querytext.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.querytext);
      }
      if (!this.pkgname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.pkgname);
      }
      if (!this.planid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.planid);
      }
      return size;
    }

    /**
     * Reads tag after tag until readTag returns 0 at the end of input or limit. Each tag is (field
     * number << 3) | wire type, so 18 is field 2 with wire type 2, a length-delimited string. A
     * string field that occurs twice keeps only its last value.
     */
    @Override
    public QuerySugRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped, not stored, so serializing a parsed message again drops
            // fields this class does not define; a false result, returned for an end-group tag,
            // ends parsing here.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A second occurrence of field 1 merges into the existing base instead of replacing
            // it; readMessage reads the length prefix and limits the nested parse to that many
            // bytes.
            if (this.base == null) {
              this.base = new CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.keyword = input.readString();
            break;
          }
          case 26: {
            this.biztype = input.readString();
            break;
          }
          case 34: {
            this.partnerid = input.readString();
            break;
          }
          case 42: {
            this.querytext = input.readString();
            break;
          }
          case 50: {
            this.pkgname = input.readString();
            break;
          }
          case 58: {
            this.planid = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed or truncated input raises
     * InvalidProtocolBufferNanoException instead of returning a partly filled message.
     */
    public static QuerySugRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QuerySugRequest(), data);
    }

    /**
     * Reads from a stream positioned at this message's first tag and consumes input until readTag
     * returns 0, so an embedded message needs a limit set first, as readMessage does.
     */
    public static QuerySugRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new QuerySugRequest().mergeFrom(input);
    }
  }

  /**
   * Response message laid out like the request: CommonResponse in field 1, strings in fields 2, 3,
   * 4 and 6, and a nested SugList in field 5 that stays null until a field-5 tag arrives.
   */
  final class QuerySugResponse extends MessageNano {
    private static volatile QuerySugResponse[] _emptyArray;
    public static QuerySugResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QuerySugResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonResponse base = 1;
    public CommonProtos.CommonResponse base;

    // optional string keyword = 2;
    public String keyword;

    // optional string partnerid = 3;
    public String partnerid;

    // optional string showid = 4;
    public String showid;

    // optional .SugList suglist = 5;
    public SugList suglist;

    // optional string planid = 6;
    public String planid;

    public QuerySugResponse() {
      clear();
    }

    /**
     * Both nested messages go back to null rather than to empty instances, so after clear the
     * response serializes to zero bytes.
     */
    public QuerySugResponse clear() {
      base = null;
      keyword = "";
      partnerid = "";
      showid = "";
      suglist = null;
      planid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.keyword.equals("")) {
        output.writeString(2, this.keyword);
      }
      if (!this.partnerid.equals("")) {
        output.writeString(3, this.partnerid);
      }
      if (!this.showid.equals("")) {
        output.writeString(4, this.showid);
      }
      // A non-null but empty suglist is still written, as tag 42 followed by length 0 (2 bytes),
      // unlike an empty string field, which is omitted.
      if (this.suglist != null) {
        output.writeMessage(5, this.suglist);
      }
      if (!this.planid.equals("")) {
        output.writeString(6, this.planid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (!this.keyword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.keyword);
      }
      if (!this.partnerid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.partnerid);
      }
      if (!this.showid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.showid);
      }
      if (this.suglist != null) {
        // Field 5 counts 1 tag byte plus the length varint plus the SugList's own size, so an
        // empty SugList adds 2 bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.suglist);
      }
      if (!this.planid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.planid);
      }
      return size;
    }

    @Override
    public QuerySugResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.keyword = input.readString();
            break;
          }
          case 26: {
            this.partnerid = input.readString();
            break;
          }
          case 34: {
            this.showid = input.readString();
            break;
          }
          // Tag 42 is field 5, length-delimited; repeated occurrences merge into one SugList,
          // whose mergeFrom appends items, so items from both occurrences end up in a single
          // array.
          case 42: {
            if (this.suglist == null) {
              this.suglist = new SugList();
            }
            input.readMessage(this.suglist);
            break;
          }
          case 50: {
            this.planid = input.readString();
            break;
          }
        }
      }
    }

    public static QuerySugResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QuerySugResponse(), data);
    }

    public static QuerySugResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new QuerySugResponse().mergeFrom(input);
    }
  }

  /**
   * Holds repeated field 1 of Item messages in a plain array that starts as the shared empty array
   * and is replaced by a larger copy each time mergeFrom reads more items.
   */
  final class SugList extends MessageNano {
    private static volatile SugList[] _emptyArray;
    public static SugList[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SugList[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .Item item = 1;
    public Item[] item;

    public SugList() {
      clear();
    }

    /**
     * Points item at Item's shared empty array instead of allocating; mergeFrom never writes into
     * this array, only replaces it.
     */
    public SugList clear() {
      item = Item.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Emits each non-null element as its own tag-10 entry, one after another, which is how
     * protobuf encodes a repeated embedded message; null slots are skipped, and a null or empty
     * array writes nothing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          Item element = this.item[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Each element costs 1 tag byte, a length varint and its own size; an Item with only sugword
     * "hi" is 4 bytes, so it adds 1 + 1 + 4 = 6.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          Item element = this.item[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public SugList mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            // Counts the run of consecutive tag-10 entries, starting with the one whose tag was
            // just read, then rewinds the input, so the array grows once for the whole run instead
            // of once per item.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Appends after any items already held, so merging two inputs keeps the earlier items
            // first; for 2 held items and a run of 3, newArray has 5 slots and indexes 2 to 4 are
            // filled.
            int i = this.item == null ? 0 : this.item.length;
            Item[] newArray = new Item[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.item, 0, newArray, 0, i);
            }
            // Each item except the last is followed by readTag to consume the next entry's tag,
            // which the counting step already found to be 10; in the example this loop fills
            // indexes 2 and 3.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Item();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Item();
            // The tag after the last item is left for the outer loop's readTag, since it may be
            // another field or 0 at the end of input.
            input.readMessage(newArray[i]);
            // The field is replaced only after every read has succeeded, so an IOException partway
            // through the run leaves the previous array in place.
            this.item = newArray;
            break;
          }
        }
      }
    }

    public static SugList parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SugList(), data);
    }

    public static SugList parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SugList().mergeFrom(input);
    }
  }

  /**
   * Single entry of a SugList: nine string fields numbered 1 to 9, all defaulting to empty and
   * written only when non-empty.
   */
  final class Item extends MessageNano {
    private static volatile Item[] _emptyArray;
    public static Item[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Item[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string sugword = 1;
    public String sugword;

    // optional string action = 2;
    public String action;

    // optional string biztype = 3;
    public String biztype;

    // optional string actionparam = 4;
    public String actionparam;

    // optional string title = 5;
    public String title;

    // optional string pkgname = 6;
    public String pkgname;

    // optional string iconurl = 7;
    public String iconurl;

    // optional string appid = 8;
    public String appid;

    // optional string secondactionparam = 9;
    public String secondactionparam;

    public Item() {
      clear();
    }

    /**
     * After clear all nine strings are empty, so writeTo emits nothing and an Item parsed from
     * zero bytes matches a cleared one.
     */
    public Item clear() {
      sugword = "";
      action = "";
      biztype = "";
      actionparam = "";
      title = "";
      pkgname = "";
      iconurl = "";
      appid = "";
      secondactionparam = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes non-empty strings in field order 1 to 9; an Item whose fields are all empty still
     * appears in a SugList, as a tag and a zero length.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.sugword.equals("")) {
        output.writeString(1, this.sugword);
      }
      if (!this.action.equals("")) {
        output.writeString(2, this.action);
      }
      if (!this.biztype.equals("")) {
        output.writeString(3, this.biztype);
      }
      if (!this.actionparam.equals("")) {
        output.writeString(4, this.actionparam);
      }
      if (!this.title.equals("")) {
        output.writeString(5, this.title);
      }
      if (!this.pkgname.equals("")) {
        output.writeString(6, this.pkgname);
      }
      if (!this.iconurl.equals("")) {
        output.writeString(7, this.iconurl);
      }
      if (!this.appid.equals("")) {
        output.writeString(8, this.appid);
      }
      if (!this.secondactionparam.equals("")) {
        output.writeString(9, this.secondactionparam);
      }
      super.writeTo(output);
    }

    /**
     * Must test the same fields as writeTo; even field 9, tag 74, takes one tag byte, since tags
     * below 128 fit in a single varint byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sugword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sugword);
      }
      if (!this.action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.action);
      }
      if (!this.biztype.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.biztype);
      }
      if (!this.actionparam.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.actionparam);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
      }
      if (!this.pkgname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.pkgname);
      }
      if (!this.iconurl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.iconurl);
      }
      if (!this.appid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.appid);
      }
      if (!this.secondactionparam.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.secondactionparam);
      }
      return size;
    }

    /**
     * Same loop as the other messages; the known tags run from 10 to 74 in steps of 8 because each
     * is the field number times 8 plus wire type 2.
     */
    @Override
    public Item mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
            this.sugword = input.readString();
            break;
          }
          case 18: {
            this.action = input.readString();
            break;
          }
          case 26: {
            this.biztype = input.readString();
            break;
          }
          case 34: {
            this.actionparam = input.readString();
            break;
          }
          case 42: {
            this.title = input.readString();
            break;
          }
          case 50: {
            this.pkgname = input.readString();
            break;
          }
          case 58: {
            this.iconurl = input.readString();
            break;
          }
          case 66: {
            this.appid = input.readString();
            break;
          }
          case 74: {
            this.secondactionparam = input.readString();
            break;
          }
        }
      }
    }

    public static Item parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Item(), data);
    }

    public static Item parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Item().mergeFrom(input);
    }
  }

  /**
   * Card message that holds boxed numbers as well as strings: id as a Long in field 1, mattype and
   * action as Integer in fields 3 and 5, and strings in fields 2, 4 and 6 to 13.
   */
  final class QuerySugCard extends MessageNano {
    private static volatile QuerySugCard[] _emptyArray;
    public static QuerySugCard[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QuerySugCard[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int64 id = 1;
    public Long id;

    // optional string title = 2;
    public String title;

    // optional int32 mattype = 3;
    public Integer mattype;

    // optional string maturl = 4;
    public String maturl;

    // optional int32 action = 5;
    public Integer action;

    // optional string biztype = 6;
    public String biztype;

    // optional string actionparam = 7;
    public String actionparam;

    // optional string pkgname = 8;
    public String pkgname;

    // optional string appid = 9;
    public String appid;

    // optional string secondactionparam = 10;
    public String secondactionparam;

    // optional string buttoncolor = 11;
    public String buttoncolor;

    // optional string tipscolor = 12;
    public String tipscolor;

    // optional string iconurl = 13;
    public String iconurl;

    public QuerySugCard() {
      clear();
    }

    /**
     * The numbers reset to boxed zeros, not null, because writeTo and computeSerializedSize unbox
     * them; id, mattype and action must be non-null whenever the card is sized or written.
     */
    public QuerySugCard clear() {
      id = Long.valueOf(0L);
      title = "";
      mattype = Integer.valueOf(0);
      maturl = "";
      action = Integer.valueOf(0);
      biztype = "";
      actionparam = "";
      pkgname = "";
      appid = "";
      secondactionparam = "";
      buttoncolor = "";
      tipscolor = "";
      cachedSize = -1;
      iconurl = "";
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Zero is the default for the numeric fields and is omitted, so id 0 and an absent id read
      // back the same; writeInt64 writes tag 8 (field 1, wire type 0) and then the value as a
      // varint.
      if (this.id.longValue() != 0L) {
        output.writeInt64(1, this.id.longValue());
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      // A negative int32 is sign-extended to ten varint bytes, so mattype -1 costs 11 bytes with
      // its tag while mattype 1 costs 2.
      if (this.mattype.intValue() != 0) {
        output.writeInt32(3, this.mattype.intValue());
      }
      if (!this.maturl.equals("")) {
        output.writeString(4, this.maturl);
      }
      if (this.action.intValue() != 0) {
        output.writeInt32(5, this.action.intValue());
      }
      if (!this.biztype.equals("")) {
        output.writeString(6, this.biztype);
      }
      if (!this.actionparam.equals("")) {
        output.writeString(7, this.actionparam);
      }
      if (!this.pkgname.equals("")) {
        output.writeString(8, this.pkgname);
      }
      if (!this.appid.equals("")) {
        output.writeString(9, this.appid);
      }
      if (!this.secondactionparam.equals("")) {
        output.writeString(10, this.secondactionparam);
      }
      if (!this.buttoncolor.equals("")) {
        output.writeString(11, this.buttoncolor);
      }
      if (!this.tipscolor.equals("")) {
        output.writeString(12, this.tipscolor);
      }
      // Unlike the other strings, iconurl is compared from the literal's side, so a null iconurl
      // is treated like an empty one and skipped.
      if (!"".equals(iconurl)) {
        output.writeString(13, iconurl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id.longValue() != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.id.longValue());
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (this.mattype.intValue() != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.mattype.intValue());
      }
      if (!this.maturl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.maturl);
      }
      if (this.action.intValue() != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.action.intValue());
      }
      if (!this.biztype.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.biztype);
      }
      if (!this.actionparam.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.actionparam);
      }
      if (!this.pkgname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.pkgname);
      }
      if (!this.appid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.appid);
      }
      if (!this.secondactionparam.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.secondactionparam);
      }
      if (!this.buttoncolor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.buttoncolor);
      }
      if (!this.tipscolor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.tipscolor);
      }
      // Uses the same null-tolerant check as writeTo, so a null iconurl adds no bytes here either.
      if (!"".equals(iconurl)) {
        size += CodedOutputByteBufferNano.computeStringSize(13, iconurl);
      }
      return size;
    }

    /**
     * Tags 8, 24 and 40 carry wire type 0 for the varint fields 1, 3 and 5, while every other
     * known tag is a length-delimited string; readInt64 and readInt32 results are autoboxed into
     * the Long and Integer fields.
     */
    @Override
    public QuerySugCard mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
          case 8: {
            this.id = input.readInt64();
            break;
          }
          case 18: {
            this.title = input.readString();
            break;
          }
          case 24: {
            this.mattype = input.readInt32();
            break;
          }
          case 34: {
            this.maturl = input.readString();
            break;
          }
          case 40: {
            this.action = input.readInt32();
            break;
          }
          case 50: {
            this.biztype = input.readString();
            break;
          }
          case 58: {
            this.actionparam = input.readString();
            break;
          }
          case 66: {
            this.pkgname = input.readString();
            break;
          }
          case 74: {
            this.appid = input.readString();
            break;
          }
          case 82: {
            this.secondactionparam = input.readString();
            break;
          }
          case 90: {
            this.buttoncolor = input.readString();
            break;
          }
          case 98: {
            this.tipscolor = input.readString();
            break;
          }
          // Tag 106 is field 13 with wire type 2, 13 × 8 + 2; like every case here, it is accepted
          // in any order relative to the other fields.
          case 106: {
            this.iconurl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Returns a cleared card for an empty array, since readTag gives 0 at once, so id reads as 0
     * and every string as empty.
     */
    public static QuerySugCard parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QuerySugCard(), data);
    }

    public static QuerySugCard parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new QuerySugCard().mergeFrom(input);
    }
  }
}
