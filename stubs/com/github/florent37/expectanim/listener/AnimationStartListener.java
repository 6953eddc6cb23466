// Stand-in for ExpectAnim's AnimationStartListener (not served): told when start() runs an animation.
package com.github.florent37.expectanim.listener;

import com.github.florent37.expectanim.ExpectAnim;

public interface AnimationStartListener {
    void onAnimationStart(ExpectAnim expectAnim);
}
