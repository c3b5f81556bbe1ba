package com.gifkit.app.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list of pictures, each shown by Glide in an ImageView of the given size. */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public List<T> items = new ArrayList<>();

  public BaseListAdapter(Context context) {
    this.context = context;
  }

  public void add(T item) {
    items.add(item);
  }

  public void addAll(Collection<? extends T> all) {
    items.addAll(all);
  }

  public void clear() {
    items.clear();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public RecyclerView.ViewHolder createImageHolder(int height, ImageView.ScaleType scaleType) {
    ImageView imageView = new ImageView(context);
    imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    imageView.setScaleType(scaleType);
    return new RecyclerView.ViewHolder(imageView) {
    };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Glide.with(context).load(getItem(position)).into((ImageView) holder.itemView);
  }
}
