/*
 * Passes each chunk of a class dictionary stream to the native loader. On the final chunk it also
 * lets the loader fill the shared char bucket with the dictionary header, which is then parsed
 * into outer.lastLoadedDict, or set to null when the load result stays negative.
 */
package com.iflytek.inputmethod.smartengine;

/** 
 * @Description: 加载个性化词典流
 */ 
final class ClassDictStreamCallback implements FileUtils.ChunkCallback {
  int loadResult; // 加载结果
  final LocalKeystokeInput outer;
  final boolean readOnly; //确定是否加载为读写词典

  ClassDictStreamCallback(LocalKeystokeInput input, boolean isReadOnly) {
    this.outer = input;
    this.readOnly = isReadOnly;
  }
  
  @Override
  public void onChunk(byte[] data, int offset, int length, boolean last) {
    if (!last) {
      loadResult = NativeEngine.smartLoadInternalClsDict(data, offset, length, last, 
                                                         readOnly, null, 0);
    } else {
      char[] buffer = outer.bufferPool.buckets[10];
      loadResult = NativeEngine.smartLoadInternalClsDict(data, offset, length, last, 
                                                         readOnly, buffer, buffer.length);

      // A negative result whose magnitude exceeds the bucket is read as the needed size. With a
      // result of -900 and a shorter bucket, a 900-char array is allocated and the final chunk is
      // loaded again.
      if ((loadResult < 0) && 
          (loadResult < 0)
          && (-loadResult > buffer.length)) {
        buffer = new char[-loadResult];
        loadResult = NativeEngine.smartLoadInternalClsDict(data, offset, length, last, 
                                                           readOnly, buffer, buffer.length);
      }

      DictInfo result = loadResult >= 0 ? LocalKeystokeInput.parseClassDict(buffer) : null;
      outer.lastLoadedDict = result;
    }
  }
  
}
