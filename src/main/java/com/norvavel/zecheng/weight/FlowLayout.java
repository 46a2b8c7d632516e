/*
 * onMeasure and onLayout walk the children in the same order with the same wrapping rule, so the
 * rows that are measured are the rows that are laid out. A child's width and height include its
 * margins, and every row also gets half the top padding added as a gap. The layout-params
 * overrides make every child carry MarginLayoutParams, which both passes cast to.
 */
package com.norvavel.zecheng.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when one no longer fits.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for one row inside the horizontal padding; when the spec size is 0, as UNSPECIFIED
        // may give, every child lands on its own row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the parent's full width less padding and margins, not
            // against the space left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Half the top padding is added to every child's height as row spacing, so 20 px of
            // top padding makes each row 10 px taller.
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() / 2;
            // lineWidth > 0 puts a child wider than the row on a row of its own, with no empty row
            // before it.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            // The widest row sets the wanted width.
            width = Math.max(width, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here along with the
        // vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size under an AT_MOST spec as a cap and uses an EXACTLY
        // size as given: 500 wanted under AT_MOST 400 gives 400.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the width this view was given; positions are relative to its own left edge.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The same rule as in onMeasure, with left standing in for paddingLeft plus lineWidth,
            // so rows break where they were measured whenever the final width equals the measured
            // spec size.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The margins shift the child inside its slot, and the slot width already counts both
            // margins.
            int childLeft = left + lp.leftMargin, childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            // Row height uses the same half-top-padding gap as onMeasure, so the rows line up with
            // the measured height.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() / 2);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when inflating from XML, so the layout_margin attributes on children are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps params of another type, such as plain LayoutParams from addView, keeping their
        // width and height.
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView sends any other type through generateLayoutParams(LayoutParams), which keeps the
        // MarginLayoutParams casts above valid.
        return p instanceof MarginLayoutParams;
    }
}
