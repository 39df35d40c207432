/*
 * Wraps one row of a notes list: either a create entry with no note or a row holding a Note. Its
 * type doubles as the adapter's view type.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import pocket.notes.reminders.notebook.memo.greendao.entity.Note;

public class NotePageItem implements MultiItemEntity {
    public static final int TYPE_CREATE = 0x1001;
    public static final int TYPE_NOTE = 0x1002;

    private int type;
    private Note note;

    /**
     * Leaves note null, which suits TYPE_CREATE rows; getNote then returns null.
     */
    public NotePageItem(int type) {
        this.type = type;
    }

    public NotePageItem(Note note) {
        this.note = note;
        type = TYPE_NOTE;
    }

    public Note getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
