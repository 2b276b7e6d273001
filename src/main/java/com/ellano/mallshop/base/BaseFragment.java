/*
 * Fragment base that keeps a single root view for its lifetime: onCreateView inflates and binds it
 * only on the first call, and on later calls detaches it from any previous parent. Data loading
 * goes through lazyLoad, which is started once when the fragment has a view and is visible to the
 * user. Resume and pause are reported to the analytics agent. The optional status view is driven
 * through the IBaseView methods, and its retry tap calls lazyLoad again. Helpers cover
 * RecyclerView setup, the keyboard, and finding the status view by hand.
 */
package com.ellano.mallshop.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ellano.mallshop.R;

/**
 * Base fragment: the view tree is inflated and bound once and then reused, and lazyLoad fires at
 * most once through onActivityCreated and setUserVisibleHint.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    /**
     * Holds the activity captured in onCreate; null before then.
     */
    protected Context context;
    private View rootView;
    /**
     * Once true, neither onActivityCreated nor setUserVisibleHint calls lazyLoad again.
     */
    private boolean isDataLoaded = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            // Inflated with no parent, so the fragment manager attaches the returned view itself.
            rootView=inflater.inflate(getLayoutId(),null);
            ButterKnife.bind(this,rootView);
            if(netErrorView!=null) netErrorView.setVisibility(View.GONE);
            initViews();
        }
        // A cached root can still sit in the container of a previous view creation. A view may
        // have only one parent, so it is detached before being returned.
        ViewGroup parent=(ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created. Example: a pager
        // hint arriving before onCreateView fails the rootView check in setUserVisibleHint, but it
        // still stores the hint, so this branch later runs lazyLoad.
        if(getUserVisibleHint()) {
            if (rootView != null && !isDataLoaded) {
                isDataLoaded = true;
                lazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Second trigger for the same one-time load; it shares the flag with onActivityCreated.
        if (isVisibleToUser && isVisible()&&rootView != null&&!isDataLoaded) {
            // The super call runs in both branches, and here it runs before lazyLoad.
            super.setUserVisibleHint(isVisibleToUser);
            isDataLoaded=true;
            lazyLoad();
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
    public abstract  void lazyLoad();
    @LayoutRes
    protected  abstract  int getLayoutId();
    protected  abstract  void initViews();
    @Nullable
    @Bind(R.id.neterrorRoot)
     View netErrorView;
    /**
     * Retry calls lazyLoad directly, without checking isDataLoaded.
     */
    private  View.OnClickListener retryListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            lazyLoad();
        }
    };
    @Override
    public void showLoading() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.VISIBLE);
            ImageView imageView=  (ImageView)netErrorView.findViewById(R.id.neticon);
            netErrorView.findViewById(R.id.neterror).setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_loading);
            Animation loadAnim =  AnimationUtils.loadAnimation(getActivity(), R.anim.load_animation);
            imageView.startAnimation(loadAnim);
        }
    }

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
            imageView.setAnimation(null);

            textView.setVisibility(View.VISIBLE);
            // Only sets the text while attached, since getResources needs an attached fragment;
            // otherwise the text keeps its previous content.
            if(isAdded())  textView.setText(getResources().getString(R.string.net_error));
            netErrorView.setOnClickListener(retryListener);
        }
    }


    @Override
    public void showNoData() {
        if(netErrorView!=null) {
            netErrorView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) netErrorView.findViewById(R.id.neticon);
            TextView textView = (TextView) netErrorView.findViewById(R.id.neterror);
            imageView.setImageResource(R.mipmap.btn_nodata );
            imageView.setAnimation(null);

            textView.setVisibility(View.VISIBLE);
            if(isAdded())textView.setText(getResources().getString(R.string.no_data));
            netErrorView.setOnClickListener(retryListener);
        }
    }

    public void initRecyclerView(RecyclerView recyclerView){
        // Uses the context stored in onCreate; if onCreate has not run yet, this passes null.
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }
    public void toggleKeyboard(boolean isShow){
        // Needs the fragment to be attached, because the activity supplies both the input manager
        // and the focused view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if(isShow){
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }else{
            View v = getActivity().getCurrentFocus();
            if(v!=null) imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * For status views not bound by ButterKnife: it finds neterrorRoot in rootView and hides it.
     * This requires onCreateView to have run and the layout to contain that id.
     */
    public void ensureNetErrorView(){
        if(netErrorView==null){
            netErrorView=rootView.findViewById(R.id.neterrorRoot);
            netErrorView.setVisibility(View.GONE);
        }
    }
}
