package com.iflytek.inputmethod.smartengine;

import android.graphics.Point;

import com.iflytek.inputmethod.service.smart.engine.LocalEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the handwriting points of the strokes written so far. A point (-1, -1) marks the end of
 * a stroke, which is the form the recogniser reads.
 */
public final class StrokeCollector {
    public final List<Point> points = new ArrayList<>();

    public void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }

    public int[] getXs() {
        int[] xs = new int[points.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = points.get(i).x;
        }
        return xs;
    }

    public int[] getYs() {
        int[] ys = new int[points.size()];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = points.get(i).y;
        }
        return ys;
    }

    public void clear() {
        points.clear();
    }

    /**
     * Teaches the recogniser the collected strokes as a sample of its top candidate.
     */
    public int learn() {
        return LocalEngine.nativeHcrStmLearnChar(getXs(), getYs(), (short) 0);
    }

    /**
     * Makes the recogniser take the learned sample into its model.
     */
    public int save() {
        return LocalEngine.nativeHcrStmUpdate(0);
    }
}
