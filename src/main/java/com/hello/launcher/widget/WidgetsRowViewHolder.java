/*
 * Holds one row of the widget list, looking up its section title and the container for its widget
 * cells once, when the holder is created, so that binding can reuse them.
 */
package com.hello.launcher.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.launcher.BubbleTextView;
import com.hello.launcher.R;

/**
 * Widget/shortcut row holder.
 */
public class WidgetsRowViewHolder extends RecyclerView.ViewHolder {

    public final BubbleTextView title;
    public final ViewGroup cellContainer;

    public WidgetsRowViewHolder(ViewGroup parent) {
        super(parent);
        cellContainer = (ViewGroup) parent.findViewById(R.id.widgets_cell_list);
        title = (BubbleTextView) parent.findViewById(R.id.section);
    }
}
