/*
 * Wraps a TickTimer whose ticks forward elapsed milliseconds to an optional listener. Each start
 * discards any running timer and begins a new one from zero, and stop ends and releases it.
 */
package com.ixvator.zx.util;

public class TimerController {
    private long intervalMs;
    private TickTimer timer;
    private OnTickListener listener;

    /**
     * 设置刷新间隔
     * @param intervalMs 间隔(毫秒)
     */
    public TimerController(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * 调用start()方法开启循环
     */
    public void start() {
        if (timer!=null){
            timer.stop();
        }

        // Built inside start, so the TickTimer's handler binds to the calling thread's Looper.
        timer = new TickTimer(intervalMs) {
            @Override
            public void onStart(long elapsedTime) {

            }

            @Override
            public void onStop(long elapsedTime) {

            }

            @Override
            public void onTick(long elapsedTime) {
                // The listener is read on every tick, so it can be set or replaced while the timer
                // runs.
                if (listener!=null){
                    listener.onTick(elapsedTime);
                }
            }
        };
        timer.start();
    }

    /**
     * 设置后可手动停止循环，不需要时记得手动停止
     */
    public void stop() {
        if (timer!=null){
            timer.stop();
            timer = null;
        }

    }

    /**
     * 设置计时改变监听回调
     */
    public void setOnCountTimerChangeListener(OnTickListener onTickListener) {
        listener = onTickListener;
    }

    /**
     * 计时回调
     */
    public interface OnTickListener {
        void onTick(long elapsedTime);
    }

}
