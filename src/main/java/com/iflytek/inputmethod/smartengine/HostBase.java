package com.iflytek.inputmethod.smartengine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import java.io.PrintWriter;

/**
 * Base class for content hosted in a {@link HostActivity}. It keeps a cache of tasks by key.
 */
public abstract class HostBase<E> extends Page {

    /** The mode of this host. */
    final int mode;

    /** The {@link android.app.Activity Activity} the content runs in. */
    final Activity activity;

    /** The context used for inflating layouts. */
    final Context context;

    /** The handler of the hosting activity. */
    final Handler handler;

    public final HostController controller = new HostController();

    boolean dirty;

    /** The cache of tasks by key. */
    SimpleArrayMap<String, AbstractTask> entries;

    DataTask current;

    boolean paused;

    boolean destroyed;

    // Constructors.

    private HostBase(Activity activity, Context context, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        // Every instance built through these constructors reports mode 0.
        mode = 0;
    }

    /** Construct a new instance for hosting components in a {@link HostActivity}. */
    HostBase(HostActivity host) {
        // The hosting activity serves as the Activity, the Context and the source of the Handler
        // alike.
        this(host, host, host.handler);
    }

    // Component overriding methods.

    public void dump(String prefix, PrintWriter writer, String[] args) {
    }

    /**
     * Always ready, attached and visible by default; subclasses that track real state must
     * override these.
     */
    public boolean isReady() {
        return true;
    }

    public boolean isAttached() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    // Component operations.

    public LayoutInflater getInflater() {
        // Looks the inflater up from the context on every call instead of caching it.
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View findView(int id) {
        // Returns null for every id unless a subclass overrides it.
        return null;
    }

    public int getMode() {
        return mode;
    }

    public void onDestroy() {
        // Does nothing by default.
    }

    // Input, state and data operations.

    /** Destroys and removes the task cached for {@code key}, unless that task is retaining. */
    final void removeEntry(String key) {
        // A host that never cached a task has no map yet, so removal is a no-op.
        if (entries != null) {
            // Every cached value must be a DataTask, or this cast throws.
            DataTask entry = (DataTask) entries.get(key);
            // A retaining task survives removal: it is neither destroyed nor removed from the map.
            if (entry != null && !entry.retaining) {
                entry.destroy();
                entries.remove(key);
            }
        }
    }

    /** Find the task cached for {@code key}.
     * 
     * @param key
     *            The key identifying the task.
     * @param create
     *            Whether to start the task if it is found and not started yet.
     * @return The cached task, or null if there is none. */
    final DataTask getEntry(String key, boolean create) {
        // The map is created on the first lookup, even if nothing is ever stored in it.
        if (entries == null) {
            entries = new SimpleArrayMap<String, AbstractTask>();
        }
        DataTask entry = (DataTask) entries.get(key);
        // Create only starts an existing task that has not started yet; a missing key still
        // returns null and nothing is inserted.
        if (create && entry != null && !entry.started) {
            entry.start();
        }
        return entry;
    }

}
