/*
 * Helpers that drive framework transitions, taking transitions as Object and casting them.
 * addTransitionTargets and addTargetsToTransition fill target lists through TransitionSet trees.
 * setTargets and replaceTargets swap one target list for another on leaves whose targets match
 * exactly, and setupStartListener uses that swap to drop targets when a transition starts.
 * captureTransitionNames and swapSharedElements move transition names between view lists, the
 * latter scheduling its own restore, while addVisibleTargets and mapTransitionNames collect views
 * from a hierarchy. replaceTargets and addTargetsToTransition leave alone any leaf that filters by
 * id, name or type.
 */
package com.iflytek.inputmethod.smartengine;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TransitionUtils
{
    /**
     * Returns a clone for a non-null transition and null otherwise.
     */
    public static Object cloneTransition(Object transition) {
        if (transition != null) {
            transition = ((Transition)transition).clone();
        }
        else {
            transition = null;
        }
        return transition;
    }

    /**
     * Replaces the set's own targets with the listed views, expanding each added ViewGroup's
     * descendants breadth-first. It then appends source to both the set and the list, and pushes
     * the list onto leaf transitions that have no targets yet. The list gains only source, not the
     * descendants. For example, list [G] with G holding A and B gives set targets [G, A, B,
     * source] and list [G, source].
     */
    public static void addTransitionTargets(Object set, View source, ArrayList<View> arrayList) {
        TransitionSet transitionSet = (TransitionSet)set;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int count = arrayList.size();
        int n;
        for (int i = 0; i < count; ++i) {
            View view = arrayList.get(i);
            int size = targets.size();
            if (!containsView(targets, view, size)) {
                targets.add(view);
                // 逐层加入新增ViewGroup的子View
                for (n = size; n < targets.size(); ++n) {
                    View view2 = targets.get(n);
                    if (view2 instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup)view2;
                        int childCount = viewGroup.getChildCount();
                        for (int j = 0; j < childCount; ++j) {
                            View child = viewGroup.getChildAt(j);
                            if (!containsView(targets, child, size)) {
                                targets.add(child);
                            }
                        }
                    }
                }
            }
        }
        targets.add(source);
        arrayList.add(source);
        addTargetsToTransition(transitionSet, arrayList);
    }

    /**
     * Compares by reference, not equals, and checks only the first n entries.
     */
    private static boolean containsView(List<View> list, View view, final int n) {
        boolean b = false;
        for (int i = 0; i < n; ++i) {
            if (list.get(i) == view) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * A null view leaves any existing epicenter callback in place. The bounds are captured now, so
     * the epicenter does not follow the view if it moves later.
     */
    public static void setEpicenterToView(Object transition, View view){
        if(view!=null) {
            final Transition changedTransition = (Transition)transition;
            Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);
            changedTransition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) { return epicenter; }
            });
        }
    }

    /**
     * For example, a 100×50 view at screen position (10, 20) gives the rect (10, 20, 110, 70).
     */
    public static void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Recurses through sets and adds the listed views only to leaves with no targets and no id,
     * name or type filter, so explicitly targeted leaves keep their targets. A null transition
     * does nothing.
     */
    public static void addTargetsToTransition(Object transition, ArrayList<View> arrayList) {
        transition = (Transition)transition;
        int i = 0;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet ts = (TransitionSet)transition;
            int count = ts.getTransitionCount();

            for (i = 0; i < count; ++i) {
                addTargetsToTransition(ts.getTransitionAt(i), arrayList);
            }
        }
        else if (!hasTargetFilter((Transition)transition) && isNullOrEmpty(((Transition)transition).getTargets())) {
            for (int count = arrayList.size(), i2 = i; i2 < count; ++i2) {
                ((Transition)transition).addTarget(arrayList.get(i2));
            }
        }
    }

    private static boolean hasTargetFilter(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds())
                || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static void beginTransition(ViewGroup sceneRoot, Object transition) {
        // Changes made under sceneRoot after this call are animated with the given transition.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition)transition);
    }

    /**
     * Returns each view's name in list order and clears it to null, so the names can be put back
     * by index.
     */
    public static ArrayList<String> captureTransitionNames(ArrayList<View> viewsReady) {
        ArrayList<String> name = new ArrayList<>();
        for (int size = viewsReady.size(), i = 0; i < size; ++i) {
            final View view = viewsReady.get(i);
            name.add(view.getTransitionName());
            view.setTransitionName(null);
        }
        return name;
    }

    /**
     * Loops over sharedViews.size() entries, so viewsReady and transitioningViews need at least
     * that many. Each named view in viewsReady gives its name to the sharedViews entry whose
     * transitioningViews name equals sharedElements' mapping of it. For example, if viewsReady[0]
     * is "a", the map has a→"b" and transitioningViews[1] is "b", then sharedViews[1] takes "a"
     * until the restore runs.
     */
    public static void swapSharedElements(View sceneRoot, final ArrayList<View> viewsReady, final ArrayList<View> sharedViews, final ArrayList<String> transitioningViews, final Map<String, String> sharedElements) {
        final int size = sharedViews.size();
        final ArrayList pre = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            final View view = viewsReady.get(i);
            final String transitionName = view.getTransitionName();
            // Null names are recorded too, so pre stays index-aligned with viewsReady for the
            // restore.
            pre.add(transitionName);
            if (transitionName != null) {
                view.setTransitionName(null);
                final String forwards = sharedElements.get(transitionName);
                for (int j = 0; j < size; ++j) {
                    if (forwards.equals(transitioningViews.get(j))) {
                        sharedViews.get(j).setTransitionName(transitionName);
                        break;
                    }
                }
            }
        }
        // Names stay swapped until ViewCallbacks runs this for sceneRoot. The runnable then gives
        // sharedViews their transitioningViews names and viewsReady their recorded names.
        ViewCallbacks.schedule(sceneRoot, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < size; ++i) {
                    sharedViews.get(i).setTransitionName(transitioningViews.get(i));
                    viewsReady.get(i).setTransitionName((String) pre.get(i));
                }
            }
        });
    }

    /**
     * Collects visible leaf views. A ViewGroup flagged as a transition group is added whole
     * without descending, and hidden views are skipped along with all their children.
     */
    public static void addVisibleTargets(ArrayList<View> targets, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                if (viewGroup.isTransitionGroup()) {
                    targets.add(viewGroup);
                }
                else {
                    for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
                        addVisibleTargets(targets, viewGroup.getChildAt(i));
                    }
                }
            }
            else {
                targets.add(view);
            }
        }
    }

    /**
     * Walks the visible tree depth-first. A later view with a duplicate name overwrites the
     * earlier entry, and children of a hidden parent are never visited.
     */
    public static void mapTransitionNames(Map<String, View> sMap, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = view.getTransitionName();
            if (transitionName != null) {
                sMap.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    mapTransitionNames(sMap, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * When start begins, each non-null exit, enter and shared transition has its captured list
     * removed, because it is replaced with null. This happens only on leaves whose targets equal
     * that list; the other events do nothing.
     */
    public static void setupStartListener(Object start, final Object exT, final ArrayList<View> excT, final Object enT, final ArrayList<View> enCT, final Object shT, final ArrayList<View> siCT) {
        ((Transition)start).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (exT != null) {
                    replaceTargets(exT, excT, null);
                }
                if (enT != null) {
                    replaceTargets(enT, enCT, null);
                }
                if (shT != null) {
                    replaceTargets(shT, siCT, null);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    /**
     * Sets the set's own targets to newTargets, then swaps oldTargets for newTargets in every
     * matching leaf. A null transition is ignored.
     */
    public static void setTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet transition = (TransitionSet)transitionObj;
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(newTargets);
            replaceTargets(transition, oldTargets, newTargets);
        }
    }

    /**
     * A leaf changes only if it has no id, name or type filter and its targets are the same size
     * as oldTargets and contain all of them. New targets are added first, then old ones removed
     * from the end; a null newTargets just removes. For example, targets [A, B] with old [B, A]
     * and new [C] end as [C].
     */
    public static void replaceTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        int i = 0;
        Transition transition = (Transition)transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet ts = (TransitionSet)transition;
            int count = ts.getTransitionCount();

            for(i = 0; i < count; ++i) {
                replaceTargets(ts.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasTargetFilter(transition)) {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int targetCount = newTargets == null ? 0 : newTargets.size();

                int i2;
                for(i2 = 0; i2 < targetCount; ++i2) {
                    transition.addTarget(newTargets.get(i2));
                }

                for(i2 = oldTargets.size() - 1; i2 >= 0; --i2) {
                    transition.removeTarget(oldTargets.get(i2));
                }
            }
        }
    }

    /**
     * The callback reads the Rect on every request, so later changes to that same object take
     * effect. A null or empty rect gives a null epicenter.
     */
    public static void setEpicenterRect(Object transitionObj, final Rect epicenter) {
        if (transitionObj != null) {
            ((Transition)transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter != null && !epicenter.isEmpty() ? epicenter : null;
                }
            });
        }
    }
}
