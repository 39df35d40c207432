/*
 * Overlays a text field for renaming a folder. show fills in the current title, focuses the field
 * and opens the keyboard. Tapping the OK image passes any non-empty text to the OnTitleChange
 * listener and then asks the root view to exit editing. Tapping anywhere else on the overlay exits
 * without a change. Both paths call the root view, so setFolderRootView must come before any tap.
 */
package com.hello.launcher.folder2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hello.launcher.R;

import pocket.notes.reminders.notebook.memo.utils.KeyboardUtils;

public class FolderNameEditView extends FrameLayout {

    private EditText mEdit;
    private ImageView mOk;
    public FolderRootView mFolderRootView;
    private OnTitleChange mOnTitleChange;

    public FolderNameEditView(@NonNull Context context) {
        this(context, null);
    }

    public FolderNameEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderNameEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.folder_name_edit_view, this);
        mEdit = findViewById(R.id.folder_name_edit);
        mOk = findViewById(R.id.folder_name_ok_img);
         // 点击空余处结束编辑
        setOnClickListener(v -> mFolderRootView.exitNameEditing());
        mOk.setOnClickListener(v -> {
            String s = mEdit.getText().toString();
            // When the text is empty or no listener is set, the title is left as it was, but
            // editing still ends below.
            if(!TextUtils.isEmpty(s) && mOnTitleChange != null){
                mOnTitleChange.onChange(s);
            }
            mFolderRootView.exitNameEditing();
        });
    }

    public void show(String title){
        mEdit.setText(title);
        mEdit.requestFocus();
        KeyboardUtils.showKeyboard(mEdit);
    }

    public EditText getEditText() {
        return mEdit;
    }


    public void setFolderRootView(FolderRootView mFolderRootView) {
        this.mFolderRootView = mFolderRootView;
    }

    public void setOnTitleChange(OnTitleChange mOnTitleChange) {
        this.mOnTitleChange = mOnTitleChange;
    }

    public interface OnTitleChange{
        void onChange(String title);
    }
}
