package com.android.game.net.request;

/**
 * 获取分享信息的Request
 */
public class ShareInfoRequest extends BaseRequest {

}
