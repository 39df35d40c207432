/*
 * Contract for item animations: returns the animators to play on a view.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 基类
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
