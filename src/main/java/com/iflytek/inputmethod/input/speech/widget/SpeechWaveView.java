/*
 * Draws a row of rounded bars whose heights follow a voice volume level, refreshed by a Handler
 * loop that ticks every 40 ms while the view is visible. setVolume clamps the input against a
 * static maximum that is raised and persisted when exceeded. On each tick the handler picks new
 * random targets once every three ticks, eases waveHeights toward them, and invalidates so onDraw
 * rebuilds the bar path. setWaiting switches the tick to a moving-peak pattern that ignores volume
 * and also stops clicks from being forwarded.
 */
package com.iflytek.inputmethod.input.speech.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.wear.xiaomi.R;

import java.lang.ref.WeakReference;

/**
 * 语音输入波形图容器.<br>
 * 语音输入波形图会根据音量大小改变高度，默认情况下为纯蓝色、9根波形柱，可自定义柱数。支持点击事件。<br>
 * 通过设置音量大小、显/隐等状态控制波形图显示，必要时可强制停留在等待状态。
 */
public class SpeechWaveView extends View implements View.OnClickListener
{
    /**
     * 当前音量大小.
     */
    private int volume = 0;
    /**
     * 波形图显示的音量上限值.
     */
    static private int maxVolume = RunConfig.getInt("speech_key_max_volume", 3);

    /**
     * 波形图的绘制参数.
     */
    private Paint paint;
    /**
     * 波形图的绘制路径.
     */
    private Path wavePath;
    /**
     * 是否正在运行波形图的刷新.
     */
    private boolean animating = false;
    /**
     * 波形图的控制句柄.
     */
    private WaveHandler handler;
    /**
     * 波形图的绘制范围.
     */
    private RectF waveRect = new RectF();
    // 等待动画的显示索引
    private int waitIndex = -1;

    /**
     * Both constructors set barCount before init runs, because init sizes the two height arrays
     * from it.
     */
    private int barCount;
    /**
     * Per-bar goal heights in volume units, redrawn by the handler on every third tick.
     */
    private float[] targetHeights;
    /**
     * Current per-bar heights in volume units; onDraw scales them against maxVolume, so a value
     * equal to maxVolume fills half the view height above and below the centre line.
     */
    private float[] waveHeights;

    /**
     * The caller's listener, kept apart from the real View listener so that onClick can drop
     * clicks while the waiting pattern runs.
     */
    private View.OnClickListener clickListener;

    /**
     * 构造函数.
     * @param context 上下文.
     */
    public SpeechWaveView(Context context)
    {
        super(context);
        barCount = 9;
        init();
    }

    /**
     * 构造函数.
     * @param context 上下文.
     * @param attrs 属性.
     */
    public SpeechWaveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpeechWaveView);
        // Falls back to 9 bars when the attribute is absent, matching the one-argument
        // constructor.
        barCount = ta.getInt(0, 9);
        ta.recycle();

        init();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // Only stores the listener; replacing the View-level listener would bypass the waiting
        // filter in onClick.
        clickListener = listener;
    }

    /**
     * 初始化控件参数.
     */
    private void init()
    {
        // Calls the super method directly, since this class's own override only stores the
        // listener.
        super.setOnClickListener(this);
        handler = new WaveHandler(this);
        wavePath = new Path();
        paint = new Paint();
        int color = getContext().getResources().getColor(R.color.base_blue);
        paint.setColor(color);

        waveHeights = new float[barCount];
        targetHeights = new float[barCount];
        for (int i = 0; i < barCount; ++i)
        {
            waveHeights[i] = 0f;
            targetHeights[i] = 0f;
        }

        startAnimating();
    }

    /**
     * 触发波形图的刷新动画.
     */
    private void startAnimating()
    {
        if (getVisibility() == View.VISIBLE)
        {
            animating = true;
            // Skipping the send when a message is already queued keeps a single tick chain; a
            // second chain would double the refresh rate.
            if (!handler.hasMessages(1))
            {
                handler.obtainMessage(1, 0, 0).sendToTarget();
            }
        }
    }

    /**
     * 设置波形图的刷新效果为等待状态.<br>
     * 该状态下波形图显示为单柱移动效果.
     * @param on true开启；false关闭.
     */
    public void setWaiting(boolean on)
    {
        // Acts only on a real change, either turning on while waitIndex is -1 or turning off while
        // it is not, so repeated calls leave the moving peak where it is.
        if (on == (waitIndex == -1))
        {
            waitIndex = on ? 0 : -1;
            for (int i = 0; i < barCount; ++i)
            {
                if (on)
                {
                    // Entering the waiting state clears the current heights. Leaving it keeps the
                    // last wait shape, which the normal easing then moves away from.
                    waveHeights[i] = 0f;
                }
                targetHeights[i] = 0f;
            }
        }
    }

    /**
     * 设置控件可见状态.
     * @param visibility 可见状态.
     */
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // Only GONE stops the loop. INVISIBLE neither starts a new loop, because startAnimating
        // needs VISIBLE, nor stops one that is already running.
        startAnimating();
        if (visibility == GONE)
        {
            handler.removeMessages(1);
            animating = false;
        }
    }

    /**
     * 设置波形图的音量大小.
     * @param vol 音量大小.
     */
    public void setVolume(int vol)
    {
        // maxVolume is static, so a louder input rescales every instance and is saved under the
        // config key. For example, with a max of 3, setVolume(5) sets both max and volume to 5.
        if (vol > maxVolume)
        {
            maxVolume = vol;
            RunConfig.putInt("speech_key_max_volume", vol);
        }
        if (vol < maxVolume)
        {
            volume = vol;
        }
        else
        {
            volume = maxVolume;
        }
    }

    // 绘制波形图
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        wavePath.reset();
        for (int i = 0; i < barCount; ++i)
        {
            // Integer slot width per bar. For example, a width of 300 with 9 bars gives 33, and a
            // radius of 33*0.42/2 = 6.93.
            int distance = width / barCount;
            float radius = distance * 0.42f / 2;
            // This is the half-height of the bar, growing from radius at zero to height/2 at
            // maxVolume. For example, with height 100, max 3 and a wave height of 1.5: 6.93 +
            // (50-6.93)*0.5 ≈ 28.5.
            float top = radius + (height / 2f - radius) * waveHeights[i] / (float) maxVolume;

            // Centres bar i at distance*i + distance/2, with a width of 2*radius, spanning from
            // centre-top to centre+top.
            waveRect.set(distance * 1.0f * i - radius + distance / 2f, height / 2f - top, distance / 2f + (distance * 1.0f * i + radius), height / 2f + top);
            wavePath.addRoundRect(waveRect, radius, radius, Path.Direction.CW);
        }
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks made while the waiting pattern is showing are swallowed.
        if (waitIndex == -1 && clickListener != null)
        {
            clickListener.onClick(v);
        }
    }

    /**
     * 波形图事件句柄.
     */
    static final class WaveHandler extends Handler
    {
        /**
         * A weak reference, so queued delayed messages do not keep the view alive. Once the view
         * is collected, nothing reschedules and the loop ends.
         */
        private final WeakReference<SpeechWaveView> viewRef;

        private WaveHandler(SpeechWaveView rootView)
        {
            viewRef = new WeakReference<SpeechWaveView>(rootView);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            if (viewRef.get() != null)
            {
                SpeechWaveView view = viewRef.get();
                // arg1 carries the tick phase, which cycles 0, 1, 2.
                int sub = msg.arg1;

                if (view.animating && view.handler != null)
                {
                    // Schedules the next phase before updating the heights, so a full three-phase
                    // cycle takes 120 ms. The chain ends once animating is false.
                    view.handler.sendMessageDelayed(view.handler.obtainMessage(1, (sub + 1) % 3, 0), 40);
                }

                if (view.waitIndex == -1)
                {
                    for (int i = 0; i < view.barCount; ++i)
                    {
                        if (sub == 0)
                        {
                            // r is uniform in [0.3, 1.16), so targets range from 0.3 to 1.16 times
                            // the volume.
                            float r = (float) Math.random() * 0.85999995f + 0.3f;
                            if (view.volume == 0)
                            {
                                // Silence still gives small random targets below about 0.35, so
                                // the bars keep moving slightly.
                                view.targetHeights[i] = 0.3f * r;
                            }
                            else
                            {
                                view.targetHeights[i] = view.volume * r;
                            }
                        }

                        // Dividing by 3-sub covers a third of the gap, then half of what remains,
                        // then all of it. For example, easing from 0 toward a target of 3 gives 1,
                        // 2, 3.
                        float tmp = view.waveHeights[i] + (view.targetHeights[i] - view.waveHeights[i]) / (3 - sub);
                        float range = view.volume == 0 ? view.waveHeights[i] : view.volume;
                        // With zero volume and a flat bar, range would be 0 and would lock the
                        // bar; 0.3 allows it to move.
                        if (range == 0f)
                        {
                            range = 0.3f;
                        }
                        // Limits each tick to rising by half the range or falling by 0.7 of it.
                        // With volume 3, that is +1.5 or -2.1.
                        float max = view.waveHeights[i] + range * 0.5f;
                        float min = view.waveHeights[i] - range * 0.7f;
                        if (tmp > max)
                        {
                            tmp = max;
                        }
                        else if (tmp < min)
                        {
                            tmp = min;
                        }
                        view.waveHeights[i] = tmp;
                    }
                }
                else
                {
                    if (sub == 0)
                    {
                        ++view.waitIndex;
                        // The peak index wraps to bar 0 after the last bar.
                        view.waitIndex = (view.waitIndex) % view.barCount;
                    }
                    // The peak advances by a third of a bar per tick, so it takes three ticks to
                    // move one bar.
                    float center = view.waitIndex + sub * 1.0f / 3;
                    for (int i = 0; i < view.barCount; ++i)
                    {
                        float distance = center - i;
                        if (Math.abs(distance) > 2)
                        {
                            view.waveHeights[i] = 0f;
                        }
                        else
                        {
                            // Gives a parabola 1-(d/2)^2, doubled: a height of 2 at the peak, 1.5
                            // at one bar away and 0 at two bars away. The distance does not wrap
                            // around the ends.
                            float target = 1 - distance / 2 * (distance / 2);
                            view.waveHeights[i] = target * 2;
                        }
                    }
                }
                // 必须执行刷新方法才能执行绘制
                view.invalidate();
            }
        }
    }
}
