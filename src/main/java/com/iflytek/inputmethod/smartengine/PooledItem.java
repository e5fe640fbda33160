/*
 * Keeps up to 10 spare items in a linked free list guarded by a static lock. obtain takes the head
 * item, or allocates a new one, then sets index and start and clears end and payload. recycle
 * clears the item's fields and pushes it back, or leaves it to the garbage collector when the pool
 * is full. The previous holder must not use a recycled item, because the next obtain hands it out.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;

public final class PooledItem {
	private static final Object sPoolLock = new Object();
	private static PooledItem sPool;
	private static int sPoolSize = 0;
	
	public static PooledItem obtain(int index, int position) {
		return obtainPooled(index, position);
	}
	
	public static PooledItem obtainPooled(int index, int position) {
		synchronized (sPoolLock) {
			PooledItem poolItem;
			if (sPool != null) {
				poolItem = sPool;
				sPool = poolItem.nextInPool;
				poolItem.nextInPool = null;
				sPoolSize--;
			} else {
				poolItem = new PooledItem();
			}
			poolItem.index = index;
			poolItem.start = position;
			poolItem.end = 0;
			poolItem.payload = null;
			return poolItem;
		}
	}

	/**
	 * Link to the next free item; obtain sets it to null when it hands the item out.
	 */
	private PooledItem nextInPool;
	
	public PooledItem() {
		this.index = -1;
		this.valid = true;
	}

    public int index;
    public int start;
    public int end;
	private Object payload;
	private String text;
	private boolean valid;

	private String[] words;
	private List<String> candidates;
	
	private String label;
	
	private float score;
	private float weight;
	private int type;
	
	public void recycle() {
		index = -1;
		start = 0;
		end = 0;
		payload = null;
		text = null;
		words = null;
		candidates = null;
		label = null;
		score = 0;
		weight = 0;
		type = 0;

		// Keep at most 10 items for reuse.
		synchronized (sPoolLock) {
			if (sPoolSize < 10) {
				nextInPool = sPool;
				sPool = this;
				sPoolSize++;
			}
		}
	}
}
