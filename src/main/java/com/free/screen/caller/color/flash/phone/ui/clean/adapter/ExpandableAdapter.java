/*
 * Feeds an expandable list of junk categories, where each JunkType is a group row and each
 * BaseJunk in its list is a child row. Row views are inflated once, cached in holders through the
 * view tag, and rebound on every call. When a check box changes at either level, the adapter
 * updates the model, calls an optional listener with the byte size involved, and redraws all rows
 * with notifyDataSetChanged. The list view supplies the expansion state, and the adapter also
 * fills a separate floating header for the group pinned at the top.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.FloatTitleExpandableListView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.IndeterminateCheckBox;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.cpv.CircularProgressView;
import com.free.screen.caller.color.flash.phone.ui.widget.SizeTextView;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter implements FloatTitleExpandableListView.FloatController {

    private Context mContext;
    /**
     * Groups are read from this list by position on every call, so changes show once the list
     * redraws.
     */
    private List<JunkType> mGroupDataList;

    private GroupCheckBoxChangedListener mGroupListener;
    private ChildCheckBoxChangedListener mChildListener;

    /**
     * These hold the floating header and the group position it shows. Both stay unset until
     * updateFloatHeader runs, and child check changes refresh the header only after that.
     */
    private View mHeaderView;
    private int mHeaderPos;
    /**
     * Gives the expansion state. When it is null, group arrows keep their last image, and
     * getDockingState needs it to be non-null.
     */
    private FloatTitleExpandableListView mListview;


    public ExpandableAdapter(Context context,
                             List<JunkType> dataList,
                             FloatTitleExpandableListView headView) {
        mContext = context;
        mGroupDataList = dataList;
        mListview = headView;
    }

    @Override
    public int getGroupCount() {
        return mGroupDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= mGroupDataList.size()) {
            return 0;
        }
        return mGroupDataList.get(groupPosition).getBaseJunkList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupDataList.get(groupPosition).getBaseJunkList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are the positions themselves, so child ids repeat across groups: child 0 of
        // every group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.clean_first_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.itemLayout = convertView.findViewById(R.id.clean_first_item_layout);
            groupViewHolder.titleView = convertView.findViewById(R.id.clean_first_title_textview);
            groupViewHolder.titleImage = convertView.findViewById(R.id.clean_first_title_img);
            groupViewHolder.sizeView =  convertView.findViewById(R.id.clean_first_size_textview);
            groupViewHolder.checkBox = convertView.findViewById(R.id.clean_first_item_checkbox);
            groupViewHolder.progressView = convertView.findViewById(R.id.clean_first_item_progressbar);
            groupViewHolder.arrowImage = convertView.findViewById(R.id.iv_clean_arrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow is set before the bounds check, so even an out-of-range row gets an arrow
        // matching its state: down when expanded, up when collapsed.
        if (mListview != null) {
            if (mListview.isGroupExpanded(groupPosition)) {
                groupViewHolder.arrowImage.setImageResource(R.drawable.ic_clean_arrow_down);
            } else {
                groupViewHolder.arrowImage.setImageResource(R.drawable.ic_clean_arrow_up);
            }
        }

        if (groupPosition >= this.mGroupDataList.size()) {
            return convertView;
        }
        JunkType type = this.mGroupDataList.get(groupPosition);
        // Junk types 0 and 2 hide the whole row layout, and every other type shows it.
        boolean visible = (type.getJunkType() != 0 &&
                type.getJunkType() != 2);
        groupViewHolder.itemLayout.setVisibility(visible ? View .VISIBLE : View.GONE);
        // The spinner shows only while the group has no items and is not marked loaded. An empty,
        // unloaded group shows it; either items or the loaded flag hide it.
        groupViewHolder.progressView.setVisibility(type.getBaseJunkList().size() > 0 || type.isLoaded() ? View.GONE : View.VISIBLE);

        // The type value indexes both the title and icon arrays, so it must be within their
        // length.
        groupViewHolder.titleView.setText(JunkType.JUNK_TYPE_STRINGS[type.getJunkType()]);
        groupViewHolder.titleImage.setBackgroundResource(JunkType.JUNK_TYPE_DRAWABLES[type.getJunkType()]);

        // Once the group's final size is positive, the size animation is stopped and the formatted
        // size is shown. Until then, the temporary size goes to setSize.
        if (type.getJunkTypeSize() > 0) {
            groupViewHolder.sizeView.stopAnim();
            groupViewHolder.sizeView.setText(StorageUtils.convertStorage(type.getJunkTypeSize()));

        } else {
            groupViewHolder.sizeView.setSize(type.getTempJunkSize());
        }

        // The check box and arrow appear only for groups with at least one item. INVISIBLE keeps
        // their space in the row.
        groupViewHolder.checkBox.setVisibility(type.getBaseJunkList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        groupViewHolder.arrowImage.setVisibility(type.getBaseJunkList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The listener is removed before setState. If setState reports changes, rebinding a
        // recycled row then cannot run the callback below or call notifyDataSetChanged again.
        groupViewHolder.checkBox.setOnStateChangedListener(null);
        groupViewHolder.checkBox.setState(type.getChecked());
        // A user toggle stores the new state on the group, reports the group's full size to the
        // listener, and redraws every row.
        groupViewHolder.checkBox.setOnStateChangedListener((checkBox, isChecked) -> {
            type.setChecked(isChecked);
            if (mGroupListener != null) {
                mGroupListener.onGroupCheckedChanged(type.getJunkTypeSize(), isChecked);
            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        // A view that is missing, or whose tag is not a child holder, is inflated fresh, so no
        // other tag is ever cast.
        if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {

            LayoutInflater inflater;

            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.clean_second_item, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.mNameView = convertView.findViewById(R.id.clean_second_title_textview);
            viewHolder.mSizeView = convertView.findViewById(R.id.clean_second_size_textview);
            viewHolder.mCheckBox = convertView.findViewById(R.id.clean_second_item_checkbox);
            viewHolder.mIconView = convertView.findViewById(R.id.clean_second_item_img);
            viewHolder.mRootView = convertView.findViewById(R.id.clean_second_item_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        if (groupPosition >= this.mGroupDataList.size()) {
            return convertView;
        }

        final BaseJunk model = this.mGroupDataList.get(groupPosition).getBaseJunkList().get(childPosition);
        if (model == null) {
            return convertView;
        }
        // Name and icon are chosen by group position, not by a value on the child, and follow the
        // same 0 to 5 mapping as CleanAdapter's types. Positions above 5 keep the recycled row's
        // name and icon.
        switch (groupPosition) {
            case 0:
                viewHolder.mNameView.setText(model.getAppName());
                viewHolder.mIconView.setImageDrawable(model.getIcon());
                break;
            case 1:
                viewHolder.mNameView.setText(model.getAppName()
                        + mContext.getString(R.string.clean_format_junk));
                viewHolder.mIconView.setImageDrawable(model.getIcon());
                break;

            case 2:
                viewHolder.mNameView.setText(model.
                        getJunkFileName());
                viewHolder.mIconView.setImageResource(R.drawable.clean_default_folder_ic);
                break;
            case 3:
                viewHolder.mNameView.setText(model.getAppName());
                viewHolder.mIconView.setImageDrawable(AppUtils.getApplicationIcon(mContext,
                        model.getPackageName()));
                break;
            case 4:
                viewHolder.mNameView.setText(model.
                        getAppName());
                viewHolder.mIconView.setImageDrawable(model.getIcon());
                break;
            case 5:
                viewHolder.mNameView.setText(model
                        .getJunkFileName());
                viewHolder.mIconView.setImageResource(R.drawable.clean_default_file_ic);
                break;
        }
        viewHolder.mSizeView.setText(StorageUtils.convertStorage(model
                .getJunkFileSize()));

        // Uses the same remove, set, reattach order as the group check box, so rebinding is not
        // taken as a user change.
        viewHolder.mCheckBox.setOnStateChangedListener(null);
        viewHolder.mCheckBox.setChecked(model.isChecked());
        viewHolder.mCheckBox.setOnStateChangedListener((checkBox, isChecked) -> {
            model.setChecked(isChecked);
            // After the child changes, the floating header is refreshed if it shows this group,
            // then all rows redraw, and last the listener gets this child's size and new state.
            if (!mGroupDataList.isEmpty() && mGroupDataList.size() > groupPosition) {
                updateHeaderCheckBox(mGroupDataList.get(groupPosition));
            }
            notifyDataSetChanged();
            if (mChildListener != null) {
                mChildListener.onChildCheckedChanged(model.getJunkFileSize(), isChecked);
            }
        });
        // A tap anywhere on the row flips the check box.
        viewHolder.mRootView.setOnClickListener(view -> viewHolder.mCheckBox.setChecked(!viewHolder.mCheckBox.isChecked()));
        return convertView;
    }

    /**
     * Returns 1 for a group header (childPosition -1) whose group is collapsed, 2 for a group's
     * last child, and 3 otherwise. For a group with 4 children, child 3 gives 2 and child 1 gives
     * 3. For an expanded group with no children, -1 equals the count minus one, so it gives 2.
     */
    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        if (childPosition == -1 && !mListview
                .isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores the header view and position for later child updates, then fills the header from the
     * group at headerPos. The check box is forced visible and the spinner hidden. A position past
     * the end leaves the texts as they were.
     */
    public void updateFloatHeader(View view, int headerPos) {
        this.mHeaderView = view;
        this.mHeaderPos = headerPos;

        TextView name = mHeaderView.findViewById(R.id.clean_first_title_textview);
        ImageView nameImg = mHeaderView.findViewById(R.id.clean_first_title_img);
        IndeterminateCheckBox box = mHeaderView.findViewById(R.id.clean_first_item_checkbox);
        TextView textView = mHeaderView.findViewById(R.id.clean_first_size_textview);

        box.setVisibility(View.VISIBLE);
        mHeaderView.findViewById(R.id.clean_first_item_progressbar).setVisibility(View.GONE);

        if (headerPos < mGroupDataList.size()) {
            textView.setText(StorageUtils.convertStorage(mGroupDataList.get(headerPos).getJunkTypeSize()));
            box.setState(mGroupDataList.get(headerPos).getChecked());
            // Unlike group rows, which index these arrays by type value, this indexes them by
            // position.
            name.setText(JunkType.JUNK_TYPE_STRINGS[headerPos]);
            nameImg.setBackgroundResource(JunkType.JUNK_TYPE_DRAWABLES[headerPos]);
        }
    }

    private void updateHeaderCheckBox(JunkType junkType) {
        // Returns early when no header is set or when the group's type value differs from the
        // stored header position.
        if (mHeaderView == null || junkType.getJunkType() != mHeaderPos) {
            return;
        }

        IndeterminateCheckBox box = mHeaderView.findViewById(R.id.clean_first_item_checkbox);
        TextView textView = mHeaderView.findViewById(R.id.clean_first_size_textview);

        textView.setText(StorageUtils.convertStorage(junkType.getJunkTypeSize()));
        box.setState(junkType.getChecked());
    }

    public void setGroupCheckBoxChangedListener(GroupCheckBoxChangedListener listener) {
        this.mGroupListener = listener;
    }

    public void setChildCheckBoxChangedListener(ChildCheckBoxChangedListener listener) {
        this.mChildListener = listener;
    }

    /**
     * Called with the group's full size and new state when the user toggles a group box.
     */
    public interface GroupCheckBoxChangedListener {
        void onGroupCheckedChanged(long junkSize, boolean checkNum);
    }

    public interface ChildCheckBoxChangedListener {
        void onChildCheckedChanged(long junkSize, boolean isChecked);
    }


    private static class ChildViewHolder {

        private View mRootView;
        private ImageView mIconView;
        private TextView mNameView;
        private TextView mSizeView;
        private IndeterminateCheckBox mCheckBox;
    }

    private static class GroupViewHolder {
        RelativeLayout itemLayout;
        TextView titleView;
        ImageView titleImage;
        SizeTextView sizeView;
        IndeterminateCheckBox checkBox;
        CircularProgressView progressView;
        ImageView arrowImage;
    }
}
