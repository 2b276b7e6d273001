/*
 * Sends JSON POST requests through one Volley queue and maps each reply with Gson into the type
 * the callback asks for. sendRequest builds the JSON body from the parameters, adds the
 * headerparams and sign values when parameters are given, and queues a NetworkRequest. Parsed
 * replies go to IResponse.onSuccess. Parse errors and Volley errors go to IResponse.onFailure with
 * code 0. The queue and the Gson instance are created once per helper and shared by every request
 * it sends.
 */
package com.ellano.mallshop.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellano.mallshop.R;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.request.NetworkRequest;
import com.ellano.mallshop.utils.LogUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class VolleyHelper {

    /**
     * Kept so the net_error string can be looked up when a request fails with no reply body.
     */
    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;

    public VolleyHelper(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        gson = new GsonBuilder().serializeNulls().create();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * With null params an empty NetParams is sent as the body and both header values stay empty
     * strings, so NetworkRequest.getHeaders falls back to the base headers.
     */
    public <T> void sendRequest(String url, NetParams params, final IResponse<T> callback, UiNetwork uiNetwork) {
        String headerparams = "";
        String sign = "";
        if (params == null) {
            params = new NetParams();
        } else {
            headerparams = NetParams.getHeaderValue(1);
            sign = NetParams.getHeaderValue(2);
        }
        JSONObject bodyParams = new JSONObject(params);
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, headerparams, sign, bodyParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Without a callback the reply is read as BaseInfo; otherwise it is read
                        // as the callback's type, which must be BaseInfo or a subclass, since the
                        // cast below would throw ClassCastException and end in onFailure(0,
                        // message).
                        T t = gson.fromJson(response.toString(), callback != null ? (Type) callback.getType() : BaseInfo.class);
                        if (t != null) {
                            BaseInfo _info = (BaseInfo) t;
                            // Status 1 is only logged; onSuccess runs for every non-null parse
                            // result whatever its status, so callers check getStatus themselves.
                            if (_info.getStatus() == 1) {
                                LogUtil.log(VolleyHelper.class.getSimpleName(), "获取数据成功 + getStatus = " + _info.getStatus() + ", getMessage = " + _info.getMessage());
                            }
                            if (callback != null) {
                                callback.onSuccess(t);
                            }
                        }
                    } catch (Exception e) {
                        // Gson syntax errors and a failed cast both end here, and the exception
                        // message becomes the failure text.
                        String resp = e.getMessage();
                        if (callback != null) {
                            callback.onFailure(0, resp);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error without a reply body, such as a time-out or no connection, is reported
                // with the net error text.
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decoded with the platform default charset, and this raw error body is the
                    // text given to onFailure.
                    String resp = new String(error.networkResponse.data);
                    Log.d(VolleyHelper.class.getSimpleName(), resp);
                    if (callback != null) {
                        callback.onFailure(0, resp);
                    }
                } else if (callback != null) {
                    callback.onFailure(0, context.getString(R.string.net_error));
                }
            }
        });
        requestQueue.add(request);
    }
}
