/*
 * Pager adapter that inflates one zoomable photo page for each entry of a caller-owned list. URLs
 * containing the shop address load directly, and other entries load as local files. It keeps a
 * reference to the list, so removePhoto changes the caller's list too. getItemPosition makes the
 * pager rebuild every page after each change.
 */
package com.ellano.mallshop.fragment.home.img;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.mallshop.R;
import com.ellano.mallshop.utils.ImageLoaderUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> photos;
    private Context context;

    public PhotoPagerAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key for its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_big_photo, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.show_big_photo);
        if (photos.get(position).contains("http://shop.example/")){
            ImageLoaderUtil.displayImage(photos.get(position), photoView);
        }else{
            ImageLoaderUtil.displayImage("file:///" + photos.get(position), photoView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate each page on notifyDataSetChanged, so
        // the pages after a removed index show their shifted photos.
        return POSITION_NONE;  //不复用View
    }

    public void removePhoto(int index) {
        photos.remove(index);
        notifyDataSetChanged();
    }

}
