/*
 * Connects MapActivity's layout to its fields and to its click handler. bind first lets the
 * BaseActivity binder do its part. It then looks up each view by ID, casts it and stores it in the
 * matching field of the activity. The back button, the confirm button and the search area also get
 * a listener that forwards each tap to the activity's single onClick. unbind runs the parent's
 * unbind and then clears the same six fields, so the activity stops holding those views.
 */
package com.ellano.mallshop.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.ellano.mallshop.R;
import com.ellano.mallshop.base.BaseActivity$$ViewBinder;

public class MapActivity$$ViewBinder<T extends MapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description in its message when the ID is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null field.
    view = (View) finder.findRequiredView(source, R.id.titlebar_title, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titlebar_title, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_right, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (TextView) finder.castView(view, R.id.titlebar_right, "field 'submitBtn'");
    // The debouncing wrapper drops taps that arrive before it re-enables itself on a later
    // main-thread pass, so one double tap cannot confirm or open the search twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.map_search_rlyt, "field 'searchAreaLayout' and method 'onClick'");
    target.searchAreaLayout = (RelativeLayout) finder.castView(view, R.id.map_search_rlyt, "field 'searchAreaLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map, "field 'mapView'");
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleView'");
    target.recycleView = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recycleView'");
    view = (View) finder.findRequiredView(source, R.id.map_dolocation, "field 'locateIv'");
    target.locateIv = (ImageView) finder.castView(view, R.id.map_dolocation, "field 'locateIv'");
    // The back button gets a listener but no field, which is why unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.titleTv = null;
    target.submitBtn = null;
    target.searchAreaLayout = null;
    target.mapView = null;
    target.recycleView = null;
    target.locateIv = null;
  }
}
