/*
 * Blocking queue whose take, poll, offer and peek also come in forms restricted to one numbered
 * level.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public interface LevelBlockingQueue<E> extends BlockingQueue<E> {

    E takeLevel(int level) throws InterruptedException;
    E pollLevel(int level, long timeout, TimeUnit unit) throws InterruptedException;
    boolean offerLevel(E element, int level);
    E peekLevel(int level);
}
