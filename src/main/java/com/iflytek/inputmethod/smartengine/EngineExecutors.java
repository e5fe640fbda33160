/*
 * Builds one shared, lazily created keyed priority executor and keeps a registry of named
 * HandlerThreads. The static block sizes two worker levels from the CPU count and prepares a
 * thread factory and a dispatcher. getExecutor stacks a PriorityThreadPool2 over a
 * PriorityLevelQueue with one level per PoolSpec, then wraps it in a KeyedSerialExecutor that
 * routes tasks through that dispatcher. getHandlerThread does not use the pool and returns a live
 * thread for each name.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程容器
 * */
public class EngineExecutors {
    private static KeyedExecutorService<Prioritized2> sharedExecutor;
    private static TaskDispatcher2<Prioritized2> dispatcher;

    /**
     * 各级线程池的配置
     * */
    private static final PoolSpec[] poolSpecs;

    /**
     * 优先级线程的factory
     * */
    private static ThreadFactory threadFactory;

    static {
        // Example: 4 processors give cores = clamp(8, 6, 8) = 8 and maxs = clamp(12, 10, 16) = 12,
        // so the second level gets 4 core and 6 max threads. 1 processor gives 6 and 10, and a
        // second level of 3 and 5.
        int cpu_cnt = Math.max(Runtime.getRuntime().availableProcessors(), 1);
        int cores = clamp(cpu_cnt * 2, 6, 8);
        int maxs = clamp(cpu_cnt * 3, 10, 16);
        poolSpecs = new PoolSpec[]{
                // 每级线程池：核心数目，最大数目，保持活动时间，核心线程是否允许超时
                new PoolSpec(cores, maxs, 10, TimeUnit.SECONDS, false),
                new PoolSpec((cores + 1) / 2, (maxs + 1) / 2, 5, TimeUnit.SECONDS, true),
        };

        threadFactory = new ThreadFactory() {
            private final AtomicInteger nextId = new AtomicInteger(1);
            @Override
            public final Thread newThread(Runnable runnable) {
                // One counter starting at 1 is shared by all threads from this factory, giving
                // names such as "iFlyIME #1" and "iFlyIME #2".
                return new Thread(runnable, "iFlyIME #" + nextId.getAndIncrement());
            }
        };
        // KeyedSerialExecutor passes its delegate here, and for the shared executor that delegate
        // is the PriorityThreadPool2, so the cast holds. A null arg reaches executeWithPriority as
        // a null priority, which the pool replaces with its default.
        dispatcher = new TaskDispatcher2() {
            @Override
            public final void dispatch(Executor executor, Runnable runnable, Object arg) {
                ((PriorityExecutorService2)executor).executeWithPriority(runnable, (Prioritized2)arg);
            }
        };
    }

    public static KeyedExecutorService<Prioritized2> getExecutor() {

        // A second null check inside the class lock keeps two threads that race past the first
        // check from each building a pool.
        if (sharedExecutor == null) {
            synchronized (EngineExecutors.class) {
                if (sharedExecutor == null) {
                    PriorityLevelQueue<PriorityRunnable> queue =
                            new PriorityLevelQueue<PriorityRunnable>(poolSpecs.length);
                    PriorityExecutorService2 pool =
                            new PriorityThreadPool2(poolSpecs, queue, threadFactory);
                    // Tasks submitted without a priority run as NORMAL, which is level 0.
                    pool.setDefaultPriority(TaskPriority2.NORMAL);
                    sharedExecutor = new KeyedSerialExecutor<Prioritized2>(pool, dispatcher);
                }
            }
        }
        return sharedExecutor;
    }

    private static int clamp(int val, int min, int max) {
        return Math.min(Math.max(val, min), max);
    }

    private static Map<String, HandlerThreadEntry> handlerThreads;

    /**
     * Returns the started thread for the name and creates it on first use. Asking again for the
     * same name with a different priority throws RuntimeException. If the stored thread is unset
     * or has died, a new one with the recorded name and priority is started and stored.
     */
    public synchronized static HandlerThread getHandlerThread(String name ,int priority) {
        if (handlerThreads == null) {
            handlerThreads = new HashMap<String, HandlerThreadEntry>();
        }
        HandlerThreadEntry holder = handlerThreads.get(name);
        if (holder != null) {
            // --> 优先级不一致
            if (holder.priority != priority) {
                throw new RuntimeException("priority is not equal. thread name = " + name);
            }
        } else {
            holder = new HandlerThreadEntry(name , priority);
            handlerThreads.put(name, holder);
        }
        HandlerThread thread = holder.thread;
        if (thread == null || !thread.isAlive()){
            thread = new HandlerThread(name, priority);
            thread.start();
            holder.thread = thread;
        }
        return thread;
    }
}
