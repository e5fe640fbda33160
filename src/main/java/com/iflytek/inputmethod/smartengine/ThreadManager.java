/*
 * Process-wide thread sources, each created lazily under the class lock. They are a shared
 * priority pool built from two PoolConfigs, an unbounded cached pool, and named HandlerThreads
 * reused while alive. Pool sizes come once from the processor count in the static block.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static TaggedExecutorService<PriorityRange> sharedPool;
    private static ExecutorService cachedPool;
    private static Map<String, HandlerThreadEntry> threadMap;
    private static final PoolConfig[] poolConfigs;

    private static int clamp(int value, int minRange, int maxRange) {
        return Math.min(Math.max(value, minRange), maxRange);
    }

    static {
        // 取numProcessors和1的最大值，防止numProcessors为0
        int numProcessors = Math.max(Runtime.getRuntime().availableProcessors(), 1);
        // Example with 4 processors: 8 clamps to 6 core threads, and 12 stays 12 as the maximum.
        // With 1 processor the values are 4 and 10.
        int mainThreadCount = clamp(numProcessors * 2, 4, 6);
        int cachedSize = clamp(numProcessors * 3, 10, 16);
        poolConfigs = new PoolConfig[2];

        PoolConfig config = new PoolConfig(mainThreadCount, cachedSize, 10, TimeUnit.SECONDS, false);
        poolConfigs[0] = config;

        // Halves rounded up: 6 and 12 give 3 and 6.
        int c = (mainThreadCount + 1) / 2; // 至少一个线程
        int m = (cachedSize + 1) / 2;
        // Unlike the first config, this one lets core threads time out, after 5 seconds.
        config = new PoolConfig(c, m, 5, TimeUnit.SECONDS, true);
        poolConfigs[1] = config;
    }

    private static ThreadFactory threadFactory = new NamedThreadFactory("common");
    /**
     * Casts the executor to PriorityExecutorService and passes the tag to executeWithLevel.
     */
    private static TaskDispatcher<PriorityRange> adapter = new TaskDispatcher<PriorityRange>() {
        @Override
        public void dispatch(Executor executor, Runnable command, PriorityRange tag) {
            ((PriorityExecutorService) executor).executeWithLevel(command, tag);
        }
    };

    public static TaggedExecutorService<PriorityRange> getSharedPool() {
        // Uses the same class lock as getCachedPool and the static synchronized getHandlerThread.
        synchronized (ThreadManager.class) {
            if (sharedPool == null) {
                LevelQueue<PriorityTask> queue = new LevelQueue<PriorityTask>(poolConfigs.length);
                PriorityExecutorService executor = new PriorityThreadPool(poolConfigs, queue, threadFactory);
                executor.setDefaultLevel(TaskPriority.NORMAL);
                sharedPool = new TagExecutorService<PriorityRange>(executor, adapter);
            }
        }
        return sharedPool;
    }

    public static ExecutorService getCachedPool() {
        synchronized (ThreadManager.class) {
            if (cachedPool == null) {
                // Core 0, unbounded maximum and a SynchronousQueue: each task goes to an idle
                // thread or a new one, and idle threads exit after 10 seconds.
                cachedPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10 * 1000, TimeUnit.MILLISECONDS,
                        new SynchronousQueue<Runnable>(), threadFactory);
            }
        }
        return cachedPool;
    }

    public static synchronized HandlerThread getHandlerThread(String threadName, int priority) {
        if (threadMap == null) {
            threadMap = new HashMap<String, HandlerThreadEntry>();
        }
        HandlerThreadEntry entry = threadMap.get(threadName);
        if (entry == null) {
            entry = new HandlerThreadEntry(threadName, priority);
            threadMap.put(threadName, entry);
        } else if (entry.priority != priority) {
            // A name stays bound to the priority of its first request.
            throw new RuntimeException("priority is not equal. thread name = " + threadName);
        }

        HandlerThread handlerThread = entry.thread;
        // A thread that has ended is replaced by a new one with the same name and priority.
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread(threadName, priority);
            handlerThread.start();
            entry.thread = handlerThread;
        }
        return handlerThread;
    }
}
