/*
 * Passes each chunk of the symbol resource stream to the native loader while outer.symbolsLoadOk
 * holds. The first negative result clears the flag, so later chunks are skipped; initEngine sets
 * the flag to true before reading.
 */
package com.iflytek.inputmethod.smartengine;

/** 
 * @Description: 回调符号流
 */ 
final class SymbolStreamCallback implements FileUtils.ChunkCallback {
    final LocalKeystokeInput outer;

    SymbolStreamCallback(LocalKeystokeInput input) {
        this.outer = input;
    }
    
    @Override
    public void onChunk(byte[] data, int offset, int length, boolean last) {
        if (outer.symbolsLoadOk) {
            int ret = NativeEngine.smartLoadResFd(data,
                                                            offset,
                                                            length,
                                                            last);
            outer.symbolsLoadOk = (ret >= 0);
        }
    }
}
