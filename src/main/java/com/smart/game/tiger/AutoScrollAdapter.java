/*
 * Feeds an endless slot-machine reel to a RecyclerView. The adapter reports a huge item count and
 * maps each adapter position back onto the product list by remainder. The view holder looks up the
 * row's image view once when the row is inflated, and binding only swaps its bitmap.
 */
package com.smart.game.tiger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.game.R;

import java.util.List;

/**
 * 无限循环的转轮：位置n显示products[n % size]，所以滚动目标可以一直增大
 */
public class AutoScrollAdapter extends RecyclerView.Adapter<AutoScrollAdapter.ViewHolder> {

    private final List<Product> products;
    private final LayoutInflater inflater;

    public AutoScrollAdapter(List<Product> products, Context context) {
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.slot_machines_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The remainder wraps any position onto the list. For example, with 3 products, position 7
        // shows products[1] and position 9 shows products[0].
        holder.image.setImageBitmap(products.get(position % products.size()).getBitmap());
    }

    @Override
    public int getItemCount() {
        // A non-empty list reports Integer.MAX_VALUE rows, so scrolling never reaches an end. An
        // empty list reports 0, so onBindViewHolder is never called with a zero size to divide by.
        return products.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slot_machines_item_img);
        }
    }
}
