/*
 * Binds the note list on the left page: an add row of type TYPE_CREATE and note rows of type
 * TYPE_NOTE, each with its own layout. Note rows show title, last update time and a preview; text
 * notes show the preview as is, other note types show the preview through replaceSymbol with a dot
 * and with addTextLine or clearTextLine chosen by TextUtils.isChecked. Separator lines depend on
 * the row's position and the list size.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.NotePageItem;

import java.util.List;

import pocket.notes.reminders.notebook.memo.greendao.NoteType;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;
import pocket.notes.reminders.notebook.memo.utils.TextUtils;
import pocket.notes.reminders.notebook.memo.utils.TimeUtils;

/**
 * Note rows: type TYPE_CREATE is the add entry, type TYPE_NOTE shows one note.
 */
public class NoteAdapter extends BaseMultiItemQuickAdapter<NotePageItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NotePageItem item) {
        bindNoteItem(helper, item);
    }

    /**
     * Maps the two item types to their layouts; the list is shared with the caller, which fills
     * and refreshes it.
     */
    public NoteAdapter(List data) {
        super(data);
        addItemType(NotePageItem.TYPE_CREATE, R.layout.note_add_item);
        addItemType(NotePageItem.TYPE_NOTE, R.layout.note_left_page_item);
    }

    protected void bindNoteItem(BaseViewHolder helper, NotePageItem item) {
        if (item.getItemType() == NotePageItem.TYPE_NOTE) {
            Note note = item.getNote();
            helper.setText(R.id.note_title, note.getShowTitle());
            TextView content = helper.getView(R.id.note_content);
            helper.setText(R.id.note_time, TimeUtils.getTime(note.getLastUpdateTime(), TimeUtils.DATE_FORMAT_TWO));
            // Text notes: plain preview, no dot, and clearTextLine is applied so a recycled row
            // keeps no line style from a previous note.
            if (note.getType() == NoteType.TEXT) {
                helper.setText(R.id.note_content, note.getPreviewText());
                helper.getView(R.id.note_dot).setVisibility(View.GONE);
                TextUtils.clearTextLine(content);
            } else {
                String s = note.getPreviewText();
                // The checked state is read from the raw preview before replaceSymbol changes the
                // text that is shown.
                boolean checked = TextUtils.isChecked(s);
                helper.setText(R.id.note_content, pocket.notes.reminders.notebook.memo.utils.TextUtils.replaceSymbol(s));
                helper.getView(R.id.note_dot).setVisibility(View.VISIBLE);
                if (checked) {
                    pocket.notes.reminders.notebook.memo.utils.TextUtils.addTextLine(content);
                } else {
                    pocket.notes.reminders.notebook.memo.utils.TextUtils.clearTextLine(content);
                }
            }
            // The note separator is hidden on the last row only, e.g. with 4 items position 3 has
            // none.
            helper.getView(R.id.note_item_line).setVisibility(mData != null && helper.getAdapterPosition() == mData.size() -1 ?
                    View.GONE : View.VISIBLE);
        } else if (item.getItemType() == NotePageItem.TYPE_CREATE) {
            // The add row's line shows only when the list holds more than one item, that is when
            // there is at least one other row besides it.
            helper.getView(R.id.note_add_line).setVisibility(mData != null && mData.size() > 1 ?
                    View.VISIBLE : View.GONE);
        }
    }
}
