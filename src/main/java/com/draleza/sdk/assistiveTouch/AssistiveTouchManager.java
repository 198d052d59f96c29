/*
 * Shows a floating button window over the host activity and, on a tap, an overlay plus a popup
 * menu. getInstance builds one shared manager on its first call and registers a LogoutResult
 * callback that removes the windows on the UI thread. showAssistiveTouch adds an
 * AssistiveTouchView once, guarded by isDisplay. Its click handler adds a SecondAssistiveTouchView
 * with the same windowParams object and shows a popup on the side stored in preferences. Tapping
 * the overlay closes the popup, restarts the button's timer and removes the overlay; removeView
 * takes every window down so showAssistiveTouch can add them again.
 */
package com.draleza.sdk.assistiveTouch;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleza.sdk.R;
import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.result.LogoutResult;

public class AssistiveTouchManager {

    static AssistiveTouchManager instance = null;

    /**
     * The activity used to build views and popups, run work on the UI thread and start
     * WebActivity; it is the one given on the first getInstance call.
     */
    private Activity context;

    // 悬浮按钮位置偏好
    private PreferebceManager mPreferenceManager;

    // 窗体管理类
    private WindowManager windowManager;
    // 窗体参数
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    // 主视图
    private AssistiveTouchView assistiveTouchView = null;

    /**
     * Non-null only while the overlay window is added; removeView and the overlay's own click
     * handler both check it before removing.
     */
    private SecondAssistiveTouchView secondAssistiveTouchView;

    /**
     * dismissPopupWindow sets this to null, so a second dismiss does nothing.
     */
    private PopupWindow popupWindow;
    private View popupView;
    // is display
    private boolean isDisplay = false;
    private boolean isHide;
    private int postDelayedTime = 20;
    /**
     * Read from preferences on each tap; it picks the right or left popup layout, animation and
     * gravity.
     */
    private boolean isRight;

    public AssistiveTouchManager(Activity context) {
        this.context = context;
        mPreferenceManager = new PreferebceManager(context);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Later calls return the existing manager and ignore their argument; the logout callback is
     * registered only once, with the first activity.
     */
    public static AssistiveTouchManager getInstance(final Activity context) {
        if (instance == null) {
            instance = new AssistiveTouchManager(context);
            // register callback
            CallbackManager.getInstance().register(LogoutResult.class, new Callback<LogoutResult>() {

                @Override
                public void onSuccess(LogoutResult t) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getInstance returns the manager already built here, so this removes
                            // the windows it shows.
                            AssistiveTouchManager.getInstance(context).removeView();
                        }
                    });
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return instance;
    }

    public void showAssistiveTouch() {
        if (!isDisplay) {
            assistiveTouchView = new AssistiveTouchView(context, windowParams, windowManager);
            assistiveTouchView.setNoDuplicateClickListener(assistiveTouchClick);
            // The button is added with windowParams, the same object that the overlay constructor
            // later rewrites.
            windowManager.addView(assistiveTouchView, windowParams);
            isDisplay = true;
        }
    }

    /**
     * assistive touch view event
     */
    private NoDuplicateClickListener assistiveTouchClick = new NoDuplicateClickListener() {
        @Override
        public void onNoDuplicateClick(View v) {
            isHide = assistiveTouchView.isHide();
            isRight = mPreferenceManager.isDisplayRight();
            if (isHide) {
                postDelayedTime = 100;
            } else {
                postDelayedTime = 20;
            }
            isHide = false;
            context.runOnUiThread(new Runnable() {
                public void run() {
                    // SecondAssistiveTouchView's constructor writes type, flags, gravity, position
                    // and size into windowParams before addView.
                    secondAssistiveTouchView = new SecondAssistiveTouchView(context, windowParams, windowManager);
                    secondAssistiveTouchView.setOnClickListener(new NoDuplicateClickListener() {
                        @Override
                        public void onNoDuplicateClick(View v) {
                            dismissPopupWindow();
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    assistiveTouchView.startTimerCount();
                                    // removeView may already have removed the overlay and set it
                                    // to null, so this check keeps it from being removed twice.
                                    if (secondAssistiveTouchView != null) {
                                        windowManager.removeView(secondAssistiveTouchView);
                                    }
                                    secondAssistiveTouchView = null;
                                }
                            });
                        }
                    });
                    windowManager.addView(secondAssistiveTouchView, windowParams);
                    if (isRight) {
                        popupView = View.inflate(context, R.layout.float_popup_window_right, null);
                    } else {
                        popupView = View.inflate(context, R.layout.float_popup_window_left, null);
                    }

                    // Needs popupView inflated first, since it looks up the name, account, support
                    // and logout views inside it.
                    initView();
                    popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    popupWindow.setTouchable(true);
                    if (isRight) {
                        popupWindow.setAnimationStyle(R.style.popupWindowRightAnimation);
                        // The popup is shown in the window of assistiveTouchView, against the
                        // right or left edge with zero offset.
                        popupWindow.showAtLocation(assistiveTouchView, Gravity.RIGHT, 0, 0);
                    } else {
                        popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
                        popupWindow.showAtLocation(assistiveTouchView, Gravity.LEFT, 0, 0);
                    }
                }
            });
        }
    };
    private void initView() {

        TextView tvUserName = popupView.findViewById(R.id.sz_assistivetouch_userName);
        // Shows the nickname held in DraleZaSDK's userInfo at the time the popup is opened.
        tvUserName.setText(DraleZaSDK.getInstance().userInfo.getNickname());

        popupView.findViewById(R.id.sz_assistivetouch_account).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu entry starts WebActivity with a page key and then closes the popup.
                WebActivity.start(context, "view_account");
                dismissPopupWindow();
            }
        });
        popupView.findViewById(R.id.sz_assistivetouch_support).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, "view_service");
                dismissPopupWindow();
            }
        });
        popupView.findViewById(R.id.sz_assistivetouch_userName).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView tvLoginStatusText = popupView.findViewById(R.id.sz_assistivetouch_loginStatusText);
        tvLoginStatusText.setText("logout");
        popupView.findViewById(R.id.sz_assistivetouch_loginStatusButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the logout reports a LogoutResult success through CallbackManager, the
                // callback registered in getInstance removes these windows.
                DraleZaSDK.getInstance().logoutWithCleanLocalInfo(false);
            }
        });
    }
    /**
     * Does nothing unless showAssistiveTouch has run. The popup and overlay go before the main
     * button, and isDisplay is reset so the button can be shown again.
     */
    public void removeView() {
        if (isDisplay) {
            assistiveTouchView.cancelTimerCount();
            if (secondAssistiveTouchView != null) {
                dismissPopupWindow();
                windowManager.removeView(secondAssistiveTouchView);
                secondAssistiveTouchView = null;
            }
            windowManager.removeView(assistiveTouchView);
            isDisplay = false;
        }
    }

    public void cancelTimerCount() {
        // Guards against calls made before showAssistiveTouch has created the button; both of the
        // button's timers are stopped.
        if (assistiveTouchView != null) {
            assistiveTouchView.cancelTimerCount();
            assistiveTouchView.cancelSecondTimerCount();
        }
    }

}
