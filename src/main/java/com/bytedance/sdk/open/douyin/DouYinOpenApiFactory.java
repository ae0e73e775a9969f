/*
 * Stores one process-wide configuration and builds open API clients by giving the same activity
 * and client key to four handlers: authorize, account, ad auth and video. The one-argument create
 * works only after a successful init, while the two-argument form uses the config it is given and
 * ignores the stored one.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.text.TextUtils;

import api.DouYinOpenApi;
import impl.DouYinOpenApiImpl;
import authorize.DouYinAuthorizeRequest;
import video.DouYinVideoHandler;
import adauth.AdAuthListener;
import account.DouYinAccountHandler;

public class DouYinOpenApiFactory {
    /**
     * Static and shared by all callers; replaced only by a valid config, so a rejected init keeps
     * any earlier one.
     */
    private static DouYinOpenConfig sConfig;

    /**
     * 注册app到抖音openSDK
     *
     * @param config 包括douyin_clientKey
     */
    public static boolean init(DouYinOpenConfig config) {
        // A null config or a null or empty client key is rejected and false is returned.
        boolean valid = config != null && !TextUtils.isEmpty(config.clientKey);
        if (valid) {
            DouYinOpenApiFactory.sConfig = config;
        }

        return valid;
    }

    /**
     * 使用 init 时注册的配置创建接口，未注册时返回 null
     *
     * @return client的接口
     */
    public static DouYinOpenApi create(Activity activity) {
        if (DouYinOpenApiFactory.sConfig != null) {
            // All four handlers get the same activity and client key.
            DouYinAuthorizeRequest douyinAuthorizeRequest = new DouYinAuthorizeRequest(activity, DouYinOpenApiFactory.sConfig.clientKey);
            DouYinAccountHandler douYinAccountHandler = new DouYinAccountHandler(activity, DouYinOpenApiFactory.sConfig.clientKey);
            AdAuthListener adAuthHandler = new AdAuthListener(activity, DouYinOpenApiFactory.sConfig.clientKey);
            DouYinVideoHandler douYinVideoHandler = new DouYinVideoHandler(activity, DouYinOpenApiFactory.sConfig.clientKey);
            return new DouYinOpenApiImpl(activity, douyinAuthorizeRequest, douYinAccountHandler, adAuthHandler, douYinVideoHandler);
        }
        return null;
    }


    /**
     * 使用传入的配置创建接口，配置为 null 时返回 null
     */
    public static DouYinOpenApi create(Activity activity, DouYinOpenConfig config) {
        // Unlike init, this overload does not check the client key, so an empty key is passed on
        // as is.
        if (config != null) {
            DouYinAuthorizeRequest douyinAuthorizeRequest = new DouYinAuthorizeRequest(activity, config.clientKey);
            DouYinAccountHandler douYinAccountHandler = new DouYinAccountHandler(activity, config.clientKey);
            AdAuthListener adAuthHandler = new AdAuthListener(activity, config.clientKey);
            DouYinVideoHandler douYinVideoHandler = new DouYinVideoHandler(activity, config.clientKey);
            return new DouYinOpenApiImpl(activity, douyinAuthorizeRequest, douYinAccountHandler, adAuthHandler, douYinVideoHandler);
        }

        return null;
    }
}
