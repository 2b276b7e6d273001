/*
 * A full-screen chooser that opens PublishActivity in mode 1 or 2, or simply closes. The layout,
 * the bindings and the window size are set in onCreate, which runs when the dialog is first shown.
 * Every tap on any of the three bound views dismisses it.
 */
package com.ellano.mallshop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.fragment.home.PublishActivity;

/**
 * 发布有货源，虚假货源Dialog
 */
public class PublishDialog extends Dialog{

    private Context context;
    public PublishDialog(Context context) {
        super(context,R.style.FullDialogStyle);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish);
        //全屏展示
        ButterKnife.bind(this);//控件注解
        //获取窗体对象，设置显示动画
        DisplayMetrics metrics = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stretches the window to the full display size read above, which requires the context to
        // be a BaseActivity.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = metrics.widthPixels;
        attrs.height = metrics.heightPixels;
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);
        getWindow().setWindowAnimations(R.style.dialog_anim_bottom);

    }
    @OnClick({R.id.dialog_publish_source_btn,R.id.dialog_for_goods_btn,R.id.dialog_cancle})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_publish_source_btn:
                // dialog_publish_source_btn passes 1 and dialog_for_goods_btn passes 2, the same
                // numbering SelectDialog uses for sourceType.
                PublishActivity.launch(context,1);
                break;
            case R.id.dialog_for_goods_btn:
                PublishActivity.launch(context,2);
                break;
        }
        // This runs after every case, so cancel and both launches all close the dialog.
        dismiss();
    }

}
