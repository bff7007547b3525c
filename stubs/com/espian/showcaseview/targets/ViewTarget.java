/*
 * Stand-in for ShowcaseView's ViewTarget, which no registry serves: the view to mark.
 */
package com.espian.showcaseview.targets;

import android.view.View;

public class ViewTarget {

    private final View mView;

    public ViewTarget(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
