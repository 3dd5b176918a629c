/*
 * Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (2.x API), which no
 * registry serves: rows inflated from a layout id and bound by convert, item clicks, load animation.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1;
    public static final int SCALEIN = 2;

    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private int animationType;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void openLoadAnimation() {
        animationType = ALPHAIN;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Rows left before the end that start loading more; this stand-in loads no more. */
    public void setPreLoadNumber(int preLoadNumber) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always builds a plain BaseViewHolder, whereas the library instantiates the adapter's own
        // K subclass by reflection, so a subclass K fails the cast here.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        View view = holder.itemView;
        // Plays on every attach, while the library by default animates each row only the first
        // time it appears.
        if (animationType == SCALEIN) {
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
            view.animate().scaleX(1).scaleY(1).setDuration(300).start();
        } else if (animationType == ALPHAIN) {
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
