/*
 * Backs a RecyclerView with a plain list of items, each shown as a single ImageView into which
 * Glide loads the item. Every cell gets the same fixed height and scale type from the constructor,
 * so subclasses pick a cell shape by what they pass to super.
 */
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

/** A list of pictures, each shown by Glide in an ImageView of the given height and scale type. */
public class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;
  public final int height;
  public final ImageView.ScaleType scaleType;
  /**
   * The list is public and the mutators below only change it, so any caller that changes items
   * must itself call a notify method for the view to update.
   */
  public List<T> items = new ArrayList<>();

  public BaseListAdapter(Context context, int height, ImageView.ScaleType scaleType) {
    this.context = context;
    this.height = height;
    this.scaleType = scaleType;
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

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ImageView imageView = new ImageView(context);
    // Each row is full width and exactly height pixels tall; passing MATCH_PARENT instead makes
    // every item fill the parent, as the pager subclass does.
    imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    imageView.setScaleType(scaleType);
    // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView;
    // binding finds the view again through itemView.
    return new RecyclerView.ViewHolder(imageView) {
    };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Glide is handed the item itself, so T must be something Glide can load, such as the File or
    // String path the subclasses use.
    Glide.with(context).load(getItem(position)).into((ImageView) holder.itemView);
  }
}
