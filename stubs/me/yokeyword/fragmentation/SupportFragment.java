// Stand-in for Fragmentation's SupportFragment, written for this project: an androidx Fragment with the back-press hook the app overrides.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /** Returns true when the fragment consumed the back press; the default does not. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The child fragment of that class added to this fragment, or null. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return fragmentClass.cast(f);
            }
        }
        return null;
    }
}
