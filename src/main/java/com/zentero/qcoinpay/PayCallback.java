/*
 * Handles the reply to a payment request started by a clicked view. Transport failures and server
 * results each get a message, a success code hands on the trade code, and the view is re-enabled
 * after every outcome.
 */
package com.zentero.qcoinpay;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class PayCallback implements HttpLoaderCallback {
    final QcoinActivity activity;
    final View view;

    PayCallback(QcoinActivity qcoinActivity, View clickedView) {
        activity = qcoinActivity;
        view = clickedView;
    }

    public final void callback(int status, JSONObject json) {
        String resultMsg;
        String tradeCode;
        activity.d.a();
        // Status 1 is a received reply; 2, 3, 5 and 4 each show their own network message, and any
        // other status shows nothing before the view is re-enabled.
        if (status == 2)
            activity.a(a.a(b.net_io));
        else
        if (status == 3)
            activity.a(a.a(b.net_timeout));
        else
        if (status == 5)
            activity.a(a.a(b.net_ex));
        else
        if (status == 4)
            activity.a(a.a(b.net_nullpointer));
        else
        if (status == 1) {
            resultMsg = null;
            String resultCode = null;
            if (json != null)
                try {
                    resultCode = json.getString("result_code");
                    resultMsg = json.getString("result_msg");
                    // The reads run in order, so a reply with result_code but no record keeps
                    // resultCode while tradeCode becomes null, and a success code then stores
                    // null.
                    tradeCode = json.getJSONObject("record").getString("mer_trade_code");
                }
                catch (Exception exception) {
                    LogUtil.e("QcoinActivity", "Exception", exception);
                    tradeCode = null;
                } else
                tradeCode = null;
            // Fall back to the generic failure text when the server sent no message
            String message = a.a(b.pay_fail);
            if (resultMsg != null)
                if (!resultMsg.equals(""))
                    message = resultMsg;
            if (resultCode != null) {
                // 0000 stores the trade code and passes it on, 8805 shows the message through the
                // two-argument form with false, and any other or missing code shows it through the
                // one-argument form.
                if (resultCode.equals("0000")) {
                    activity.g = tradeCode;
                    QcoinActivity.access$700(activity, activity.g);
                } else
                if (resultCode.equals("8805"))
                    activity.a(message, false);
                else
                    activity.a(message);
            } else
            {
                activity.a(message);
            }
        }
        view.setEnabled(true);
    }
}
