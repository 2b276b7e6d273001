/*
 * Builds a multipart POST holding a text parameter part, one file part per local photo path and
 * one text part per extra string, then passes the raw reply text to a listener. The constructor
 * fills the entity once. getBodyContentType and getBody both read that same entity, so the
 * boundary in the header matches the body. parseNetworkResponse decodes the reply, and
 * deliverResponse passes it to the listener through notifyListener.
 */
package com.ellano.mallshop.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ellano.mallshop.utils.BitmapUtils;
import com.ellano.mallshop.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 提交信息（非头像）（多文件）
 */
public class MutiFilePhotoRequest extends Request {

    private MultipartEntity entity = new MultipartEntity();
    private String headerParams;
    private String sign;

    private final Response.Listener<String> listener;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only returns a Response of String.
        notifyListener((String) response);
    }

    public MutiFilePhotoRequest(String url, String sign, String headerParams, List<String> photos, String params, List<String> strings,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        // A null photo list is rejected before any retry policy or part is set; an empty list is
        // allowed and adds no file parts.
        if (photos == null) {
            throw new RuntimeException("files不能为空");
        }
        // First timeout is 10000 ms with one retry; Volley grows the timeout by itself times the
        // 1.0 multiplier, so the retry waits 10000 + 10000 = 20000 ms.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0F);
        setRetryPolicy(retryPolicy);
        this.sign = sign;
        this.headerParams = headerParams;
        addParts(params, photos, strings);
    }

    private void addParts(String params, List<String> photos, List<String> strings) {
        try {
            entity.addPart("body_params", new StringBody(params, Charset.forName("UTF-8")));
            if(photos.size() > 0) {
                for (String photo : photos) {
                    // The file bytes are read through BitmapUtils.getBytes while the request is
                    // being built, and the path string is given as the part's file name.
                    entity.addPart("photo[]", new ByteArrayBody(BitmapUtils.getBytes(photo), photo));
                }
            }
            if (strings != null && strings.size() > 0) {
                for (String str: strings) {
                    // Extra strings go as UTF-8 text parts under photos[], apart from the photo[]
                    // file parts.
                    entity.addPart("photos[]", new StringBody(str, Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The exception is only printed, so the failing part and every part after it are left
            // out while the request is still built.
            e.printStackTrace();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        Response<String> responseRet;
        try {
            // The charset comes from the reply's Content-Type header; Volley's parser falls back
            // to ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            responseRet = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            responseRet = Response.error(new ParseError(e));
        }
        return responseRet;
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole multipart body, files included, is built in memory on every call. A write
            // failure fails the request (AuthFailureError is the one error getBody may throw), so
            // a cut-off body is never sent.
            entity.writeTo(bos);
        } catch (IOException e) {
            LogUtil.log(MutiFilePhotoRequest.class.getSimpleName(), e.getMessage());
            throw new AuthFailureError(e.getMessage());
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map;
        // Both values must be non-empty to replace the base headers; if either is empty or null,
        // neither custom header is sent.
        if(!TextUtils.isEmpty(headerParams) && !TextUtils.isEmpty(sign)) {
            map = new HashMap<>();
            map.put("sign", sign);
            map.put("headerparams", headerParams);
        } else {
            map = super.getHeaders();
        }
        return map;
    }


}
