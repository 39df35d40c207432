/*
 * Lets the user pick contacts to receive a flash theme passed in under the "theme" extra. The list
 * shows every contact from ContactHelper through ContactAdapter, which records which rows are
 * ticked. Pressing the action button collects the numbers of the ticked contacts and saves the
 * theme against each number through DataManager. It then returns RESULT_OK and closes. If no
 * number is ticked, nothing is saved or returned.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.ui.preview.PreViewActivity;
import com.calvofen.call.colorphone.callerscreen.flash.utils.StatusBarUtils;
import com.smart.colorphone.R;

import java.util.ArrayList;

public class ContactActivity extends AppCompatActivity implements View.OnClickListener {
    private ContactAdapter mContactAdapter;
    private RecyclerView mRecyclerView;
    private Button mAction;
    private FlashEntity entity = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        StatusBarUtils.changeStatusBarColor(ContactActivity.this, true, R.color.contact_bg);
        if (getIntent() != null) {
            // The theme arrives as a Serializable FlashEntity under the "theme" key, and it is the
            // value onClick saves for every chosen number.
            entity = (FlashEntity) getIntent().getSerializableExtra("theme");
        }
        if (entity == null) {
            finish();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_contacts);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        mRecyclerView = findViewById(R.id.content_recy);
        mAction = findViewById(R.id.btn_set_action);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the contact list and each row's selected flag, and onClick reads the
        // selection back through getSetPhone.
        mContactAdapter = new ContactAdapter(this, ContactHelper.getInstance().getAllContactInfo());
        mRecyclerView.setAdapter(mContactAdapter);
        mAction.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the toolbar up arrow enabled above; it closes the screen without
        // saving or setting a result.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        //点击保存
        if (v.getId() == R.id.btn_set_action) {
            if (mContactAdapter != null) {
                ArrayList<String> phones = mContactAdapter.getSetPhone();
                // An empty list means no ticked contact had a number, so the screen stays open and
                // nothing is stored.
                if (!phones.isEmpty()) {
                    for (String mPhone : phones) {
                        // Each number is saved separately, so a contact with two numbers gets two
                        // entries pointing at the same theme.
                        DataManager.getInstance().saveUserFlash(this, mPhone, entity);
                    }
                    Intent intent = new Intent(ContactActivity.this, PreViewActivity.class);
                    // The intent carries no extras; the caller learns only from RESULT_OK that at
                    // least one number was saved.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
