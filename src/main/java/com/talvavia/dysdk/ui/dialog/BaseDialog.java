/*
 * Shared base for the SDK's dialogs. It resolves a theme by style name, keeps the context and a
 * ResNames lookup, and hands itself to ResInjector in onCreate so annotated fields get filled.
 * Subclasses look up views, ids and strings by resource name through the helpers here, and show
 * toasts through ToastUtil.
 */
package com.talvavia.dysdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.utils.ResInjector;
import com.talvavia.dysdk.utils.ToastUtil;

public class BaseDialog extends Dialog {
    protected Context context;
    protected ResNames resNames;

    @ResInject(name = "shunbdy_sdk_root_layout", type = ResInjectType.VIEW)
    protected View rootView;

    public BaseDialog(Context context) {
        this(context, "shunbdy_sdk_dialog_common");
    }

    /**
     * The style is looked up by name in the app's own package. A missing name yields 0, which
     * makes Dialog fall back to the default dialog theme.
     */
    public BaseDialog(@NonNull Context context, String style) {
        super(context, context.getResources().getIdentifier(style, "style", context.getPackageName()));
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        resNames = ResNames.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs after the platform onCreate. Subclasses call super first, so injected
        // fields such as rootView are filled before they use them.
        super.onCreate(savedInstanceState);
        ResInjector.injectDialog(this);
    }

    protected View findView(String idName) {
        return super.findViewById(getResId(idName));
    }

    protected int getResId(String idName) {
        return resNames.getResId(idName);
    }

    protected void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    protected void showToastByName(String nameOfString) {
        showToast(resNames.getString(nameOfString));
    }

    protected void showToastRes(int resId) {
        showToast(context.getString(resId));
    }
}
