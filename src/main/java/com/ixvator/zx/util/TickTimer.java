/*
 * Repeating elapsed-time timer driven by a Handler. start records the start time and posts a
 * delayed message; each message calls onTick with the time since start minus paused time and
 * reschedules itself. stop removes pending messages and reports the final elapsed time. start,
 * stop and the tick body all lock the TickTimer instance, and subclasses supply the three
 * callbacks.
 */
package com.ixvator.zx.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class TickTimer {


    private TimerHandler handler;
    private long tickTime;
    private long startTime;
    private long pausedTime;
    private long pausedDuration;
    private volatile TimerState state;
    private long interval; // 刷新间隔

    /**
     * {@link TickTimer}的状态
     */
    public enum TimerState {
        TIMER_NOT_START,
        TIMER_RUNNING,
        TIMER_PAUSED,
    }

    private static class TimerHandler extends Handler {
        /**
         * A weak owner reference keeps a queued message from holding a dropped timer alive; ticks
         * for a collected owner are ignored.
         */
        private final WeakReference<TickTimer> ownerRef;

        TimerHandler(TickTimer tickTimer) {
            ownerRef = new WeakReference<>(tickTimer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TickTimer tickTimer = ownerRef.get();
            if (tickTimer == null) {
                return;
            }
            // Locks the instance, the lock held by start() and stop().
            synchronized (tickTimer) {
                if (tickTimer.state != TimerState.TIMER_RUNNING) {
                    return;
                }
                tickTimer.tickTime = SystemClock.elapsedRealtime();
                tickTimer.onTick(tickTimer.tickTime - tickTimer.startTime - tickTimer.pausedDuration);
                // onTick runs under the lock, so it may call stop itself; rechecking avoids
                // scheduling another tick after that.
                if (tickTimer.state != TimerState.TIMER_RUNNING) {
                    return;
                }
                // The delay is measured from the tick's start, so onTick's own runtime is
                // subtracted and overrun ticks are skipped. Example with interval 1000: onTick
                // took 2500, next = -1500, then -500, then 500.
                long next = tickTimer.interval - (SystemClock.elapsedRealtime() - tickTimer.tickTime);
                // 如果已经超过了时间间隔,则向后计算下一个刷新点
                while (next < 0) {
                    next += tickTimer.interval;
                }
                sendMessageDelayed(obtainMessage(-2233), next);
            }
        }
    }

    /**
     * 构造{@link TickTimer}对象
     * @param interval 刷新间隔
     */
    public TickTimer(long interval) {
        tickTime = 0;
        startTime = -1;
        pausedTime = 0;
        pausedDuration = 0;
        state = TimerState.TIMER_NOT_START;
        this.interval = interval;
        // The Handler binds to the Looper of the constructing thread, so the timer must be built
        // on a thread that has one, and every callback runs there.
        handler = new TimerHandler(this);
    }

    /**
     * 启动{@link TickTimer}
     */
    public synchronized void start() {
        if (state == TimerState.TIMER_RUNNING) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        pausedTime = 0;
        pausedDuration = 0;
        state = TimerState.TIMER_RUNNING;
        onStart(0);
        handler.sendEmptyMessageDelayed(-2233, interval);
    }

    /**
     * 停止{@link TickTimer}
     */
    public synchronized void stop() {
        if (state == TimerState.TIMER_NOT_START) {
            return;
        }
        TimerState oldState = state;
        // Pending ticks are removed before the state change so none fires after onStop.
        handler.removeCallbacksAndMessages(null);
        state = TimerState.TIMER_NOT_START;
        if (oldState == TimerState.TIMER_RUNNING) {
            onStop(SystemClock.elapsedRealtime() - startTime - pausedDuration);
        } else if (oldState == TimerState.TIMER_PAUSED) {
            onStop(pausedTime - startTime - pausedDuration);
        }
    }

    public abstract void onStart(long elapsedTime);
    public abstract void onStop(long elapsedTime);
    public abstract void onTick(long elapsedTime);


}
