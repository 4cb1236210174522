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
    public void a(a.b.h.g.n0 divider) {
    }

    /** Shows the adapter's rows. */
    public void setAdapter(f_2<?> adapter) {
        if (bridge != null) {
            bridge.release();
        }
        bridge = adapter == null ? null : new Bridge<>(adapter);
        setAdapter(bridge);
    }

    /** The adapter. */
    public abstract static class f_2<VH extends c0> {
        /** Tells the shown rows that the data changed. */
        public final g_2 b = new g_2();

        /** Row count. */
        public abstract int a();

        /** Makes a holder. */
        public abstract VH b(ViewGroup parent, int viewType);

        /** Binds a row. */
        public abstract void a(VH holder, int position);
    }

    /** The adapter's observable: either change refreshes the shown rows. */
    public static class g_2 {
        private final List<BaseAdapter> shown = new ArrayList<>();

        /** All rows changed. */
        public void a() {
            for (BaseAdapter bridge : shown) {
                bridge.notifyDataSetChanged();
            }
        }

        /** Rows removed. */
        public void a(int start, int count) {
            a();
        }
    }

    /** A row holder. */
    public static class c0 {
        /** The item view. */
        public final View a;

        public c0(View itemView) {
            a = itemView;
        }
    }

    /** Shows an f_2 through the ListView; the holder rides in the row view's tag. */
    private static final class Bridge<VH extends c0> extends BaseAdapter {
        private final f_2<VH> adapter;

        Bridge(f_2<VH> adapter) {
            this.adapter = adapter;
            adapter.b.shown.add(this);
        }

        void release() {
            adapter.b.shown.remove(this);
        }

        @Override
        public int getCount() {
            return adapter.a();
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
            if (convertView != null && convertView.getTag() instanceof c0) {
                holder = (VH) convertView.getTag();
            } else {
                holder = adapter.b(parent, 0);
                holder.a.setTag(holder);
            }
            adapter.a(holder, position);
            return holder.a;
        }
    }
}
