/*
 * Holds one note as NoteDao stores it and derives the strings shown for it in lists. A blank title
 * falls back to the content's first line with check markers removed, and non-text types preview
 * only their first line.
 */
package pocket.notes.reminders.notebook.memo.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

import pocket.notes.reminders.notebook.memo.greendao.NoteType;
import pocket.notes.reminders.notebook.memo.utils.TextUtils;

@Entity
public class Note implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int STATE_NORMAL = 4101;
    public static final int STATE_DELETED = 4102;
    private static final int PREVIEW_LENGTH = 100;

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String content;
    private int type;
    /**
     * New notes default to the normal state, so a Note made with the empty constructor shows up in
     * normal-state queries once saved.
     */
    private int state = STATE_NORMAL;
    private long createTime;
    private long lastUpdateTime;
    private long reminderTime;

    public Note() {
    }

    /**
     * Parameter order matches the column order NoteDao.readEntity reads.
     */
    public Note(Long id, String title, String content, int type, int state, long createTime,
                long lastUpdateTime, long reminderTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.state = state;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.reminderTime = reminderTime;
    }

    public String getShowTitle() {
        // Example: title " Shopping " shows as "Shopping"; a null or all-space title falls through
        // to the content.
        if (title != null && !title.trim().isEmpty()) {
            return title.trim();
        }
        return TextUtils.replaceSymbol(firstLine());
    }

    public String getPreviewText() {
        // Any type other than TEXT previews its first line only, with any markers left in place.
        if (type != NoteType.TEXT) {
            return firstLine();
        }
        // Newlines become spaces so the preview stays on one line; a 150-character text keeps
        // characters 0 to 99.
        String text = content == null ? "" : content.trim().replace('\n', ' ');
        return text.length() > PREVIEW_LENGTH ? text.substring(0, PREVIEW_LENGTH) : text;
    }

    private String firstLine() {
        if (content == null) {
            return "";
        }
        // Content is trimmed before the search, so leading blank lines are skipped: "\n\nA\nB"
        // gives "A".
        String text = content.trim();
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }
}
