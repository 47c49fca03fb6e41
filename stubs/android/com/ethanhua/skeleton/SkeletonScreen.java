// Stand-in for Skeleton 1.1.x (com.ethanhua:skeleton), not served on Maven Central.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
