/*
 * setToolTip adds the content view and takes the bubble colour. The parent overlay lays the view
 * out and calls setPointer with the pointer's side and x. onDraw then paints the rounded bubble
 * between the vertical paddings, plus the triangle in the padding on the pointer's side, before
 * the content is drawn over it. Attaching starts the slide-in for FROM_TOP tooltips, and remove
 * cancels any animation before detaching.
 */
package com.valnobex.gleam.core.widgets.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnobex.gleam.core.widgets.tooltips.exception.NoTitleViewRuntimeException;

/**
 * A bubble around the content view of a {@link ToolTip}, with a triangular pointer at its top or
 * bottom edge that points at the anchor view. {@link ToolTipRelativeLayout} places it and tells it
 * where the pointer goes. A tap on it goes to its {@link OnToolTipViewClickedListener}.
 */
public class ToolTipView extends FrameLayout implements View.OnClickListener
{

    /**
     * Called when the tooltip is tapped.
     */
    public interface OnToolTipViewClickedListener
    {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    private static final int POINTER_SIZE_DP = 8;
    private static final int CORNER_RADIUS_DP = 4;
    private static final int SLIDE_DISTANCE_DP = 16;
    /**
     * In milliseconds, as ViewPropertyAnimator.setDuration takes.
     */
    private static final long ANIMATION_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointerPath = new Path();
    private final RectF bubbleRect = new RectF();
    /**
     * Pixel sizes, fixed at construction from the display density.
     */
    private final int pointerSize;
    private final int cornerRadius;

    private ToolTip toolTip;
    private View anchorView;
    private OnToolTipViewClickedListener listener;

    /**
     * Until the first setPointer, the pointer sits on the top edge at x 0, which onDraw moves
     * clear of the corner.
     */
    private boolean pointerUp = true;
    private float pointerX;

    public ToolTipView(Context context) {
        super(context);
        pointerSize = dpToPx(POINTER_SIZE_DP);
        cornerRadius = dpToPx(CORNER_RADIUS_DP);
        // Room for the pointer above and below the bubble; the side it is not drawn on stays empty.
        setPadding(0, pointerSize, 0, pointerSize);
        // A ViewGroup skips onDraw by default; without this call, the bubble and pointer would not
        // be painted.
        setWillNotDraw(false);
        // The whole tooltip reacts to taps, except where a clickable content view takes the tap
        // itself.
        setOnClickListener(this);
    }

    /**
     * Puts the tooltip's content view in the bubble.
     *
     * @throws NoTitleViewRuntimeException when the tooltip has no content view.
     */
    void setToolTip(ToolTip toolTip, View anchorView) {
        if (toolTip.getContentView() == null) {
            throw new NoTitleViewRuntimeException();
        }
        this.toolTip = toolTip;
        this.anchorView = anchorView;
        paint.setColor(toolTip.getColor());
        // addView throws IllegalStateException if the content view already has a parent, so one
        // content view serves one tooltip at a time.
        addView(toolTip.getContentView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    View getAnchorView() {
        return anchorView;
    }

    /**
     * @param up true when the tooltip is below its anchor, so the pointer is on its top edge.
     * @param x  where the pointer's tip goes, in this view's coordinates.
     */
    void setPointer(boolean up, float x) {
        // Called on every layout of the overlay; invalidating only on a change keeps an unchanged
        // tooltip from being redrawn each pass.
        if (pointerUp != up || pointerX != x) {
            pointerUp = up;
            pointerX = x;
            invalidate();
        }
    }

    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the tooltip off the screen at once. It does nothing once the tooltip is removed.
     */
    public void remove() {
        // Stops a running slide-in before the view leaves its parent.
        animate().cancel();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onToolTipViewClicked(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (toolTip != null && toolTip.getAnimationType() == ToolTip.AnimationType.FROM_TOP) {
            // Only the position is animated, so the tooltip can be read and tapped from the start.
            setTranslationY(-dpToPx(SLIDE_DISTANCE_DP));
            animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The bubble leaves pointerSize free at top and bottom, matching the paddings, so the
        // pointer fits on either edge.
        bubbleRect.set(0, pointerSize, width, height - pointerSize);
        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, paint);

        // The pointer stays clear of the rounded corners.
        float min = cornerRadius + pointerSize;
        // For example, at density 2, pointerSize 16 and cornerRadius 8 keep the tip between 24 and
        // width - 24, so a pointerX of 5 is drawn at 24.
        float x = Math.max(min, Math.min(pointerX, width - min));
        pointerPath.reset();
        if (pointerUp) {
            // A triangle 2 * pointerSize wide, whose base lies on the bubble's edge and whose tip
            // reaches the view's edge.
            pointerPath.moveTo(x - pointerSize, pointerSize);
            pointerPath.lineTo(x, 0);
            pointerPath.lineTo(x + pointerSize, pointerSize);
        } else {
            pointerPath.moveTo(x - pointerSize, height - pointerSize);
            pointerPath.lineTo(x, height);
            pointerPath.lineTo(x + pointerSize, height - pointerSize);
        }
        pointerPath.close();
        canvas.drawPath(pointerPath, paint);

        // FrameLayout draws its children after this, in dispatchDraw, so the content is painted
        // over the bubble.
        super.onDraw(canvas);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, for example 8dp at density 1.5 gives 12.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
