/*
 * Adds no fields and sends only the inherited ad and client fields.
 */
package com.android.game.net.request;

public class NoParamProfitRequest extends MPassProfitRequest {
    // 用来表示不需要其他请求参数的广告奖励请求
}
