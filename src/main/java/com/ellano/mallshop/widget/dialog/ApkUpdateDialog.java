/*
 * Shows an app update notice and, once confirmed, downloads the new package while showing its
 * size, progress and speed, then installs it and ends the app. The constructor inflates the
 * layout, binds the views and fills in the remark. A forced update makes the dialog uncancelable
 * and turns Back into app exit. Tapping update starts the download and rebinds Back so it is
 * swallowed without exiting. Each handler that toasts 下载失败 also dismisses the dialog.
 */
package com.ellano.mallshop.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl7.downloaderlib.DownloadListener;
import com.dl7.downloaderlib.FileDownloader;
import com.dl7.downloaderlib.entity.FileInfo;
import com.umeng.analytics.MobclickAgent;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;
import com.ellano.mallshop.network.bean.ApkUpdateInfo;
import com.ellano.mallshop.utils.PackageUtils;
import com.ellano.mallshop.utils.StorageUtil;
import com.ellano.mallshop.utils.ToastUtil;

/**
 * Apk升级Dialog
 */
public class ApkUpdateDialog extends Dialog {
    @Bind(R.id.dialog_remark)
    TextView remarkTv;
    @Bind(R.id.dialog_submit)
    TextView submitBtn;
    @Bind(R.id.dialog_update_progress_llyt)
    LinearLayout progressLlyt;
    @Bind(R.id.tv_speed)
    TextView speedTv;
    @Bind(R.id.tv_txt_prog)
    TextView progressTxtTv;
    @Bind(R.id.tv_size)
    TextView sizeTv;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    private Context context;
    private ApkUpdateInfo.Data updateInfo;
    public ApkUpdateDialog(Context context, ApkUpdateInfo.Data updateInfo,boolean isForceUpdate) {
        super(context, R.style.BaseDialogStyle);
        this.context=context;
        setContentView(R.layout.dialog_update);
        // Binding must follow setContentView, since the binder looks the views up in the content
        // just set.
        ButterKnife.bind(this);
        this.updateInfo = updateInfo;
        // An empty remark leaves the layout's own text in place.
        if (!TextUtils.isEmpty(updateInfo.getRemark())){
            remarkTv.setText(updateInfo.getRemark());
        }
        if(isForceUpdate){//强制升级，退出应用事件的监听
            setupKeyListener(true);
        }
    }

    /**
     * 退出应用
     */
    public void exitApp(Context context){
        // The context must be a BaseActivity for the cast below. After the activity finishes,
        // System.exit(0) ends the process, so nothing after a call to exitApp runs.
        MobclickAgent.onKillProcess(context);
        ((BaseActivity)context).finish();
        System.exit(0);
    }
    @OnClick(R.id.dialog_submit)
    public void onUpdateClick(){
        startDownload();
        // Passing false keeps the dialog uncancelable and swallows Back during the download
        // instead of exiting the app.
        setupKeyListener(false);
    }
    private void setupKeyListener(final boolean isExit){
        setCancelable(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the Back press-down is consumed. Its release and all other keys return
                // false and go on to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isExit){
                        exitApp(context);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    private void startDownload(){
        FileDownloader.a(updateInfo.getUrl(), "有货源.apk", new DownloadListener() {

            @Override
            public void a(FileInfo fileInfo) {
                submitBtn.setVisibility(View.GONE);
                progressLlyt.setVisibility(View.VISIBLE);
                String tatoalSize = StorageUtil.formatFileSize(fileInfo.c());
                sizeTv.setText("/" + tatoalSize);

            }

            @Override
            public void b(FileInfo fileInfo) {
                int progress = 0;
                // A zero total leaves progress at 0 instead of dividing by zero. Otherwise,
                // multiplying by 100 before dividing keeps precision: 50 of 200 gives 5000 / 200 =
                // 25.
                if (fileInfo.c() != 0) {
                    progress = (int) (fileInfo.d() * 100L / fileInfo.c());
                }
                progressBar.setProgress(progress);
                String current = StorageUtil.formatFileSize(fileInfo.d());
                progressTxtTv.setText(current);
                speedTv.setText(StorageUtil.formatTransferSpeed(fileInfo.e()));
            }

            @Override
            public void c(FileInfo fileInfo) {
                ToastUtil.show(context,"下载失败");
                dismiss();
            }

            @Override
            public void d(FileInfo fileInfo) {
                PackageUtils.installApk(context, FileDownloader.a(fileInfo.a()));
                exitApp(context);
            }

            @Override
            public void e(FileInfo fileInfo) {
                ToastUtil.show(context,"下载失败");
                dismiss();
            }

            @Override
            public void a(FileInfo fileInfo, String s) {
                ToastUtil.show(context,"下载失败");
                dismiss();

            }
        }, true);
    }
}
