/*
 * Keeps eleven reusable char arrays with power-of-two sizes from 1 to 1024, plus one scratch array
 * that can grow. obtain returns a shared bucket array rather than a new one, so every caller
 * asking for the same size gets the same array. ensureScratch hands back the single scratch array
 * and enlarges it when needed.
 */
package com.iflytek.inputmethod.smartengine;

public final class CharBufferPool {
    public char[][] buckets;
    private char[] scratch;

    private static final int[] bucketSizes = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024};
    private static final int MAX_SIZE = 1024;

    public CharBufferPool() {
        this.buckets = new char[11][];
        int size = 1;
        for (int i = 0; i <= 10; ++i) {
            this.buckets[i] = new char[size];
            size *= 2;
        }

        // The scratch array starts at bucketSizes[7], which is 128 chars.
        this.scratch = new char[bucketSizes[7]];
    }

    public static int getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * 二分查找容量不小于 length 的最小缓冲区
     */
    public final char[] obtain(int length) {
        // Lengths above 1024 get the 1024-char buffer, which is shorter than the length requested.
        if (length > MAX_SIZE) {
            return this.buckets[10];
        }

        if (length <= 0) {
            return this.buckets[0];
        }

        // When no bucket matches exactly, the search ends with low on the smallest larger bucket.
        // For example, length 100: mid 5 (32) sets low 6; mid 8 (256) sets high 7; mid 6 (64) sets
        // low 7; mid 7 (128) sets high 6. The loop then ends and pool[7], 128 chars, is returned.
        int low = 0;
        int high = 10;
        char[][] pool = this.buckets;
        while (true) {
            while (low <= high) {
                int mid = (low + high) / 2;
                int bucketSize = bucketSizes[mid];
                if (bucketSize <= length) {
                    if (bucketSize >= length) {
                        // bucketSize = length
                        return pool[mid];
                    } else {
                        // bucketSize < length
                        low = mid + 1;
                    }
                } else {
                    // bucketSize > length
                    high = mid - 1;
                }
            }
            return pool[low];
        }
    }

    /**
     * Clamps length to 1..1024 and replaces scratch only to grow it. The returned array may be
     * longer than length, and its old contents stay in place when it is reused.
     */
    public final char[] ensureScratch(int length) {
        if (length > MAX_SIZE) {
            length = MAX_SIZE;
        } else if (length <= 0) {
            length = 1;
        }

        if (length > this.scratch.length) {
            this.scratch = new char[length];
        }

        return this.scratch;
    }
}
