/*
 * Text view whose typeface comes from FontManager's serif medium binding, applied through the base
 * class hook during construction.
 */
package com.android.game.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import com.android.game.utils.FontManager;

public class SerifHeiMediumTextView extends BaseFontTextView {

    public SerifHeiMediumTextView(final Context context) {
        super(context);
    }

    public SerifHeiMediumTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SerifHeiMediumTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initFont() {
        // Called from the base constructor, so all three overloads reach it before this class's
        // constructor bodies run.
        FontManager.bindSerifMedium(this);
    }
}
