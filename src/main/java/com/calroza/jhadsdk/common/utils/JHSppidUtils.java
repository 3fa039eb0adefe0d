/*
 * Builds MD5 header digests for four request types by wrapping a fixed run of request fields in
 * SECRET on both sides and hashing the joined string with JHMD5Util.
 */
package com.calroza.jhadsdk.common.utils;

import com.calroza.jhadsdk.common.net.request.FakeBaseRequest;
import com.calroza.jhadsdk.common.net.request.JHADGroupInfoRequest;
import com.calroza.jhadsdk.common.utils.crypt.JHMD5Util;
import com.calroza.jhadsdk.temp_logs.request.HeartRequest;
import com.calroza.jhadsdk.temp_logs.request.JHADSourceErrorRequest;

import java.util.Map;

public class JHSppidUtils {
    private static final String SECRET = "YOUR_SPPID_SECRET";

    /**
     * Field order is sysname, token, vn, vc, channel, optime, and the order is part of the digest.
     * A null request still returns a digest, taken over no fields.
     */
    public static String getHeaderSppid(HeartRequest params) {
        String sppid = "";
        if (params != null) {
            sppid = SECRET + params.getSysname() + params.getToken() + params.getVn() + params.getVc() + params.getChannel() + params.getOptime() + SECRET;
        }
        return JHMD5Util.encode(sppid);
    }

    /**
     * Same pattern as the HeartRequest variant, with appCode in place of sysname.
     */
    public static String getHeaderSppid(JHADSourceErrorRequest params) {
        String sppid = "";
        if (params != null) {
            sppid = SECRET + params.getAppCode() + params.getToken() + params.getVn() + params.getVc() + params.getChannel() + params.getOptime() + SECRET;
        }
        return JHMD5Util.encode(sppid);
    }

    /**
     * Identical to the JHADSourceErrorRequest variant, for group-info requests.
     */
    public static String getHeaderSppid(JHADGroupInfoRequest params) {
        String sppid = "";
        if (params != null) {
            sppid = SECRET + params.getAppCode() + params.getToken() + params.getVn() + params.getVc() + params.getChannel() + params.getOptime() + SECRET;
        }
        return JHMD5Util.encode(sppid);
    }

    /**
     * Uses the same fields as the HeartRequest variant, so the digest depends only on params.
     */
    public static String getHeaderSppid(FakeBaseRequest params, Map<String, String> baseInfoMaps) {
        String sppid = "";
        if (params != null) {
            sppid = SECRET + params.getSysname() + params.getToken() + params.getVn() + params.getVc() + params.getChannel() + params.getOptime() + SECRET;
        }
        return JHMD5Util.encode(sppid);
    }
}
