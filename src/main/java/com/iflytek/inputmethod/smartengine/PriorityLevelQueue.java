/*
 * Blocking queue where each consumer waits at a level and may only take items whose level is at
 * least its own. Items added with offer go into the ordered storage inherited from
 * AbstractLevelQueue, where elements[0] is treated as the head. Items added with offerAtLevel go
 * into a per-level hand-off queue, but only when a thread is already waiting at that level.
 * Consumers check their hand-off queue first and then the shared head. One lock guards all state,
 * and each level has its own condition and count of waiting threads.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PriorityLevelQueue<E extends LeveledItem> extends
		AbstractLevelQueue<E> implements
		LevelBlockingQueue2<E> {

	/**
	 * One hand-off queue per level, filled by offerAtLevel and drained before the shared storage.
	 */
	private Queue<E>[] levelQueues;

	private int levelCount;

	/**
	 * One condition per level on the shared lock, so a signal wakes only waiters at that level.
	 */
	private Condition[] conditions;

	/**
	 * Threads currently blocked in take or timed poll at each level; read and changed only under
	 * the lock.
	 */
	private int[] waitingCounts;

	@Override
	public final E takeAtLevel(int level) throws InterruptedException {
		return takeInternal(level);
	}

	@Override
	public final E pollAtLevel(int level, long timeout, TimeUnit unit)
			throws InterruptedException {
		return pollInternal(level, timeout, unit);
	}

	@Override
	public final boolean offerAtLevel(E e, int level) {
		return offerToWaiter(e, level);
	}

	@Override
	public final E peekAtLevel(int level) {
		return peekInternal(level);
	}

	@Override
	public final boolean offer(E e) {
		return enqueue(e);
	}

	@Override
	public final E peek() {
		return peekInternal(0);
	}

	@Override
	public final E poll() {
		return pollInternal();
	}

	@Override
	public final E poll(long timeout, TimeUnit unit)
			throws InterruptedException {
		return pollInternal(0, timeout, unit);
	}

	@Override
	public final E take() throws InterruptedException {
		return takeInternal(0);
	}

	/**
	 * Levels must not be negative; valid levels are then 0 to levels - 1, so with zero levels
	 * every call that checks a level throws.
	 */
	public PriorityLevelQueue(int levels) {
		super();
		if (levels < 0)
			throw new IllegalArgumentException();
		this.levelCount = levels;
		conditions = new Condition[levelCount];
		for (int i = 0; i < levelCount; i++) {
			conditions[i] = lock.newCondition();
		}
		waitingCounts = new int[levelCount];
		levelQueues = new ArrayDeque[levelCount];
		for (int i = 0; i < levelCount; i++) {
			levelQueues[i] = new ArrayDeque<E>(2);
		}
	}

	private E takeInternal(int level) throws InterruptedException {
		checkLevel(level);
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			// Counted before waiting and uncounted in finally, so a returned item or an interrupt
			// both leave the count exact for offerToWaiter.
			waitingCounts[level]++;
			for (;;) {
				E item = pollFromLevel(level);
				if (item != null)
					return item;
				conditions[level].await();
			}
		} finally {
			waitingCounts[level]--;
			lock.unlock();
		}
	}

	private E pollInternal() {
		checkLevel(0);
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			return pollFromLevel(0);
		} finally {
			lock.unlock();
		}
	}

	private E pollInternal(int level, long timeout, TimeUnit unit)
			throws InterruptedException {
		checkLevel(level);
		long nanos = unit.toNanos(timeout);
		final ReentrantLock lock = this.lock;
		lock.lockInterruptibly();
		try {
			waitingCounts[level]++;
			for (;;) {
				E item = pollFromLevel(level);
				// A non-positive remaining time returns whatever was found, possibly null;
				// awaitNanos returns the time left, so repeated wakeups stay within the total
				// timeout.
				if (item != null || nanos <= 0) {
					return item;
				} else {
					nanos = conditions[level].awaitNanos(nanos);
				}
			}
		} finally {
			waitingCounts[level]--;
			lock.unlock();
		}
	}

	private E peekInternal(int level) {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			if (size == 0)
				return null;
			E first = (E) elements[0];
			int firstLevel = first.getLevel();
			// A peek at level L sees the head only if its level is at least L; peek() uses level
			// 0, so it sees any head. Hand-off queues are not consulted.
			return level <= firstLevel ? first : null;
		} finally {
			lock.unlock();
		}
	}

	private boolean enqueue(E e) {
		if (e == null) {
			throw new NullPointerException();
		}
		int level = e.getLevel();
		checkLevel(level);
		final ReentrantLock lock = this.lock;
		lock.lock();
		int n;
		Object[] es;
		while ((n = size) >= (es = elements).length) {
			grow(es, n);
		}
		try {
			Comparator<? super E> cmp = comparator;
			if (cmp == null)
				insert(n, e, es);
			else
				insert(n, e, es, cmp);
			size = n + 1;
			// wake waiters of every level that may now take this item
			for (int i = 0; i <= level; i++) {
				conditions[i].signal();
			}
		} finally {
			lock.unlock();
		}
		return true;
	}

	// hands the item directly to a thread waiting on the given level
	private boolean offerToWaiter(E e, int level) {
		if (e == null) {
			throw new NullPointerException();
		}
		checkLevel(level);
		checkLevel(e.getLevel());
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			int waiting = waitingCounts[level];
			Queue<E> queue = levelQueues[level];
			if (waiting <= 0)
				return false;
			int queueSize = queue.size();
			// Accepts only while queued hand-offs are fewer than waiters, so each accepted item
			// has a thread to take it: with 2 waiting and 1 queued it is added, with 2 queued it
			// returns false. A rejected item is not stored anywhere.
			if (queueSize < waiting) {
				queue.offer(e);
				conditions[level].signal();
			} else
				return false;
		} finally {
			lock.unlock();
		}
		return true;
	}

	/**
	 * Caller holds the lock. A hand-off item comes first; otherwise the shared head is removed
	 * only when its level is at least the requested one, e.g. a level-1 caller takes a level-3
	 * head but not a level-0 head.
	 */
	private E pollFromLevel(int level) {
		Queue<E> queue = levelQueues[level];
		E e = queue.poll();
		if (e == null) {
			if (size <= 0) {
				return null;
			} else {
				if (level <= ((E) elements[0]).getLevel()) {
					e = removeHead();
					return e;
				} else {
					return null;
				}
			}
		} else
			return e;
	}

	private void checkLevel(int level) {
		if (level < 0 || level >= levelCount)
			throw new IllegalArgumentException("Level is " + levelCount
					+ ", request is " + level);
	}
}
