/*
 * Inflates the layout from getLayoutId without attaching it to the container, then passes the
 * created view to initViews once onViewCreated runs; pop removes the top entry of the fragment
 * back stack.
 */
package com.android.applocker.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 出栈当前Fragment
     */
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager returns null when the fragment is not attached, so pop then does
        // nothing.
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
