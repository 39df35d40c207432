/*
 * Provides one horizontal-list row per transition effect, using the adapter position as the effect
 * index into the factory's preview and name resource arrays. Each bind reads the saved current
 * effect to mark the selected row, shows the iv_vip icon on every effect except CUBEOUT, and
 * forwards clicks to the registered listener with the row's position.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.hello.launcher.effects.TransitionEffectFactory;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    private Context mContext;
    private OnEffectClickListener mOnEffectClickListener;

    public EffectAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_rv_effect, parent, false);
        EffectViewHolder holder = new EffectViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final EffectViewHolder holder, final int position) {
        // The position indexes PREVIEW_RES_ID, while getItemCount uses the length of NAMES_RES_ID.
        // Both arrays must therefore share one order, and PREVIEW_RES_ID must be at least as long.
        int iconRes = TransitionEffectFactory.Effect.PREVIEW_RES_ID[position];
        Glide.with(mContext).load(iconRes).into(holder.previewIcon);
        // Read on every bind, so calling notifyDataSetChanged after saving a new effect moves the
        // selection highlight.
        int currentEffect  = LeanSettings.getCurrentEffect(mContext);
        if (position == currentEffect){
            holder.previewIcon.setSelected(true);
        } else {
            holder.previewIcon.setSelected(false);
        }
        int resid = TransitionEffectFactory.Effect.NAMES_RES_ID[position];
        String title = mContext.getResources().getString(resid);
        holder.titleText.setText(title);

        // The listener is looked up at click time, so one set after binding still gets clicks; if
        // none is set, clicks do nothing. The position passed is the one captured at this bind.
        holder.itemLayout.setOnClickListener(view -> {
            if (mOnEffectClickListener != null) {
                mOnEffectClickListener.clickEffect(position);
            }
        });

        TransitionEffectFactory.Effect type = TransitionEffectFactory.Effect.getEffectForType(position);

        // Only CUBEOUT hides the icon; every other effect shows it.
        if ( TransitionEffectFactory.Effect.CUBEOUT.equals(type) ){
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return TransitionEffectFactory.Effect.NAMES_RES_ID.length;
    }

    /**
     * Holds the four views found once per inflated row, so binding skips repeated lookups.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {

        ImageView previewIcon;
        ImageView vipIcon;
        TextView titleText;
        ConstraintLayout itemLayout;

        public EffectViewHolder(View itemView) {
            super(itemView);
            previewIcon = itemView.findViewById(R.id.iv_effect_icon);
            titleText = itemView.findViewById(R.id.tv_effect_title);
            itemLayout = itemView.findViewById(R.id.ll_effect_click);
            vipIcon = itemView.findViewById(R.id.iv_vip);
        }
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.mOnEffectClickListener = listener;
    }

    public interface OnEffectClickListener {

        void clickEffect(int position);
    }
}
