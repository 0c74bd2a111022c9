package com.talvavia.dysdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.talvavia.dysdk.annotation.DbTable;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

/**
 * 分享页面
 */
@DbTable(name = "shunbdysdk_activity_share")
public class ShareActivity extends BaseActivity {

    @ResInject(name = "shunbdy_sdk_share_btn_close", type = ResInjectType.VIEW)
    private View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
