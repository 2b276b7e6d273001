/*
 * Grid adapter for picked photos that keeps a sentinel string, addPhotoItemTag, in the data list
 * as the add tile. convert draws the sentinel as a plus icon or as blank, draws real items as
 * loaded images, and shows a delete badge on them in edit mode. insertItem, removeItemAt and
 * setData add or drop the sentinel around a limit of nine entries. Items containing the shop URL
 * load as given; all others are treated as local file paths.
 */
package com.ellano.mallshop.fragment.home.img;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;
import com.ellano.mallshop.utils.ImageLoaderUtil;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter<String> {

    public static final String addPhotoItemTag = "AddPhotoItem";

    public boolean editMode;

    /**
     * A new adapter holds only the add tile.
     */
    public PhotoGridAdapter(Context context) {
        super(context);
        data.add(addPhotoItemTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final String item) {
        ImageView imageView = holder.findView(R.id.iv_photo);
        if (addPhotoItemTag.equals(item)) {  //最后一项的加号
            // Once the count passes nine, the tile is drawn transparent instead of as a plus sign.
            if (getItemCount() > 9) {
                imageView.setImageResource(android.R.color.transparent);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.mipmap.ic_add);
            }

        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (item.contains("http://shop.example/")){
                ImageLoaderUtil.displayImage(item, imageView);
            }else {
                // Local paths get a file scheme prefix before loading.
                ImageLoaderUtil.displayImage("file:///" + item, imageView);
            }
        }

        ImageView delView = holder.findView(R.id.item_del_iv);
        delView.setVisibility(View.GONE);
        if (editMode && !item.equals(addPhotoItemTag)) {
            delView.setVisibility(View.VISIBLE);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo by value, then puts the sentinel back if a cap had dropped
                    // it, so the add tile returns once there is room.
                    data.remove(item);
                    if (!data.contains(addPhotoItemTag)) {
                        data.add(addPhotoItemTag);
                    }
                    notifyDataSetChanged();
                }

            });
        }

    }


    @Override
    public void insertItem(String item, int position) {
        super.insertItem(item, position);
        // Nine photos plus the sentinel make ten entries, which is over the limit here, so the
        // sentinel is dropped and the grid shows only photos.
        if (data.size() > 9) {
            data.remove(addPhotoItemTag);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItemAt(int position) {
        super.removeItemAt(position);
        if (data.size() <= 9) {
            if (!data.contains(addPhotoItemTag)) {
                data.add(addPhotoItemTag);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<String> list) {
        super.setData(list);
        // A list of fewer than nine photos gets the add tile appended; a list of nine or more does
        // not.
        if (list.size() < 9) {
            data.add(addPhotoItemTag);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
