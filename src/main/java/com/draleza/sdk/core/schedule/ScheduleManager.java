package com.draleza.sdk.core.schedule;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduleManager {

    public interface Selector {
        void invoke();
    }


    static ScheduleManager instance;
    public static ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    /**
     * Each call starts its own Timer thread. A repeating task fires at once and then every delay
     * seconds. A one-shot task fires after delay seconds, for example 1.5 gives 1500 ms, and then
     * cancels its Timer, which ends the thread.
     */
    public void add(float delay, final Selector selector, boolean repeat) {

        final Timer timer = new Timer();
        if (repeat) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread, not the UI thread.
                    selector.invoke();
                }
            }, 0, (long)(delay*1000));
        } else {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    selector.invoke();
                    timer.cancel();
                }
            }, (long) (delay*1000));
        }
    }

}
