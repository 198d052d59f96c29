/*
 * Image view that shows the szlogo drawable as an overlay window. Its constructor does not copy
 * the LayoutParams it is given. It sets the type and pixel format, adds not-focusable,
 * not-touch-modal and fullscreen flags to the existing ones, and anchors the window to the
 * top-left. It places the window at the position saved in preferences, so the caller's params
 * object is changed.
 */
package com.draleza.sdk.assistiveTouch;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draleza.sdk.R;

public class SecondAssistiveTouchView extends ImageView {

    private Context context;
    // 悬浮按钮位置偏好
    private PreferebceManager mPreferenceManager = null;

    // 窗体管理者
    private WindowManager windowManager;

    // 窗体参数控制类
    private WindowManager.LayoutParams windowManagerParams;

    // 是否显示在右侧
    private boolean isRight = false;
    // 默认图片资源
    private int defaultResource;

    public SecondAssistiveTouchView(final Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        super(context);
        this.context = context;// 上下文环境
        defaultResource = R.drawable.szlogo;
        this.windowManager = windowManager;
        // 获取窗体参数
        this.windowManagerParams = params;
        mPreferenceManager = new PreferebceManager(context);

        // 窗体的类型
        windowManagerParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        // 图片是透明的
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗体的标志
        windowManagerParams.flags = windowManagerParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL // touch other view
                | WindowManager.LayoutParams.FLAG_FULLSCREEN; // hide status bar
        // With top-left gravity, x and y are offsets from the top-left corner.
        windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 读取上次保存的位置
        windowManagerParams.x = (int)mPreferenceManager.getFloatX();
        // The int casts drop the fraction: saved values of 120.7 and 300.2 give an x of 120 and a
        // y of 300.
        windowManagerParams.y = (int)mPreferenceManager.getFloatY();

        // Wrap content sizes the window to the logo image.
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 判断是否是左边还是右边
        isRight = mPreferenceManager.isDisplayRight();

        // image
        setImageResource(defaultResource);
    }
}
