/*
 * Implements a draggable floating button that lives inside a FrameLayout parent and is positioned
 * by the left and top margins of its FrameLayout.LayoutParams. The position is kept as fractions
 * of the parent's width and height in SharedPre under keyX and keyY. setFloatViewSX and
 * setFloatViewSY both move the view and persist the fraction, and the getters read it back.
 * Dragging moves the icon, and releasing animates it to the nearer side edge. After 3 seconds
 * without interaction hideRunnable docks it half off-screen with a dimmed edge icon, and a tap
 * opens UserActivity only when the SDK reports a login.
 */
package com.talvavia.dysdk.ui.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.activity.UserActivity;
import com.talvavia.dysdk.utils.LogHelper;
import com.talvavia.dysdk.utils.ResInjector;
import com.talvavia.dysdk.utils.ToastUtil;

/**
 * The layout resource named here is looked up by name at runtime in initView, so the name must
 * match a layout shipped with the SDK.
 */
@ContentView(name = "shunbdysdk_layout_float")
public class FloatView2 extends RelativeLayout {

    @ResInject(name = "shunbdy_sdk_floatview_view_icon", type = ResInjectType.VIEW)
    private ImageView icon;
    @ResInject(name = "shunbdy_sdk_floatview_view_content", type = ResInjectType.VIEW)
    private LinearLayout content;

    /**
     * Kept for the click handler, which uses it for the toast and to start UserActivity.
     */
    private Context context;
    private Handler handler;
    private SharedPre sharedPre;
    /**
     * Preference keys for the stored horizontal and vertical position, each saved as a fraction of
     * the parent's size rather than in pixels.
     */
    private final String keyX = "floatViewSX";
    private final String keyY = "floatViewSY";
    private final int animDuration = 200;
    /**
     * Holds the latest release animation so onDetachedFromWindow can cancel it; each release
     * replaces it.
     */
    private ValueAnimator va;

    @ResInject(name = "shunbdy_sdk_icon_floating_1", type = ResInjectType.DRAWABLE_ID)
    private int normalIconRes;
    @ResInject(name = "shunbdy_sdk_icon_floating_left", type = ResInjectType.DRAWABLE_ID)
    private int leftIconRes;
    @ResInject(name = "shunbdy_sdk_icon_floating_right", type = ResInjectType.DRAWABLE_ID)
    private int rightIconRes;

    /**
     * Makes the initial placement in onMeasure run once, on the first measure pass where the
     * parent already has a height.
     */
    private boolean firstLayout = true;
    /**
     * Starts as a default, is replaced in initView by the bitmap's decoded width, and then in
     * onMeasure by the icon's measured width once that is nonzero; every margin calculation
     * depends on it.
     */
    private int iconWidth = 96;

    public FloatView2(Context context) {
        super(context);
        initView(context);
    }

    public FloatView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor routes here, so each way of creating the view gets the same wiring.
     */
    protected void initView(Context context) {
        this.context = context;
        // The layout id comes from the ContentView annotation's name, resolved through ResNames,
        // and the layout is inflated into a wrapper LinearLayout centred in this RelativeLayout.
        int layoutId = ResNames.getInstance(this.context).getResId(getClass().getAnnotation(ContentView.class).name());
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutInflater.from(this.context).inflate(layoutId, linearLayout);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout);
        // Must run after inflation and before any use of icon, content or the drawable-id fields,
        // because it fills every field marked with ResInject.
        ResInjector.injectView(this);
        sharedPre = SharedPre.getInstance(context);
        handler = new Handler();
        icon.setOnTouchListener(touchListener);
        icon.setOnClickListener(clickListener);
        // Kept invisible until onMeasure has placed it from the stored position, so it does not
        // first appear at a default spot.
        icon.setVisibility(INVISIBLE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth is read without allocating the bitmap's pixels;
        // this width is the fallback until the icon is measured.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), normalIconRes, options);
        iconWidth = options.outWidth;
        LogHelper.e("outWidth", "" + iconWidth);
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
        boolean result = super.onTouchEvent(event);
        LogHelper.e("onTouchEvent", "=============" + result);
        return result;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Mirrors hideContentView, but compares leftMargin against half the parent's height and
        // topMargin against the parent's width, then dims the icon.
        super.onConfigurationChanged(newConfig);
        FrameLayout flayout = (FrameLayout) getParent();
        icon.getDrawable().setAlpha(200);
        int height = flayout.getHeight();
        int width = flayout.getWidth();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp.leftMargin + iconWidth / 2 < height / 2) {
            icon.setImageResource(leftIconRes);
            setFloatViewSX(0, height);
        } else {
            icon.setImageResource(rightIconRes);
            setFloatViewSX((height - iconWidth / 2) * 1.0f / height, height);
        }
        if (lp.topMargin > width - icon.getHeight()) {
            setFloatViewSY((width - icon.getHeight()) * 1.0f / width, width);
        }
    }

    /**
     * Docks the icon: it hides the content panel and then snaps to the nearer side. With width
     * 1080 and iconWidth 96, a left margin of 600 gives 600 + 48 >= 540, so the icon goes right at
     * a margin of about 1032, leaving half of it off-screen. Otherwise it goes to margin 0.
     */
    private void hideContentView() {
        content.setVisibility(GONE);
        FrameLayout flayout = (FrameLayout) getParent();
        int width = flayout.getWidth();
        int height = flayout.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        LogHelper.e("left", "hideContentView " + width + " " + height);
        if (lp.leftMargin + iconWidth / 2 < width / 2) {
            icon.setImageResource(leftIconRes);
            setFloatViewSX(0, width);
        } else {
            icon.setImageResource(rightIconRes);
            setFloatViewSX((width - iconWidth / 2) * 1.0f / width, width);
        }
        // The top margin is pulled back only when it would push the icon past the bottom; smaller
        // values are left as they are.
        if (lp.topMargin > height - icon.getHeight()) {
            setFloatViewSY((height - icon.getHeight()) * 1.0f / height, height);
        }
        icon.getDrawable().setAlpha(200);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts fully opaque and schedules docking in 3 seconds; any pending run is removed first
        // so only one is ever queued.
        icon.getDrawable().setAlpha(255);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running release animation is ended while the parent is still set; the hides its end
        // posts and any other pending ones are dropped, because hideContentView reads getParent(),
        // which is no longer a FrameLayout once the view is removed.
        if (va != null) {
            va.cancel();
        }
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FrameLayout flayout = (FrameLayout) getParent();
        if (firstLayout && flayout.getHeight() > 0) {
            iconWidth = (icon.getWidth() == 0) ? iconWidth : icon.getWidth();
            // On first placement the icon snaps to whichever side its stored centre is nearer. The
            // right side uses width - iconWidth, keeping it fully visible, unlike the half-hidden
            // dock.
            if (getFloatViewSX() * flayout.getWidth() + iconWidth / 2 >= flayout.getWidth() / 2) {
                setFloatViewSX((flayout.getWidth() - iconWidth) * 1.0f / flayout.getWidth(), flayout.getWidth());
            } else {
                setFloatViewSX(0, flayout.getWidth());
            }
            // The stored vertical fraction is clamped so the whole view fits above the bottom
            // edge; otherwise it is re-applied unchanged so the margin is set from the stored
            // value.
            if (getFloatViewSY() * flayout.getHeight() > flayout.getHeight() - getHeight()) {
                setFloatViewSY((flayout.getHeight() - getHeight()) * 1.0f / flayout.getHeight(), flayout.getHeight());
            } else {
                setFloatViewSY(getFloatViewSY(), flayout.getHeight());
            }
            icon.setVisibility(VISIBLE);
            firstLayout = false;
        }
    }

    /**
     * Converts the fraction to a pixel margin and applies and stores it only when the margin lies
     * between 0 and width - iconWidth/2. For example, 0.5 of 1080 gives 540 and is accepted.
     * Values outside that range are ignored and not persisted, which is how negative drag
     * positions are rejected.
     */
    public void setFloatViewSX(float sX, int width) {
        int marginLeft = (int) (width * sX);

        if (marginLeft >= 0 && marginLeft <= width - iconWidth / 2) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.leftMargin = marginLeft;
            requestLayout();
            sharedPre.putFloat(keyX, sX);
        } else {
            LogHelper.e("dd", "setFloatViewSX " + getWidth() + " " + icon.getWidth());
        }
    }

    public float getFloatViewSX() {
        // Defaults to 0, the left edge, when nothing has been stored yet.
        return sharedPre.getFloat(keyX, 0);
    }

    /**
     * Same as setFloatViewSX, but the upper bound is the parent height minus this whole view's
     * height, so the view can never extend below the parent.
     */
    public void setFloatViewSY(float sY, int height) {
        int marginTop = (int) (height * sY);
        if (marginTop >= 0 && marginTop <= height - getHeight()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = marginTop;
            requestLayout();
            sharedPre.putFloat(keyY, sY);
        }
    }

    public float getFloatViewSY() {
        FrameLayout flayout = (FrameLayout) getParent();
        int height = flayout.getHeight();
        // The default centres the view vertically. For example, with a parent of 1920 and a view
        // of 200 the top is 860, giving about 0.448; it requires a non-zero parent height.
        int top = height / 2 - getHeight() / 2;
        return sharedPre.getFloat(keyY, top * 1.0f / height);
    }

    // Docks the icon half-hidden at the nearest edge after a period without interaction.
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideContentView();
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {

        // Drag state captured on ACTION_DOWN: the starting margins and raw screen coordinates,
        // from which every move is computed as an offset.
        private int startLeft = 0;
        private int startTop = 0;
        private float downRawX = 0;
        private float downRawY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // On touch the full icon replaces the edge icon and the button is pulled fully
                    // on-screen at its current side. Pending docking is cancelled while the finger
                    // is down.
                    icon.getDrawable().setAlpha(255);
                    icon.setImageResource(normalIconRes);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                    FrameLayout flayout = (FrameLayout) getParent();
                    int width = flayout.getWidth();
                    if (lp.leftMargin + iconWidth / 2 >= width / 2) {
                        float sX = (width - iconWidth) * 1.0f / width;
                        setFloatViewSX(sX, width);
                    } else {
                        setFloatViewSX(0.0f, width);
                    }
                    handler.removeCallbacks(hideRunnable);
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startLeft = lp.leftMargin;
                    startTop = lp.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    icon.getDrawable().setAlpha(255);
                    // Raw coordinates are used because the view itself moves during the drag, so
                    // coordinates relative to the view would shift under the finger.
                    int nextLeft = startLeft + (int) (event.getRawX() - downRawX);
                    int nextTop = startTop + (int) (event.getRawY() - downRawY);
                    FrameLayout flayout3 = (FrameLayout) getParent();
                    int width3 = flayout3.getWidth();
                    int height3 = flayout3.getHeight();
                    // Only the far edges are checked here; a negative result is rejected inside
                    // setFloatViewSX and setFloatViewSY, so the axis simply stops at zero.
                    if (nextLeft <= width3 - iconWidth) {
                        float sX = nextLeft * 1.0f / width3;
                        setFloatViewSX(sX, width3);
                    }
                    if (nextTop <= height3 - getHeight()) {
                        float sY = nextTop * 1.0f / height3;
                        setFloatViewSY(sY, height3);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    FrameLayout flayout2 = (FrameLayout) getParent();
                    final int width2 = flayout2.getWidth();
                    LogHelper.e("flayout", "up flayout " + width2 + "  " + flayout2.getHeight() + " ");
                    final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) getLayoutParams();
                    final int endLeft;
                    // The end position is the left edge or the right edge with the icon fully
                    // visible, chosen by which half of the parent the icon's centre is in.
                    if (layoutParams2.leftMargin + iconWidth / 2 >= width2 / 2) {
                        endLeft = width2 - iconWidth;
                    } else {
                        endLeft = 0;
                    }
                    final int endTop = layoutParams2.topMargin;
                    // The y keyframes start and end at the same value, so only the horizontal
                    // margin animates; the vertical one is re-applied each frame.
                    va = ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofKeyframe("x",
                                    Keyframe.ofInt(0f, layoutParams2.leftMargin),
                                    Keyframe.ofInt(1f, endLeft)),
                            PropertyValuesHolder.ofKeyframe("y",
                                    Keyframe.ofInt(0f, endTop),
                                    Keyframe.ofInt(1f, endTop)));
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            FrameLayout flayout = (FrameLayout) getParent();
                            int width = flayout.getWidth();
                            int height = flayout.getHeight();
                            // Animated pixel values are converted back to fractions because the
                            // setters take fractions of the parent's size.
                            float sX = (int) animation.getAnimatedValue("x") * 1.0f / width;
                            float sY = (int) animation.getAnimatedValue("y") * 1.0f / height;
                            setFloatViewSX(sX, width);
                            setFloatViewSY(sY, height);
                        }
                    });
                    va.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Re-applies the exact end position, in case the last frame was
                            // rounded or skipped, and schedules docking 3 seconds after the snap.
                            int width = ((FrameLayout) getParent()).getWidth();
                            float sX = (endLeft * 1.0f / width);
                            setFloatViewSX(sX, width);
                            handler.postDelayed(hideRunnable, 3000);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled animation, including one cancelled on detach, also lands
                            // on the end position and reschedules docking, the same as a normal
                            // end.
                            int width = ((FrameLayout) getParent()).getWidth();
                            float sX = (endLeft * 1.0f / width);
                            setFloatViewSX(sX, width);
                            handler.postDelayed(hideRunnable, 3000);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    va.setInterpolator(new LinearInterpolator());
                    va.setDuration(animDuration);
                    va.start();
                    // The snap animation runs on every release, even a tap. If the finger moved
                    // under 20 pixels on both axes, returning false lets the ImageView's own
                    // handling turn the release into a click; a larger move is consumed, so no
                    // click fires.
                    if (Math.abs(event.getRawX() - downRawX) < 20 && Math.abs(event.getRawY() - downRawY) < 20) {
                        return false;
                    } else {
                        return true;
                    }
            }
            // ACTION_DOWN also returns false, so the clickable ImageView keeps receiving the
            // gesture while this listener still sees every event first.
            return false;
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the SDK reports no login, the tap only shows the login result's error message.
            if (!ShunbDySdk.getInstance().isLogin()) {
                ToastUtil.showToast(context, ShunbDySdk.getInstance().getLoginResult().getErrorMsg());
            } else {
                icon.setImageResource(normalIconRes);
                icon.getDrawable().setAlpha(255);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                FrameLayout flayout = (FrameLayout) getParent();
                int width = flayout.getWidth();
                // Before opening the screen the button is undocked at its current side and made
                // opaque, and docking is rescheduled for 3 seconds later.
                if (lp.leftMargin + iconWidth / 2 >= width / 2) {
                    float sX = (width - iconWidth) * 1.0f / width;
                    setFloatViewSX(sX, width);
                } else {
                    setFloatViewSX(0.0f, width);
                }

                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);
                Intent intent = new Intent(context, UserActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }
        }
    };
}
