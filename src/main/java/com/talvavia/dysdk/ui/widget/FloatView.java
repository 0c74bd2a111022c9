/*
 * Shows a draggable floating icon in a separate overlay window and stores its x and y in
 * SharedPre, so a new instance reopens where the last one stopped. The icon's touch listener moves
 * the window while a finger is down. On release it snaps to the nearest side with a 200 ms linear
 * animation. Three seconds later hideRunnable docks it against that side with a left or right icon
 * at reduced alpha. A click restores the normal icon and opens UserActivity. show() adds the
 * window and hide() removes it; the position setters call updateViewLayout, so they need the view
 * to be added.
 */
package com.talvavia.dysdk.ui.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.activity.UserActivity;
import com.talvavia.dysdk.utils.LogHelper;
import com.talvavia.dysdk.utils.ResInjector;

/**
 * isShowing keeps show() and hide() from adding or removing the same window twice.
 */
@ContentView(name = "shunbdysdk_layout_float")
public class FloatView extends RelativeLayout {
    /**
     * Holds the Application taken from the constructor's Activity, not the Activity itself, which
     * is why starting UserActivity from it needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private SharedPre sharedPre;
    private WindowManager windowManager;
    /**
     * Window parameters shared by the setters and the snap animation; x and y are pixel offsets
     * from the top-left corner because gravity is TOP|START.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 临时参数
     */
    private boolean dragging = false;
    /**
     * Window position captured at ACTION_DOWN as the base for drag offsets, and refreshed after
     * each snap and configuration change.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Raw screen coordinates of the press; drag distance is the current raw coordinate minus
     * these.
     */
    private float downRawX = 0;
    private float downRawY = 0;
    /**
     * Created on the constructing thread and used only to post and cancel hideRunnable.
     */
    private Handler handler;
    /**
     * The latest snap animation, kept so hide() can cancel it.
     */
    private ValueAnimator moveAnim;

    /**
     * 视图界面
     */
    @ResInject(name = "shunbdy_sdk_floatview_view_icon", type = ResInjectType.VIEW)
    private ImageView iconView;          // 显示的圆点
    /**
     * While this is VISIBLE, the portrait bound in setFloatViewX uses the whole view width instead
     * of half the icon.
     */
    @ResInject(name = "shunbdy_sdk_floatview_view_content", type = ResInjectType.VIEW)
    private LinearLayout contentView;    // 点击后显示的内容

    /**
     * 资源ID
     */
    @ResInject(name = "shunbdy_sdk_icon_floating_1", type = ResInjectType.DRAWABLE_ID)
    private int normalIconRes;
    @ResInject(name = "shunbdy_sdk_icon_floating_left", type = ResInjectType.DRAWABLE_ID)
    private int leftIconRes;
    @ResInject(name = "shunbdy_sdk_icon_floating_right", type = ResInjectType.DRAWABLE_ID)
    private int rightIconRes;

    /**
     * 保存变量Key
     */
    private final String xKey = "floatViewX";
    /**
     * SharedPre keys; a missing x reads as 0 and a missing y as the vertical centre.
     */
    private final String yKey = "floatViewY";

    private boolean isPortrait = true;
    private boolean isShowing = false;

    /**
     * Reused frame filled at ACTION_DOWN, so ACTION_MOVE computes its right bound from the frame
     * as it was at the press.
     */
    private final Rect visibleFrame = new Rect();
    private final int edgeThreshold = 200;

    /**
     * initView uses the Activity only as the context of the inner LinearLayout; everything else
     * uses its Application.
     */
    public FloatView(Activity context) {
        super(context);
        initView(context);
    }

    public FloatView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatView(Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters: views must be inflated before injection, and sharedPre and windowManager must
     * exist before initLayoutParams reads the stored position; the listeners come last because
     * iconView is injected.
     */
    protected void initView(Activity activity) {
        context = activity.getApplication();
        // The layout resource is looked up by the name in the class's ContentView annotation, so
        // subclasses without that annotation fail here.
        int layoutRes = ResNames.getInstance(context).getResId(getClass().getAnnotation(ContentView.class).name());

        // 指定view显示内容
        LinearLayout linearLayout = new LinearLayout(activity);
        // Inflating with linearLayout as parent attaches the layout's root inside it; the wrapper
        // is then centred in this RelativeLayout.
        LayoutInflater.from(context).inflate(layoutRes, linearLayout);
        LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(linearParams);
        this.addView(linearLayout);

        // 注入视图和资源ID
        ResInjector.injectView(this);

        sharedPre = SharedPre.getInstance(context);
        handler = new Handler();

        isPortrait = context.getResources().getDisplayMetrics().widthPixels < context.getResources().getDisplayMetrics().heightPixels;

        // 得到WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 初始化布局参数
        initLayoutParams();

        // When onTouch returns true on a dragged release, the icon never receives ACTION_UP, so
        // this click listener does not fire after a drag.
        iconView.setOnTouchListener(touchListener);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击事件处理，打开UserActivity
                iconView.setImageResource(normalIconRes);
                // Full opacity, and the pending dock is pushed back so it runs 3 seconds after the
                // click.
                iconView.getDrawable().setAlpha(255);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);

                Intent intent = new Intent(context, UserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                LogHelper.e("f", "click");
            }
        });
    }

    protected int getMinWidth() {
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the default handling result.
        boolean result = super.onTouchEvent(event);
        LogHelper.e("onTouchEvent", "=============" + result);
        return result;
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stays false for DOWN and MOVE so the icon's normal press tracking continues; only
            // the release cases can set it.
            boolean intercepted = false;
            switch (event.getActionMasked()) {
                // Cancelling hideRunnable here keeps the icon from docking in the middle of a
                // drag.
                case MotionEvent.ACTION_DOWN: {
                    // 点击事件开始，记录起始坐标
                    iconView.getDrawable().setAlpha(255);
                    iconView.setImageResource(normalIconRes);
                    handler.removeCallbacks(hideRunnable);
                    // 记录按下的坐标位置 （屏幕坐标）
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // 记录当前浮动窗口的坐标位置
                    startX = getFloatViewX();
                    startY = getFloatViewY();

                    getRootView().getWindowVisibleDisplayFrame(visibleFrame);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    iconView.getDrawable().setAlpha(255);
                    // 计算手指移动了多少（相对于按下时的位置）
                    int newX = (int) (event.getRawX() - downRawX) + startX;
                    int newY = (int) (event.getRawY() - downRawY) + startY;
                    int max = context.getResources().getDisplayMetrics().widthPixels;
                    // Frame right minus half the gap between frame right and display width, minus
                    // the icon width; portrait 1080, 1080, icon 120 gives 960; landscape frame
                    // 2340, width 2200 gives 2340 - 70 - 120 = 2150.
                    int rightEdge = visibleFrame.right - (visibleFrame.right - max) / 2 - iconView.getWidth();

                    // Only the right side is clamped here; negative x or out-of-range y are
                    // dropped by the setters, so the window just stops following on that axis.
                    newX = newX > rightEdge ? rightEdge : newX;

                    setFloatViewX(newX);
                    setFloatViewY(newY);
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                // Lifting a second finger also counts as a release and starts a snap.
                case MotionEvent.ACTION_POINTER_UP:
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int targetX = layoutParams.x;

                    // Landscape snaps to the side inset, or to its mirror on the right when the
                    // view centre passes half of frame.right; frame 2340, width 2200, icon 120
                    // gives 70 on the left or 2150 on the right.
                    if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
                        getRootView().getWindowVisibleDisplayFrame(visibleFrame);
                        targetX = (visibleFrame.right - screenWidth) / 2;
                        if (layoutParams.x + getWidth() / 2 > visibleFrame.right / 2) {
                            targetX = visibleFrame.right - targetX - iconView.getWidth();
                        }
                    } else {
                        // Portrait compares the view centre with half the screen; width 1080, view
                        // 120, x 700 gives centre 760 > 540, so the target is 960, otherwise 0.
                        if (layoutParams.x + getWidth() / 2 > screenWidth / 2) {
                            targetX = screenWidth - getWidth();
                        } else {
                            targetX = 0;
                        }
                    }

                    // y has the same start and end keyframe, so only x moves and each frame
                    // re-applies the current y.
                    PropertyValuesHolder propX = PropertyValuesHolder.ofKeyframe(
                            "x",
                            Keyframe.ofInt(0, layoutParams.x),
                            Keyframe.ofInt(1, targetX)
                    );
                    PropertyValuesHolder propY = PropertyValuesHolder.ofKeyframe(
                            "y",
                            Keyframe.ofInt(0, layoutParams.y),
                            Keyframe.ofInt(1, layoutParams.y)
                    );
                    moveAnim = ValueAnimator.ofPropertyValuesHolder(propX, propY);
                    moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame goes through the setters, so rejected values are skipped
                            // and accepted ones are stored.
                            setFloatViewX((int) animation.getAnimatedValue("x"));
                            setFloatViewY((int) animation.getAnimatedValue("y"));
                        }
                    });
                    // A final copy is needed for the anonymous listener to capture it.
                    final int finalTargetX = targetX;
                    moveAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setFloatViewX(finalTargetX);
                            startX = getFloatViewX();
                            startY = getFloatViewY();
                            // 移动完毕停留3秒
                            handler.postDelayed(hideRunnable, 3 * 1000);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            setFloatViewX(finalTargetX);
                            startX = getFloatViewX();
                            startY = getFloatViewY();
                            // 移动完毕停留3秒
                            handler.postDelayed(hideRunnable, 3 * 1000);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    moveAnim.setInterpolator(new LinearInterpolator());
                    moveAnim.setDuration(200);
                    moveAnim.start();

                    LogHelper.e("up", "" + Math.abs(event.getRawX() - downRawX));
                    LogHelper.e("up", "" + Math.abs(event.getRawY() - downRawY));
                    // 移动超过20像素视为拖动，消费事件，不触发点击
                    intercepted = Math.abs(event.getRawX() - downRawX) >= 20 || Math.abs(event.getRawY() - downRawY) >= 20;
                    break;
            }
            return intercepted;
        }

    };

    /**
     * Posted 3 seconds after show, a click or the end of a snap; removed on ACTION_DOWN and in
     * hide().
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideContentAndDock();
        }
    };

    /**
     * Re-reads the stored position and docks it fully visible at alpha 200. In landscape, y is
     * capped at height minus icon height, and the side is chosen by comparing startX with half of
     * min, the height. In portrait, x strictly between 0 and half the width moves to 0, x at or
     * past half moves to width minus icon width, and x equal to 0 is left as it is.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int max = context.getResources().getDisplayMetrics().widthPixels;
        int min = context.getResources().getDisplayMetrics().heightPixels;
        isPortrait = max < min;

        startX = getFloatViewX();
        startY = getFloatViewY();

        if (max > min) {
            Rect rect = new Rect();
            getRootView().getWindowVisibleDisplayFrame(rect);

            if (startY > min - iconView.getHeight()) {
                startY = min - iconView.getHeight();
                setFloatViewY(startY);
            }

            // Side inset from the visible frame; frame right 2340 and width 2200 give 70.
            int left = (rect.right - max) / 2;
            if (startX < min / 2) {
                iconView.setImageResource(leftIconRes);
                startX = left;
                setFloatViewX(startX);
                iconView.getDrawable().setAlpha(200);
            } else {
                iconView.setImageResource(rightIconRes);
                startX = rect.right - left - iconView.getWidth();
                setFloatViewX(startX);
                iconView.getDrawable().setAlpha(200);
            }
        } else {
            if (startX > 0 && startX < max / 2) {
                iconView.setImageResource(leftIconRes);
                startX = 0;
                setFloatViewX(startX);
                iconView.getDrawable().setAlpha(200);
            } else if (startX >= max / 2) {
                iconView.setImageResource(rightIconRes);
                startX = max - iconView.getWidth();
                setFloatViewX(startX);
                iconView.getDrawable().setAlpha(200);
            }

        }
    }

    /**
     * Hiding contentView first makes setFloatViewX use half the icon as its portrait bound, so the
     * right dock passes: width 1080, icon 120 gives x 1020, accepted because 1020 is not greater
     * than 1020.
     */
    private void hideContentAndDock() {
        contentView.setVisibility(GONE);
        int max = context.getResources().getDisplayMetrics().widthPixels;

        // The side comes from the view centre against half the width; on the right, half the icon
        // sits beyond the edge, while the left dock is at 0 or at the inset.
        if (layoutParams.x + getWidth() / 2 >= max / 2) { // 中间偏右
            iconView.setImageResource(rightIconRes);
            if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
                Rect rect = new Rect();
                getRootView().getWindowVisibleDisplayFrame(rect);
                setFloatViewX(rect.right - (rect.right - context.getResources().getDisplayMetrics().widthPixels) / 2 - iconView.getWidth() / 2);
            } else {
                setFloatViewX(max - iconView.getWidth() / 2);
            }

        } else {  // 中间偏左
            iconView.setImageResource(leftIconRes);
            if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
                Rect rect = new Rect();
                getRootView().getWindowVisibleDisplayFrame(rect);
                setFloatViewX(0 + (rect.right - context.getResources().getDisplayMetrics().widthPixels) / 2);
            } else {
                setFloatViewX(0);
            }
        }

        iconView.getDrawable().setAlpha(200);
    }

    /**
     * Pushes the dock back to 3 seconds after each real add; repeat calls do nothing.
     */
    public void show() {
        if (!isShowing) {
            windowManager.addView(this, layoutParams);
            iconView.getDrawable().setAlpha(255);
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3 * 1000);
            isShowing = true;
        }
    }

    /**
     * Repeat calls do nothing; the view is removed only after any snap animation is cancelled.
     */
    public void hide() {
        if (isShowing) {
            // A running snap animation is ended while the view is still added; the docking its end
            // posts is cancelled below with the rest, so nothing updates a removed view.
            if (moveAnim != null) {
                moveAnim.cancel();
            }
            windowManager.removeView(this);
            handler.removeCallbacks(hideRunnable);
            isShowing = false;
        }
    }

    /**
     * TYPE_PHONE with NOT_FOCUSABLE and NOT_TOUCH_MODAL lets touches outside the icon and all key
     * events go to windows behind it. The view is not laid out yet, so getHeight() is 0 and the
     * default y is half the screen height.
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        //类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 如果设置了WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE，弹出的View收不到Back键的事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | flags;
        // 设置浮动窗口初始位置和大小
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // 初始坐标
        startX = getFloatViewX();
        startY = getFloatViewY();

        layoutParams.x = startX;
        layoutParams.y = startY;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // 不设置这个弹出框的透明遮罩显示为黑色
        layoutParams.format = PixelFormat.TRANSPARENT;
    }

    /**
     * Negative x is ignored. Landscape accepts inset up to frame.right minus inset minus half the
     * icon. Portrait rejects x beyond width minus half the icon, and also beyond width minus view
     * width while the content is VISIBLE, since && binds before ||. Accepted x is applied to the
     * window and stored.
     */
    public void setFloatViewX(int x) {
        if (x >= 0) {
            if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
                Rect rect = new Rect();
                getRootView().getWindowVisibleDisplayFrame(rect);

                int left = (rect.right - context.getResources().getDisplayMetrics().widthPixels) / 2;
                if (x < left || x > rect.right - left - iconView.getWidth() / 2) {
                    return;
                }
            } else {
                int current = getResources().getDisplayMetrics().widthPixels;
                if (contentView.getVisibility() == VISIBLE && x > current - getWidth() || x > current - iconView.getWidth() / 2) {
                    return;
                }
            }

            layoutParams.x = x;
            windowManager.updateViewLayout(FloatView.this, layoutParams);
            sharedPre.putInt(xKey, x);
        }
    }

    public int getFloatViewX() {
        int defaultValue = 0;
        return sharedPre.getInt(xKey, defaultValue);
    }

    /**
     * Accepts y from 0 to screen height minus view height; anything else is dropped without
     * updating the window or the stored value.
     */
    public void setFloatViewY(int y) {
        int max = context.getResources().getDisplayMetrics().heightPixels;
        if (y >= 0 && y <= max - getHeight()) {
            layoutParams.y = y;
            windowManager.updateViewLayout(FloatView.this, layoutParams);
            sharedPre.putInt(yKey, y);
        }
    }

    public int getFloatViewY() {
        int max = context.getResources().getDisplayMetrics().heightPixels;
        // The default depends on getHeight(), so it is the centre only once the view has been laid
        // out.
        int defaultValue = max / 2 - getHeight() / 2;
        return sharedPre.getInt(yKey, defaultValue);
    }

    private boolean hasNoHardwareKeys(Context context) {
        // True only when the device reports neither a permanent menu key nor a back key.
        boolean hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenu && !hasBack;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Reads the framework status bar dimension and returns 0 when the resource is not found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * On API 19 and later, hides the navigation and status bars on the given Activity's decor view
     * using sticky immersive mode.
     */
    private void hideBottomUiMenu(Activity actx) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = actx.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
            LogHelper.e("hideBottomUIMenu", "ggggg");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = actx.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            LogHelper.e("hideBottomUIMenu", "hhhhh");
        }
    }
}
