package com.ellano.mallshop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ellano.mallshop.R;
import com.ellano.mallshop.widget.dialog.IDialogClick;

import java.io.File;

import share.UMShare;

public class DialogHelper {

    /**
     * A spinner with msg that the back key doesn't close; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = create(context, R.layout.dialog_loading, false);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(msg);
        dialog.findViewById(R.id.dialog_loading_iv)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        return dialog;
    }

    /**
     * Shows the camera / gallery choice from the bottom: the camera calls onConfirm, the gallery
     * onCancel, and cancel only closes it. The dialog is returned to be shown again.
     */
    public static Dialog createPhotoSourceDialog(Context context, final IDialogClick click) {
        final Dialog dialog = create(context, R.layout.dialog_photo, true);
        onClick(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_camera_btn) {
                    click.onConfirm();
                } else if (v.getId() == R.id.dialog_gallery_btn) {
                    click.onCancel();
                }
            }
        }, R.id.dialog_camera_btn, R.id.dialog_gallery_btn, R.id.dialog_cancle);
        dialog.show();
        return dialog;
    }

    /**
     * Asks title with confirm (onConfirm) and cancel (onCancel) buttons.
     */
    public static void showConfirmDialog(Context context, String title, final IDialogClick click) {
        final Dialog dialog = create(context, R.layout.dialog_confirm, false);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        onClick(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_submit) {
                    click.onConfirm();
                } else {
                    click.onCancel();
                }
            }
        }, R.id.dialog_submit, R.id.dialog_cancle);
        dialog.show();
    }

    /**
     * The camera writes the photo to FileUtils.AVATAR_PATH and answers cameraCode; the gallery
     * answers galleryCode with the picked image's Uri.
     */
    public static void showSelectPhotoDialog(final Activity activity, final int cameraCode, final int galleryCode) {
        createPhotoSourceDialog(activity, new IDialogClick() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.AVATAR_PATH)));
                activity.startActivityForResult(intent, cameraCode);
            }

            @Override
            public void onCancel() {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryCode);
            }
        });
    }

    /**
     * Offers the share targets from the bottom; listener gets the clicked target's view
     * (dialog_share_wx, dialog_share_wx_circle or dialog_share_qq).
     */
    public static void showShareDialog(Activity activity, UMShare share, final View.OnClickListener listener) {
        final Dialog dialog = create(activity, R.layout.dialog_share, true);
        onClick(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() != R.id.dialog_cancle) listener.onClick(v);
            }
        }, R.id.dialog_share_wx, R.id.dialog_share_wx_circle, R.id.dialog_share_qq, R.id.dialog_cancle);
        dialog.show();
    }

    /**
     * A bottom dialog spans the screen width and slides in from below.
     */
    private static Dialog create(Context context, int layoutId, boolean bottom) {
        Dialog dialog = new Dialog(context, R.style.BaseDialogStyle);
        dialog.setContentView(layoutId);
        if (bottom) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_anim_bottom);
        }
        return dialog;
    }

    private static void onClick(Dialog dialog, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).setOnClickListener(listener);
        }
    }
}
