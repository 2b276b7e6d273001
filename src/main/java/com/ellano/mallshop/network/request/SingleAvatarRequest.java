/*
 * Builds a multipart POST that uploads the avatar file with a text part of parameters and passes
 * the raw reply text to a listener. The constructor adds both parts to one entity. Volley then
 * asks that entity for its Content-Type, boundary included, and for the body bytes, so the two
 * agree. Reply decoding, header choice and retry timing match the multi-file request.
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
import com.ellano.mallshop.utils.FileUtils;
import com.ellano.mallshop.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 修改头像
 */
public class SingleAvatarRequest extends Request {

    private MultipartEntity entity = new MultipartEntity();
    private String headerParams;
    private String sign;

    private final Response.Listener<String> listener;

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only returns a Response of String.
        notifyListener((String) response);
    }

    /**
     * Unlike the multi-file request, no file is passed in; the upload is always the file at
     * FileUtils.AVATAR_PATH.
     */
    public SingleAvatarRequest(String url, String sign, String headerParams, String params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        // First timeout is 10000 ms with one retry, which Volley grows to 20000 ms through the 1.0
        // backoff multiplier.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0F);
        setRetryPolicy(retryPolicy);
        this.sign = sign;
        this.headerParams = headerParams;
        addParts(params);
    }

    private void addParts(String params) {
        try {
            // Sent first as UTF-8 text; if building this part throws, the exception is printed and
            // the avatar part is never added.
            entity.addPart("body_params", new StringBody(params, Charset.forName("UTF-8")));
            // FileBody keeps only the file, which is read when getBody writes the entity, so a
            // missing or unreadable avatar file fails there rather than in the constructor.
            entity.addPart("avatar", new FileBody(new File(FileUtils.AVATAR_PATH)));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        Response<String> responseRet;
        try {
            // Charset taken from the reply's Content-Type header, with Volley's ISO-8859-1 default
            // when none is present.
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
            // A failure here fails the request (AuthFailureError is the one error getBody may
            // throw), so a cut-off body is never sent.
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
        // Both values must be non-empty to replace the base headers; otherwise neither custom
        // header is sent.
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
