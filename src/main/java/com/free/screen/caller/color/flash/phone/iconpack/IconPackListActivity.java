package com.free.screen.caller.color.flash.phone.iconpack;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.hello.launcher.util.ComponentKey;

/**
 * The DIY market opened on the icon pack tab, from the app edit sheet's "override icon".
 */
public class IconPackListActivity extends DIYMarketActivity {

    public static void openForComponent(Context context, ComponentKey key) {
        Intent intent = new Intent(context, IconPackListActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getType() {
        return TYPE_ICON_PACK;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ICON_PACK_LIST_ACT";
    }
}
