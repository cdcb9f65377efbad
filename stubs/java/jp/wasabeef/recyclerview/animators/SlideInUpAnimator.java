// Stand-in for recyclerview-animators (the served version does not fit RecyclerView 28): an item
// animator on the support library's default animations that keeps the interpolator it is given.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.Interpolator;

public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
