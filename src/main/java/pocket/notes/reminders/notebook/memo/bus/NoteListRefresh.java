/*
 * Declares an empty class with no fields or methods; an instance carries nothing beyond its type.
 */
package pocket.notes.reminders.notebook.memo.bus;

public class NoteListRefresh {
}
