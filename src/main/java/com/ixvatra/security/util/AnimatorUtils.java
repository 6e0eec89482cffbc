/*
 * Only a callback interface lives here; implementers get the animator and a step number with each
 * call.
 */
package com.ixvatra.security.util;

import android.animation.Animator;

/**
 * Animation helpers.
 */
public class AnimatorUtils {
    /** Told of an animation's steps; step 1 is its end. */
    public interface AnimatorStepCallback {
        void onAnimatorStep(Animator animator, int step);
    }
}
