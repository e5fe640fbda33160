/*
 * Limits how many tasks run at once through a KeyedSerialExecutor, with the limit fixed at one.
 * Each task is wrapped in a ReleasingTask, and pending wrappers wait in a queue paired with their
 * keys. When a wrapper finishes, it frees its slot and dispatches the next pending pair. The lock
 * guards the running count and the pending queue.
 */
package com.iflytek.inputmethod.smartengine;

import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

public final class ThrottledExecutor<T> {
	final KeyedSerialExecutor<T> executor;
	ReentrantLock lock;
	/**
	 * Number of dispatched tasks not yet finished; changed under the lock.
	 */
	volatile int running = 0;
	Queue<Pair<ReleasingTask, T>> pending;
	final int maxConcurrent;

	public ThrottledExecutor(KeyedSerialExecutor<T> keyedExecutor) {
		this.executor = keyedExecutor;
		this.maxConcurrent = 1;
		this.lock = new ReentrantLock();
		this.pending = new ArrayDeque<Pair<ReleasingTask, T>>(5);
	}

	/**
	 * Returns the unwrapped runnables of pending entries as a new list, in queue order.
	 */
	public synchronized List<Runnable> getPendingTasks() {
		List<Runnable> list = new ArrayList<Runnable>();
		lock.lock();
		try {
			for (Pair<ReleasingTask, T> p : pending) {
				list.add(p.first.task);
			}
		} finally {
			lock.unlock();
		}
		return list;
	}

	final class ReleasingTask implements Runnable {
		private Runnable task;

		public ReleasingTask(Runnable task) {
			this.task = task;
		}

		/**
		 * The finally block runs even if the task throws, freeing its slot and, if below
		 * maxConcurrent, dispatching the oldest pending pair under its key; with maxConcurrent 1,
		 * each finish starts at most one next task.
		 */
		public final void run() {
			try {
				task.run();
			} finally {
				Pair<ReleasingTask, T> tt = null;
				lock.lock();
				try {
					if (running <= 0) {
						// Finishing when no task is counted as running raises IllegalAccessError.
						throw new IllegalAccessError();
					}
					running--;
					if (running < maxConcurrent) {
						tt = pending.poll();
						if (tt != null) {
							running++;
						}
					}
				} finally {
					lock.unlock();
				}
				// Dispatch happens after unlocking, so the lock is not held while the next task is
				// handed off.
				if (tt != null) {
					executor.dispatch(tt.first, tt.second);
				}
			}
		}
	}
}
