/*
 * Turns each server call into a static method that shares one Volley request queue. Most calls
 * build a NetParams map from alternating key and value arguments and pass it, with the callback,
 * to VolleyHelper.sendRequest. The two upload calls instead build their own requests, signed with
 * the NetParams header values. They send the reply through onReply, which parses it with Gson, and
 * through onError. The static state is the Gson instance, the queue holder and the application
 * context it was built for; helper() renews the holder when that context changes.
 */
package com.ellano.mallshop.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ellano.mallshop.MyApplication;
import com.ellano.mallshop.R;
import com.ellano.mallshop.network.bean.ApkUpdateInfo;
import com.ellano.mallshop.network.bean.BaseInfo;
import com.ellano.mallshop.network.bean.CategoryListInfo;
import com.ellano.mallshop.network.bean.MallProductList;
import com.ellano.mallshop.network.bean.ModifyUserInfo;
import com.ellano.mallshop.network.bean.ProductDetailInfo;
import com.ellano.mallshop.network.bean.PublicInfo;
import com.ellano.mallshop.network.bean.ServiceTimeInfo;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.network.request.MutiFilePhotoRequest;
import com.ellano.mallshop.network.request.SingleAvatarRequest;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Every call to the app's server: each posts its parameters to the server address plus the call's
 * name. The address is the system property mallshop.server.url, by default this machine's port
 * 8765. Lists are paged by lastid: 0 for the first page, then the id of the first item of the
 * page before.
 */
public class NetHelper {

    /**
     * One Gson instance serialises the upload bodies and parses the upload replies; it keeps no
     * state between calls.
     */
    private static final Gson gson = new Gson();
    /**
     * This is the application context that volleyHelper was built for; helper() compares the
     * current one against it to detect a new application.
     */
    private static Context context;
    private static VolleyHelper volleyHelper;

    /**
     * One request queue per application; a new application gets a new queue.
     */
    private static VolleyHelper helper() {
        // This is a reference comparison. On the first call context is null, so a helper is built
        // then. Later, if the app context differs, the old queue is stopped before it is replaced.
        if (context != MyApplication.getAppContext()) {
            if (volleyHelper != null) {
                volleyHelper.getRequestQueue().stop();
            }
            context = MyApplication.getAppContext();
            volleyHelper = new VolleyHelper(context);
        }
        return volleyHelper;
    }

    private static String url(String call) {
        return System.getProperty("mallshop.server.url", "http://localhost:8765/") + call;
    }

    /**
     * Arguments alternate key and value, so params("id", 5) puts id=5. Each key must be a String.
     * An odd count throws ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private static NetParams params(Object... keysAndValues) {
        NetParams params = new NetParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The last argument to sendRequest is the UiNetwork, which every call here passes as null.
     */
    private static <T> void post(String call, NetParams params, IResponse<T> callback) {
        helper().sendRequest(url(call), params, callback, null);
    }

    public static void getServiceTime(IResponse<ServiceTimeInfo> callback) {
        post("getServiceTime", params(), callback);
    }

    public static void checkApkUpdate(String version, IResponse<ApkUpdateInfo> callback) {
        post("checkApkUpdate", params("version", version), callback);
    }

    public static void getCategoryList(IResponse<CategoryListInfo> callback) {
        post("getCategoryList", params(), callback);
    }

    /**
     * cid 0 lists every category; area "" any place; type 0 any, 1 source, 2 wanted; zhima 1 only
     * zhima-verified sellers.
     */
    public static void getProductList(int lastId, int cid, String area, int type, int zhima, IResponse<MallProductList> callback) {
        post("getProductList", params("lastid", lastId, "cid", cid, "area", area, "type", type, "zhima", zhima), callback);
    }

    public static void searchProduct(String keyword, int lastId, int userId, IResponse<MallProductList> callback) {
        post("searchProduct", params("keyword", keyword, "lastid", lastId, "userid", userId), callback);
    }

    public static void getProductDetail(int productId, IResponse<ProductDetailInfo> callback) {
        post("getProductDetail", params("id", productId), callback);
    }

    public static void checkFavorite(String token, int userId, int productId, IResponse<PublicInfo> callback) {
        post("checkFavorite", params("token", token, "userid", userId, "id", productId), callback);
    }

    public static void changeFavorite(String token, int userId, int productId, IResponse<PublicInfo> callback) {
        post("changeFavorite", params("token", token, "userid", userId, "id", productId), callback);
    }

    public static void cancelFavorite(String token, int userId, int productId, IResponse<PublicInfo> callback) {
        post("cancelFavorite", params("token", token, "userid", userId, "id", productId), callback);
    }

    public static void getFavoriteList(String token, int userId, int lastId, IResponse<MallProductList> callback) {
        post("getFavoriteList", params("token", token, "userid", userId, "lastid", lastId), callback);
    }

    public static void sendVerifyCode(String mobile) {
        // This is the one call here that is sent with a null callback.
        post("sendVerifyCode", params("mobile", mobile), null);
    }

    public static void login(String mobile, String code, IResponse<UserInfo> callback) {
        post("login", params("mobile", mobile, "code", code), callback);
    }

    public static void getUserInfo(String token, int userId, IResponse<UserInfo> callback) {
        post("getUserInfo", params("token", token, "userid", userId), callback);
    }

    /**
     * userId is a String here, while the other calls take it as an int.
     */
    public static void uploadDeviceToken(String userId, String deviceToken, IResponse<UserInfo> callback) {
        post("uploadDeviceToken", params("userid", userId, "device_token", deviceToken), callback);
    }

    /**
     * Empty values are left as they are; a shop URL replaces the user's URL of the same shop.
     */
    public static void modifyUserInfo(String token, int userId, String username, String description, String shopUrl,
                                      String weixin, String qq, IResponse<ModifyUserInfo> callback) {
        // The shop URL goes under the key "url". The keys must match the server's names, not the
        // Java parameter names.
        post("modifyUserInfo", params("token", token, "userid", userId, "username", username, "description", description,
                "url", shopUrl, "weixin", weixin, "qq", qq), callback);
    }

    /**
     * Uploads the file at FileUtils.AVATAR_PATH.
     */
    public static void uploadAvatar(String token, int userId, IResponse<PublicInfo> callback) {
        // getHeaderValue(1) must run before getHeaderValue(2), because the signature hashes the
        // header params that were stored last. Fetching the header params into a local first keeps
        // that order.
        String headerParams = NetParams.getHeaderValue(1);
        helper().getRequestQueue().add(new SingleAvatarRequest(url("uploadAvatar"), NetParams.getHeaderValue(2), headerParams,
                gson.toJson(params("token", token, "userid", userId)), onReply(callback), onError(callback)));
    }

    /**
     * productId 0 publishes a new product, otherwise changes that one. photos are local files to
     * upload, photoUrls the product's photos already on the server that stay.
     */
    public static void publishProduct(String title, String introduction, String token, int userId, int cid, String price,
                                      String shopUrl, int type, String area, int productId, double latitude, double longitude,
                                      List<String> photos, List<String> photoUrls, IResponse<BaseInfo> callback) {
        // The body is the params map written as JSON. The ints and the latitude and longitude
        // doubles come out as JSON numbers.
        String body = gson.toJson(params("title", title, "introduction", introduction, "token", token, "userid", userId,
                "cid", cid, "price", price, "url", shopUrl, "type", type, "area", area, "id", productId,
                "latitude", latitude, "longitude", longitude));
        // The signing order is the same as in uploadAvatar: header params first, then the
        // signature that hashes them.
        String headerParams = NetParams.getHeaderValue(1);
        helper().getRequestQueue().add(new MutiFilePhotoRequest(url("publishProduct"), NetParams.getHeaderValue(2), headerParams,
                photos, body, photoUrls, onReply(callback), onError(callback)));
    }

    public static void getUserProductList(String token, int userId, int lastId, IResponse<MallProductList> callback) {
        post("getUserProductList", params("token", token, "userid", userId, "lastid", lastId), callback);
    }

    /**
     * Takes a normal product down, or puts a taken-down one up again.
     */
    public static void changeProductStatus(String token, int userId, int productId, IResponse<PublicInfo> callback) {
        post("changeProductStatus", params("token", token, "userid", userId, "id", productId), callback);
    }

    public static void deleteProduct(String token, int userId, int productId, IResponse<BaseInfo> callback) {
        post("deleteProduct", params("token", token, "userid", userId, "id", productId), callback);
    }

    private static <T> Response.Listener<String> onReply(final IResponse<T> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getType() needs the callback's class to write T out in its extends clause, as an
                // anonymous new IResponse<Foo>() does; otherwise the cast inside it throws. The
                // whole reply string is parsed into T whatever its status.
                callback.onSuccess(gson.<T>fromJson(response, callback.getType()));
            }
        };
    }

    /**
     * As in VolleyHelper, an error without a reply body reaches the callback with the net error text.
     */
    private static Response.ErrorListener onError(final IResponse<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The code is always 0 here. When there is a reply body, for example an HTTP error
                // page, it becomes the message, decoded as UTF-8.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    callback.onFailure(0, new String(error.networkResponse.data, StandardCharsets.UTF_8));
                } else {
                    // This covers no response at all, such as a lost connection, or a response
                    // without data; both give the app's net_error text.
                    callback.onFailure(0, MyApplication.getAppContext().getString(R.string.net_error));
                }
            }
        };
    }
}
