/*
 * Shows a draggable floating button whose window params are seeded from PreferebceManager's saved
 * x, y and side, and starts the hide timer on construction. Two runnables share the main-thread
 * handler: hideTask moves the button half off its side after 3 s, then posts fadeTask, which
 * halves the alpha 2 s later. A touch down cancels both, restores full alpha and pulls a hidden
 * button back. A move past the touch slop drags the button. A release after a drag docks the
 * button, saves its position and restarts the timer; a release without a drag is a click.
 */
package com.draleza.sdk.assistiveTouch;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draleza.sdk.R;

/**
 * The floating button: it can be dragged, docks at the nearer side where it is let go, remembers
 * its position, and after a few seconds untouched slides half out of the screen and fades.
 */
public class AssistiveTouchView extends ImageView {
    private static final long HIDE_DELAY = 3000;
    private static final long FADE_DELAY = 2000;

    private final PreferebceManager mPreferenceManager;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowManagerParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NoDuplicateClickListener clickListener;

    private boolean isRight;
    private boolean isHide = false;
    private boolean isDragging;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    /**
     * Example: screen 1080 px wide, button 100 px. Docked right gives x = 1030, docked left gives
     * x = -50, so half of the button stays visible. getWidth() is 0 before layout.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            isHide = true;
            int halfWidth = getWidth() / 2;
            windowManagerParams.x = isRight ? getScreenWidth() - halfWidth : -halfWidth;
            updateLayout();
            handler.postDelayed(fadeTask, FADE_DELAY);
        }
    };

    private final Runnable fadeTask = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.5f);
        }
    };

    public AssistiveTouchView(Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        this.windowManagerParams = params;
        mPreferenceManager = new PreferebceManager(context);

        // NOT_FOCUSABLE keeps key input with the game. NOT_TOUCH_MODAL lets touches outside the
        // button reach the windows behind it.
        windowManagerParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        windowManagerParams.flags = windowManagerParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the dock and hide arithmetic assumes.
        windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowManagerParams.x = (int) mPreferenceManager.getFloatX();
        windowManagerParams.y = (int) mPreferenceManager.getFloatY();
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        isRight = mPreferenceManager.isDisplayRight();

        setImageResource(R.drawable.szlogo);
        startTimerCount();
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
        clickListener = listener;
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * Starts the count after which the button docks half-hidden.
     */
    public void startTimerCount() {
        // Cancelling first keeps at most one hideTask pending however often this is called.
        cancelTimerCount();
        handler.postDelayed(hideTask, HIDE_DELAY);
    }

    public void cancelTimerCount() {
        handler.removeCallbacks(hideTask);
    }

    /**
     * Stops the count after which a hidden button fades.
     */
    public void cancelSecondTimerCount() {
        handler.removeCallbacks(fadeTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimerCount();
                cancelSecondTimerCount();
                // fadeTask may already have lowered the alpha.
                setAlpha(1f);
                if (isHide) {
                    isHide = false;
                    // A hidden button goes back fully inside the screen: x = 980 on the right for
                    // the example above, 0 on the left.
                    windowManagerParams.x = isRight ? getScreenWidth() - getWidth() : 0;
                    updateLayout();
                }
                isDragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowManagerParams.x;
                downY = windowManagerParams.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // The slop only gates the start of a drag; after that every move follows the
                // finger until the next down. The offset is measured from the down point, e.g. a
                // slop of 16 and dx = 20 gives x = downX + 20.
                if (isDragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    isDragging = true;
                    windowManagerParams.x = downX + (int) dx;
                    windowManagerParams.y = downY + (int) dy;
                    updateLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // The side follows the finger, not the button. With a width of 1080, 1080 / 2
                    // = 540, so rawX 541 docks right.
                    isRight = event.getRawX() > getScreenWidth() / 2;
                    windowManagerParams.x = isRight ? getScreenWidth() - getWidth() : 0;
                    updateLayout();
                    // The docked x is saved, so the next view starts at its docked place.
                    mPreferenceManager.setFloatPosition(windowManagerParams.x, windowManagerParams.y, isRight);
                    startTimerCount();
                } else if (clickListener != null) {
                    clickListener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void updateLayout() {
        // updateViewLayout needs a view the WindowManager holds; before that, only the params
        // change.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, windowManagerParams);
        }
    }
}
