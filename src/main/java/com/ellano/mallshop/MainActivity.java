/*
 * Hosts the two-page main screen: a ViewPager holding a home fragment and a profile fragment,
 * switched by a bottom tab bar. Setup registers the activity with EventBus, records the
 * first-launch time, builds the pager, registers a broadcast receiver and starts an update check;
 * data setup links tab selection to the pager and stores the offset between local and server
 * clocks. Push notifications reach the badge as PushMessageCount events, and login or profile
 * broadcasts make the profile fragment reload. Teardown in onDestroy unregisters the receiver and
 * the EventBus subscription.
 */
package com.ellano.mallshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.entity.PushMessageCount;
import com.ellano.mallshop.fragment.home.HomeFragment;
import com.ellano.mallshop.fragment.me.MeFragment;
import com.ellano.mallshop.network.IResponse;
import com.ellano.mallshop.network.NetHelper;
import com.ellano.mallshop.network.bean.ApkUpdateInfo;
import com.ellano.mallshop.network.bean.ServiceTimeInfo;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.SPUtils;
import com.ellano.mallshop.widget.customview.BottomBar;
import com.ellano.mallshop.widget.customview.CustomViewPager;
import com.ellano.mallshop.widget.dialog.ApkUpdateDialog;
import com.ellano.mallshop.widget.dialog.PublishDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements BottomBar.ITabSelect
{

    public static final String TAG = MainActivity.class.getSimpleName();

    @Bind(R.id.view_pager)
    CustomViewPager viewPager;
    @Bind(R.id.bottom_bar)
    BottomBar bottomBar;

    /**
     * Index 0 is HomeFragment and index 1 is MeFragment; onActivityResult, the tab handler and the
     * receiver all rely on this order.
     */
    private ArrayList<Fragment> fragments;
    private PublishDialog publishDialog;
    /**
     * Created with the activity, registered in registerReceivers and unregistered in onDestroy.
     */
    private MeBroadCastReceiver meReceiver = new MeBroadCastReceiver();

    /**
     * Runs on the main thread for each PushMessageCount posted on the default bus; MyApplication
     * posts a count of 1 for every push notification it builds, which shows the badge, while any
     * other count hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPushMessage(PushMessageCount messageCount) {
        if (bottomBar != null) {
            if (messageCount.getCount() == 1) {
                bottomBar.showBadge(-1);
            } else {
                bottomBar.hideBadge();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only publish results are passed on to the home fragment; other results stop after the
        // super call.
        if (requestCode == Const.REQUEST_PUBLISH) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews()
    {
        // Paired with the unregister call in onDestroy so the bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);  // subscribe event

        // save first login
        boolean isFirstLogin = (boolean) SPUtils.get(this, Const.firstLoginKey, true);
        // A missing key reads as true, so a fresh install counts as first launch; the flag is then
        // cleared so the timestamp is written only once.
        if (isFirstLogin) {
            SPUtils.put(this, Const.firstLoginKey, false);
            long currentTime = System.currentTimeMillis();
            SPUtils.put(MyApplication.getAppContext(), Const.firstLoadTimeKey, currentTime);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MeFragment());

        // With two fragments the limit is 1, so the page not on screen is kept alive instead of
        // being recreated on each tab switch.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Override
            public int getCount()
            {
                return fragments.size();
            }
        });
        // 注册登录注册广播
        registerReceivers();
        // Runs after the first-launch block above, so on a first launch the stored start time is
        // already set and the elapsed time is near zero.
        checkAppUpdate();  // check apk version update
    }

    @Override
    protected void initData()
    {
        bottomBar.setTabSelect(this);

        // 获取服务器时间
        NetHelper.getServiceTime(new IResponse<ServiceTimeInfo>()
        {
            @Override
            public void onSuccess(ServiceTimeInfo serviceTimeInfo)
            {
                if (serviceTimeInfo!=null){

                    int serviceTime=serviceTimeInfo.getData();
                    // The server value is in seconds; multiplying by 1000L makes the product a
                    // long, since an int product would overflow above about 2,147,483 seconds.
                    // Example: server 4,990 s and local 5,000,000 ms give 5,000,000 - 4,990,000 =
                    // 10,000 ms, so the local clock is 10 seconds ahead.
                    long timeDiff=System.currentTimeMillis()-serviceTime*1000L;
                    SPUtils.put(MyApplication.getAppContext(),Const.spTimeKey,timeDiff);

                }
            }
        });
    }

    private void checkAppUpdate(){
        NetHelper.checkApkUpdate(AppUtil.getAppVersion(this), new IResponse<ApkUpdateInfo>() {
            // Stays false unless the response type is 2.
            boolean forceUpdate = false;
            @Override
            public void onSuccess(ApkUpdateInfo apkUpdateInfo) {
                // No dialog when the response or its data is missing, or when the type is 0.
                if (apkUpdateInfo == null || apkUpdateInfo.getData() == null || apkUpdateInfo.getData().getType() == 0)
                    return;

                long currentTime = System.currentTimeMillis();
                // A missing key reads as 0, which makes the elapsed time the full current epoch
                // time and passes any realistic delay.
                Long firstLoadTime = (Long) SPUtils.get(MyApplication.getAppContext(), Const.firstLoadTimeKey, (long)0);
                // The dialog waits until the configured delay has passed since first launch; for
                // example, a duration of 3600 becomes 3,600,000 ms, so nothing shows within the
                // first hour.
                if ((currentTime - firstLoadTime) > apkUpdateInfo.getData().getDuration() * 1000) {
                    // Type 2 makes the dialog forced; any other nonzero type shows it as optional.
                    if (apkUpdateInfo.getData().getType() == 2)
                        forceUpdate = true;
                    new ApkUpdateDialog(MainActivity.this, apkUpdateInfo.getData(), forceUpdate).show();
                }
            }
        });
    }

    @OnClick(R.id.publish_btn)
    public void onPublishClick()
    {
        // The dialog is created once and reused; both branches record the same "publish" analytics
        // event before or after showing it.
        if (publishDialog == null) {
            publishDialog = new PublishDialog(this);
            publishDialog.show();
            MobclickAgent.onEvent(MainActivity.this, "publish");
        } else {
            MobclickAgent.onEvent(MainActivity.this, "publish");
            publishDialog.show();
        }
    }

    @Override
    public void onTabSelected(int tabId)
    {
        // The tab id is used directly as the page index, so tab ids must be 0 and 1 to match the
        // fragment list; false switches pages without the scroll animation.
        viewPager.setCurrentItem(tabId, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing this activity, so the
        // activity stays in its task.
        if ((keyCode == KeyEvent.KEYCODE_BACK )&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The filter lists four of the BroadCaseConst actions; pushBadgeAction is not among them.
     */
    private void registerReceivers(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(Const.BroadCaseConst.loginCodeAction);
        filter.addAction(Const.BroadCaseConst.modifyUserInfoAction);
        filter.addAction(Const.BroadCaseConst.loginOutAction);
        filter.addAction(Const.BroadCaseConst.zhimaIdentifyAction);
        registerReceiver(meReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(meReceiver);
        // Sets a fade transition for the activity change that follows destruction.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Declared as an inner class so it can reach the activity's fragment list.
     */
    public class MeBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent!=null){
                switch (intent.getAction())
                {
                    case Const.BroadCaseConst.loginCodeAction:
                    case Const.BroadCaseConst.modifyUserInfoAction:
                    case Const.BroadCaseConst.loginOutAction:
                    case Const.BroadCaseConst.zhimaIdentifyAction:
                        // The cast relies on index 1 holding MeFragment; each of the four actions
                        // leads to the same lazyLoad call.
                        if (fragments!=null){
                            ((MeFragment) fragments.get(1)).lazyLoad();
                        }
                        break;
                }
            }
        }
    }
}
