package com.ellano.mallshop.adapter;

/**
 * Two callbacks that let a row holder mark itself selected, then restore itself.
 */
public interface ItemTouchHelperViewHolder {

     void onItemSelected();

     void onItemClear();
}
