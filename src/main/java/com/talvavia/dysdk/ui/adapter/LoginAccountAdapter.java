/*
 * Lists saved accounts by username, each row with a delete view. The click handler is attached
 * once per inflated row and passes the row position, read from the view's tag, to the listener
 * given to setDeleteListener.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvavia.dysdk.database.account.Account;

import java.util.List;

/**
 * 保存过的账号列表Adapter
 */
public class LoginAccountAdapter extends BaseListAdapter<Account> {

    /**
     * Looked up at click time; while it is null, delete clicks are ignored.
     */
    private OnDeleteListener deleteListener;

    public LoginAccountAdapter(Context context, List<Account> items) {
        super(context, items, "shunbdysdk_list_item_login_account");
    }

    @Override
    protected void initItemView(ViewHolder holder) {
        super.initItemView(holder);
        //删除按钮点击事件
        View view = holder.findView("shunbdy_sdk_list_item_login_account_view_delete");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // The tag is the boxed position set in bindView and the cast unboxes it, so a
                    // click relies on bindView having run for that row.
                    deleteListener.onDelete(view, (int) view.getTag());
                }
            }
        });
    }

    @Override
    public void bindView(ViewHolder holder, Account item) {
        //用户账号
        TextView textView = holder.findView("shunbdy_sdk_list_item_login_account_tview_name");
        textView.setText(item.getUsername());
        //删除按钮设置tag
        holder.findView("shunbdy_sdk_list_item_login_account_view_delete").setTag(holder.getPosition());
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

}
