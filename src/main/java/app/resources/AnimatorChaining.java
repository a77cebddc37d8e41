/*
 * Plays a list of animators together, after putting first a filler animator that runs from 0 to 0
 * for the longest duration plus start delay among them.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorChaining {
    public static void playTogetherWithDelay(AnimatorSet playAnimatorSet, List<Animator> animators) {
        int count = animators.size();
        long maxDuration = 0;

        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            long duration = animator.getDuration() + animator.getStartDelay();
            maxDuration = Math.max(maxDuration, duration);
        }

        Animator tempAnimator = ValueAnimator.ofInt(0, 0).setDuration(maxDuration);
        // Inserts into the caller's list, so it must be mutable. For example, 300 with delay 100
        // and 250 with no delay give a filler of 400.
        animators.add(0, tempAnimator);

        playAnimatorSet.playTogether(animators);
    }
}
