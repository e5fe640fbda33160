/*
 * Defines protobuf-nano message classes for one request shape and one response shape. The response
 * holds categories, a category holds banners, resource items and further categories, and a banner
 * holds banner items. Every class runs the same cycle: clear() sets defaults and drops the cached
 * size, computeSerializedSize() and writeTo() walk the fields in field-number order and skip
 * default values, and mergeFrom() reads tags until the input ends and dispatches on each tag's
 * value. Repeated fields grow by appending each run of matching tags, so merging into a used
 * instance extends its lists instead of replacing them. Each class keeps one lazily built, shared
 * empty array that other classes use as their repeated-field default.
 */
package com.iflytek.inputmethod.blc.pb.nano;

/**
 * The interface only groups the nested message classes and declares no methods of its own, so
 * callers reach them as GetExpProtos.ExpressionRequest and so on.
 */
public interface GetExpProtos {

  /**
   * Holds one banner entry as eight string fields numbered 1 to 8. All of them are
   * length-delimited, so each tag is the field number shifted left by three, plus wire type 2.
   */
  public static final class ExpressionBannerItem extends
      com.google.protobuf.nano.MessageNano {
    
    /**
     * Volatile so that a thread which reads a non-null value outside the lock also sees the fully
     * constructed array published by the thread that created it.
     */
    private static volatile ExpressionBannerItem[] _emptyArray;
    /**
     * Returns one zero-length array shared by every caller. Sharing it is harmless because nothing
     * can ever be stored in an array of length zero; ExpressionBanner.clear uses it as its list
     * default.
     */
    public static ExpressionBannerItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Locks on the library-wide lazy-init lock rather than on this class, so this one-time
        // setup contends with any other code that uses that same lock object.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array between
          // the unsynchronized check and entering the monitor. Without this second check, two
          // different empty arrays could be handed out.
          if (_emptyArray == null) {
            _emptyArray = new ExpressionBannerItem[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // optional string banner_id = 1;
    public String bannerId;
    
    // optional string sort_no = 2;
    public String sortNo;
    
    // optional string name = 3;
    public String name;
    
    // optional string desc = 4;
    public String desc;
    
    // optional string banner_url = 5;
    public String bannerUrl;
    
    // optional string action = 6;
    public String action;
    
    // optional string action_param = 7;
    public String actionParam;
    
    // optional string action_type = 8;
    public String actionType;
    
    /**
     * Runs clear() so a fresh instance starts with empty strings instead of nulls. writeTo and
     * computeSerializedSize call equals on every string field and would throw NullPointerException
     * on a null field.
     */
    public ExpressionBannerItem() {
      clear();
    }
    
    /**
     * Resets every field to its proto default, the empty string, and returns this so a reset can
     * be chained. A string field later set to null makes both writeTo and computeSerializedSize
     * throw.
     */
    public final ExpressionBannerItem clear() {
      bannerId = "";
      sortNo = "";
      name = "";
      desc = "";
      bannerUrl = "";
      action = "";
      actionParam = "";
      actionType = "";
      // A cached size of -1 marks the serialized size as unknown, so the next size query
      // recomputes it instead of reusing a value from before the fields changed.
      cachedSize = -1;
      return this;
    }
    
    /**
     * Writes each non-empty field as tag, length and UTF-8 bytes, in ascending field number. An
     * empty string counts as unset and emits nothing, so it reads back as the same default.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The empty-string check is the only presence test for all eight fields, so a field holding
      // "" and a field never set produce identical output.
      if (!this.bannerId.equals("")) {
        output.writeString(1, this.bannerId);
      }
      if (!this.sortNo.equals("")) {
        output.writeString(2, this.sortNo);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      if (!this.desc.equals("")) {
        output.writeString(4, this.desc);
      }
      if (!this.bannerUrl.equals("")) {
        output.writeString(5, this.bannerUrl);
      }
      if (!this.action.equals("")) {
        output.writeString(6, this.action);
      }
      if (!this.actionParam.equals("")) {
        output.writeString(7, this.actionParam);
      }
      if (!this.actionType.equals("")) {
        output.writeString(8, this.actionType);
      }
      // Appends whatever the base class contributes after the declared fields. The size method
      // starts from the same base amount, which keeps the two totals in step.
      super.writeTo(output);
    }
    
    /**
     * Must count exactly the bytes writeTo emits, using the same skip conditions. The library uses
     * this result as the length prefix when the message is nested, so any mismatch corrupts the
     * enclosing message.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Worked size: a bannerId of "abc" costs one tag byte (10), one length byte (3) and three
      // data bytes, five bytes in total. Fields 1 to 15 always take a one-byte tag.
      if (!this.bannerId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.bannerId);
      }
      if (!this.sortNo.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.sortNo);
      }
      if (!this.name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.name);
      }
      if (!this.desc.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.desc);
      }
      if (!this.bannerUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.bannerUrl);
      }
      if (!this.action.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.action);
      }
      if (!this.actionParam.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.actionParam);
      }
      if (!this.actionType.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.actionType);
      }
      return size;
    }
    
    /**
     * Reads tag after tag until the input ends and overwrites string fields as they arrive, so
     * when a field number repeats, the last value wins. Fields the input does not carry keep their
     * current values.
     */
    @Override
    public final ExpressionBannerItem mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // readTag returns 0 once the input, or the length limit of the enclosing nested message,
        // is used up. That ends the loop through the case below.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags not listed below are skipped according to their wire type. parseUnknownField
          // returns false on an end-group tag, which also ends this message.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A field 1 sent with any other wire
          // type produces a different tag and falls through to the default branch.
          case 10: {
            this.bannerId = input.readString();
            break;
          }
          case 18: {
            this.sortNo = input.readString();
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
            this.bannerUrl = input.readString();
            break;
          }
          case 50: {
            this.action = input.readString();
            break;
          }
          case 58: {
            this.actionParam = input.readString();
            break;
          }
          // 66 is 8 << 3 | 2, the highest field this message knows.
          case 66: {
            this.actionType = input.readString();
            break;
          }
        }
      }
    }
    
    /**
     * Parses a whole byte array into a new instance. Malformed data raises
     * InvalidProtocolBufferNanoException rather than returning a partial result.
     */
    public static ExpressionBannerItem parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionBannerItem(), data);
    }
    
    /**
     * Parses from the stream's current position until the stream reports end of input, so all
     * remaining bytes are taken as this one message.
     */
    public static ExpressionBannerItem parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionBannerItem().mergeFrom(input);
    }
  }

  /**
   * Wraps a list of banner items as repeated field 1. An instance with no items adds no bytes of
   * its own to the output.
   */
  public static final class ExpressionBanner extends
      com.google.protobuf.nano.MessageNano {
    
    private static volatile ExpressionBanner[] _emptyArray;
    /**
     * Supplies the shared default for the banner lists of ExpressionResItem and
     * ExpressionCategory.
     */
    public static ExpressionBanner[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExpressionBanner[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // repeated ExpressionBannerItem banner_item = 1;
    public ExpressionBannerItem[] bannerItem;
    
    public ExpressionBanner() {
      clear();
    }
    
    /**
     * Replaces the item list with the shared zero-length array, so a reset list is empty but never
     * null.
     */
    public final ExpressionBanner clear() {
      bannerItem = ExpressionBannerItem.emptyArray();
      cachedSize = -1;
      return this;
    }
    
    /**
     * Writes each non-null item as a length-delimited nested message under field 1, with one tag
     * per item.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.bannerItem != null && this.bannerItem.length > 0) {
        for (int i = 0; i < this.bannerItem.length; i++) {
          ExpressionBannerItem element = this.bannerItem[i];
          // Null slots are dropped rather than written as empty messages. The size method skips
          // the same slots, so the computed length matches what is written.
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }
    
    /**
     * Adds, for each non-null item, the tag byte, the varint length of the item and the item's own
     * size.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.bannerItem != null && this.bannerItem.length > 0) {
        for (int i = 0; i < this.bannerItem.length; i++) {
          ExpressionBannerItem element = this.bannerItem[i];
          if (element != null) {
            // Worked size: two items of 5 and 7 bytes give (1 + 1 + 5) + (1 + 1 + 7) = 16 bytes.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }
    
    /**
     * Only tag 10 is known here. Every other field is skipped, and each run of tag-10 entries
     * extends bannerItem.
     */
    @Override
    public final ExpressionBanner mergeFrom(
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
            // Counts the run of consecutive tag-10 entries that starts with the entry just read,
            // then rewinds the input so the entries can be parsed for real. The count is therefore
            // at least one.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Items already present are kept and the new ones appended after them; a null list
            // counts as empty. Example: two items present and a run of three give a five-slot
            // array, with the old two copied into slots 0 and 1.
            int i = this.bannerItem == null ? 0 : this.bannerItem.length;
            ExpressionBannerItem[] newArray =
                new ExpressionBannerItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.bannerItem, 0, newArray, 0, i);
            }
            // Each entry except the last is followed by its successor's tag, which the count
            // guarantees is another 10. readTag consumes that tag so the next readMessage starts
            // at the entry's length prefix.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionBannerItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionBannerItem();
            // The last entry is read without consuming a tag, because the outer loop's readTag
            // reads the tag after the run. Reading it here would swallow the next field's tag.
            input.readMessage(newArray[i]);
            // The field is replaced only after every entry has parsed. If readMessage throws, the
            // field still refers to the old array.
            this.bannerItem = newArray;
            break;
          }
        }
      }
    }
    
    /**
     * Parses a full byte array. Bad data raises InvalidProtocolBufferNanoException.
     */
    public static ExpressionBanner parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionBanner(), data);
    }
    
    /**
     * Takes the rest of the stream as one message.
     */
    public static ExpressionBanner parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionBanner().mergeFrom(input);
    }
  }

  /**
   * 素材Item
   */
  public static final class ExpressionResItem extends
      com.google.protobuf.nano.MessageNano {
    
    private static volatile ExpressionResItem[] _emptyArray;
    /**
     * Supplies the shared default for ExpressionCategory's resource list.
     */
    public static ExpressionResItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExpressionResItem[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // optional string res_id = 1;
    public String resId;
    
    // optional string client_id = 2;
    public String clientId;
    
    // optional string mixed_type = 3;
    public String mixedType;
    
    // optional string name = 4;
    public String name;
    
    // optional string pre_url = 5;
    public String preUrl;
    
    // optional string desc = 6;
    public String desc;
    
    // optional string detail = 7;
    public String detail;
    
    // optional string link_url = 8;
    public String linkUrl;
    
    // optional string version = 9;
    public String version;
    
    // optional string down_count = 10;
    public String downCount;
    
    // optional string uptime = 11;
    public String uptime;
    
    // optional string pkg_name = 12;
    public String pkgName;
    
    // optional string file_size = 13;
    public String fileSize;
    
    // optional string img_url = 14;
    public String imgUrl;
    
    // optional string share_text = 15;
    public String shareText;
    
    // optional string share_img_url = 16;
    public String shareImgUrl;
    
    // optional string share_url = 17;
    public String shareUrl;
    
    // optional string author = 18;
    public String author;
    
    // optional string authore_url = 19;
    public String authoreUrl;
    
    // optional string par_name = 20;
    public String parName;
    
    // optional string par_desc = 21;
    public String parDesc;
    
    // optional string par_logo_url = 22;
    public String parLogoUrl;
    
    // optional string source = 23;
    public String source;
    
    // optional string img_url_type = 24;
    public String imgUrlType;
    
    // repeated string joke_phrase = 25;
    public String[] jokePhrase;
    
    // optional string file_check = 26;
    public String fileCheck;
    
    // optional string backup_link_url = 27;
    public String backupLinkUrl;
    
    // optional string app_id = 28;
    public String appId;
    
    // repeated ExpressionBanner banner = 29;
    public ExpressionBanner[] banner;
    
    /**
     * Starts from cleared defaults so every string field is non-null before any write or size
     * call.
     */
    public ExpressionResItem() {
      clear();
    }
    
    /**
     * Clears all 27 singular string fields to "" and both repeated fields, 25 and 29, to shared
     * empty arrays, then marks the size unknown.
     */
    public final ExpressionResItem clear() {
      resId = "";
      clientId = "";
      mixedType = "";
      name = "";
      preUrl = "";
      desc = "";
      detail = "";
      linkUrl = "";
      version = "";
      downCount = "";
      uptime = "";
      pkgName = "";
      fileSize = "";
      imgUrl = "";
      shareText = "";
      shareImgUrl = "";
      shareUrl = "";
      author = "";
      authoreUrl = "";
      parName = "";
      parDesc = "";
      parLogoUrl = "";
      source = "";
      imgUrlType = "";
      // Uses the library's shared empty string array, which plays the same role for strings as
      // emptyArray() does for the message types.
      jokePhrase = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      fileCheck = "";
      backupLinkUrl = "";
      appId = "";
      banner = ExpressionBanner.emptyArray();
      cachedSize = -1;
      return this;
    }
    
    /**
     * Emits fields in number order 1 to 29. The repeated strings of field 25 sit between fields 24
     * and 26, and the banners come last.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.resId.equals("")) {
        output.writeString(1, this.resId);
      }
      if (!this.clientId.equals("")) {
        output.writeString(2, this.clientId);
      }
      if (!this.mixedType.equals("")) {
        output.writeString(3, this.mixedType);
      }
      if (!this.name.equals("")) {
        output.writeString(4, this.name);
      }
      if (!this.preUrl.equals("")) {
        output.writeString(5, this.preUrl);
      }
      if (!this.desc.equals("")) {
        output.writeString(6, this.desc);
      }
      if (!this.detail.equals("")) {
        output.writeString(7, this.detail);
      }
      if (!this.linkUrl.equals("")) {
        output.writeString(8, this.linkUrl);
      }
      if (!this.version.equals("")) {
        output.writeString(9, this.version);
      }
      if (!this.downCount.equals("")) {
        output.writeString(10, this.downCount);
      }
      if (!this.uptime.equals("")) {
        output.writeString(11, this.uptime);
      }
      if (!this.pkgName.equals("")) {
        output.writeString(12, this.pkgName);
      }
      if (!this.fileSize.equals("")) {
        output.writeString(13, this.fileSize);
      }
      if (!this.imgUrl.equals("")) {
        output.writeString(14, this.imgUrl);
      }
      if (!this.shareText.equals("")) {
        output.writeString(15, this.shareText);
      }
      if (!this.shareImgUrl.equals("")) {
        // From field 16 on, writeString emits a two-byte tag, because 16 << 3 | 2 = 130 no longer
        // fits in seven bits.
        output.writeString(16, this.shareImgUrl);
      }
      if (!this.shareUrl.equals("")) {
        output.writeString(17, this.shareUrl);
      }
      if (!this.author.equals("")) {
        output.writeString(18, this.author);
      }
      if (!this.authoreUrl.equals("")) {
        output.writeString(19, this.authoreUrl);
      }
      if (!this.parName.equals("")) {
        output.writeString(20, this.parName);
      }
      if (!this.parDesc.equals("")) {
        output.writeString(21, this.parDesc);
      }
      if (!this.parLogoUrl.equals("")) {
        output.writeString(22, this.parLogoUrl);
      }
      if (!this.source.equals("")) {
        output.writeString(23, this.source);
      }
      if (!this.imgUrlType.equals("")) {
        output.writeString(24, this.imgUrlType);
      }
      // Each non-null phrase becomes its own tag-202 entry. An empty string inside the array is
      // still written, unlike the singular fields, where "" means absent.
      if (this.jokePhrase != null && this.jokePhrase.length > 0) {
        for (int i = 0; i < this.jokePhrase.length; i++) {
          String element = this.jokePhrase[i];
          if (element != null) {
            output.writeString(25, element);
          }
        }
      }
      if (!this.fileCheck.equals("")) {
        output.writeString(26, this.fileCheck);
      }
      if (!this.backupLinkUrl.equals("")) {
        output.writeString(27, this.backupLinkUrl);
      }
      if (!this.appId.equals("")) {
        output.writeString(28, this.appId);
      }
      // Each non-null banner is written as a nested message with tag 234 and its own length
      // prefix.
      if (this.banner != null && this.banner.length > 0) {
        for (int i = 0; i < this.banner.length; i++) {
          ExpressionBanner element = this.banner[i];
          if (element != null) {
            output.writeMessage(29, element);
          }
        }
      }
      super.writeTo(output);
    }
    
    /**
     * Follows writeTo field for field. The repeated strings are summed differently but give the
     * same total as tagging each phrase one by one.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.resId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.resId);
      }
      if (!this.clientId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.clientId);
      }
      if (!this.mixedType.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.mixedType);
      }
      if (!this.name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.name);
      }
      if (!this.preUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.preUrl);
      }
      if (!this.desc.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.desc);
      }
      if (!this.detail.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.detail);
      }
      if (!this.linkUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.linkUrl);
      }
      if (!this.version.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.version);
      }
      if (!this.downCount.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.downCount);
      }
      if (!this.uptime.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.uptime);
      }
      if (!this.pkgName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, this.pkgName);
      }
      if (!this.fileSize.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(13, this.fileSize);
      }
      if (!this.imgUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(14, this.imgUrl);
      }
      if (!this.shareText.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(15, this.shareText);
      }
      if (!this.shareImgUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(16, this.shareImgUrl);
      }
      if (!this.shareUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(17, this.shareUrl);
      }
      if (!this.author.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(18, this.author);
      }
      if (!this.authoreUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(19, this.authoreUrl);
      }
      if (!this.parName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(20, this.parName);
      }
      if (!this.parDesc.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(21, this.parDesc);
      }
      if (!this.parLogoUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(22, this.parLogoUrl);
      }
      if (!this.source.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(23, this.source);
      }
      if (!this.imgUrlType.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(24, this.imgUrlType);
      }
      // Sums the phrase payloads without tags, then adds the tag bytes in one step, since every
      // entry shares the same tag.
      if (this.jokePhrase != null && this.jokePhrase.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.jokePhrase.length; i++) {
          String element = this.jokePhrase[i];
          if (element != null) {
            dataCount++;
            // computeStringSizeNoTag counts the varint length plus the UTF-8 bytes, so "ab" costs
            // 1 + 2 = 3.
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Field 25's tag is 202, which needs two varint bytes, hence two bytes per counted phrase.
        // Example: phrases "ab" and "xyz" plus one null give dataSize 3 + 4 = 7 and dataCount 2,
        // so 7 + 4 = 11 bytes are added.
        size += 2 * dataCount;
      }
      if (!this.fileCheck.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(26, this.fileCheck);
      }
      if (!this.backupLinkUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(27, this.backupLinkUrl);
      }
      if (!this.appId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(28, this.appId);
      }
      if (this.banner != null && this.banner.length > 0) {
        for (int i = 0; i < this.banner.length; i++) {
          ExpressionBanner element = this.banner[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(29, element);
          }
        }
      }
      return size;
    }
    
    /**
     * Same loop as the other messages, with 27 single-string cases and two repeated cases that
     * append. A repeated single field keeps its last value.
     */
    @Override
    public final ExpressionResItem mergeFrom(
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
            this.resId = input.readString();
            break;
          }
          case 18: {
            this.clientId = input.readString();
            break;
          }
          case 26: {
            this.mixedType = input.readString();
            break;
          }
          case 34: {
            this.name = input.readString();
            break;
          }
          case 42: {
            this.preUrl = input.readString();
            break;
          }
          case 50: {
            this.desc = input.readString();
            break;
          }
          case 58: {
            this.detail = input.readString();
            break;
          }
          case 66: {
            this.linkUrl = input.readString();
            break;
          }
          // 74 = 9 << 3 | 2. The case labels step by eight per field number because every field
          // here is length-delimited.
          case 74: {
            this.version = input.readString();
            break;
          }
          case 82: {
            this.downCount = input.readString();
            break;
          }
          case 90: {
            this.uptime = input.readString();
            break;
          }
          case 98: {
            this.pkgName = input.readString();
            break;
          }
          case 106: {
            this.fileSize = input.readString();
            break;
          }
          case 114: {
            this.imgUrl = input.readString();
            break;
          }
          case 122: {
            this.shareText = input.readString();
            break;
          }
          // From field 16 on, tags are 130 and above and take two bytes on the wire. readTag
          // returns the decoded value, so the case labels are still plain integers.
          case 130: {
            this.shareImgUrl = input.readString();
            break;
          }
          case 138: {
            this.shareUrl = input.readString();
            break;
          }
          case 146: {
            this.author = input.readString();
            break;
          }
          case 154: {
            this.authoreUrl = input.readString();
            break;
          }
          case 162: {
            this.parName = input.readString();
            break;
          }
          case 170: {
            this.parDesc = input.readString();
            break;
          }
          case 178: {
            this.parLogoUrl = input.readString();
            break;
          }
          case 186: {
            this.source = input.readString();
            break;
          }
          case 194: {
            this.imgUrlType = input.readString();
            break;
          }
          // Tag 202 is field 25. A run of consecutive phrases is counted, then appended after any
          // phrases already held and read one after another.
          case 202: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 202);
            // Example: an instance holding one phrase that meets a run of two gets a three-slot
            // array. It keeps its phrase in slot 0 and reads the two new ones into slots 1 and 2.
            int i = this.jokePhrase == null ? 0 : this.jokePhrase.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.jokePhrase, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              // Consumes the next phrase's tag, which the count guarantees is 202, before the loop
              // reads that phrase's string.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            // As with the message lists, the field changes only after the whole run has been read.
            this.jokePhrase = newArray;
            break;
          }
          case 210: {
            this.fileCheck = input.readString();
            break;
          }
          case 218: {
            this.backupLinkUrl = input.readString();
            break;
          }
          case 226: {
            this.appId = input.readString();
            break;
          }
          // Tag 234 is field 29 (29 << 3 | 2). Banners follow the same count, copy and append
          // steps as the phrases, but each entry is parsed as a nested ExpressionBanner.
          case 234: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 234);
            int i = this.banner == null ? 0 : this.banner.length;
            ExpressionBanner[] newArray = new ExpressionBanner[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.banner, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionBanner();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionBanner();
            input.readMessage(newArray[i]);
            this.banner = newArray;
            break;
          }
        }
      }
    }
    
    /**
     * Parses a full byte array into a new resource item.
     */
    public static ExpressionResItem parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionResItem(), data);
    }
    
    /**
     * Takes the rest of the stream as one resource item.
     */
    public static ExpressionResItem parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionResItem().mergeFrom(input);
    }
  }

  /**
   * 素材分类
   */
  public static final class ExpressionCategory extends
      com.google.protobuf.nano.MessageNano {
    
    private static volatile ExpressionCategory[] _emptyArray;
    /**
     * Supplies the shared default both for ExpressionResponse.cat and for this class's own subCat.
     */
    public static ExpressionCategory[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExpressionCategory[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // optional string cat_id = 1;
    public String catId;
    
    // optional string name = 2;
    public String name;
    
    // optional string desc = 3;
    public String desc;
    
    // repeated ExpressionBanner banner = 4;
    public ExpressionBanner[] banner;
    
    // repeated ExpressionResItem res = 5;
    public ExpressionResItem[] res;
    
    // repeated ExpressionCategory sub_cat = 6;
    public ExpressionCategory[] subCat;
    
    /**
     * Runs clear() so the strings are non-null and all three lists start empty.
     */
    public ExpressionCategory() {
      clear();
    }
    
    /**
     * Resets the three strings and the three lists. subCat gets this class's own shared empty
     * array, so a cleared category has no children.
     */
    public final ExpressionCategory clear() {
      catId = "";
      name = "";
      desc = "";
      banner = ExpressionBanner.emptyArray();
      res = ExpressionResItem.emptyArray();
      subCat = ExpressionCategory.emptyArray();
      cachedSize = -1;
      return this;
    }
    
    /**
     * Writes the strings, then the banners, then the resources, then the subcategories, with one
     * tag per non-null list element.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.catId.equals("")) {
        output.writeString(1, this.catId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.desc.equals("")) {
        output.writeString(3, this.desc);
      }
      if (this.banner != null && this.banner.length > 0) {
        for (int i = 0; i < this.banner.length; i++) {
          ExpressionBanner element = this.banner[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.res != null && this.res.length > 0) {
        for (int i = 0; i < this.res.length; i++) {
          ExpressionResItem element = this.res[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      // Each subcategory is written through its own writeTo, so writing walks the whole subCat
      // tree. The tree must be acyclic, because a category reachable from itself would recurse
      // without end.
      if (this.subCat != null && this.subCat.length > 0) {
        for (int i = 0; i < this.subCat.length; i++) {
          ExpressionCategory element = this.subCat[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      super.writeTo(output);
    }
    
    /**
     * Mirrors writeTo. Each nested list element adds its tag byte, its varint length and its own
     * size.
     */
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.catId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.catId);
      }
      if (!this.name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.name);
      }
      if (!this.desc.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.desc);
      }
      if (this.banner != null && this.banner.length > 0) {
        for (int i = 0; i < this.banner.length; i++) {
          ExpressionBanner element = this.banner[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (this.res != null && this.res.length > 0) {
        for (int i = 0; i < this.res.length; i++) {
          ExpressionResItem element = this.res[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(5, element);
          }
        }
      }
      // Each child's size comes from computeMessageSize, which asks the child for its own size.
      // Sizes are therefore computed bottom-up through the subCat tree.
      if (this.subCat != null && this.subCat.length > 0) {
        for (int i = 0; i < this.subCat.length; i++) {
          ExpressionCategory element = this.subCat[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(6, element);
          }
        }
      }
      return size;
    }
    
    /**
     * Three string cases overwrite their fields. Three list cases, with tags 34, 42 and 50, append
     * a counted run of nested messages to the existing list.
     */
    @Override
    public final ExpressionCategory mergeFrom(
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
            this.catId = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.desc = input.readString();
            break;
          }
          // Tag 34 is field 4, the banners.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.banner == null ? 0 : this.banner.length;
            ExpressionBanner[] newArray =
                new ExpressionBanner[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.banner, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionBanner();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionBanner();
            input.readMessage(newArray[i]);
            this.banner = newArray;
            break;
          }
          // Tag 42 is field 5. Each resource item is parsed by ExpressionResItem.mergeFrom within
          // the length that its entry declares.
          case 42: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = this.res == null ? 0 : this.res.length;
            ExpressionResItem[] newArray =
                new ExpressionResItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.res, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionResItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionResItem();
            input.readMessage(newArray[i]);
            this.res = newArray;
            break;
          }
          // Tag 50 is field 6. Each entry is another category parsed by this same method, so
          // nested categories are read recursively.
          case 50: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 50);
            int i = this.subCat == null ? 0 : this.subCat.length;
            ExpressionCategory[] newArray =
                new ExpressionCategory[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.subCat, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionCategory();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionCategory();
            // The last subcategory is read without consuming a tag, so the outer loop sees the tag
            // that follows the run.
            input.readMessage(newArray[i]);
            this.subCat = newArray;
            break;
          }
        }
      }
    }
    
    /**
     * Parses a full byte array into a new category.
     */
    public static ExpressionCategory parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionCategory(), data);
    }
    
    /**
     * Takes the rest of the stream as one category.
     */
    public static ExpressionCategory parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionCategory().mergeFrom(input);
    }
  }

  /**
   * Top-level reply: an optional common base message, a string field, an int32 flag and a list of
   * categories.
   */
  public static final class ExpressionResponse extends
      com.google.protobuf.nano.MessageNano {
    
    private static volatile ExpressionResponse[] _emptyArray;
    public static ExpressionResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExpressionResponse[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // optional CommonResponse base = 1;
    public CommonProtos.CommonResponse base;
    
    // optional string stat_url = 2;
    public String statUrl;
    
    // optional int32 is_end = 3;
    public int isEnd;
    
    // repeated ExpressionCategory cat = 4;
    public ExpressionCategory[] cat;
    
    /**
     * Runs clear() so statUrl is non-null and cat is empty before any write.
     */
    public ExpressionResponse() {
      clear();
    }
    
    /**
     * Unlike the strings, base defaults to null, and null is its "absent" marker in both the write
     * and the size paths.
     */
    public final ExpressionResponse clear() {
      base = null;
      statUrl = "";
      isEnd = 0;
      cat = ExpressionCategory.emptyArray();
      cachedSize = -1;
      return this;
    }
    
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Any non-null base is written, even one whose own fields are all defaults.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.statUrl.equals("")) {
        output.writeString(2, this.statUrl);
      }
      // An isEnd of 0 is the default and is omitted. Any other value, negatives included, is
      // written as a varint under tag 24.
      if (this.isEnd != 0) {
        output.writeInt32(3, this.isEnd);
      }
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          ExpressionCategory element = this.cat[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }
    
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.base);
      }
      if (!this.statUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.statUrl);
      }
      // Tag byte plus varint, so an isEnd of 1 costs 2 bytes. A negative int32 is sign-extended to
      // 64 bits and takes 10 bytes plus the tag.
      if (this.isEnd != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.isEnd);
      }
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          ExpressionCategory element = this.cat[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }
    
    /**
     * Reads base, statUrl, isEnd and a counted run of categories. Unknown tags are skipped.
     */
    @Override
    public final ExpressionResponse mergeFrom(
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
          // A repeated base entry merges into the existing instance instead of replacing it, so
          // later entries overwrite only the fields they carry.
          case 10: {
            if (this.base == null) {
              this.base = new CommonProtos.CommonResponse();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.statUrl = input.readString();
            break;
          }
          // Tag 24 is field 3 with wire type 0, a varint, the only such field in this message.
          case 24: {
            this.isEnd = input.readInt32();
            break;
          }
          // Tag 34 is field 4. The categories are appended after any already present, using the
          // count, copy and read steps above.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.cat == null ? 0 : this.cat.length;
            ExpressionCategory[] newArray =
                new ExpressionCategory[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.cat, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ExpressionCategory();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ExpressionCategory();
            input.readMessage(newArray[i]);
            this.cat = newArray;
            break;
          }
        }
      }
    }
    
    /**
     * Parses a full byte array into a new response.
     */
    public static ExpressionResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionResponse(), data);
    }
    
    /**
     * Takes the rest of the stream as one response.
     */
    public static ExpressionResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionResponse().mergeFrom(input);
    }
  }

  /**
   * Top-level query: an optional common base message followed by nine string fields.
   */
  public static final class ExpressionRequest extends
      com.google.protobuf.nano.MessageNano {
    
    private static volatile ExpressionRequest[] _emptyArray;
    public static ExpressionRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExpressionRequest[0];
          }
        }
      }
      return _emptyArray;
    }
    
    // optional CommonRequest base = 1;
    public CommonProtos.CommonRequest base;
    
    // optional string more_id = 2;
    public String moreId;
    
    // optional string size = 3;
    public String size;
    
    // optional string cat_path = 4;
    public String catPath;
    
    // optional string client_id = 5;
    public String clientId;
    
    // optional string apply_scene = 6;
    public String applyScene;
    
    // optional string apply_version = 7;
    public String applyVersion;
    
    // optional string ids = 8;
    public String ids;
    
    // optional string res_version = 9;
    public String resVersion;
    
    // optional string uptime = 10;
    public String uptime;
    
    /**
     * Runs clear() so every string is non-null before writeTo or computeSerializedSize reads it.
     */
    public ExpressionRequest() {
      clear();
    }
    
    /**
     * Sets base to null as its absent marker and every string to "".
     */
    public final ExpressionRequest clear() {
      base = null;
      moreId = "";
      size = "";
      catPath = "";
      clientId = "";
      applyScene = "";
      applyVersion = "";
      ids = "";
      resVersion = "";
      uptime = "";
      cachedSize = -1;
      return this;
    }
    
    /**
     * Writes base when non-null, then each non-empty string in field order 2 to 10.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.moreId.equals("")) {
        output.writeString(2, this.moreId);
      }
      // this.size is the string field 3, not a byte count.
      if (!this.size.equals("")) {
        output.writeString(3, this.size);
      }
      if (!this.catPath.equals("")) {
        output.writeString(4, this.catPath);
      }
      if (!this.clientId.equals("")) {
        output.writeString(5, this.clientId);
      }
      if (!this.applyScene.equals("")) {
        output.writeString(6, this.applyScene);
      }
      if (!this.applyVersion.equals("")) {
        output.writeString(7, this.applyVersion);
      }
      if (!this.ids.equals("")) {
        output.writeString(8, this.ids);
      }
      if (!this.resVersion.equals("")) {
        output.writeString(9, this.resVersion);
      }
      if (!this.uptime.equals("")) {
        output.writeString(10, this.uptime);
      }
      super.writeTo(output);
    }
    
    /**
     * Mirrors writeTo, starting from the base-class amount.
     */
    @Override
    protected final int computeSerializedSize() {
      // This local size hides the field of the same name, so the field has to be reached as
      // this.size inside this method.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.base);
      }
      if (!this.moreId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.moreId);
      }
      if (!this.size.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.size);
      }
      if (!this.catPath.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.catPath);
      }
      if (!this.clientId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.clientId);
      }
      if (!this.applyScene.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.applyScene);
      }
      if (!this.applyVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.applyVersion);
      }
      if (!this.ids.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.ids);
      }
      if (!this.resVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.resVersion);
      }
      if (!this.uptime.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.uptime);
      }
      return size;
    }
    
    /**
     * Same loop as the response. Strings overwrite, and base merges into any existing instance.
     */
    @Override
    public final ExpressionRequest mergeFrom(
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
          // A repeated base entry merges into the existing CommonRequest rather than replacing it.
          case 10: {
            if (this.base == null) {
              this.base = new CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.moreId = input.readString();
            break;
          }
          // Tag 26 is field 3, stored into the size string field.
          case 26: {
            this.size = input.readString();
            break;
          }
          case 34: {
            this.catPath = input.readString();
            break;
          }
          case 42: {
            this.clientId = input.readString();
            break;
          }
          case 50: {
            this.applyScene = input.readString();
            break;
          }
          case 58: {
            this.applyVersion = input.readString();
            break;
          }
          case 66: {
            this.ids = input.readString();
            break;
          }
          case 74: {
            this.resVersion = input.readString();
            break;
          }
          case 82: {
            this.uptime = input.readString();
            break;
          }
        }
      }
    }
    
    /**
     * Parses a full byte array into a new request.
     */
    public static ExpressionRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ExpressionRequest(), data);
    }
    
    /**
     * Takes the rest of the stream as one request.
     */
    public static ExpressionRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ExpressionRequest().mergeFrom(input);
    }
  }
}
