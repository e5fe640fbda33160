/*
 * RecyclerView for watch screens that can pad a round display with empty header and footer views
 * and that scales fling speed. The constructor reads roundness (API 23 and up), screen height and
 * two styled attributes. setHeaderView and setFooterView then install views into a
 * HeaderFooterAdapter, so they only act after setAdapter has been given one.
 */
package com.iflytek.inputmethod.wear.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.smartengine.HeaderFooterAdapter;
import com.iflytek.inputmethod.wear.xiaomi.R;

public class WearRecyclerView extends RecyclerView {
    private boolean screenRound;
    private final int screenHeight;
    private float curveRatio = 0.146447F;
    private boolean ignoreEdge;
    private float flingScale;

    public WearRecyclerView(Context context) {
        this(context, null);
    }

    public WearRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 screenRound stays false, so no spacer views are ever generated.
            screenRound = Resources.getSystem().getConfiguration().isScreenRound();
        }
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (attrs != null) {
            // Reads styleable entries by index, 2 for the curve ratio and 3 for ignoreEdge, using
            // the same defaults as the field initialisers.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WearRecyclerView, defStyleAttr, 0);
            curveRatio = a.getFloat(2, 0.146447F);
            ignoreEdge = a.getBoolean(3, false);
            a.recycle();
        }
    }

    public void setHeaderView(View headerView) {
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            // A null argument is replaced by a spacer only on a round screen with ignoreEdge
            // false; in any other case a null argument does nothing.
            if (headerView == null && !ignoreEdge && screenRound) {
                headerView = new View(getContext());
                // 左右顶上圆弧,中间直接格式
                double curveDistance = 1 - Math.sqrt(1 - Math.pow(1 - curveRatio, 2));
                // The height is the curve distance times half the screen height. With the default
                // ratio, 1 - sqrt(1 - 0.853553²) ≈ 0.479, so a 454 px tall screen gets (int)(0.479
                // × 227) = 108 px.
                int height = (int) (curveDistance * screenHeight / 2.0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                headerView.setLayoutParams(layoutParams);
            }

            if (headerView != null) {
                HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
                // An existing header is never replaced. After a header is installed, the adapter's
                // languageChangedListener is notified.
                if (headerFooterAdapter.getHeaderCount() == 0) {
                    headerFooterAdapter.headerView = headerView;
                    headerFooterAdapter.languageChangedListener.onLanguageChanged();
                }
            }
        }
    }

    public void setFooterView(View footerView) {
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            // Uses the same spacer rule and height as setHeaderView, and a footer is likewise set
            // only when the adapter has none.
            if (footerView == null && !ignoreEdge && screenRound) {
                footerView = new View(getContext());
                // 左右顶上圆弧,中间直接格式
                double curveDistance = 1 - Math.sqrt(1 - Math.pow(1 - curveRatio, 2));
                int height = (int) (curveDistance * screenHeight / 2.0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                footerView.setLayoutParams(layoutParams);
            }
            if (footerView != null) {
                HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
                if (headerFooterAdapter.getFooterCount() == 0) {
                    headerFooterAdapter.footerView = footerView;
                    headerFooterAdapter.languageChangedListener.onLanguageChanged();
                }
            }
        }
    }

    public void setFlingScale(float scale) {
        flingScale = scale;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Both velocity components are multiplied by the scale and truncated; for example, a scale
        // of 0.5 turns 3001 px/s into 1500.
        return super.fling((int) (velocityX * flingScale), (int) (velocityY * flingScale));
    }
}
