/*
 * Renders a list of map places as rows showing each place's title and snippet. The divider line is
 * hidden on the first row only. The check icon appears only on rows where isIndoorMap returns
 * true, and every other row keeps the reset state set at the start of convert.
 */
package com.ellano.mallshop.fragment.home.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.ellano.mallshop.R;
import com.ellano.mallshop.adapter.BaseAdapter;
import com.ellano.mallshop.adapter.BaseViewHolder;

public class MapPoiListAdapter extends BaseAdapter<PoiItem> {

    public MapPoiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_poi;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, PoiItem poiItem) {

        // Both views are reset first because holders are reused. Without the reset, a recycled row
        // could keep a hidden divider or a visible check icon from another row.
        holder.setVisible(R.id.line,true);
        holder.setVisible(R.id.map_select_iv,false);
        if (position==0){
            holder.setVisible(R.id.line,false);
        }

        holder.setText(R.id.item_map_address_tv, poiItem.getTitle());
        holder.setText(R.id.item_map_detail_tv, poiItem.getSnippet());


        // The map screens mark the selected place with its indoor-map flag, and only that row
        // shows the check icon.
        if (poiItem.isIndoorMap()){
            holder.setVisible(R.id.map_select_iv,true);
        }
    }
}
