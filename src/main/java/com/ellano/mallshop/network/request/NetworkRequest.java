/*
 * Sends a JSON object as the request body and parses the reply as a UTF-8 JSON object, optionally
 * adding headerparams and sign headers. A malformed reply becomes a ParseError, which Volley
 * passes to the error listener instead of the response listener. Both constructors set the same
 * retry policy, but only the second one stores the header values that getHeaders reads.
 */
package com.ellano.mallshop.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest extends JsonRequest<JSONObject> {
    private String headerParams;
    private String sign;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the JSON at
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */

    public NetworkRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest sends no body. This constructor never sets headerParams or sign, so
        // getHeaders returns the base headers.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
        // First timeout is 10000 ms with one retry; the 1.0 multiplier doubles it, so the retry
        // gets 20000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000,
                1,
                1.0F);
        setRetryPolicy(retryPolicy);
    }

    public NetworkRequest(int method, String url, String headerParams, String sign, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000,
                1,
                1.0F);
        setRetryPolicy(retryPolicy);
        this.headerParams = headerParams;
        this.sign = sign;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> jsonObjectResponse;
        try {
            // The reply's Content-Type charset is ignored and the body is always read as UTF-8. An
            // empty body, or a top-level JSON array, throws JSONException below.
            String jsonString = new String(response.data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObjectResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            jsonObjectResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            jsonObjectResponse = Response.error(new ParseError(je));
        }
        return jsonObjectResponse;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map;
        // Custom headers replace the base set only when both are non-empty; the LinkedHashMap
        // keeps headerparams ahead of sign.
        if(!TextUtils.isEmpty(headerParams) && !TextUtils.isEmpty(sign)) {
            map = new LinkedHashMap<>();
            map.put("headerparams", headerParams);
            map.put("sign", sign);
        } else {
            map = super.getHeaders();
        }
        return map;
    }
}
