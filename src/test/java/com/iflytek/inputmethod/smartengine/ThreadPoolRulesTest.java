/*
 * Checks two failure rules of the background pools. Two pool classes, each built with one thread
 * and a one-level queue, must still run a task queued behind one that throws. Also, shutting down
 * an executor from ExecutorHelper must fail without stopping the shared pool that
 * ExecutorHelper.execute uses.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The pools that the engine, the stores and the uploads run their background work on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadPoolRulesTest {

    @Test
    public void aTaskQueuedBehindOneThatThrowsStillRuns() throws Exception {
        PriorityThreadPool pool = new PriorityThreadPool(
                new PoolConfig[]{new PoolConfig(1, 1, 10, TimeUnit.SECONDS, false)},
                new LevelQueue<PriorityTask>(1), Executors.defaultThreadFactory());
        pool.setDefaultLevel(TaskPriority.NORMAL);
        PriorityThreadPool2 enginePool = new PriorityThreadPool2(
                new PoolSpec[]{new PoolSpec(1, 1, 10, TimeUnit.SECONDS, false)},
                new PriorityLevelQueue<PriorityRunnable>(1), Executors.defaultThreadFactory());
        enginePool.setDefaultPriority(TaskPriority2.NORMAL);
        for (ExecutorService each : new ExecutorService[]{pool, enginePool}) {
            // The first task waits on release, so the second task is queued behind it before the
            // first throws. With a single thread, the second task runs only if the pool survives
            // the exception.
            CountDownLatch release = new CountDownLatch(1);
            CountDownLatch ran = new CountDownLatch(1);
            each.execute(() -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
                throw new IllegalStateException("task failed");
            });
            each.execute(ran::countDown);
            release.countDown();
            // The pool's class name labels which of the two pools failed.
            assertTrue(each.getClass().getSimpleName(), ran.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void shuttingDownANamedExecutorLeavesTheSharedPoolRunning() throws Exception {
        try {
            ExecutorHelper.newExecutor(TaskPriority.HIGH, "named").shutdown();
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        } catch (RuntimeException expected) {
        }
        assertFalse(ThreadManager.getSharedPool().isShutdown());
        CountDownLatch ran = new CountDownLatch(1);
        ExecutorHelper.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
