package com.peltadex.tianqi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's FragmentTabHost under the project's own name, for the main screen's tab bar.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
