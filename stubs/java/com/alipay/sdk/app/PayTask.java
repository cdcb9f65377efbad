// Stand-in for the Alipay SDK (not served by any registry): payment is a service that is not rebuilt,
// so every order comes back unpaid (resultStatus 6001) with a memo saying why.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "The Alipay app is not available here");
        result.put("result", "");
        return result;
    }
}
