/*
 * Adds no members, so an object of this type carries only the BaseResponse fields.
 */
package com.android.game.net.response;

public class RdInfoResponse extends BaseResponse {
}
