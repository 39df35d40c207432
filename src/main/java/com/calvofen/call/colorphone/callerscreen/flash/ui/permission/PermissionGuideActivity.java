/*
 * Shows a guide over the settings screen the user has been sent to. It reads which permission it
 * explains from the intent extra and closes on any tap on its container.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.permission;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.smart.colorphone.R;

public class PermissionGuideActivity extends AppCompatActivity {

    /**
     * Values of the guide type extra; 0 (float) is also what mGuideType gets when the extra is
     * absent.
     */
    public static final int TYPE_FLOAT_PERMISSION = 0;
    public static final int TYPE_NOTIFY_PERMISSION = 1;
    private int mGuideType;

    private TextView mTitleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);

        if (Utils.isNotNull(getIntent())) {
            mGuideType = getIntent().getIntExtra("EXTRA_PERMISSION_GUIDE_TYPE", 0);
        }

        // A tap anywhere on the container dismisses the guide, returning to whatever is beneath
        // it.
        findViewById(R.id.container).setOnClickListener((v) -> {
            finish();
        });

        mTitleTv = findViewById(R.id.tv_guide_title);
    }
}
