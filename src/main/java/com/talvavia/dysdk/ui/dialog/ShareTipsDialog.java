/*
 * Tip dialog with a title, a body and a close icon. Text set before creation is held in fields and
 * applied in onCreate, while text set later goes straight to the views. Closing dismisses the
 * dialog and then notifies the OnCloseListener, if one is set.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

@ContentView(name = "shunbdy_sdk_dialog_share_tips")
public class ShareTipsDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_sharetips_tview_title", type = ResInjectType.VIEW)
    private TextView titleView;

    @ResInject(name = "shunbdy_sdk_sharetips_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;

    private OnCloseListener closeListener;

    /**
     * Placeholder texts shown if nothing is set before the dialog is created.
     */
    private String content = "内容";
    private String title = "标题";

    public ShareTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(title);
        contentView.setText(content);
        findView("shunbdy_sdk_sharetips_iview_close").setOnClickListener(this);
        final int WIDTH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        // Width is 62% of the shorter screen side and height is 73% of that width. For example,
        // 1080x1920 gives 669 by 488 px after truncation.
        rootView.getLayoutParams().width = (int) (WIDTH * 0.62f);
        rootView.getLayoutParams().height = (int) (rootView.getLayoutParams().width * 0.73f);
        rootView.requestLayout();
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setContentRes(int resId) {
        this.content = context.getString(resId);
        setContent(content);
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        this.title = context.getString(titleId);
        setTitleText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_sharetips_iview_close")) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose(v);
            }
        }
    }

    public void setOnCloseClickListener(OnCloseListener l) {
        this.closeListener = l;
    }

    /**
     * Called with the clicked close view, after the dialog has already been dismissed.
     */
    public interface OnCloseListener {
        void onClose(View v);
    }
}
