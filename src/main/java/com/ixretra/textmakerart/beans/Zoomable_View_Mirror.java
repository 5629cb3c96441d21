package com.ixretra.textmakerart.beans;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The editor's text area. NextFragment turns zoom off, and nothing turns it on.
 */
public class Zoomable_View_Mirror extends RelativeLayout {

    /**
     * Starts false. This class never reads it.
     */
    public boolean enablezoom;

    public Zoomable_View_Mirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
