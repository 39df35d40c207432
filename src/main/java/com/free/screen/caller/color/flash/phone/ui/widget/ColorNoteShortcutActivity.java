/*
 * Tries to create a home-screen shortcut for the note feature and, when that call reports failure,
 * opens the notes MainActivity and closes itself.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.hello.launcher.Utilities;

import pocket.notes.reminders.notebook.memo.activity.MainActivity;

public class ColorNoteShortcutActivity extends AppCompatActivity
{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so the shortcut is requested before the activity is set up.
        boolean result = Utilities.createShortCut(this, R.string.color_note_title,
                R.drawable.ic_note, "ic_note");
        super.onCreate(savedInstanceState);

        // On success nothing is launched and finish is not called here.
        if (!result)
        {
            IntentHelper.startActivity(this, MainActivity.class);
            finish();
        }

    }
}
