/*
 * Draws outlined text by keeping a second, hidden text view behind itself. Measure, layout and
 * draw calls are forwarded to it, and its text is copied from this view. On each draw its paint is
 * set to fill-and-stroke in the outline color. The hidden view is painted first, then this view's
 * own text on top.
 */
package com.android.game.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.game.R;

public class StrokeTextView extends SerifHeiMediumTextView {

    private float strokeWidth; // 描边宽度
    private int strokeColor; // 描边颜色
    /**
     * Outline layer; it has no parent, so this view drives its measure, layout and draw by hand.
     */
    private SerifHeiMediumTextView backGroundText = null;

    public StrokeTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attributes so its font size, padding and font match this view's.
        backGroundText = new SerifHeiMediumTextView(context, attrs, defStyleAttr);

        // 获取自定义属性和默认值
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // The default color has zero alpha, so no outline shows unless a color is set.
        strokeColor = a.getColor(R.styleable.StrokeTextView_strokeColor, 0x00FFFFFF);
        // Read in dp and converted in init; for example 1.5 at density 2 gives 3 + 0.5, truncated
        // to 3 px.
        strokeWidth = a.getFloat(R.styleable.StrokeTextView_strokeWidth, 1.5f);
        a.recycle();
    }

    public StrokeTextView(final Context context) {
        this(context, null);
    }

    public StrokeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final CharSequence text = backGroundText.getText();
        // Copies the text whenever the two differ, so setText on this view reaches the outline
        // layer at the next measure.
        if (text == null || !text.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        init();
        // The outline goes down first so this view's fill covers the inner half of the stroke.
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    public void init() {
        final TextPaint tp = backGroundText.getPaint();
        tp.setStrokeWidth(dp2px(strokeWidth)); // -设置空心边框宽度
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        backGroundText.setTextColor(strokeColor);
        backGroundText.setGravity(getGravity());
    }

    private int dp2px(final float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    private int sp2px(final float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
