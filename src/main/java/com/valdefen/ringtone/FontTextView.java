package com.valdefen.ringtone;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The song name in a list row. No font file ships with the app, so it uses the platform's
 * sans-serif in bold.
 */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
}
