/*
 * setShow stores the colours and percent shares and asks for a redraw. onDraw then draws one arc
 * per share, clockwise from the top, inside the largest square that fits centred in the view, each
 * share taking share × 3.6 degrees. The two lists are paired by index and only as many arcs as the
 * shorter list holds are drawn. Until setShow is called, both lists are empty and nothing is
 * drawn.
 */
package com.norvavel.zecheng.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring (or pie) of coloured arcs, one per share, each share in percent of the whole.
 */
public class RingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Resolved colour ints, not resource ids; the list is replaced whole by each setShow.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * Holds the caller's own list, so changes made to it later show at the next draw.
     */
    private List<Float> sweeps = new ArrayList<>();
    private boolean isRing = true;
    private boolean isShowRate;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorRes   colour resources, one per share
     * @param sweeps     the shares in percent, 0 to 100
     * @param isRing     arcs of a ring, else sectors of a pie
     * @param isShowRate the first share's percent in the middle
     */
    public void setShow(List<Integer> colorRes, List<Float> sweeps, boolean isRing, boolean isShowRate) {
        colors = new ArrayList<>();
        for (int res : colorRes) {
            // Resources are resolved once here instead of on every draw.
            colors.add(ContextCompat.getColor(getContext(), res));
        }
        this.sweeps = sweeps;
        this.isRing = isRing;
        this.isShowRate = isShowRate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing fits the smaller side, so a 300 × 200 view draws in a centred 200 × 200
        // square.
        float size = Math.min(getWidth(), getHeight());
        // The ring is an eighth of that side thick, 25 for 200; a pie is filled and draws no
        // stroke.
        float stroke = isRing ? size / 8 : 0;
        // The oval is pulled in by half the stroke on every side so the stroke's outer edge stays
        // inside the square: for 200 × 200 with a stroke of 25 it spans 12.5 to 187.5.
        oval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
        paint.setStyle(isRing ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(stroke);
        // -90 degrees is twelve o'clock, and drawArc's angles grow clockwise.
        float start = -90;
        for (int i = 0; i < sweeps.size() && i < colors.size(); i++) {
            // Percent to degrees: 25 becomes 90. Shares summing under 100 leave a gap, and shares
            // over 100 wrap past the start.
            float sweep = sweeps.get(i) * 360 / 100;
            paint.setColor(colors.get(i));
            // useCenter is true for the pie, joining each arc to the centre as a sector, and false
            // for the ring, which draws the bare stroke.
            canvas.drawArc(oval, start, sweep, !isRing, paint);
            start += sweep;
        }
        if (isShowRate && !sweeps.isEmpty() && !colors.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(0));
            paint.setTextSize(size / 6);
            paint.setTextAlign(Paint.Align.CENTER);
            // Math.round turns 33.4 into 33%, and the baseline moves down by size / 18 so that
            // text of size / 6 sits about the middle.
            canvas.drawText(Math.round(sweeps.get(0)) + "%", getWidth() / 2f, getHeight() / 2f + size / 18, paint);
        }
    }
}
