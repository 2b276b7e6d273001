/*
 * Supplies the header that AbsRefreshLayout drives through setState while refreshing: a centered
 * 30dp image with 10dp margins. State 1 shows the image still. State 2 shows it playing the load
 * animation. States 0 and 4 hide it but keep its space, and any other value removes it from
 * layout.
 */
package com.ellano.mallshop.widget.customview.refresh_loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.ellano.mallshop.R;
import com.ellano.mallshop.utils.DensityUtil;

public class RefreshHeader extends LinearLayout implements AbsRefreshLayout.LoaderDecor {
    private static final String TAG = RefreshHeader.class.getSimpleName();
    private Animation loadAnimation;
    /**
     * Holds the last state applied and starts at 0. A first setState(0) is therefore skipped, and
     * the image stays visible as built until another state arrives.
     */
    private int state = 0;
    private ImageView imageView;
    public RefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The body is empty, so progress values passed here change nothing in the header.
     */
    @Override
    public void a(int progress) {

    }

    @Override
    public void setState(int state) {
        // A call that repeats the current state returns early, so an animation already running in
        // state 2 is not restarted.
        if(state!=this.state){
            this.state = state;
            Log.d(TAG, "setState: "+state);
            if (state==1){
                imageView.setVisibility(VISIBLE);
                imageView.clearAnimation();

            }else if (state == 2){
                imageView.setVisibility(VISIBLE);
                imageView.startAnimation(loadAnimation);
            }else if (state == 0){
                imageView.clearAnimation();
                imageView.setVisibility(INVISIBLE);
            }else if (state == 4){
                imageView.clearAnimation();
                imageView.setVisibility(INVISIBLE);
            }else {
                imageView.clearAnimation();
                imageView.setVisibility(GONE);
            }
        }
    }
    private void initView(Context context){
        loadAnimation  = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        int width = DensityUtil.dp2px(context,30);
        int margin = DensityUtil.dp2px(context,10);
        LayoutParams lp = new LayoutParams(width,width);
        lp.setMargins(margin,margin,margin,margin);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(R.mipmap.ic_launcher);
        addView(imageView);
    }
}
