// Stand-in for the support library's RecyclerView, on android.widget.ListView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {
    private Bridge<?> bridge;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A ListView is always a vertical list: nothing to set. */
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    /** Adds a divider: the ListView already draws its own. */
    public void addItemDecoration(DividerItemDecoration divider) {
    }

    /** Shows the adapter's rows. */
    public void setAdapter(Adapter<?> adapter) {
        if (bridge != null) {
            bridge.release();
        }
        bridge = adapter == null ? null : new Bridge<>(adapter);
        setAdapter(bridge);
    }

    /** The adapter. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** Tells the shown rows that the data changed. */
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    /** The adapter's observable: either change refreshes the shown rows. */
    public static class AdapterDataObservable {
        private final List<BaseAdapter> shown = new ArrayList<>();

        public void notifyChanged() {
            for (BaseAdapter bridge : shown) {
                bridge.notifyDataSetChanged();
            }
        }

        public void notifyItemRangeRemoved(int start, int count) {
            // Redraws every row, unlike RecyclerView, which removes just the given range.
            notifyChanged();
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Shows an Adapter through the ListView; the holder rides in the row view's tag. */
    private static final class Bridge<VH extends ViewHolder> extends BaseAdapter {
        private final Adapter<VH> adapter;

        Bridge(Adapter<VH> adapter) {
            this.adapter = adapter;
            adapter.mObservable.shown.add(this);
        }

        void release() {
            adapter.mObservable.shown.remove(this);
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (VH) convertView.getTag();
            } else {
                // viewType is always 0, unlike RecyclerView, which passes getItemViewType, so
                // every row is created as one type.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
