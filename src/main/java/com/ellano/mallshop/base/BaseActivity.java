/*
 * Base activity that, in onCreate, sets the layout from getLayoutId, binds views, hides the status
 * view, then calls initViews and initData in that order. Each resume and pause is reported to the
 * analytics agent with the class name as the page name. Every activity except MainActivity is
 * added to ActivityListUtil on create and removed on destroy. The optional status view switches
 * between loading, network-error and no-data states through the IBaseView methods. Tapping it in
 * an error state shows loading and reruns initData. Helpers set up a vertical RecyclerView, toggle
 * the soft keyboard and log out.
 */
package com.ellano.mallshop.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ellano.mallshop.MainActivity;
import com.ellano.mallshop.R;
import com.ellano.mallshop.fragment.me.LoginActivity;
import com.ellano.mallshop.utils.ActivityListUtil;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.SPUtils;

public abstract  class BaseActivity extends AppCompatActivity implements  IBaseView{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because binding looks views up in the
        // layout just installed.
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        // Starts hidden, so the status view appears only once a subclass calls one of the show
        // methods.
        if(netErrorView!=null) netErrorView.setVisibility(View.GONE);
        initViews();
        initData();
        // MainActivity is kept out of ActivityListUtil, and onDestroy makes the same check so that
        // adds and removes stay paired.
        if(!(this instanceof MainActivity)){

            ActivityListUtil.addActivity(this);
        }

    }

    @Override
    protected void onDestroy() {
        if(!(this instanceof MainActivity)) {
            ActivityListUtil.removeActivity(this);
        }
        ImageLoaderUtil.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());

        MobclickAgent.onPause(this);
    }

    @LayoutRes
    protected  abstract  int getLayoutId();
    protected  abstract  void initViews();
    protected  abstract  void initData();
    @Override
    public void finish() {
        super.finish();
        // Non-main activities leave with a slide-to-bottom exit while the next screen holds; the
        // transition is set right after super.finish, as the platform expects.
        if(!(this instanceof MainActivity)) overridePendingTransition(R.anim.hold,R.anim.slide_bottom_exit);
    }


    /**
     * Null when the layout has no neterrorRoot; every status method then does nothing.
     */
    @Nullable
    @Bind(R.id.neterrorRoot)
    View netErrorView;


    @Override
    public void showLoading() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.VISIBLE);
            ImageView imageView=  (ImageView)netErrorView.findViewById(R.id.neticon);

           // The message text is hidden while loading, so only the animated icon shows.
           netErrorView.findViewById(R.id.neterror).setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_loading);
            Animation loadAnim =  AnimationUtils.loadAnimation(this, R.anim.load_animation);
            imageView.startAnimation(loadAnim);
        }
    }
    /**
     * Retry handler that shows loading and then calls initData again; showNetError and showNoData
     * attach it to the status view.
     */
    private   View.OnClickListener retryListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           showLoading();
            initData();
        }
    };
    @Override
    public void hideStatusView() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) netErrorView.findViewById(R.id.neticon);
            TextView textView = (TextView) netErrorView.findViewById(R.id.neterror);
            imageView.setImageResource(R.mipmap.btn_default_error);
            // Clears the loading animation set by showLoading, so the error icon stays still.
            imageView.setAnimation(null);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.net_error));
            netErrorView.setOnClickListener(retryListener);
        }
    }

    @Override
    public void showNoData() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) netErrorView.findViewById(R.id.neticon);
            TextView textView = (TextView) netErrorView.findViewById(R.id.neterror);
            imageView.setImageResource(R.mipmap.btn_nodata);
            imageView.setAnimation(null);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.no_data));
            netErrorView.setOnClickListener(retryListener);
        }

    }
    public void initRecyclerView(RecyclerView recyclerView){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * True toggles the soft input. False hides it using the focused view's window token, and does
     * nothing if no view has focus.
     */
    public void toggleKeyboard(boolean isShow){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(isShow){
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }else{
            View v = getCurrentFocus();
            if(v!=null) imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 退出登录
     */
    public  void logout(){
        // Removes the stored "user_info" entry, opens the login screen, then closes this one.
        SPUtils.remove("user_info");
        LoginActivity.start(this);
        finish();
    }
}
