/*
 * Blocking queue whose take, poll, offer and peek can also target a numbered level, so a consumer
 * waits only for items its level allows.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public interface LevelBlockingQueue2<E> extends BlockingQueue<E> {

	public E takeAtLevel(int level) throws InterruptedException;

	public E pollAtLevel(int level, long timeout, TimeUnit unit)
			throws InterruptedException;

	public boolean offerAtLevel(E e, int level);

	public E peekAtLevel(int level);
}
