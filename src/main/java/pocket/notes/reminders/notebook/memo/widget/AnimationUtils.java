/*
 * Stops an animator if there is one; listeners are removed first so cancel does not trigger their
 * cancel and end callbacks.
 */
package pocket.notes.reminders.notebook.memo.widget;

import android.animation.Animator;

public class AnimationUtils {

    public static void cancelAnim(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
