/*
 * An ObjectPool of BitmapCandidate nodes that creates new nodes on demand and reports 100 as its
 * maximum size. Its overrides cast through BitmapCandidate, so releasing any other PoolItem
 * throws. getNode and setNode are typed shortcuts used by SessionState.copyWithPool.
 */
package com.iflytek.inputmethod.smartengine;

public final class SmartNodePool extends ObjectPool {
    @Override
    public final PoolItem acquire() {
        return (BitmapCandidate) super.acquire();
    }

    @Override
    public final void release(PoolItem bc) {
        super.release((BitmapCandidate) bc);
    }

    @Override
    protected final PoolItem create() {
        return new BitmapCandidate();
    }

    @Override
    protected final int getMaxSize() {
        return 100;
    }

    public final void setNode(BitmapCandidate node) {
        super.release(node);
    }

    public final BitmapCandidate getNode() {
        return (BitmapCandidate) super.acquire();
    }
}
