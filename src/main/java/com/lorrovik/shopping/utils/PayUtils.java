package com.lorrovik.shopping.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lorrovik.shopping.App;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付: WeChat app pay and Alipay.
 */
public class PayUtils {

    /**
     * The app id of the last WeChat payment, for the screen WeChat answers to (wxapi.WXPayEntryActivity).
     */
    public static String weChatAppId;

    /**
     * Hands the server's prepay order to the WeChat app. Its answer arrives later through the
     * WeChat result broadcast, not here.
     */
    public static void weChatPay(String appId, String partnerId, String prepayId, String packageValue,
                                 String nonceStr, String timeStamp, String sign) {
        weChatAppId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        if (!api.sendReq(req)) {
            // No WeChat app took the order: it stays unpaid, told the way WeChat tells a failed payment.
            weChatPayResult(BaseResp.ErrCode.ERR_UNSUPPORT);
        }
    }

    /**
     * A WeChat payment's result: WE_CHAT_PAY_SUCCESS when paid, otherwise PAY_CANCEL (the broadcasts the
     * pay screens listen for).
     */
    public static void weChatPayResult(int errCode) {
        BroadcastManager.getInstance(App.getContext())
                .sendBroadcast(errCode == BaseResp.ErrCode.ERR_OK ? "WE_CHAT_PAY_SUCCESS" : "PAY_CANCEL");
    }

    /**
     * Pays the signed order string with Alipay on a worker thread. resultStatus "9000" is paid,
     * anything else is not; the callback runs on the main thread.
     */
    public static void aliPay(Activity activity, String orderInfo, PayCallback callback) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            boolean paid = "9000".equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (paid) {
                    callback.paySuccess();
                } else {
                    callback.payFailure();
                }
            });
        }).start();
    }

    public interface PayCallback {
        void paySuccess();

        void payFailure();
    }
}
