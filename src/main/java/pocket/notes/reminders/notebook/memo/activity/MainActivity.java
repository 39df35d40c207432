/*
 * Runs a note editor over a note list within one activity. Notes load from DBManager off the main
 * thread into mNotes, which the list adapter draws; tapping one hides the list panel and shows the
 * edit panel. mEditingNote holds the note being edited, and the type and reminder captured when
 * the editor opened let saveNote decide whether anything needs writing. Saving or deleting goes
 * through DBManager, then arms or cancels the note's AlarmClockManager alarm and reloads the list.
 * Check-list notes are stored as newline-joined lines, each prefixed by a checked or unchecked
 * symbol.
 */
package pocket.notes.reminders.notebook.memo.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import pocket.notes.reminders.notebook.memo.clock.AlarmClockManager;
import pocket.notes.reminders.notebook.memo.greendao.DBManager;
import pocket.notes.reminders.notebook.memo.greendao.NoteType;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;
import pocket.notes.reminders.notebook.memo.rubbish.util.ToastUtils;
import pocket.notes.reminders.notebook.memo.utils.KeyboardUtils;
import pocket.notes.reminders.notebook.memo.utils.TextUtils;
import pocket.notes.reminders.notebook.memo.utils.TimeUtils;

/**
 * The notes screen: a list of notes and an editor. ACTION_SHOW_NOTE opens the editor directly,
 * for the note under KEY_NOTE or for a new note; Back then saves and leaves the screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String ACTION_SHOW_NOTE = "ACTION_SHOW_NOTE";
    public static final String KEY_NOTE = "KEY_NOTE";

    /**
     * Holds the list-load subscriptions and is disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final List<Note> mNotes = new ArrayList<>();
    private NoteListAdapter mAdapter;
    private View mListPanel;
    private View mEditPanel;
    private TextView mEmptyView;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private LinearLayout mCheckContainer;
    private View mCheckPanel;
    private TextView mReminderView;
    private TextView mCheckModeView;
    /**
     * Null while the list is showing; onBackPressed uses this to choose between saving and
     * leaving.
     */
    private Note mEditingNote;
    /**
     * Kept apart from the note's own type, so a mode switch is only written to the note in
     * saveNote, which can then see that the type changed.
     */
    private int mEditingType;
    /**
     * pickReminder writes straight into mEditingNote, so this copy from opening time is how
     * saveNote notices a reminder change.
     */
    private long mOpenedReminderTime;
    /**
     * Set by a show-note intent and never cleared in this class; from then on, closing the editor
     * finishes the activity.
     */
    private boolean mFinishOnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_main);
        mListPanel = findViewById(R.id.note_list_panel);
        mEditPanel = findViewById(R.id.note_edit_panel);
        mEmptyView = findViewById(R.id.note_empty);
        mTitleEdit = findViewById(R.id.note_edit_title);
        mContentEdit = findViewById(R.id.note_edit_content);
        mCheckPanel = findViewById(R.id.note_check_panel);
        mCheckContainer = findViewById(R.id.note_check_container);
        mReminderView = findViewById(R.id.note_reminder);
        mCheckModeView = findViewById(R.id.note_check_mode);
        RecyclerView recyclerView = findViewById(R.id.note_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteListAdapter();
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.note_add).setOnClickListener(this);
        findViewById(R.id.note_back).setOnClickListener(this);
        findViewById(R.id.note_save).setOnClickListener(this);
        findViewById(R.id.note_delete).setOnClickListener(this);
        findViewById(R.id.note_add_check_item).setOnClickListener(this);
        mReminderView.setOnClickListener(this);
        mCheckModeView.setOnClickListener(this);
        // The load is asynchronous, so an editor opened by the intent appears first and the list
        // fills in behind it.
        loadNotes();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && ACTION_SHOW_NOTE.equals(intent.getAction())) {
            mFinishOnClose = true;
            // A missing extra gives null, which opens a new empty note.
            openEditor((Note) intent.getSerializableExtra(KEY_NOTE));
        }
    }

    private void loadNotes() {
        // Runs the query on the io scheduler and replaces mNotes on the main thread. The empty
        // view shows only when no notes come back.
        mDisposables.add(DBManager.getInstance().getNotes(Note.STATE_NORMAL, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notes -> {
                    mNotes.clear();
                    mNotes.addAll(notes);
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(mNotes.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    private void openEditor(Note note) {
        // A new Note has no id, so the delete button stays hidden and saveNote treats it as
        // changed.
        mEditingNote = note != null ? note : new Note();
        mTitleEdit.setText(mEditingNote.getTitle());
        mEditingType = mEditingNote.getType();
        mOpenedReminderTime = mEditingNote.getReminderTime();
        String content = mEditingNote.getContent() == null ? "" : mEditingNote.getContent();
        // The text box gets the content only for text notes. A check-list note is split instead,
        // one row per line, with isChecked reading each line's symbol and replaceSymbol stripping
        // it.
        mContentEdit.setText(mEditingType == NoteType.TEXT ? content : "");
        mCheckContainer.removeAllViews();
        if (mEditingType != NoteType.TEXT) {
            // Empty content still splits into one empty string, so a new check-list note shows one
            // blank row.
            for (String line : content.split("\n")) {
                addCheckItem(TextUtils.replaceSymbol(line), TextUtils.isChecked(line));
            }
        }
        showEditMode();
        showReminder();
        mListPanel.setVisibility(View.GONE);
        mEditPanel.setVisibility(View.VISIBLE);
        findViewById(R.id.note_delete).setVisibility(mEditingNote.getId() == null ? View.GONE : View.VISIBLE);
        // The keyboard opens only for a new note, not when an existing one is shown.
        if (note == null) {
            KeyboardUtils.showKeyboard(mContentEdit);
        }
    }

    private void closeEditor() {
        KeyboardUtils.hideKeyboard(mEditPanel);
        mEditingNote = null;
        if (mFinishOnClose) {
            finish();
            return;
        }
        mEditPanel.setVisibility(View.GONE);
        mListPanel.setVisibility(View.VISIBLE);
    }

    private void showEditMode() {
        boolean text = mEditingType == NoteType.TEXT;
        mContentEdit.setVisibility(text ? View.VISIBLE : View.GONE);
        mCheckPanel.setVisibility(text ? View.GONE : View.VISIBLE);
        // The button is labelled with the mode a tap switches to.
        mCheckModeView.setText(text ? R.string.note_check_list : R.string.note_text);
    }

    private void showReminder() {
        long time = mEditingNote.getReminderTime();
        // Only a reminder still in the future is shown with its time. 0 or a past time shows the
        // plain label.
        mReminderView.setText(time > System.currentTimeMillis()
                ? getString(R.string.note_reminder_at, TimeUtils.getTime(time, TimeUtils.DATE_FORMAT_ONE))
                : getString(R.string.note_reminder));
    }

    private void addCheckItem(String text, boolean checked) {
        View item = LayoutInflater.from(this).inflate(R.layout.note_check_item, mCheckContainer, false);
        ((CheckBox) item.findViewById(R.id.note_check_box)).setChecked(checked);
        ((EditText) item.findViewById(R.id.note_check_text)).setText(text);
        mCheckContainer.addView(item);
    }

    /**
     * Blank rows are skipped and text is trimmed. For example, rows "milk" (checked), "" and
     * "eggs" give SYMBOL_CHECKED+"milk", a newline, then SYMBOL_UNCHECKED+"eggs".
     */
    private String getCheckListContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mCheckContainer.getChildCount(); i++) {
            View item = mCheckContainer.getChildAt(i);
            String text = ((EditText) item.findViewById(R.id.note_check_text)).getText().toString().trim();
            if (text.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            boolean checked = ((CheckBox) item.findViewById(R.id.note_check_box)).isChecked();
            builder.append(checked ? TextUtils.SYMBOL_CHECKED : TextUtils.SYMBOL_UNCHECKED).append(text);
        }
        return builder.toString();
    }

    private void switchEditMode() {
        if (mEditingType == NoteType.TEXT) {
            mCheckContainer.removeAllViews();
            // Each text line, blank ones included, becomes an unchecked row.
            for (String line : mContentEdit.getText().toString().split("\n")) {
                addCheckItem(line, false);
            }
            mEditingType = NoteType.CHECK_LIST;
        } else {
            // Going back to text strips the symbols, so check marks are lost.
            mContentEdit.setText(TextUtils.replaceSymbol(getCheckListContent()));
            mEditingType = NoteType.TEXT;
        }
        showEditMode();
    }

    private void saveNote() {
        Note note = mEditingNote;
        String title = mTitleEdit.getText().toString().trim();
        String content = mEditingType == NoteType.TEXT ? mContentEdit.getText().toString().trim() : getCheckListContent();
        // With both fields empty, nothing is written, even for an existing note.
        if (title.isEmpty() && content.isEmpty()) {
            closeEditor();
            return;
        }
        // A write is needed for a new note or a changed type, reminder, title or content. A null
        // stored title compares as "".
        boolean changed = note.getId() == null || note.getType() != mEditingType
                || note.getReminderTime() != mOpenedReminderTime
                || !title.equals(note.getTitle() == null ? "" : note.getTitle()) || !content.equals(note.getContent());
        note.setTitle(title);
        note.setContent(content);
        note.setType(mEditingType);
        // closeEditor clears mEditingNote, which is why the note was copied to a local first. The
        // fields are set on the object even when no write follows.
        closeEditor();
        if (!changed) {
            return;
        }
        DBManager.getInstance().saveNote(note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // start arms the alarm for a future reminder and cancels it otherwise; the
                    // list then reloads to show the saved note.
                    AlarmClockManager.getInstance().start(saved);
                    ToastUtils.show(getApplicationContext(), R.string.note_saved);
                    loadNotes();
                }, Throwable::printStackTrace);
    }

    private void deleteNote() {
        // Copied before closeEditor clears the field. The delete button is only visible for notes
        // with an id.
        Note note = mEditingNote;
        closeEditor();
        AlarmClockManager.getInstance().cancel(note);
        DBManager.getInstance().deleteNote(note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> loadNotes(), Throwable::printStackTrace);
    }

    /**
     * Shows a date dialog, then a time dialog. Seconds and milliseconds are zeroed, so the
     * reminder lands exactly on the chosen minute.
     */
    private void pickReminder() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (datePicker, year, month, day) ->
                new TimePickerDialog(this, (timePicker, hour, minute) -> {
                    calendar.set(year, month, day, hour, minute, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // The editor may have closed while the dialogs were open; the chosen time is
                    // then dropped.
                    if (mEditingNote == null) {
                        return;
                    }
                    // A time at or before now is refused with a toast, and the reminder stays as
                    // it was.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        ToastUtils.show(getApplicationContext(), R.string.note_reminder_past);
                        return;
                    }
                    mEditingNote.setReminderTime(calendar.getTimeInMillis());
                    showReminder();
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.note_add) {
            openEditor(null);
        } else if (id == R.id.note_back || id == R.id.note_save) {
            saveNote();
        } else if (id == R.id.note_delete) {
            deleteNote();
        } else if (id == R.id.note_reminder) {
            // Tapping an active reminder clears it to 0, which showReminder and
            // AlarmClockManager.start both treat as no reminder; otherwise the picker opens.
            if (mEditingNote.getReminderTime() > System.currentTimeMillis()) {
                mEditingNote.setReminderTime(0);
                showReminder();
            } else {
                pickReminder();
            }
        } else if (id == R.id.note_check_mode) {
            switchEditMode();
        } else if (id == R.id.note_add_check_item) {
            addCheckItem("", false);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, Back saves and closes the editor instead of leaving the screen.
        if (mEditingNote != null) {
            saveNote();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    private class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_item, parent, false);
            // The holder keeps nothing, so each bind looks its views up again.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Note note = mNotes.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.note_item_title)).setText(note.getShowTitle());
            ((TextView) view.findViewById(R.id.note_item_content)).setText(TextUtils.replaceSymbol(note.getPreviewText()));
            // The row shows the last update time, replaced by the reminder time when that is still
            // in the future.
            String time = TimeUtils.getTime(note.getLastUpdateTime(), TimeUtils.DATE_FORMAT_TWO);
            if (note.getReminderTime() > System.currentTimeMillis()) {
                time = getString(R.string.note_reminder_at, TimeUtils.getTime(note.getReminderTime(), TimeUtils.DATE_FORMAT_ONE));
            }
            ((TextView) view.findViewById(R.id.note_item_time)).setText(time);
            // The editor works on the same Note object that mNotes holds.
            view.setOnClickListener(v -> openEditor(note));
        }

        @Override
        public int getItemCount() {
            return mNotes.size();
        }
    }
}
