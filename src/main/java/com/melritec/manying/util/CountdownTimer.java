/*
 * Runs one shared countdown that ticks once a second on a java.util.Timer thread and reports the
 * remaining seconds to every registered listener. Callers register with addTimerWatchListener and
 * then call start. Each tick notifies the listeners before the count is decremented; at zero the
 * notification carries finish true, and reset then clears the listeners and stops the timer.
 * Removing the last listener also stops the timer.
 */
package com.melritec.manying.util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    public interface TimerListener {
        void onTick(long value, boolean finish);
    }

    private ArrayList<TimerListener> listeners;
    private long remainingSeconds;
    private static final int TICK_PERIOD = 1;
    private Timer timer;
    private TimerTask timerTask;

    private static final class InstanceHolder {
        private static final CountdownTimer INSTANCE = new CountdownTimer();
    }

    private void cancelTimer() {
        remainingSeconds = -1;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static CountdownTimer getInstance() {
        return CountdownTimer.InstanceHolder.INSTANCE;
    }

    private void initListeners() {
        listeners = new ArrayList<>();
    }

    private synchronized void notifyListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        // The loop iterates over a copy, so a listener that adds or removes listeners from onTick
        // on the same thread does not break it. A negative count, such as the -1 set by
        // cancelTimer, is reported as 0 with finish true.
        for (TimerListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                long remaining = remainingSeconds;
                listener.onTick(remaining >= 0 ? remaining : 0, remaining <= 0);
            }
        }
    }

    public synchronized void addTimerWatchListener(TimerListener listener) {
        if (listener == null) {
            return;
        }
        boolean find = false;
        for (TimerListener timerListener : this.listeners) {
            if (timerListener != null && timerListener == listener) {
                find = true;
                break;
            }
        }
        if (!find) {
            this.listeners.add(listener);
        }
    }

    public synchronized void reset() {
        this.listeners.clear();
        cancelTimer();
    }

    public void start(long seconds) {
        remainingSeconds = seconds;
        // Below 1 second, listeners get one immediate tick with finish true and no timer is
        // created. Otherwise they see the start value here and again from the task's first run at
        // delay 0, so start(3) reports 3, 3, 2, 1 and then 0 with finish true.
        if (seconds < 1) {
            this.notifyListeners();
            return;
        }
        notifyListeners();
        // A second start while the countdown runs only overwrites remainingSeconds. The existing
        // task and timer are reused and keep their schedule.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    notifyListeners();
                    if (remainingSeconds <= 0) {
                        reset();
                    } else {
                        remainingSeconds--;
                    }
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, CountdownTimer.TICK_PERIOD * 1000L);
        }
    }

    public synchronized void removeTimerWatchListener(TimerListener listener) {
        if (listeners.isEmpty()) {
            cancelTimer();
            return;
        }
        this.listeners.remove(listener);
        if (listeners.isEmpty()) {
            cancelTimer();
        }
    }

    private CountdownTimer() {
        this.initListeners();
    }
}
