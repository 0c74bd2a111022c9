/*
 * Tip dialog with a title, a body and an OK button, configured through chainable setters. A blank
 * title falls back to a string resource. The OK button either runs the OK listener or, when none
 * is set, dismisses the dialog.
 */
package com.talvavia.dysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

@ContentView(name = "shunbdysdk_dialog_tips")
public class TipsDialog extends BaseDialog implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_tips_tview_title", type = ResInjectType.VIEW)
    private TextView titleView;

    @ResInject(name = "shunbdy_sdk_tips_tview_content", type = ResInjectType.VIEW)
    private TextView contentView;

    private String title;

    private String content;

    /**
     * When set, it replaces the default dismissal, so the listener has to close the dialog itself.
     */
    private View.OnClickListener okListener;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView("shunbdy_sdk_tips_btn_ok").setOnClickListener(this);

        final int WIDTH = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        rootView.getLayoutParams().width = (int) (WIDTH * 0.8);
        rootView.requestLayout();

        // Null, empty or whitespace-only titles fall back to the string named
        // shunbdy_sdk_title_tip; for example, a title of "  " shows that resource text.
        titleView.setText(title == null || title.trim().isEmpty() ? context.getText(getResId("shunbdy_sdk_title_tip")) : title);

        // A null body shows as empty text.
        contentView.setText(content == null ? "" : content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_tips_btn_ok")) {
            if (okListener != null) {
                okListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    public TipsDialog setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            // Same fallback as in onCreate, applied at once when the view already exists.
            titleView.setText(this.title == null || this.title.trim().isEmpty() ? context.getText(getResId("shunbdy_sdk_title_tip")) : this.title);
        }
        return this;
    }

    public TipsDialog setContentText(String content) {
        this.content = content;
        if (contentView != null) {
            // Unlike onCreate, null is passed on as is; TextView treats null as empty text.
            contentView.setText(content);
        }
        return this;
    }

    public TipsDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }
}
