/*
 * Lays out adapter items in a single row or column, giving each item an equal slot and centring it
 * in that slot; a slot is the available main-axis space divided by spanCount. scrollOffset holds
 * how far the content has scrolled, startIndex and endIndex bound the attached positions, and
 * isPositionVisible decides which positions get views. onLayoutChildren resets the offset and
 * fills from position 0. Each scroll clamps the offset, recycles views that left the window,
 * shifts the remaining ones, then calls layoutItems to attach newly exposed positions. Only the
 * axis chosen at construction scrolls.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SplitLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Created in the constructor; its total space, the main-axis size minus padding, drives both
     * slot size and visibility.
     */
    private OrientationHelper orientationHelper;

    private int orientation = HORIZONTAL;

    /**
     * Number of slots that fit in the visible main-axis space; it must be nonzero because
     * getItemSize divides by it.
     */
    private int spanCount = 1;

    // 当前滚动偏移量
    private int scrollOffset;

    // 屏幕中第一个可见的Item的index (考虑add进来的)
    private int startIndex = 0;

    // 最后一个已添加Item之后的index
    private int endIndex = 0;

    /**
     * setOrientation always builds the helper here, because the helper is still null even when
     * HORIZONTAL matches the default.
     */
    public SplitLayoutManager(int orientation, int spanCount) {
        setOrientation(orientation);
        setSpanCount(spanCount);
    }


    private void setOrientation(int orientation) {
        if (this.orientation == orientation
                && orientationHelper != null) {
            return;
        }
        orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        this.orientation = orientation;
        requestLayout();
    }


    private void setSpanCount(int spanCount) {
        if (this.spanCount == spanCount) {
            return;
        }
        this.spanCount = spanCount;
        requestLayout();
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every attached view is scrapped and nothing is laid out.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass before any child exists has nothing to work with, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // Every full layout restarts at position 0 with zero offset, so a data change or resize
        // returns the list to its start.
        startIndex = 0;
        endIndex = 0;
        scrollOffset = 0;
        layoutItems(recycler, state);
    }


    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 填充前面的view
        fillBefore(recycler, state);
        // 填充后续的view
        fillAfter(recycler, state);
    }

    private void fillBefore(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Walks backward from just before the first attached position down to 0 and adds each
        // visible one; unlike fillAfter, it does not stop at the first invisible position. Right
        // after onLayoutChildren startIndex is 0, so this only adds views after a scroll.
        for (int i = startIndex - 1; i >= 0; i--) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                startIndex--;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);

                    int left = getPaddingLeft();
                    // Slot start minus offset, plus half the spare room to centre the item.
                    // Example: slot 300, item height 200, position 2, offset 450 gives 600 + 50 -
                    // 450 = 200.
                    int top = getItemSize() * i + (getItemSize() - height) / 2 - scrollOffset;
                    int right = left + width;
                    int bottom = top + height;
                    layoutDecoratedWithMargins(view, left, top, right, bottom);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);

                    // Same centring along x, with the child pinned to the top padding.
                    int left = getItemSize() * i + (getItemSize() - width) / 2 - scrollOffset;
                    int top = getPaddingTop();
                    int right = left + width;
                    int bottom = top + height;
                    layoutDecoratedWithMargins(view, left, top, right, bottom);
                }
            }
        }
    }


    private void fillAfter(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Adds positions from endIndex onward and stops at the first one outside the window, since
        // later slots lie further along.
        for (int i = endIndex; i < getItemCount(); i++) {
            if (isPositionVisible(i)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                endIndex++;
                if (orientation == VERTICAL) {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);

                    int left = getPaddingLeft();
                    int top = getItemSize() * i + (getItemSize() - height) / 2 - scrollOffset;
                    int right = left + width;
                    int bottom = top + height;
                    layoutDecoratedWithMargins(view, left, top, right, bottom);
                } else {
                    measureChild(view);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);

                    int left = getItemSize() * i + (getItemSize() - width) / 2 - scrollOffset;
                    int top = getPaddingTop();
                    int right = left + width;
                    int bottom = top + height;
                    layoutDecoratedWithMargins(view, left, top, right, bottom);
                }
            } else {
                return;
            }
        }
    }


    private boolean isPositionVisible(int position) {
        // A slot is visible when it starts no more than one slot before the offset and before the
        // far edge. Example: slot 300, total 900, offset 450 accepts starts from 150 up to 1349,
        // so positions 1 through 4.
        int min = position * getItemSize();
        return min >= scrollOffset - getItemSize() && min < scrollOffset + orientationHelper.getTotalSpace();
    }

    private void measureChild(View child) {
        //主轴方向尺寸占比为 1 / spanCount
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        // These insets are handed to getChildMeasureSpec, which subtracts them, so decorations and
        // margins fit inside the slot.
        final int verticalInsetSum = getTopDecorationHeight(child) + getBottomDecorationHeight(child)
                + lp.topMargin + lp.bottomMargin;
        final int horizontalInsetSum = getLeftDecorationWidth(child) + getRightDecorationWidth(child)
                + lp.leftMargin + lp.rightMargin;
        int widthSize = 0;
        int heightSize = 0;

        // RecyclerView.VERTICAL has the same value 1 as this class's VERTICAL. The main axis is
        // measured against one slot as an exact parent size, and the cross axis against the parent
        // size with its own measure mode.
        if (orientation == RecyclerView.VERTICAL) {
            widthSize = getWidth();
            widthSize = getChildMeasureSpec(widthSize, getWidthMode(), horizontalInsetSum, lp.width,
                    canScrollHorizontally());
            heightSize = getItemSize();
            heightSize = getChildMeasureSpec(heightSize, View.MeasureSpec.EXACTLY, verticalInsetSum,
                    lp.height, canScrollVertically());
        } else {
            widthSize = getItemSize();
            widthSize = getChildMeasureSpec(widthSize, View.MeasureSpec.EXACTLY, horizontalInsetSum,
                    lp.width, canScrollHorizontally());
            heightSize = getHeight();
            heightSize = getChildMeasureSpec(heightSize, getHeightMode(), verticalInsetSum,
                    lp.height, canScrollVertically());
        }
        // Skips measuring when the current size already satisfies both specs.
        if (shouldMeasureChild(child, widthSize, heightSize, lp)) {
            child.measure(widthSize, heightSize);
        }
    }


    boolean shouldMeasureChild(View child, int widthSpec, int heightSpec, RecyclerView.LayoutParams lp) {
        // Remeasures when a layout is pending, caching is off, or either current dimension fails
        // its new spec.
        if (child.isLayoutRequested()
                || !isMeasurementCacheEnabled()
                || !isMeasureSpecSatisfied(child.getWidth(), widthSpec, lp.width)
                || !isMeasureSpecSatisfied(child.getHeight(), heightSpec, lp.height)) {
            return true;
        }
        return false;
    }

    private static boolean isMeasureSpecSatisfied(int childSize, int defMeasureSpec, int layoutSize) {
        final int specMode = View.MeasureSpec.getMode(defMeasureSpec);
        final int specSize = View.MeasureSpec.getSize(defMeasureSpec);

        // A fixed size in the layout params must match the current size before the spec is even
        // checked.
        if (layoutSize > 0 && childSize != layoutSize) {
            return false;
        }
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                return true;
            case View.MeasureSpec.AT_MOST:
                return specSize >= childSize;
            case View.MeasureSpec.EXACTLY:
                return specSize == childSize;
        }
        // An unknown mode counts as unsatisfied, which forces a remeasure.
        return false;
    }


    int getItemSize() {
        // Integer division: total 1000 with spanCount 3 gives slots of 333, leaving 1 pixel unused
        // at the end.
        return orientationHelper == null ? 0 : orientationHelper.getTotalSpace() / spanCount;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                   RecyclerView.State state) {
        // Returning 0 tells RecyclerView that none of the scroll was consumed.
        if (orientation == HORIZONTAL) {
            return 0;
        }
        // 限制滚动范围在首尾之间
        int result = dy;
        // Content length is itemSize × count. Example: total 900, span 3, 10 items gives 3000, so
        // the offset is clamped to 0..2100. With fewer items than spans the upper bound goes
        // negative, and 0 wins.
        int buttomMax = orientationHelper.getTotalSpace() / spanCount * getItemCount();
        if (result + scrollOffset > buttomMax - orientationHelper.getTotalSpace()) {
            result = buttomMax - orientationHelper.getTotalSpace() - scrollOffset;
        }
        if (result + scrollOffset < 0) {
            result = -scrollOffset;
        }

        // The offset is updated first, so recycleOutOfBounds and the fill below test visibility
        // against the new position.
        scrollOffset += result;
        // The raw dy, not the clamped result, decides which end the recycled views are counted
        // from.
        recycleOutOfBounds(recycler, dy);
        // Existing views are shifted before filling, because fillBefore and fillAfter place new
        // views at absolute positions that already subtract scrollOffset.
        offsetChildrenVertical(-result);
        layoutItems(recycler, state);
        return result;
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                     RecyclerView.State state) {
        if (orientation == VERTICAL) {
            return 0;
        }
        int result = dx;
        // Same clamp as scrollVerticallyBy, applied along x.
        int rightMax = orientationHelper.getTotalSpace() / spanCount * getItemCount();
        if (result + scrollOffset > rightMax - orientationHelper.getTotalSpace()) {
            result = rightMax - orientationHelper.getTotalSpace() - scrollOffset;
        }
        if (result + scrollOffset < 0) {
            result = -scrollOffset;
        }
        scrollOffset += result;
        recycleOutOfBounds(recycler, dx);
        //OffsetChildren 要求的移动距离是反向的, 这里取相反值传进去
        offsetChildrenHorizontal(-result);
        layoutItems(recycler, state);
        return result;
    }


    /**
     * 移除伴随view滚动滑出屏幕的item
     */
    private void recycleOutOfBounds(RecyclerView.Recycler recycler, int orientationOffset) {
        int childCount = getChildCount();
        if (childCount == 0 || orientationOffset == 0) {
            return;
        }
        // Iterates from the last child so that removing one does not shift the indices still to be
        // visited.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!isPositionVisible(getPosition(child))) {
                removeAndRecycleView(child, recycler);
                // A forward scroll pushes items off the start, so the first attached index moves
                // up; a backward scroll drops them from the end.
                if (orientationOffset > 0) {
                    startIndex++;
                }else{
                    endIndex--;
                }
            }
        }
    }


    @Override
    public boolean canScrollVertically() {
        return (orientation == VERTICAL);
    }


    @Override
    public boolean canScrollHorizontally() {
        return (orientation == HORIZONTAL);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The scroll axis wraps its content and the cross axis fills the parent; measureChild then
        // limits the main axis to one slot.
        return (orientation == HORIZONTAL) ?
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT) :
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView size itself from the children placed by onLayoutChildren when it is
        // set to wrap_content.
        return true;
    }

}
