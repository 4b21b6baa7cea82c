// Stand-in for the com.gongwen.marqueen MarqueeFactory, written from this app's calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items a {@link MarqueeView} shows and makes one view per item through
 * generateMarqueeItemView. setData rebuilds the views and refreshes the attached MarqueeView.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<E> datas = new ArrayList<>();
    private final List<T> views = new ArrayList<>();
    private MarqueeView marqueeView;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        datas.clear();
        views.clear();
        if (data != null) {
            datas.addAll(data);
        }
        for (int i = 0; i < datas.size(); i++) {
            final ViewHolder<T, E> holder = new ViewHolder<>(generateMarqueeItemView(datas.get(i)), datas.get(i), i);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(holder);
                    }
                }
            });
            views.add(holder.mView);
        }
        if (marqueeView != null) {
            marqueeView.showViews(views);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        this.onItemClickListener = listener;
    }

    void attachTo(MarqueeView view) {
        if (marqueeView != null && marqueeView != view) {
            marqueeView.removeAllViews();
        }
        marqueeView = view;
        view.showViews(views);
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    /** A clicked item: its view, its data and its place in the list. */
    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;
        public int position;

        public ViewHolder(V view, E data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }
}
