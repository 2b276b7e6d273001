/*
 * Row view holder that caches child views by id and offers chainable setters, so bind code can
 * write holder.setText(...).setVisible(...). Every setter goes through findView, which does one
 * findViewById per id and stores the result in a per-holder SparseArray. It also answers the
 * ItemTouchHelperViewHolder callbacks by swapping the row background for a selection drawable,
 * which is static and therefore shared by all holders, and later restoring the saved original.
 */
package com.ellano.mallshop.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    private static Drawable selectedBackground;
    /**
     * Cache of child views keyed by view id, filled lazily by findView and kept for the holder's
     * lifetime.
     */
    private final SparseArray<View> views;
    /**
     * Shadows RecyclerView.ViewHolder.itemView; the constructor sets both to the same view.
     */
    public View itemView;
    /**
     * Captured on the first selection only, so later selections do not overwrite it with the
     * selection drawable.
     */
    private Drawable originalBackground;

    /**
     * Protected, so instances come from subclasses or from this package, as BaseAdapter does.
     */
    protected BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        this.itemView =  itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }


    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        // API 11 and up set alpha directly; older versions hold the alpha with a zero-length
        // AlphaAnimation whose fillAfter keeps its end state.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hiding uses GONE, not INVISIBLE, so the hidden view takes no space in the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        return this;
    }

    public boolean isVisible(int viewResId) {
        View view = findView(viewResId);
        // Both INVISIBLE and GONE count as not visible.
        return view.getVisibility() == View.VISIBLE;
    }

    public BaseViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL turns web URLs, email addresses, phone numbers and map addresses in the text
        // into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // The subpixel flag is OR-ed in so the view's existing paint flags are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder setTypefaces(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder setProgress(int viewResId, int progress) {
        ProgressBar bar = findView(viewResId);
        bar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgressAndMax(int viewResId, int progress, int max) {
        ProgressBar bar = findView(viewResId);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; e.g. progress 150 with the old default max of 100 would be cut to 100.
        bar.setMax(max);
        bar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewResId, final int max) {
        ProgressBar bar = findView(viewResId);
        bar.setMax(max);
        return this;
    }

    public BaseViewHolder setRating(int viewResId, final float rating) {
        RatingBar bar = findView(viewResId);
        bar.setRating(rating);
        return this;
    }

    public BaseViewHolder setRatingAndMax(int viewResId, final float rating, int max) {
        RatingBar bar = findView(viewResId);
        // As with the progress bar, the max goes first so the rating is not limited by the old
        // max.
        bar.setMax(max);
        bar.setRating(rating);
        return this;
    }


    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }


    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }


    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView view = findView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = findView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }
    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // View.setTag with a key requires an application resource id as the key and throws
        // IllegalArgumentException otherwise.
        view.setTag(key, tag);
        return this;
    }
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = findView(viewId);
        // Views of any other type are left unchanged without an error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    public boolean isSelected(int viewId) {
        View view = findView(viewId);
        return view.isSelected();
    }


    public BaseViewHolder setAdapter(int viewId, Adapter adapter) {
        AdapterView view = findView(viewId);

        view.setAdapter(adapter);
        return this;
    }

    // Looks a child view up once and caches it by id
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // A missing id makes findViewById return null, which is stored; the next get then misses
        // again and repeats the lookup. The cast is unchecked, so a wrong target type fails with
        // ClassCastException where the caller assigns the result.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    // Remembers the original background and shows the shared selection background
    @Override
    public void onItemSelected() {
        if (originalBackground == null) {
            originalBackground = itemView.getBackground();
        }

        // The light grey default is created lazily once and then shared by every holder.
        if (selectedBackground == null) {
            ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
            selectedBackground = drawable;
        }

        itemView.setBackgroundDrawable(selectedBackground);

    }

    @Override
    public void onItemClear() {
        // Restores the background saved on first selection; if onItemSelected never ran, the saved
        // value is null and the background is cleared.
        itemView.setBackgroundDrawable(originalBackground);
    }

    /**
     * The argument goes straight into ColorDrawable, so it must be an ARGB color value, not a
     * color resource id.
     */
    public static void setDefaultBackgroundColor(int colorId) {
        ColorDrawable drawable = new ColorDrawable(colorId);
        selectedBackground = drawable;
    }

    /**
     * Replaces the shared selection background for all holders from the next selection on.
     */
    public static void setDefaultBackground(Drawable background) {
        selectedBackground = background;
    }
}
