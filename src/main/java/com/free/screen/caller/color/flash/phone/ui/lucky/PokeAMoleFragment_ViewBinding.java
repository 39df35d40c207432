/*
 * Connects the PokeAMoleFragment's toolbar, game view and music icon to its fields, and sends
 * music icon clicks through a debouncing listener to the fragment's onClick. unbind clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.smart.game.pokeamole.PokeAMoleView;

public class PokeAMoleFragment_ViewBinding implements Unbinder {
  private PokeAMoleFragment target;

  /**
   * Kept so unbind can detach the click listener from the music icon.
   */
  private View viewImgMusic;

  @UiThread
  public PokeAMoleFragment_ViewBinding(final PokeAMoleFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pokeAMoleView = Utils.findRequiredViewAsType(source, R.id.poke_a_mole_view, "field 'pokeAMoleView'", PokeAMoleView.class);
    // The music icon is fetched once and then cast, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.img_music, "field 'imgMusic' and method 'onClick'");
    target.imgMusic = Utils.castView(view, R.id.img_music, "field 'imgMusic'", ImageView.class);
    viewImgMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PokeAMoleFragment target = this.target;
    // target was nulled by an earlier unbind, so the bindings are already gone.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.pokeAMoleView = null;
    target.imgMusic = null;

    // Removing the listener stops the view from holding the fragment through the captured target.
    viewImgMusic.setOnClickListener(null);
    viewImgMusic = null;
  }
}
