/*
 * Full-screen viewer that pages through a list of photo paths or URLs passed in the intent and
 * shows the position as "n/total" in the back view. It also lets the user delete the shown photo.
 * The activity's photos list is the same list object handed to PhotoPagerAdapter, so removePhoto
 * edits it in place. onBackPressed then returns that edited list as the result if anything was
 * deleted. Callers launch it through start or startForResult so the extras under the private keys
 * are set.
 */
package com.ellano.mallshop.fragment.home.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseActivity {

    private ArrayList<String> photos;

    private int currentIndex;
    private int photoCount;
    private PhotoPagerAdapter pagerAdapter;
    private boolean deleted;
    @Bind(R.id.show_big_photos_vp)
    PhotoViewPager viewPager;
    @Bind(R.id.titlebar_back)
    TextView backView;

    private static final String bigPhotoKey = "BigPhotoKey";
    private static final String photoIndexKey = "PhotoIndexKey";
    private static final String requestKey = "RequestKey";
    public static final String resultKey = "ResultKey";

    /**
     * The context must be a BaseActivity, because it is cast to one for the fade transition.
     */
    public static void start(Context context, ArrayList<String> list, int currentIndex) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra(bigPhotoKey, list);
        intent.putExtra(photoIndexKey, currentIndex);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void startForResult(Activity activity, ArrayList<String> list, int currentIndex, int requestCode) {
        Intent intent = new Intent(activity, BigPhotoActivity.class);
        intent.putStringArrayListExtra(bigPhotoKey, list);
        intent.putExtra(photoIndexKey, currentIndex);
        intent.putExtra(requestKey, requestCode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_photo;
    }

    @Override
    protected void initViews() {
        photos = getIntent().getStringArrayListExtra(bigPhotoKey);
        // A missing or empty list closes the screen at once, and the return keeps the rest of the
        // setup away from a null list.
        if (photos == null || photos.size() <= 0) {
            finish();
            return;
        }
        // The index defaults to 0, and the label shows it 1-based: index 2 of 5 photos reads
        // "3/5".
        currentIndex = getIntent().getIntExtra(photoIndexKey, 0);
        photoCount = photos.size();
        backView.setText((currentIndex + 1) + "/" + photos.size());
        pagerAdapter = new PhotoPagerAdapter(this, photos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                backView.setText((currentIndex + 1) + "/" + photos.size());
            }
        });
        // Keeps every page alive, not just the neighbours of the current one.
        viewPager.setOffscreenPageLimit(photos.size());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.titlebar_back, R.id.show_big_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.show_big_del:
                // Marks the list as changed so onBackPressed returns it. Deleting the only
                // remaining photo takes photoCount to 0 and closes the screen, which returns an
                // empty list with RESULT_OK.
                deleted = true;
                pagerAdapter.removePhoto(currentIndex);
                photoCount--;
                backView.setText((currentIndex + 1) + "/" + photoCount);
                if (photoCount == 0) {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If nothing was deleted, no result is set, so a startForResult caller sees the platform
        // default RESULT_CANCELED.
        if (deleted) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(resultKey, photos);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
