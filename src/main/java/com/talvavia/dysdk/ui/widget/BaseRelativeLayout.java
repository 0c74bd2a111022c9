/*
 * Base class for SDK screens built as a RelativeLayout. At construction it picks up shared
 * helpers, inflates the layout named by the subclass's @ContentView into a centred LinearLayout
 * wrapper, runs ResInjector and then the onInit hook, and sizes the wrapper. The wrapper's width
 * comes from the screen size and orientation, and is recomputed whenever the configuration
 * changes. Subclasses resolve views and strings by resource name, show toasts, and drive one
 * tracked LoadingDialog through showDialog, updateDialogMessage and dismissDialog.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.database.DBApi;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.dialog.LoadingDialog;
import com.talvavia.dysdk.utils.ResInjector;
import com.talvavia.dysdk.utils.ToastUtil;

public class BaseRelativeLayout extends RelativeLayout {

    protected Context context;
    protected ResNames resNames;
    protected SharedPre sharedPre;
    protected DBApi dbApi;
    protected Handler handler;
    protected ServerApi serverApi;
    protected LoadingDialog loadingDialog;

    /**
     * Resolves a resource name to its id through ResNames; findViewByName and the click handlers
     * in subclasses depend on it.
     */
    protected int getResId(String name) {
        return resNames.getResId(name);
    }

    public BaseRelativeLayout(Context context) {
        super(context);
        this.init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BaseRelativeLayout(Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Runs from every constructor, so it runs inside the superclass constructor. onInit therefore
     * executes before a subclass's field initializers and constructor body, and a field given a
     * value in its declaration would overwrite whatever onInit stored there.
     */
    private void init(Context context) {
        this.context = context;
        this.resNames = ResNames.getInstance(context);
        this.sharedPre = SharedPre.getInstance(context);
        this.dbApi = DBApi.getInstance(context);
        this.handler = new Handler();
        this.serverApi = ServerApi.getInstance(context);
        // getAnnotation returns null when the subclass has no @ContentView, and name() then throws.
        int layoutResId = getResId(this.getClass().getAnnotation(ContentView.class).name());
        // The inflated content goes into this wrapper rather than directly into the
        // RelativeLayout, so updateWidth can size it as child 0 while CENTER_IN_PARENT keeps it
        // centred.
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutInflater.from(this.context).inflate(layoutResId, linearLayout);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout);
        // Injection happens before onInit, so anything ResInjector sets on this view is ready when
        // a subclass's onInit runs; updateWidth comes last so the width applies to the finished
        // content.
        ResInjector.injectView(this);
        this.onInit(this.context);
        this.updateWidth();
    }

    protected void onInit(Context context) {
    }

    protected final View findViewByName(String name) {
        return findViewById(getResId(name));
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(this.context, msg);
    }

    protected void showToastRes(String resName) {
        this.showToast(this.resNames.getString(resName));
    }

    protected String getResString(String resName) {
        return this.resNames.getString(resName);
    }

    /**
     * When the orientation value is none of the four portrait constants listed, the width is the
     * longer screen side times getMinWidthScaleH, e.g. 1920x1080 gives (int)(1920*0.61)=1171.
     * Otherwise it is the shorter side times getMinWidthScaleV, e.g. 1080*1.0=1080.
     */
    protected int getMinWidth() {
        Resources resources = this.context.getResources();
        Configuration con = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int minWidth;
        if (con.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && con.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                && con.orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && con.orientation != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            minWidth = (int) (max * this.getMinWidthScaleH());
        } else {
            int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            minWidth = (int) (min * this.getMinWidthScaleV());
        }

        return minWidth;
    }

    protected float getMinWidthScaleV() {
        return 1F;
    }

    protected float getMinWidthScaleH() {
        return 0.61F;
    }

    protected void updateWidth() {
        int minWidth = this.getMinWidth();
        // A result below 1 leaves the wrapper at WRAP_CONTENT. Child 0 is the wrapper added in
        // init, so this assumes nothing has been inserted before it.
        if (minWidth >= 1) {
            getChildAt(0).getLayoutParams().width = minWidth;
            getChildAt(0).requestLayout();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateWidth();
    }

    protected LoadingDialog showLoading(String resName) {
        return this.showDialog(this.getResString(resName));
    }

    protected LoadingDialog showDialog(String msg) {
        // Only one dialog is tracked: any previous one is dismissed and replaced by a fresh
        // instance.
        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();
        this.loadingDialog = new LoadingDialog(this.context);
        this.loadingDialog.setMessage(msg);
        this.loadingDialog.show();
        return this.loadingDialog;
    }

    protected LoadingDialog updateDialogMessage(String msg) {
        // Returns null when no dialog has been shown yet. After dismissDialog the field still
        // holds the dismissed dialog, so its message is updated without showing it.
        if (this.loadingDialog == null)
            return null;
        this.loadingDialog.setMessage(msg);
        return this.loadingDialog;
    }

    protected void dismissDialog() {
        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
