/*
 * Shows a grid of payment ways and returns the one tapped to the caller. The "payType" extra picks
 * the list: 2, which is also the default when the extra is absent, lists ways 0, 1 and 3 followed
 * by Google Pay (id 2); any other value lists ways 0, 1 and 3 only. Tapping an item, the close
 * view or Back each set result code 100001 with a "payWay" Parcelable extra and then finish.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.entity.PayWay;
import com.talvavia.dysdk.ui.adapter.PayWayAdapter;

import java.util.ArrayList;
import java.util.List;

@ContentView(name = "shunbdysdk_activity_payway")
public class PayWayActivity extends BaseActivity{

    private final String TAG = PayWayActivity.class.getSimpleName();

    @ResInject(name = "shunbdy_sdk_payway_gridview", type = ResInjectType.VIEW)
    private GridView gridView;

    @ResInject(name = "shunbdy_sdk_payway_close", type = ResInjectType.VIEW)
    private View closeView;

    private PayWayAdapter adapter;

    /**
     * The list order is both the grid order and the index used by the item click handler.
     */
    private List<PayWay> payWays= new ArrayList<PayWay>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);

        // PayActivity acts on each way's id, not its grid position. Web ways carry a relative path
        // that buildPayUrl joins to its base URL, while Google Pay has no URL because id 2 starts
        // GooglePayActivity instead.
        if(getIntent().getIntExtra("payType",2) == 2) {
            payWays.add(new PayWay(0, getResId("shunbdy_sdk_paypal")).setUrl("payment/paypal"));
            payWays.add(new PayWay(1, getResId("shunbdy_sdk_macard")).setUrl("payment/mycard"));
            payWays.add(new PayWay(3, getResId("shunbdy_sdk_zgoldpay")).setUrl("payment/mol"));
            payWays.add(new PayWay(2, getResId("shunbdy_sdk_googlepay")));
        }else{
            payWays.add(new PayWay(0, getResId("shunbdy_sdk_paypal")).setUrl("payment/paypal"));
            payWays.add(new PayWay(1, getResId("shunbdy_sdk_macard")).setUrl("payment/mycard"));
            payWays.add(new PayWay(3, getResId("shunbdy_sdk_zgoldpay")).setUrl("payment/mol"));
        }
        adapter = new PayWayAdapter(this,payWays);
        gridView.setAdapter(adapter);
        // A colour value of 0 gives a transparent selector, so tapped items show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        // Three or fewer items fill a single row (3 items give 3 columns), four items give a 2x2
        // grid, and more than four use 3 columns.
        if(payWays.size()<=3){
            gridView.setNumColumns(payWays.size());
        }else if(payWays.size() <= 4){
            gridView.setNumColumns(2);
        }else{
            gridView.setNumColumns(3);
        }
        // Hidden, so Back is the visible way out; the listener still cancels if the view is shown.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finishWithCancel();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("payWay",payWays.get(position));
                setResult(100001,intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithCancel();
    }

    /**
     * Sends a PayWay built with no arguments under the same result code; PayActivity reads a
     * PayWay with id -1 as a cancel.
     */
    private void finishWithCancel(){
        Intent intent = new Intent();
        intent.putExtra("payWay",new PayWay());
        setResult(100001,intent);
        finish();
    }
}
