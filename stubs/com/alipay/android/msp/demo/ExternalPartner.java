// Stand-in for the payment SDK's ExternalPartner (billing is not rebuilt): it takes the order and
// always answers that it was not paid.
package com.alipay.android.msp.demo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class ExternalPartner {
    public static final String UNPAID = "Payment stand-in: order not paid";
    private final Activity activity;

    public ExternalPartner(Activity activity) {
        this.activity = activity;
    }

    public void sendInfo(String orderId, String itemName, String itemDescription, String price) {
        Log.i("ExternalPartner", UNPAID + ": " + orderId + " " + itemName + " " + price);
        Toast.makeText(activity, UNPAID, Toast.LENGTH_SHORT).show();
    }
}
