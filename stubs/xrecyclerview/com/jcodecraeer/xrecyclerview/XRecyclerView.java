// Stand-in for com.jcodecraeer's XRecyclerView (not served): a RecyclerView whose adapter is
// wrapped with a refresh row first, then the header views, then the adapter's rows, then a
// load-more row. Pulling down at the top past the threshold and letting go calls onRefresh;
// scrolling to the end calls onLoadMore. The rows show words instead of spinners.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -10000, TYPE_FOOTER = -10001, TYPE_HEADER = -20000;
    private final List<View> headers = new ArrayList<>();
    private final TextView refreshRow, footerRow;
    private final int threshold;
    private Adapter inner;
    private WrapAdapter wrap;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private float lastY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        refreshRow = row(context, "下拉刷新", 0);
        footerRow = row(context, "正在加载...", 0);
    }

    private static TextView row(Context context, String text, int height) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    private static void setHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        wrap = new WrapAdapter();
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrap.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                onChanged();
            }
        });
        super.setAdapter(wrap);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    /** The stand-in's rows show words, so the spinner style changes nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Has an empty body in this stub, unlike XRecyclerView, where it sets the spinner style of the
     * load-more row.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        refreshRow.setText("下拉刷新");
        setHeight(refreshRow, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setHeight(footerRow, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && listener != null && !refreshing) {
            int height = refreshRow.getLayoutParams().height;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    // The refresh row is shown and at the top: the list is scrolled to its start.
                    if (refreshRow.getParent() != null && refreshRow.getTop() >= 0 && (dy > 0 || height > 0)) {
                        height = Math.max(0, height + (int) (dy / 2));
                        setHeight(refreshRow, height);
                        refreshRow.setText(height >= threshold ? "释放立即刷新" : "下拉刷新");
                        if (height > 0) return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (height >= threshold) {
                        refreshing = true;
                        refreshRow.setText("正在刷新...");
                        setHeight(refreshRow, threshold);
                        listener.onRefresh();
                    } else if (height > 0) {
                        setHeight(refreshRow, 0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Taken here, as a row may take the down event before this list takes over the drag.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = e.getRawY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager can start load-more
        // here, unlike XRecyclerView, which also checks for the end of the list under a
        // StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore || refreshing
                || inner == null || inner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // the adapter's last row shows (the load-more row after it has no height until loading)
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrap.getItemCount() - 2) {
            loadingMore = true;
            setHeight(footerRow, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return 1 + headers.size() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position <= headers.size()) return TYPE_HEADER - (position - 1);
            int index = position - 1 - headers.size();
            return index < inner.getItemCount() ? inner.getItemViewType(index) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = viewType == TYPE_REFRESH ? refreshRow : viewType == TYPE_FOOTER ? footerRow
                    : viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size() ? headers.get(TYPE_HEADER - viewType) : null;
            if (row == null) return inner.onCreateViewHolder(parent, viewType);
            if (row.getParent() != null) ((ViewGroup) row.getParent()).removeView(row);
            return new ViewHolder(row) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int index = position - 1 - headers.size();
            if (position > headers.size() && index < inner.getItemCount()) inner.onBindViewHolder(holder, index);
        }
    }
}
