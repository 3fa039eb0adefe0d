package com.calroza.jhadsdk.temp_logs.request;

import com.calroza.jhadsdk.common.net.request.FakeBaseRequest;

/**
 * Heartbeat request: the common request fields only.
 */
public class HeartRequest extends FakeBaseRequest {
}
