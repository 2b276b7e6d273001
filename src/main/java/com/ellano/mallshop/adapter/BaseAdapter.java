/*
 * Generic RecyclerView adapter base that shows a list of items in one row layout, with an optional
 * single header row before them and an optional single footer row after them. Subclasses supply
 * the row layout through getLayoutId, which the constructor reads once, and fill each row in
 * convert. onBindViewHolder skips header and footer rows, maps the adapter position back to a data
 * index, wires the shared click listener and then calls convert. The adapter owns its data list;
 * each mutator edits it and then notifies RecyclerView, shifting positions by one when a header is
 * present.
 */
package com.ellano.mallshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_NORMAL = 0;
    private View headerView;
    private View footerView;
    private int layoutId;
    public LayoutInflater inflater;
    private OnItemClickListener listener;
    public List<T> data;
    public Context context;
    public BaseAdapter(Context context) {
        // getLayoutId runs inside this constructor, before the subclass's own field initialisers,
        // so an override must return a constant and not read subclass fields.
        this.layoutId = getLayoutId();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        data = new ArrayList<>();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);

        void onItemLongClick(T item, int position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so ids move when rows are inserted or removed above
        // a row.
        return position;
    }
    @Override
    public int getItemCount() {
        // Example: 5 items with both a header and a footer give 7 rows, and data indexes 0..4 sit
        // at positions 1..5.
        return data.size() + getHeaderCount() + getFooterCount();
    }


    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The header test runs first, so with a header, a footer and no data, position 0 is the
        // header and position 1 the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // The default type is 0, equal to TYPE_NORMAL, so all item rows share one view type and
        // one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The item at position 0 spans all columns of a staggered grid
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public abstract int getLayoutId();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                // Header and footer holders wrap the single stored view instead of inflating a new
                // one.
                holder = new BaseViewHolder(headerView);
                break;
            case TYPE_FOOTER:
                holder = new BaseViewHolder(footerView);
                break;
            default:
                // attachToRoot is false because RecyclerView adds the row itself; passing parent
                // still gives the row correct layout params.
                view = inflater.inflate(layoutId, parent, false);
                holder = new BaseViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            // Every bind resets the row height to WRAP_CONTENT, so a height changed on a recycled
            // view does not carry over to the next item.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // With a header set, this is one less than the adapter position, so it indexes data
        // directly.
        // The header and footer rows have no item and are not bound.
        if (getItemViewType(position) != TYPE_NORMAL) return;
        final int realPosition = getRealPosition(holder);
        final T item = data.get(realPosition);
        bindItemClickListeners((BaseViewHolder) holder, item, realPosition);
        convert((BaseViewHolder) holder, realPosition, item);
    }

    public abstract void convert(BaseViewHolder holder, int position, T item);

    /**
     * The item and its data index are captured when the row is bound, and the listeners are set
     * only while an adapter listener exists.
     */
    private void bindItemClickListeners(BaseViewHolder holder, final T item, final int position) {
        if (null != listener) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(item, position);
                    // Returning false leaves the long press unconsumed, so the view also performs
                    // its normal click on release and onItemClick follows onItemLongClick.
                    return false;
                }
            });
        }
    }

    public void addHeaderView(View headerView) {
        // When no header exists yet, the new row is announced as a single insertion at position 0.
        if (this.headerView == null) {
            this.headerView = headerView;
            notifyItemInserted(0);
        } else {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (this.footerView == null) {
            this.footerView = footer;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView() {
        if (this.headerView != null) {
            this.headerView = null;
            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (this.footerView != null) {
            this.footerView = null;
            notifyDataSetChanged();
        }
    }
    /**
     * At most one header and one footer exist, so each count is 0 or 1.
     */
    public int getHeaderCount() {
        return null == headerView ? 0 : 1;
    }

    public int getFooterCount() {
        return null == footerView ? 0 : 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 maps to data index 2; without one it stays 3.
        return headerView == null ? position : position - 1;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Takes a data index, not an adapter position, so callers must subtract the header themselves.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void setData(List<T> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void addItemAt(int location, T s) {
        data.add(location, s);
        notifyDataSetChanged();
    }
    public void insertItems(int location, List<T> items) {
        data.addAll(location, items);
        notifyDataSetChanged();
    }
    public void addFirst(T item) {
        data.add(0, item);
        notifyItemInserted(0);
    }

    public void insertItem(T item, int position) {
        // Positions past the end are clamped to append; e.g. size 3 and position 10 insert at
        // index 3, announced as adapter position 4 when a header exists.
        position = Math.min(position, data.size());
        data.add(position, item);
        position = getHeaderAdjustedPosition(position);
        notifyItemInserted(position);
    }
    public void addLast(T item) {
        data.add(data.size(), item);
        // Example: with a header and 4 items after the add, data index 3 is announced as adapter
        // position 4.
        int position = getHeaderAdjustedPosition(data.size() - 1);
        notifyItemInserted(position);
    }
    public void addItems(List<T> items) {
        // The first new adapter position is taken before addAll, then each new item is announced
        // at consecutive positions before a full refresh.
        int position = getHeaderAdjustedPosition(data.size());
        data.addAll(data.size(), items);
        for (T item : items) {
            notifyItemInserted(position);
            position++;
        }
        notifyDataSetChanged();
    }

    private int getHeaderAdjustedPosition(int position) {
        return headerView == null ? position : position + 1;
    }

    public void removeItemAt(int location) {
        // location is a data index; any index past the last item is ignored.
        if (location > data.size() - 1)
            return;
        data.remove(location);
        notifyDataSetChanged();
    }

    // Removes the first item whose hash code matches the given one
    public void removeItemByHash(T item) {
        int location = 0;
        // The loop variable shadows the data field within this loop.
        for (T data : data) {
            if (item.hashCode() == data.hashCode()) {
                removeItemAt(location);
                break;
            }
            location++;
        }
    }

    public void removeItem(T item) {
        // Matching uses equals, and only the first equal element is removed.
        if (data.contains(item)) {
            data.remove(item);
            notifyDataSetChanged();
        }
    }
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
