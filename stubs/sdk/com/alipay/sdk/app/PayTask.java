/*
 * Unlike Alipay's PayTask, payV2 opens no payment screen; the static service alone decides
 * resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Billing stand-in for Alipay's PayTask. The payment service answers with a result status; by
 * default it answers 6001 (the user cancelled), so nothing is ever paid. Only a test may put
 * another service in its place.
 */
public class PayTask {
    public static Function<String, String> service = orderInfo -> "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = service.apply(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
