/*
 * Integer codes for Note's type field; Note.getPreviewText flattens only TEXT notes.
 */
package pocket.notes.reminders.notebook.memo.greendao;

public class NoteType {
    public static final int TEXT = 0;
    public static final int CHECK_LIST = 1;
}
