// Stand-in for Skeleton 1.1.x (com.ethanhua:skeleton), not served on Maven Central: the entry point.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
