/*
 * RecyclerView adapter that mixes ad views into a list of items of type T, kept in one Object list
 * in which any View element is an ad row. With ads off, setData shows all items at once. With ads
 * on, the data goes to a pending list and is moved out in pages of pageSize, each page led by an
 * ad when the ad manager has one ready. Ads that arrive later through callbacks are inserted at
 * index 1, or at the page start. Binding the last row posts a request for the next page to the
 * main thread. Subclasses supply the item layout and bind content rows.
 */
package com.lordavia.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordavia.common.MyApp;
import com.lordavia.common.ads.AdManager;
import com.lordavia.core.service.AdCallbacks;
import com.lordavia.core.service.AppLogger;
import com.lordavia.mindmapping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理广告
 *
 * @param <T>
 */
public class AdAdapter<T> extends RecyclerView.Adapter {
    protected com.lordavia.core.service.ad.AdLoader adLoader;

    /**
     * Maximum number of items moved from pending to visible per page.
     */
    protected int pageSize = 12;
    public static final int TYPE_AD = 0, TYPE_CONTENT = 1;
    //消费者接口
    private ItemConsumer<T> itemClickListener;
    //过滤器接口
    private ItemPredicate<T> itemFilter;
    private Context context;

    public final LayoutInflater inflater;
    /**
     * Holds T items and View ads side by side; getItemViewType and getItem tell them apart by
     * instanceof View.
     */
    private List<Object> items = new ArrayList<Object>();
    //缓存的item内容
    private List<Object> pendingItems = new ArrayList<Object>();
    /**
     * Size of the data at the last setData. Paging runs only when it exceeds pageSize, and
     * loadBatch uses it to tell an exhausted list from an empty one.
     */
    private int loadedCount = 0;
    private boolean adEnabled = true;


    /**
     * Reads MyApp.shouldShowAd once, so later changes do not affect this adapter.
     */
    AdAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adEnabled = MyApp.shouldShowAd();
    }
    public AdAdapter(Context context,boolean adEnabled) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adEnabled = adEnabled;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> ts) {
        items.clear();
        // With ads off the pending list and paging are bypassed entirely.
        if (!adEnabled) {
            if (ts != null) {
                items.addAll(ts);
            }
            notifyDataSetChanged();
            return;
        }

        pendingItems.clear();
        if (ts != null) {
            pendingItems.addAll(ts);
        }

        loadedCount = pendingItems.size();

        // An ad that arrives later goes through insertAdView(0, …), which puts it at index 1 when
        // rows exist.
        View adView = AdManager.getInstance().getAdView(AdManager.DEFAULT_SLOT, new AdCallbacks.AdListener() {
            @Override
            public void onAdViews(View... views) {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public boolean onAdView(View view) {
                AppLogger.log("onLoadAdView setData  adView:"+ view);
                if (view != null) {
                    return insertAdView(0, view);
                }
                return false;
            }
        });
        // Position 0 marks the first page, which ends with notifyDataSetChanged because items was
        // cleared above.
        loadBatch(0,adView);

    }

    /**
     * Positions count ad rows too, and the pending list is left as it is.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type uses the same layout and holder; ad rows are filled through its root
        // container.
        return new AdViewHolder(
                inflater.inflate(getItemLayoutId(), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad rows get their view here; content rows are left to subclasses.
        if (holder.getItemViewType() == TYPE_AD) {
            AdViewHolder vh = (AdViewHolder) holder;
            View adView = (View) items.get(position);
            // A View can have only one parent, so a reused ad view is taken out of its previous
            // row before being added here.
            if (adView.getParent() != null && adView.getParent() instanceof  LinearLayout) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            vh.root.removeAllViews();
            vh.root.addView(adView);

        }
        // Example with 30 items and pageSize 12: the first page holds an ad plus 12 items, 13
        // rows, and binding row 12 schedules a load at 13. Pages stop when the data fit in one
        // page or ads are off.
        if (!adEnabled || loadedCount <= pageSize || position != items.size() - 1) return;
        loadMoreAt(position + 1);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        Object v = items.get(position);
        // Ad rows give null, so callers must handle null.
        return v instanceof View ? null : (T) v;
    }

    protected int getItemLayoutId() {
        return R.layout.express_ad_view_item;
    }

    protected void onItemClick(T v) {
        // Forwards to the listener set with setOnItemClickListener; set it before any click
        // arrives. filterItem below likewise needs setItemFilter first.
        itemClickListener.accept(v);
    }


    protected boolean filterItem(T item) {
        return itemFilter.test(item);
    }

    public void setOnItemClickListener(ItemConsumer<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemPredicate<T> getItemFilter() {
        return itemFilter;
    }

    /**
     * 过滤接口函数
     *
     * @param itemFilter
     */
    public void setItemFilter(ItemPredicate<T> itemFilter) {
        this.itemFilter = itemFilter;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof View ? TYPE_AD : TYPE_CONTENT;
    }

    /**
     * 消费者接口
     *
     * @param <T>
     */
    public interface ItemConsumer<T> {
        void accept(T data);
    }

    /**
     * 过滤器接口
     *
     * @param <T>
     */
    public interface ItemPredicate<T> {
        boolean test(T data);
    }


    private boolean insertAdView(int position, View adView) {
        // A first-page ad goes after the first row when rows exist, otherwise at 0, and that index
        // is the one reported. A later position is used only while it is inside the list; if not,
        // the method returns false and nothing is inserted.
        if (position == 0) {
            if (items.size() > 0) {
                items.add(1, adView);
                position = 1;
            } else {
                items.add(adView);
            }
            notifyItemInserted(position);
            return true;
        } else if (items.size() > position) {
            items.add(position, adView);
            notifyItemInserted(position);
            return true;
        }
        return false;
    }



    private void loadMoreAt(final int position) {
        // Binding runs inside a layout pass, which may neither see the list change nor be told of
        // it, so the page is added once the pass is over, unless the list has moved on by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (position == items.size()) loadBatch(position, null);
            }
        });
    }

    private void loadBatch(final int position, View firstAdView) {
        // Stops once the pending items are used up after non-empty data; empty data (loadedCount
        // 0) still runs, so a lone ad can show.
        if (loadedCount > 0 && pendingItems.size() == 0) return;
        final boolean fromPosition = position != 0;
        int count = 0;
        // Later pages ask for their own ad; a ready one is appended, which puts it at position,
        // the start of the new page.
        if (position > 0) {
            View adView = AdManager.getInstance().getAdView(AdManager.DEFAULT_SLOT, new AdCallbacks.AdListener() {
                @Override
                public void onAdViews(View... views) {

                }

                @Override
                public void onAdFailed() {

                }

                @Override
                public boolean onAdView(View view) {
                    AppLogger.log("onLoadAdView position:"+position);
                    // A late ad lands at this page's start if the list still reaches that index.
                    return insertAdView(position, view);
                }
            });
            if (adView != null) {
                AppLogger.log("getAdView ad:" + adView+" position="+position);
                items.add(adView);
                ++count;
            }
        } else {
            AppLogger.log("getAdView adView:" + firstAdView);
            if (firstAdView != null) {
                items.add(firstAdView);
                ++count;
            }
        }

        // remove(0) keeps the original order. Example with 30 pending: pages take 12 and 12, then
        // the else branch takes the last 6.
        if (pendingItems.size() > pageSize) {
            for (int i = 0; i < pageSize; i++) {
                items.add(pendingItems.remove(0));
                ++count;
            }
        } else {
            count += pendingItems.size();
            items.addAll(pendingItems);
            pendingItems.clear();
        }

        // The list is announced as soon as it changes, so no layout pass sees one without the
        // other. count covers the ad plus the moved items. A later page starts at position, which
        // equals the list size before this batch because paging is triggered from the last row.
        if (fromPosition) {
            notifyItemRangeInserted(position, count);
        } else {
            notifyDataSetChanged();
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;

        AdViewHolder(View itemView) {
            super(itemView);
            // Each item layout must contain a LinearLayout with id root, because ad views are
            // placed inside it.
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }

    }

}
