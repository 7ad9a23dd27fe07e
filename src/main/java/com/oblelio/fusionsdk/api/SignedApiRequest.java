/*
 * Signs and queues SDK API requests. sendRequest takes the payload from the callback's
 * getDataJson. signParams turns it into the form params ver, data and sign, and the result goes to
 * RequestThread, so sending happens off the calling thread. Both methods stop without sending when
 * no init params are stored.
 */
package com.oblelio.fusionsdk.api;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyMD5;
import com.oblelio.fusionsdk.util.MapJsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class SignedApiRequest {
    /**
     * Public and mutable; sent as ver with every request.
     */
    public static String sdkVersion = "1.0";

    private static String signParams(FormattedJsonObject jsonData, String mode) {
        if (FsLocalSaveHelper.getInstance().getFsInitParams() == null) {
            JyLog.e("未设置初始化数据，请检查所传递的参数");
            return null;
        }

        List<String> keys = new ArrayList<>();
        Iterator<String> keysIterator = jsonData.keys();

        while (keysIterator.hasNext()) {
            keys.add(keysIterator.next());
        }

        // Sign over the key=value pairs in sorted key order
        Collections.sort(keys);
        StringBuilder paramsBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            paramsBuilder.append(key).append("=").append(jsonData.optString(key));
        }

        String signParams = paramsBuilder.toString();
        String appKey = "";
        String secretKey = "";

        // Any other mode leaves the app key and secret empty.
        if ("JY_FUSION_SDK".equals(mode)) {
            secretKey = "YOUR_FUSION_SDK_SECRET";
            appKey = FusionConfigHelper.getInstance().getFsAppKey();
        } else if ("KKUU_YOUXI_SDK".equals(mode)) {
            secretKey = "YOUR_KKUU_SDK_SECRET";
            appKey = "YOUR_KKUU_APP_KEY";
        }

        HashMap<String, Object> paramMap = new HashMap<>();

        try {
            paramMap.put("ver", sdkVersion);
            // The JSON text is URL-encoded as UTF-8 before it goes into the map.
            paramMap.put("data", URLEncoder.encode(jsonData.toString(), "UTF-8"));
            paramMap.put("sign", JyMD5.stringToMD5(signParams + appKey + secretKey));
        } catch (UnsupportedEncodingException encodingError) {
            JyLog.e(encodingError.getMessage(), encodingError);
            // A null return makes sendRequest skip the request.
            return null;
        }

        return MapJsonUtil.toUrlParams(paramMap, "utf-8").toString();
    }

    public static void sendRequest(String apiUrl, ApiRequestCallback callback, int requestCode) {
        FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();

        if (initParams == null) {
            JyLog.e("未设置初始化数据，请检查所传递的参数");
        } else {
            try {
                // If getDataJson throws a JSONException, it is logged and the request is dropped,
                // so the callback is never called.
                FormattedJsonObject requestBody = callback.getDataJson(initParams);
                String queryParams = signParams(requestBody, "JY_FUSION_SDK");

                if (queryParams != null) {
                    // requestCode becomes message.what and is handed back to the callback with the
                    // result.
                    RequestThread.getInstance().enqueue(apiUrl, queryParams, callback, requestCode);
                }
            } catch (JSONException error) {
                JyLog.e(error.getMessage(), error);
            }
        }
    }
}
