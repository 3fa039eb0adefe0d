/*
 * Adds no fields, so the request carries only the BaseRequest values.
 */
package com.android.game.net.request;

public class WebViewRequest extends BaseRequest {

}
