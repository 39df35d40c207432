/*
 * Maps numeric page-transition codes to TransitionEffect implementations and applies them to a
 * PagedView's child pages. setEffectAnimation builds an effect through getEffectAnimationForType,
 * installs it unless an equivalent one is already set, resets every child's transform, and updates
 * static state shared with Workspace (the snap preview duration and the cache strategy). The
 * Effect enum converts between codes -1 to 14 and its constants, and looks up a name string and
 * preview drawable for each list position. Each nested subclass overrides applyEffect to set a
 * page's pivot, scale, rotation, translation and alpha from its offset; most of them use the
 * targetAlpha argument as a uniform scale factor.
 */
package com.hello.launcher.effects;

import android.animation.FloatEvaluator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.effect.EffectFactory;
import com.free.screen.caller.color.flash.phone.effect.EffectInfo;
import com.hello.launcher.CellLayout;
import com.hello.launcher.PagedView;
import com.hello.launcher.R;
import com.hello.launcher.Utilities;
import com.hello.launcher.Workspace;

public class TransitionEffectFactory {
	/**
	 * Rotation in degrees between neighbouring pages for Wheel and Windmill;
	 * TRANSITION_SCALE_FACTOR is the smallest page scale Stack reaches when transitionProgress is
	 * 1.
	 */
	public static final float TRANSITION_SCREEN_ROTATION = 12.5f;
	public static final float TRANSITION_SCALE_FACTOR = 0.74f;

	/**
	 * Static flag shared by every PagedView and written only by setEffectAnimation. It is true
	 * only when codes 2 to 5 are installed in a left-to-right layout, and it selects both the snap
	 * preview duration and the Workspace caching branch.
	 */
	public static boolean isDrawingEffect = false;

	/**
	 * Installs the effect for the given enum on v, then brings child transforms and the shared
	 * caching state in line with it; the order matters because the cache decision reads the
	 * freshly built effect's EffectInfo.
	 */
	public static void setEffectAnimation(PagedView v, Effect effect) {
		int effectType = effect.getEffectType();
		TransitionEffect effectAnimation = getEffectAnimationForType(effectType);

		TransitionEffect previousEffectAnimation = v.getEffectAnimation();
		// When neither effect carries an EffectInfo and both are the same class, nothing is done,
		// so the current instance and the children's present transforms are kept as they are.
		if (previousEffectAnimation != null
				&& previousEffectAnimation.getEffectInfo() == null
				&& effectAnimation.getEffectInfo() == null
				&& previousEffectAnimation.getClass().equals(
						effectAnimation.getClass())) {
		} else {
			v.setEffectAnimation(effectAnimation);
			
			// Only codes 2 to 5 (cylinder, sphere, snake, swirl) are built from an EffectFactory
			// EffectInfo in getEffectAnimationForType.
			isDrawingEffect = effectType == 2 || effectType == 3
					|| effectType == 4 || effectType == 5;
			boolean isRTL = Utilities.isRtl(LauncherApplication.getContext()
					.getResources());
			// In a right-to-left layout getEffectAnimationForType returns Standard for codes 2 to
			// 5, so the flag is cleared here to match what was actually installed.
			if (isRTL) {
				isDrawingEffect = false;
			}
			// The drawing effects get the longer value, 1000 instead of 600.
			Workspace.SNAP_EFFECT_PREVIEW_SCREEN_DURATION = isDrawingEffect ? 1000 : 600;

			// Puts every page back to an identity pose so rotations, scales or alpha left by the
			// previous effect don't show through the new one.
			for (int i = 0; i < v.getChildCount(); ++i) {
				final View view = v.getChildAt(i);
				view.setRotation(0);
				view.setRotationX(0);
				view.setRotationY(0);
				view.setScaleX(1);
				view.setScaleY(1);
				view.setTranslationX(0);
				view.setTranslationY(0);
				view.setAlpha(1);
			}

			if (isDrawingEffect && (v instanceof Workspace)) {
				EffectInfo effectInfo = effectAnimation.getEffectInfo();

				// 1 allows caching the whole page, 0 does not
				int cacheStrategy;
				// A missing EffectInfo counts as allowing the whole-page cache.
				if (effectInfo == null
						|| effectInfo.canEnableWholePageDrawingCache()) {
					cacheStrategy = 1;
				} else {
					cacheStrategy = 0;
				}

				// The static strategy and the screen cache are touched only when the strategy
				// actually changes, so reapplying a drawing effect with the same strategy does not
				// rebuild the cache.
				if (cacheStrategy != Workspace.sCacheStrategy) {
					Workspace.sCacheStrategy = cacheStrategy;
					v.enableCurrentScreenCache();
				}
			} else {
				v.clearChildrenCache(true, true, true, true);
			}
		}
	}

	/**
	 * Same identity reset that setEffectAnimation does after installing an effect, with the
	 * installed effect left as it is: no rotation, unit scale, zero translation and full alpha for
	 * each child.
	 */
	public static void resetState(PagedView v) {
		for (int i = 0; i < v.getChildCount(); ++i) {
			final View view = v.getChildAt(i);
			view.setRotation(0);
			view.setRotationX(0);
			view.setRotationY(0);
			view.setScaleX(1);
			view.setScaleY(1);
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setAlpha(1);
		}
	}

	/**
	 * Returns a new instance on every call. Codes -1 to 14 each have their own class, and any
	 * other code, for example 20, falls back to Standard.
	 */
	public static TransitionEffect getEffectAnimationForType(int effectType) {
		TransitionEffect effectAnimation;
		Resources resources = LauncherApplication.getContext().getResources();
		switch (effectType) {
		case -1:
			effectAnimation = new ScreenManager();
			break;
		case 0:
			effectAnimation = new Cubeout();
			break;
		case 1:
			effectAnimation = new Standard();
			break;
		case 2:
			// Codes 2 to 5 return Standard straight away in a right-to-left layout, so code 3 in
			// such a layout yields Standard rather than the sphere effect.
			if (Utilities.isRtl(resources)) {
				effectAnimation = new Standard();
				return effectAnimation;
			} else {
				effectAnimation = new TransitionEffect(EffectFactory.sCylinder);
				break;
			}
		case 3:
			if (Utilities.isRtl(resources)) {
				effectAnimation = new Standard();
				return effectAnimation;
			} else {
				effectAnimation = new TransitionEffect(EffectFactory.sSphere);
				break;
			}
		case 4:
			if (Utilities.isRtl(resources)) {
				effectAnimation = new Standard();
				return effectAnimation;
			} else {
				effectAnimation = new TransitionEffect(EffectFactory.sSnake);
				break;
			}
		case 5:
			if (Utilities.isRtl(resources)) {
				effectAnimation = new Standard();
				return effectAnimation;
			} else {
				effectAnimation = new TransitionEffect(EffectFactory.sSwirl);
				break;
			}
		case 6:
			effectAnimation = new Roll();
			break;

		case 7:
			effectAnimation = new Bounce();
			break;

		case 8:
			effectAnimation = new Inandout();
			break;
		case 9:
			effectAnimation = new Cross();
			break;
		case 10:
			effectAnimation = new Accordian();
			break;
		case 11:
			effectAnimation = new Carouselleft();
			break;
		case 12:
			effectAnimation = new Tablet();
			break;
		case 13:
			effectAnimation = new Wheel();
			break;
		case 14:
			effectAnimation = new Stack();
			break;
		default:
			effectAnimation = new Standard();
			break;
		}
		return effectAnimation;
	}

	/**
	 * Each constant holds the numeric code that getEffectAnimationForType switches on, from -1
	 * (screen manager) through 14 (stack).
	 */
	public enum Effect {
		SCREEN_MANAGER(-1), CUBEOUT(0), NO_EFFECT(1), CYLINDER(2), SPHERE(3), SNAKE(
				4), SWIRL(5), ROLL(6), BOUNCE(7), INANDOUT(8), CROSS(9), ACCORDIAN(
				10), CAROUSELLEFT(11),
		TABLET(12), WHEEL(13), STACK(14);

		/**
		 * Fifteen string resources indexed by list position. Position p matches code p for 0 to
		 * 14, and code -1 has no entry.
		 */
		public static final int[] NAMES_RES_ID = { R.string.effect_cube_out,
				R.string.effect_none, R.string.effect_cylinder,
				R.string.effect_sphere, R.string.effect_snake,
				R.string.effect_swirl, R.string.effect_roll,
				R.string.effect_bounce, R.string.effect_zoom_in,
				R.string.effect_cross, R.string.effect_stack,
				R.string.effect_rotate_up,
				R.string.effect_tablet, R.string.effect_carousel,
				R.string.effect_stack_s };
		/**
		 * Fifteen preview drawables in the same position order as NAMES_RES_ID.
		 */
		public static final int[] PREVIEW_RES_ID = {
				R.drawable.ic_effects_cube_selector,
				R.drawable.ic_effects_classic_selector,
				R.drawable.ic_effects_cylinder_selector,
				R.drawable.ic_effects_ball_selector,
				R.drawable.ic_effects_snake_selector,
				R.drawable.ic_effects_whirpool_selector,
				R.drawable.ic_effects_roll_selector,
				R.drawable.ic_effects_bounce_selector,
				R.drawable.ic_effects_in_out_selector,
				R.drawable.ic_effects_cross_selector,
				R.drawable.ic_effects_accordion_selector,
				R.drawable.ic_effects_carousel_selector,
				R.drawable.ic_effects_tablet_selector,
				R.drawable.ic_effects_wheel_selector,
				R.drawable.ic_effects_stack_selector };

		private int effectType;

		private Effect(int i) {
			this.effectType = i;
		}

		public int getEffectType() {
			return effectType;
		}

		/**
		 * Yields the numeric code, so SWIRL prints as "5", and that text parsed back through
		 * getEffectForType gives the same constant.
		 */
		@Override
		public String toString() {
			return String.valueOf(effectType);
		}

		/**
		 * Reverse of getEffectType. Unknown codes, such as 15 or -2, map to NO_EFFECT rather than
		 * throwing.
		 */
		public static Effect getEffectForType(int type) {
			Effect effect;
			switch (type) {
			case -1:
				effect = SCREEN_MANAGER;
				break;
			case 0:
				effect = CUBEOUT;
				break;
			case 1:
				effect = NO_EFFECT;
				break;
			case 2:
				effect = CYLINDER;
				break;
			case 3:
				effect = SPHERE;
				break;
			case 4:
				effect = SNAKE;
				break;
			case 5:
				effect = SWIRL;
				break;
			case 6:
				effect = ROLL;
				break;
			case 7:
				effect = BOUNCE;
				break;
			case 8:
				effect = INANDOUT;
				break;
			case 9:
				effect = CROSS;
				break;
			case 10:
				effect = ACCORDIAN;
				break;
			case 11:
				effect = CAROUSELLEFT;
				break;
			case 12:
				effect = TABLET;
				break;
			case 13:
				effect = WHEEL;
				break;
			case 14:
				effect = STACK;
				break;
			default:
				effect = NO_EFFECT;
				break;
			}
			return effect;
		}

		/**
		 * Returns the same number as getEffectType for every one of the sixteen constants.
		 */
		public static int getEffectForIndex(Effect effect) {
			int num;
			switch (effect) {
			case SCREEN_MANAGER:
				num = -1;
				break;
			case CUBEOUT:
				num = 0;
				break;
			case NO_EFFECT:
				num = 1;
				break;
			case CYLINDER:
				num = 2;
				break;
			case SPHERE:
				num = 3;
				break;
			case SNAKE:
				num = 4;
				break;
			case SWIRL:
				num = 5;
				break;
			case ROLL:
				num = 6;
				break;
			case BOUNCE:
				num = 7;
				break;
			case INANDOUT:
				num = 8;
				break;
			case CROSS:
				num = 9;
				break;
			case ACCORDIAN:
				num = 10;
				break;
			case CAROUSELLEFT:
				num = 11;
				break;
			case TABLET:
				num = 12;
				break;
			case WHEEL:
				num = 13;
				break;
			case STACK:
				num = 14;
				break;
			default:
				num = 15;
				break;
			}
			return num;
		}

		/**
		 * Positions outside 0 to 14 return the first entry instead of throwing, so -1 gives the
		 * cube-out name.
		 */
		public static int getEffectStringResId(int position) {
			if (position < 0 || position >= NAMES_RES_ID.length) {
				return NAMES_RES_ID[0];
			}
			return NAMES_RES_ID[position];
		}
		
		/**
		 * The bounds check uses the length of the names array, which has the same fifteen entries
		 * as the previews, so out-of-range positions fall back to the first preview.
		 */
		public static int getEffectPreviewResId(int position) {
			if (position < 0 || position >= NAMES_RES_ID.length) {
				return PREVIEW_RES_ID[0];
			}
			return PREVIEW_RES_ID[position];
		}

	}

	/**
	 * Plain sliding: every page is centred, scaled uniformly by targetAlpha and otherwise left
	 * untransformed, whatever its offset.
	 */
	public static class Standard extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);
			v.setTranslationX(0);
			v.setTranslationY(0);
			v.setAlpha(1);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(0);
			return true;
		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * 
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Roll extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			// A page whose offset magnitude is above 0.99 (one screen away, for example 0.995) is
			// treated as offset 0 and drawn in its rest pose.
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}

			// Offset -0.5 gives 90 degrees, which selects the bottom-right pivot; positive offsets
			// pivot on the bottom-left corner.
			float rotation = -180.0f * offset;

			v.setPivotX(rotation > 0 ? v.getMeasuredWidth() : 0);
			v.setPivotY((float) v.getMeasuredHeight());

			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			if (v.getMeasuredHeight() > v.getMeasuredWidth()) {
				v.setTranslationX((v.getMeasuredHeight() - v.getMeasuredWidth())
						/ 2.0f * -offset);
			}

			v.setRotation(rotation);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setTranslationX(0);
			v.setTranslationY(0);
			if (isFadeEffect) {
				float alpha = 1 - Math.abs(offset);
				v.setAlpha(alpha);
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	public static class Overview extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			// Offsets with magnitude above 0.99 are snapped to 0.
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}

			// shrink by up to 10% over the first 30% of the offset
			float scale = (1 - new AccelerateDecelerateInterpolator()
					.getInterpolation(Math.min(0.3f, Math.abs(offset)) / 0.3f)
					* 0.1f) * targetAlpha;

			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleX(scale);
			v.setScaleY(scale);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setTranslationX(0);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	public static class Cubeout extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			// The border alpha uses the raw offset before snapping. Offset 0.2 gives 0.4, offset
			// -0.2 becomes 0.8, then 1 - 0.88 = 0.12, doubled to 0.24; offset 0 gives 0.
			float alpha = offset >= 0 ? offset : offset + 1;
			if (alpha < 0.5) {
			} else {
				alpha = 1 - 1.1f * alpha;
			}
			alpha = 2 * alpha;
			// Only CellLayout pages have a border view to fade.
			if (v instanceof CellLayout) {
				((CellLayout) v).getBorderView().setAlpha(alpha);
			}
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float rotation = -90.0f * offset;
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			// Pages on the left (offset 0 or less) turn about their left edge and pages on the
			// right about their right edge, so neighbouring pages meet at a shared edge like cube
			// faces.
			float pivotX = offset <= 0 ? 0 : width;
			// Scaling about an edge pulls the page toward that edge. With width 1000 and scale 0.8
			// the page would span 0 to 800, and a shift of 100 centres it at 100 to 900; the sign
			// flips for right-edge pivots.
			float translationX = (1 - targetAlpha) * width / 2;
			v.setPivotX(pivotX);
			v.setPivotY(height * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);
			v.setRotation(0);
			v.setRotationX(0);
			v.setTranslationX(offset > 0 ? -translationX : translationX);
			v.setTranslationY(0);
			v.setRotationY(rotation);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	public static class Bounce extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Both branches give -|offset| times the height, truncated to whole pixels, so pages
			// on either side rise upward as they move away.
			if (offset >= 0) {
				v.setTranslationX(0);
				v.setTranslationY((int) (-offset * v.getMeasuredHeight()));
			} else {
				v.setTranslationX(0);
				v.setTranslationY((int) (offset * v.getMeasuredHeight()));
			}
			// Alpha always follows the offset here, whatever isFadeEffect says.
			float alpha = 1 - Math.abs(offset);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setScaleY(1);
			v.setScaleY(1);
			v.setAlpha(alpha);
			return true;

		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Inandout extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float rotation = 0;
			// Scale shrinks linearly with distance; offset 0.25 with targetAlpha 1 gives 0.75, and
			// a page one screen away reaches 0.
			targetAlpha = (1 - Math.abs(offset)) * targetAlpha;

			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleY(targetAlpha);
			v.setScaleX(targetAlpha);
			v.setTranslationX(0);
			v.setRotation(rotation);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setTranslationY(0);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * 
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Accordian extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			// Fade out
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Same border-alpha curve as Cubeout, except here it is computed after the offset
			// snap.
			float alpha = offset >= 0 ? offset : offset + 1;
			if (alpha < 0.5) {
			} else {
				alpha = 1 - 1.1f * alpha;
			}
			alpha = 2 * alpha;
			if (v instanceof CellLayout) {
				((CellLayout) v).getBorderView().setAlpha(alpha);
			}

			// Compensates for scaling about the left edge so a page scaled by targetAlpha stays
			// centred.
			float translationX = (v.getMeasuredWidth() * (1 - targetAlpha)) / 2;
			v.setPivotX(0);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);

			// With pivot 0, width 1000, targetAlpha 1 and offset 0.3, the page is squeezed to 0.7
			// width and shifted 300, spanning 300 to 1000, so its right edge stays fixed; negative
			// offsets keep the left edge fixed and shrink to (1 + offset) of the width.
			if (offset >= 0) {
				v.setTranslationX(v.getMeasuredWidth() * offset * targetAlpha
						+ translationX);
				v.setScaleX((1 - offset) * targetAlpha);
			} else {
				v.setTranslationX(translationX);
				v.setScaleX((1 + offset) * targetAlpha);
			}
			v.setScaleY(targetAlpha);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(0);

			v.setTranslationY(0);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;

		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Cross extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			// Moves the page by its own offset times its scaled width.
			float translationX = v.getMeasuredWidth() * offset * targetAlpha;
			// Pages are visible only while |offset| is below 0.5 (exactly 0.5 or -0.5 gives 0),
			// which is where the rotation reaches 90 degrees and the page stands edge-on; inside
			// that range alpha is 1 - |offset| with fading, else 1.
			float alpha = offset > 0 ? offset < 0.5f ? isFadeEffect ? 1 - Math
					.abs(offset) : 1 : 0 : offset > -0.5f ? isFadeEffect ? 1 - Math
					.abs(offset) : 1 : 0;
			float rotationY = -offset * 180;

			v.setPivotX(width * 0.5f);
			v.setPivotY(height * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(rotationY);
			v.setTranslationX(translationX);
			v.setTranslationY(0);
			v.setAlpha(alpha);
			return true;

		}
	}

	public static class Carouselleft extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Offset times the scaled width, with (1 - targetAlpha) times half the width added to
			// keep a left-pivoted scaled page centred.
			float translationX = v.getMeasuredWidth() * offset * targetAlpha;
			float translateX = (v.getMeasuredWidth() * (1 - targetAlpha)) / 2;

			v.setPivotX(0);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			v.setRotation(0);
			v.setRotationX(0);
			v.setTranslationY(0);

			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			v.setTranslationX(translationX + translateX);
			// Each page turns about its left edge, 90 degrees per full page of offset.
			v.setRotationY(-offset * 90);
			return true;
		}
	}

	/**
	 * Mirror of Carouselleft: pivot on the right edge, with the scale compensation subtracted
	 * instead of added.
	 */
	public static class Carouselright extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float translationX = v.getMeasuredWidth() * offset * targetAlpha;
			float translateX = (v.getMeasuredWidth() * (1 - targetAlpha)) / 2;

			v.setPivotX(v.getMeasuredWidth());
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			v.setTranslationX(translationX - translateX);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(-offset * 90);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	/**
	 * Same layout and visibility rule as Cross, but the page flips about the horizontal axis
	 * (rotationX) instead of the vertical one.
	 */
	public static class Verticalflip extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			float translationX = v.getMeasuredWidth() * offset * targetAlpha;
			float alpha = offset > 0 ? offset < 0.5f ? isFadeEffect ? 1 - Math
					.abs(offset) : 1 : 0 : offset > -0.5f ? isFadeEffect ? 1 - Math
					.abs(offset) : 1 : 0;
			float rotationX = -offset * 180;

			v.setPivotX(width * 0.5f);
			v.setPivotY(height * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			v.setRotation(0);
			v.setRotationX(rotationX);
			v.setRotationY(0);
			v.setTranslationX(translationX);
			v.setAlpha(alpha);
			return true;
		}
	}

	public static class Throw extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Pages on the right (offset above 0) turn about their centre by -90 degrees per page
			// of offset while keeping their scale.
			float rotation = -offset * 90;
			// Pages on the left shrink with transitionProgress from 1 down to 0.64, so progress
			// 0.5 gives 0.82; the page at offset 0 keeps scale 1.
			float pageScale = offset == 0 ? 1
					: transitionProgress * 0.64f + (1 - transitionProgress);
			float scale = pageScale * targetAlpha;
			if (v.getMeasuredHeight() > v.getMeasuredWidth()) {
				v.setTranslationX((v.getMeasuredHeight() - v.getMeasuredWidth())
						/ 2.0f * -offset);
			}
			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setRotationX(0);
			v.setRotationY(0);

			if (offset < 0) {
				v.setTranslationX(Math.min(0, offset) * v.getMeasuredWidth()
						* targetAlpha);
				v.setScaleX(scale);
				v.setScaleY(scale);
				v.setRotation(0);
			} else {
				v.setTranslationX(0);
				v.setScaleX(targetAlpha);
				v.setScaleY(targetAlpha);
				v.setRotation(rotation);
			}
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}

	}

	/**
	 * Cubeout's edge pivots and scale compensation with the rotation sign reversed (+90 per page)
	 * and no border fade.
	 */
	public static class Cubein extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float rotation = 90.0f * offset;
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			float pivotX = offset <= 0 ? 0 : width;
			float translationX = (1 - targetAlpha) * width / 2;
			v.setPivotX(pivotX);
			v.setPivotY(height * 0.5f);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);
			v.setRotation(0);
			v.setRotationY(0);
			v.setTranslationX(offset > 0 ? -translationX : translationX);
			v.setRotationY(rotation);
			v.setRotationX(0);
			if (isFadeEffect) {
				v.setAlpha(1 - Math.abs(offset));
			} else {
				v.setAlpha(1);
			}
			return true;
		}

	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Spin extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Offset 0.5 turns the page 90 degrees about its centre; a full page of offset gives
			// 180.
			float rotation = 180.0f * offset;

			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);

			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			if (v.getMeasuredHeight() > v.getMeasuredWidth()) {
				v.setTranslationX((v.getMeasuredHeight() - v.getMeasuredWidth())
						/ 2.0f * -offset);
			}
			v.setRotation(rotation);
			v.setRotationX(0);
			v.setRotationY(0);
			v.setTranslationX(0);
			if (isFadeEffect) {
				float alpha = 1 - Math.abs(offset);
				v.setAlpha(alpha);
			} else {
				v.setAlpha(1);
			}
			return true;
		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Tablet extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			// Fade out
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			// Same border-alpha curve as Accordian, computed after the snap.
			float alpha = offset >= 0 ? offset : offset + 1;
			if (alpha < 0.5) {
			} else {
				alpha = 1 - 1.1f * alpha;
			}
			alpha = 2 * alpha;

			if (v instanceof CellLayout) {
				((CellLayout) v).getBorderView().setAlpha(alpha);
			}

			float rotationY = 35.0f * offset;

			// A camera distance of four widths keeps the 35-degree turn per page from looking too
			// deep.
			v.setCameraDistance(v.getMeasuredWidth() * 4);

			// The pivot slides across the page with the offset: -1 puts it on the left edge, 0 at
			// the centre and 1 on the right edge.
			v.setPivotX((1 + offset) * v.getMeasuredWidth() * 0.5f);
			v.setPivotY((float) v.getMeasuredHeight() * 0.5f);
			v.setRotationY(rotationY);
			v.setTranslationY(0);
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);
			v.setTranslationX(0);
			v.setRotationX(0);
			v.setRotation(0);

			v.setAlpha(1);
			return true;
		}
	}

	/**
	 * set values in view:
	 * 
	 * pivot x, pivot y , scale x, scale y, rotation, rotationY, rotationX,
	 * translation x, y (optional), alpha (optional)
	 */
	public static class Stack extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}

			// Scale runs from 1 at no progress to 0.74 at full progress; the page at offset 0
			// keeps just targetAlpha.
			float pageScale = (1 - transitionProgress)
					+ transitionProgress * TRANSITION_SCALE_FACTOR;
			float scale = pageScale * targetAlpha;
			scale = offset == 0 ? targetAlpha : scale;
			// Only pages with a negative offset are moved and faded: offset -0.4 with width 1000
			// and targetAlpha 1 gives a shift of -400 and alpha 0.6, while positive offsets stay
			// put at full alpha.
			float translationX = Math.min(0, offset) * v.getMeasuredWidth();
			float alpha = offset < 0 ? 1 - Math.abs(offset) : 1;

			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setTranslationX(translationX * targetAlpha);
			v.setTranslationY(0);
			v.setScaleX(scale);
			v.setScaleY(scale);
			v.setRotation(0);
			v.setRotationX(0);
			v.setRotationY(0);

			v.setAlpha(alpha);
			return true;
		}
	}

	public static class Wheel extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float translationX = 0;
			// A page scaled below 1 only tilts about its centre by -12.5 degrees per page of
			// offset and can fade.
			if (targetAlpha < 1) {
				int width = v.getMeasuredWidth();
				int height = v.getMeasuredHeight();

				v.setPivotX(width * 0.5f);
				v.setPivotY(height * 0.5f);
				v.setRotation(-offset * TRANSITION_SCREEN_ROTATION);
				v.setTranslationX(0);
				if (isFadeEffect) {
					v.setAlpha(1 - Math.abs(offset));
				}
			} else {

				translationX = v.getMeasuredWidth() * offset;
				// A pivot this far below the page places pages on a large wheel. For width 1000,
				// tan(6.25°) is about 0.1095, giving about 4566 pixels, and 12.5 degrees on that
				// radius (about 0.218 rad) spans about 996 pixels, close to one page width.
				float translationY = v.getMeasuredWidth()
						* 0.5f
						/ (float) Math.tan(Math
								.toRadians(TRANSITION_SCREEN_ROTATION / 2));

				v.setPivotX(v.getMeasuredWidth() * 0.5f);
				v.setPivotY(v.getMeasuredHeight() + translationY);
				v.setRotation(-TRANSITION_SCREEN_ROTATION * offset);
				v.setTranslationX(translationX);
			}
			v.setTranslationY(0);
			// Set scale
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			// Reset rotationX and rotationY
			v.setRotationX(0);
			v.setRotationY(0);
			// Alpha is reset to 1 unless the scaled, fading branch has already set it.
			if (!(targetAlpha < 1 && isFadeEffect)) {
				v.setAlpha(1);
			}

			return true;
		}
	}

	public static class Windmill extends TransitionEffect {
		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {
			if (1 - Math.abs(offset) < 0.01f) {
				offset = 0;
			}
			float translationX = 0;
			if (targetAlpha < 1) {
				v.setPivotX(v.getMeasuredWidth() * 0.5f);
				v.setPivotY(v.getMeasuredHeight() * 0.5f);
				// Mirror of Wheel: the rotation is positive per page of offset and, at full scale,
				// the pivot sits above the page instead of below.
				v.setRotation(TRANSITION_SCREEN_ROTATION * offset);
				v.setTranslationX(0);
				if (isFadeEffect) {
					v.setAlpha(1 - Math.abs(offset));
				}
			} else {

				translationX = v.getMeasuredWidth() * offset;
				float translationY = v.getMeasuredWidth()
						* 0.5f
						/ (float) Math.tan(Math
								.toRadians(TRANSITION_SCREEN_ROTATION / 2));

				v.setPivotX(v.getMeasuredWidth() * 0.5f);
				v.setPivotY(-translationY);
				v.setRotation(TRANSITION_SCREEN_ROTATION * offset);
				v.setTranslationX(translationX);
				if (targetAlpha < 1) {
					v.setTranslationY(0);
				}
			}
			// Set scale
			v.setScaleX(targetAlpha);
			v.setScaleY(targetAlpha);

			// Reset rotationX and rotationY
			v.setRotationX(0);
			v.setRotationY(0);
			return true;
		}
	}

	/**
	 * Only pivot and scale are set; rotation, translation and alpha are left as they were.
	 */
	public static class ScreenManager extends TransitionEffect {
		FloatEvaluator floatEvaluator = new FloatEvaluator();

		@Override
		public boolean applyEffect(View v, float offset,
				float transitionProgress, boolean isSpringEffect,
				boolean isFadeEffect, float targetAlpha) {

			// Linear from 1 toward 0.8 with no clamping: |offset| 0.5 gives 0.9 and |offset| 2
			// gives 0.6.
			Float floatScale = floatEvaluator.evaluate(Math.abs(offset), 1, 0.8);

			v.setPivotX(v.getMeasuredWidth() * 0.5f);
			v.setPivotY(v.getMeasuredHeight() * 0.5f);
			v.setScaleX(floatScale);
			v.setScaleY(floatScale);

			return true;
		}
	}
}
