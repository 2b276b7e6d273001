package com.ellano.mallshop.network;

import com.ellano.mallshop.Const;
import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.utils.SPUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * The JSON body of a request, plus the two header values sent with it.
 */
public class NetParams extends HashMap<String, Object> {

    private static String headerParams;

    /**
     * 1: the header params, a JSON object with the server's time (local time minus the difference
     * stored under Const.spTimeKey); 2: the MD5 of the last header params and Const.signKey, so
     * call 1 first.
     */
    public static String getHeaderValue(int type) {
        if (type == 1) {
            long timeDiff = (Long) SPUtils.get(MyApplication.getAppContext(), Const.spTimeKey, 0L);
            headerParams = "{\"timestamp\":" + (System.currentTimeMillis() - timeDiff) + "}";
            return headerParams;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((headerParams + Const.signKey).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
