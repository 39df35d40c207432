/*
 * Binds contact rows for the selection screen. Each row shows the name, a section letter only at
 * the first row of each key group, a tick for selected rows, and either the contact photo or a
 * coloured badge with the key letter. Tapping a row flips its set flag on the ContactInfo itself.
 * getSetPhone gathers the numbers of all flagged contacts for the activity.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactInfoHelper;
import com.smart.colorphone.R;

import java.util.ArrayList;
import java.util.Random;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    /**
     * The list is held by reference from the caller, and selection state lives on these
     * ContactInfo objects rather than in the adapter.
     */
    private ArrayList<ContactInfo> mInfos;
    private Context mContext;
    //头像背景色
    private int[] colorArray = new int[]{Color.CYAN, Color.BLUE, Color.DKGRAY, Color.GRAY, Color.GREEN,
            Color.LTGRAY, Color.MAGENTA, Color.RED, Color.parseColor("#2da88e"), Color.parseColor("#eca732"), Color.parseColor("#e7119c"), Color.parseColor("#017cfc")};

    public ContactAdapter(Context context, ArrayList<ContactInfo> infos) {
        mInfos = infos;
        mContext = context;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        holder.nameView.setText(mInfos.get(position).getName());
        // The section letter relies on the list being ordered by key: keys A, A, B show the letter
        // on rows 0 and 2 and hide it on row 1, and INVISIBLE keeps its space so the rows stay
        // aligned.
        holder.sortView.setText(mInfos.get(position).getKey());
        //sortView显示逻辑
        if (position > 0 && mInfos.get(position).getKey().equals(mInfos.get(position - 1).getKey())) {
            //存在则隐藏
            holder.sortView.setVisibility(View.INVISIBLE);
        } else {
            //显示
            holder.sortView.setVisibility(View.VISIBLE);
        }

        // The tick is restored from the model on every bind, because a recycled holder may still
        // carry the previous row's visibility.
        if (mInfos.get(position).isSet()) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        // Photo bytes are looked up by contact id at each bind; a null result falls through to the
        // coloured badge.
        byte[] photo = ContactInfoHelper.getPhoto(mContext, mInfos.get(position).getId());
        if (photo != null) {
            //设置头像
            Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            holder.headView.setImageBitmap(bitmap);
            holder.headView.setVisibility(View.VISIBLE);
            holder.headBgView.setVisibility(View.INVISIBLE);
        } else {
            //设置 下背景
            int i = new Random(String.valueOf(mInfos.get(position).getId()).hashCode()).nextInt(colorArray.length);
            // The badge colour is derived from the contact id, so a contact without a photo keeps
            // its colour when it scrolls back into view.
            Drawable drawable = holder.headBgView.getContext().getResources().getDrawable(R.drawable.shape_head_bc);
            // Using the colour as both multiplier and addend pushes the shape's pixels toward that
            // colour, and bright channels clamp at 255.
            drawable.setColorFilter(new LightingColorFilter(colorArray[i], colorArray[i]));
            holder.headBgView.setBackground(drawable);
            holder.headBgView.setText(mInfos.get(position).getKey());
            holder.headBgView.setVisibility(View.VISIBLE);
            // headView and headBgView overlap, and each branch leaves exactly one of them visible.
            holder.headView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the model and updates only this holder's tick, without
                // notifying the adapter.
                mInfos.get(position).setSet(!mInfos.get(position).isSet());
                if (mInfos.get(position).isSet()) {
                    holder.selectView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    /**
     * Caches the five child views of item_contact so that binding does not look them up again.
     */
    class ContactHolder extends RecyclerView.ViewHolder {
        ImageView selectView;
        ImageView headView;
        TextView headBgView;
        TextView nameView;
        TextView sortView;

        public ContactHolder(@NonNull View item) {
            super(item);

            nameView = item.findViewById(R.id.item_contact_name);
            sortView = item.findViewById(R.id.item_contact_sort);
            selectView = item.findViewById(R.id.item_contact_select);
            headBgView = item.findViewById(R.id.item_contact_head_bc);
            headView = item.findViewById(R.id.item_contact_head);
        }
    }

    /**
     * Walks the contacts in list order and appends every phone of each selected contact, so a
     * number shared by two contacts appears twice. An empty result means nothing is selected or
     * the selected contacts have no numbers.
     */
    public ArrayList<String> getSetPhone() {
        ArrayList<String> strings = new ArrayList<>();
        for (ContactInfo info : mInfos) {
            if (info.isSet()) {
                strings.addAll(info.getPhones());
            }
        }
        return strings;
    }
}
