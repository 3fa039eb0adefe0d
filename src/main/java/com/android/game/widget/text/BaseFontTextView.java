/*
 * Text view base that routes each constructor into the three-argument one, which calls the
 * subclass hook initFont once the superclass is built, so every instance gets its typeface at
 * construction.
 */
package com.android.game.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 抽象的TextView，构造时由子类应用字体。
 */
public abstract class BaseFontTextView extends AppCompatTextView {


    public BaseFontTextView(final Context context) {
        this(context, null);
    }

    public BaseFontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFontTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs before any subclass field initializers or constructor bodies execute.
        initFont();
    }

    /**
     * 为当前TextView设置字体。
     */
    public abstract void initFont();
}
