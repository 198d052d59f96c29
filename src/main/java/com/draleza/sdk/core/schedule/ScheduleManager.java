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
     * Each call starts its own Timer thread, which is never cancelled here. A repeating task fires
     * at once and then every delay seconds. A one-shot task fires after delay seconds, for example
     * 1.5 gives 1500 ms.
     */
    public void add(float delay, final Selector selector, boolean repeat) {

        Timer timer = new Timer();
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
                }
            }, (long) (delay*1000));
        }
    }

}
