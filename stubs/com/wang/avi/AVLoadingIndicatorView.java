/*
 * Stand-in for the AVLoadingIndicatorView library, which no registry here serves: an
 * indeterminate ProgressBar spinner with hide().
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
