package app.ads;

import app.request.AdRequestOptions;

import app.events.AdContext;

import app.mediation.AdRequestParams;
import app.mediation.AdResult;

import app.version.Version;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

/**
 * 广告网络适配器接口.
 */
public interface AdAdapter2 {

    /**
     * 初始化 SDK.
     * @param activity 上下文
     */
    void initialize(Context activity);

    /**
     * 返回 SDK 版本号.
     */
    Version getVersion();

    /**
     * @param activity 上下文
     */
    boolean isAvailable(Context activity);

    /**
     * 根据参数创建广告实例.
     *
     * @param adContext       广告上下文
     * @param adRequestParams 广告请求参数
     * @param adFormat        广告格式
     * @param adImpression    广告单元配置
     * @param appWallAdapter  请求选项
     * @return 创建的 AdResult 实例
     */
    AdResult createAd(AdContext adContext, AdRequestParams adRequestParams,
                         AdsFormat adFormat, Waterfall.Configuration.AdUnit adImpression,
                         AdRequestOptions appWallAdapter);
}
