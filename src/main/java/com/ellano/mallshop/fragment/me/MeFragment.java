/*
 * Shows the account page: a login prompt, or the cached user's avatar, name, description and
 * verification label, plus entry points to messages, published items, favourites, verification and
 * a chat link. lazyLoad reads the cached UserInfo to choose which layout shows. When the user is
 * logged in, it refreshes the profile from the server, which also rewrites the cache, and uploads
 * the push registration id. A BroadcastReceiver for login, profile-change, logout and verification
 * actions reruns lazyLoad, and an EventBus subscriber toggles a dot badge on the message row.
 * initViews registers both listeners and onDestroy removes them, so the two calls must stay
 * paired.
 */
package com.ellano.mallshop.fragment.me;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseFragment;
import com.ellano.mallshop.entity.PushMessageCount;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.UserInfo;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MeFragment extends BaseFragment {

    /**
     * Set only by lazyLoad. onViewClick and the profile callback check it before reading
     * userInfo.getData().
     */
    private boolean loggedIn;

    @Bind(R.id.me_user_icon_iv)
    CircleImageView userIconIv;
    @Bind(R.id.me_user_name_tv)
    TextView userNameTv;
    @Bind(R.id.me_user_introduction_tv)
    TextView userIntroductionTv;
    @Bind(R.id.me_go_zhima_credit_tv)
    TextView zhimaCreditTv;
    @Bind(R.id.me_login_rlyt)
    LinearLayout loginLayout;
    @Bind(R.id.me_show_user_info_rlyt)
    RelativeLayout userInfoLayout;
    @Bind(R.id.me_message_tv)
    TextView messageTv;

    /**
     * The cached record read in lazyLoad, replaced by the server reply once fetchUserInfo
     * succeeds.
     */
    private UserInfo userInfo;
    /**
     * Becomes true only when the server reports usercheck 1. While true, tapping the verification
     * row does nothing.
     */
    private boolean userChecked;
    /**
     * Created with the fragment, so the same instance is passed to registerReceiver and
     * unregisterReceiver.
     */
    private MeBroadCastReceiver receiver = new MeBroadCastReceiver();
    private QBadgeView messageBadge;

    /**
     * Runs on the main thread so it may touch views. A count of exactly 1 shows the dot; any other
     * value, such as 0 or 2, hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPushMessage(PushMessageCount messageCount) {
        if (messageCount.getCount() == 1)
            showMessageBadge();
        else
            hideMessageBadge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews() {
        // The receiver registered here is unregistered in onDestroy(). Keep the two in step so it is never
        // registered twice or left registered.
        registerReceivers();
        zhimaCreditTv.setText("未认证");
        // The badge is built before EventBus registration, so getPushMessage never finds
        // messageBadge null.
        messageBadge = new QBadgeView(getActivity());
        EventBus.getDefault().register(this);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_code");
        filter.addAction("modify_user_info");
        filter.addAction("login_out");
        filter.addAction("zhima_identify");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Runs on first show and again for each broadcast the receiver handles. A missing cache entry
     * or missing data counts as logged out.
     */
    @Override
    public void lazyLoad() {
        //判断是否登录
        userInfo = SPUtils.getObject("user_info", UserInfo.class);
        if (userInfo == null || userInfo.getData() == null) {
            loggedIn = false;
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            // Resets what an earlier login may have set to "已认证".
            userChecked = false;
            zhimaCreditTv.setText("未认证");
        } else {
            loggedIn = true;
            loginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.display(userInfo.getData().getAvatar(), userIconIv, R.mipmap.btn_me_head_default);
            userNameTv.setText(userInfo.getData().getUsername());
            // Both calls read userInfo.getData(), so they run only in this logged-in branch.
            fetchUserInfo();
            uploadPushRegistrationId();
        }
    }

    /**
     * Sends the user id as a string together with the push SDK's registration id; the reply is
     * ignored.
     */
    private void uploadPushRegistrationId() {
        PushAgent pushAgent = PushAgent.getInstance(getActivity());
        String deviceToken = pushAgent.getRegistrationId();
        NetHelper.uploadDeviceToken(userInfo.getData().getUserid() + "", deviceToken, new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo msg) {

            }
        });

    }

    /**
     * 根据token保存user_id, 跟新用户信息
     */
    private void fetchUserInfo() {
        NetHelper.getUserInfo(userInfo.getData().getToken(), userInfo.getData().getUserid(),
                new IResponse<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo msg) {
                        // The loggedIn check drops a reply that arrives after a logout, so it
                        // neither repaints nor re-caches a signed-out user.
                        if (msg == null || msg.getData() == null || !loggedIn)
                            return;
                        userIntroductionTv.setText(msg.getData().getDescription());
                        //填入token和userid
                        msg.getData().setToken(userInfo.getData().getToken());
                        msg.getData().setUserid(userInfo.getData().getUserid());
                        userInfo = msg;
                        SPUtils.putObject("user_info", msg);
                        //判断用户认证状态
                        if (msg.getData().getUsercheck() == 1) {
                            userChecked = true;
                            zhimaCreditTv.setText("已认证");
                        } else zhimaCreditTv.setText("未认证");
                    }
                });
    }

    @OnClick({R.id.me_login_rlyt, R.id.me_show_user_info_rlyt, R.id.me_message_rlyt,
            R.id.me_mypublish_btn, R.id.me_collection_btn, R.id.me_zhima_credit_rlyt, R.id.me_partnership_rlyt})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.me_login_rlyt:
                MobclickAgent.onEvent(getActivity(),"login");
                LoginActivity.start(getActivity());
                break;
            case R.id.me_show_user_info_rlyt:
                UserDetailActivity.start(getActivity());
                break;
            // The message screen opens even when the user is logged out, in which case it receives
            // user id 0.
            case R.id.me_message_rlyt: {
                if (loggedIn){
                    MobclickAgent.onEvent(getActivity(),"message");
                    MyMessageActivity.start(getActivity(), userInfo.getData().getUserid());
                }else {
                    MobclickAgent.onEvent(getActivity(),"message");
                    MyMessageActivity.start(getActivity(),0);
                }
            }
            break;
           case R.id.me_mypublish_btn: {
               if (loggedIn)
                   MyPublishActivity.start(getActivity(), userInfo.getData().getUserid(),
                           userInfo.getData().getToken());
               else LoginActivity.start(getActivity());
           }
           break;
           case R.id.me_collection_btn: {
               if (loggedIn)
                   MyCollectionActivity.start(getActivity(), userInfo.getData().getUserid(),
                           userInfo.getData().getToken());
               else LoginActivity.start(getActivity());
           }
           break;
           // Logged out leads to login. Already verified does nothing. Logged in with an empty
           // mobile number also leads to login. Otherwise a web page opens with the mobile number
           // in its query.
           case R.id.me_zhima_credit_rlyt: {
               if (loggedIn) {
                   if (!userChecked) {
                       if (TextUtils.isEmpty(userInfo.getData().getMobile())) {
                           LoginActivity.start(getActivity());
                       } else {
                           String zhimaUrl = "http://mall.example/zmxy?mobile="
                                   + userInfo.getData().getMobile();
                           WebActivity.start(getActivity(),"芝麻认证",  zhimaUrl);
                       }
                   }
               } else LoginActivity.start(getActivity());
           }break;
            case R.id.me_partnership_rlyt: {
                // If no app handles the chat URI, startActivity throws ActivityNotFoundException
                // and a toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //未找到QQ
                    ToastUtil.showIfNotEmpty(getActivity(), "未找到QQ");
                }
            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in initViews, since Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Declared as an inner, non-static class so it can call this fragment's lazyLoad.
     */
    public class MeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // All four registered actions lead to the same full reload of the logged-in state; any
            // other action falls through the switch.
            switch (intent.getAction()) {
                case "login_code":
                case "modify_user_info":
                case "login_out":
                case "zhima_identify":
                    lazyLoad();
                    break;
            }
        }
    }

    public void showMessageBadge() {
        // In QBadgeView a negative number draws a plain dot with no digits, and 0 hides the badge.
        messageBadge.bindTarget(messageTv).setBadgeNumber(-1);
    }

    public void hideMessageBadge() {
        messageBadge.bindTarget(messageTv).setBadgeNumber(0);
    }

}
