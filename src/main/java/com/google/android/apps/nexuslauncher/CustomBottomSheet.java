/*
 * Shows the edit sheet for a launcher app item, where the user can rename the app, hide it or
 * choose an icon override. populateAndShow fills the title field and saves the name through
 * handleAppNameChange either when the field loses focus or on an editor action; that method hides
 * the keyboard, stores the custom name and reloads the launcher. The embedded PrefsFragment, found
 * by id in the launcher's fragment manager, receives the item via loadForApp and writes hide
 * changes to CustomAppFilter or opens the icon pack list. onDetachedFromWindow removes that
 * fragment again.
 */
package com.google.android.apps.nexuslauncher;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;

import com.free.screen.caller.color.flash.phone.iconpack.IconPackListActivity;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.free.screen.caller.color.flash.phone.utils.LeanUtils;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.util.ComponentKey;
import com.hello.launcher.widget.WidgetsBottomSheet;

public class CustomBottomSheet extends WidgetsBottomSheet {

    private EditText editText;
    private FragmentManager mFragmentManager;

    public CustomBottomSheet(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The context must resolve to a Launcher, since the fragment manager used for the preference
     * fragment comes from it.
     */
    public CustomBottomSheet(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mFragmentManager = Launcher.getLauncher(context).getFragmentManager();
    }

    @Override
    public void populateAndShow(final ItemInfo itemInfo) {
        // The base class fills the sheet first, so the title view already exists when it is looked
        // up.
        super.populateAndShow(itemInfo);
        editText = findViewById(R.id.title);
        editText.setText(itemInfo.title);
        // Losing focus saves the typed name.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    handleAppNameChange(v.getContext(), editText.getText().toString(), itemInfo.getTargetComponent());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Any editor action also saves the name and returns true, consuming the event; if
            // focus is lost afterwards, the same name is saved a second time.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                handleAppNameChange(v.getContext(), editText.getText().toString(), itemInfo.getTargetComponent());
                return true;
            }
        });
        ((PrefsFragment) mFragmentManager.findFragmentById(com.hello.launcher.R.id.sheet_prefs)).loadForApp(itemInfo);
    }

    public void onDetachedFromWindow() {
        // commitAllowingStateLoss keeps the removal from throwing if the activity's state was
        // already saved when the sheet detaches.
        Fragment fragmentById = mFragmentManager.findFragmentById(com.hello.launcher.R.id.sheet_prefs);
        if (fragmentById != null) {
            mFragmentManager.beginTransaction().remove(fragmentById).commitAllowingStateLoss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Empty override, so the base class's reaction to bound widgets is not used by this sheet.
     */
    protected void onWidgetsBound() {
    }

    /**
     * The keyboard is hidden only when the title field exists; the name is then stored for the
     * component and the launcher is reloaded so the new label appears.
     */
    private void handleAppNameChange(Context context, String str, ComponentName componentName) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        LeanSettings.setCustomAppName(context, componentName, str);
        LeanUtils.reload(context);
    }

    public static class PrefsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        private static final String PREF_HIDE = "pref_app_hide";
        private static final String PREF_OVERRIDE_ICON = "pref_override_app_icon";
        private ComponentKey mKey;
        private SwitchPreference mPrefHide;
        private Preference overrideIcon;

        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            addPreferencesFromResource(com.hello.launcher.R.xml.app_edit_prefs);
        }

        /**
         * Must run after onCreate has added the preferences, because findPreference returns null
         * before then; the ComponentKey pairs the target component with the item's user.
         */
        public void loadForApp(ItemInfo info) {
            mKey = new ComponentKey(info.getTargetComponent(), info.user);
            overrideIcon = findPreference(PREF_OVERRIDE_ICON);
            mPrefHide = (SwitchPreference) findPreference(PREF_HIDE);
            Context context = getActivity();
            mPrefHide.setChecked(CustomAppFilter.isHiddenApp(context, mKey));
            overrideIcon.setOnPreferenceClickListener(this);
            mPrefHide.setOnPreferenceChangeListener(this);
        }

        public boolean onPreferenceChange(Preference preference, Object value) {
            // The value is cast to Boolean, so only switch preferences should be routed here; only
            // the hide key acts, and returning true lets the preference keep its new value.
            boolean status = (Boolean) value;
            Launcher launcher = Launcher.getLauncher(getActivity());
            //noinspection ConstantConditions
            switch (preference.getKey()) {
                case PREF_HIDE:
                    CustomAppFilter.setComponentNameState(launcher, mKey, status);
                    break;
            }
            return true;
        }

        public boolean onPreferenceClick(Preference preference) {
            //noinspection ConstantConditions
            switch (preference.getKey()) {
                case PREF_OVERRIDE_ICON:
                    // Opens the icon pack list for the same ComponentKey that loadForApp built.
                    IconPackListActivity.openForComponent(getActivity(), mKey);
                    break;
            }
            return true;
        }
    }
}
