// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask), a payment service that no registry here
// serves. Nothing is paid through it: every payment answers resultStatus 6001 (not paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Arguments are ignored here; Alipay's payV2 pays the order orderInfo describes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
