/*
 * showToolTipForView wraps a ToolTip in a ToolTipView and adds it with side margins. onLayout lets
 * RelativeLayout lay out all children, then replaces the position of every ToolTipView through
 * placeToolTip. placeToolTip converts the anchor's window position into this overlay's
 * coordinates. It then clamps the tooltip horizontally between the margins, picks below or above,
 * and tells the tooltip where its pointer goes.
 */
package com.valnobex.gleam.core.widgets.tooltips;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * An overlay that shows {@link ToolTipView}s next to views elsewhere on the screen. It should cover
 * the area where the anchors are (e.g. match its parent) and sit above them. Each tooltip goes
 * below its anchor, or above it when there is no room below, centred on the anchor as far as the
 * overlay's width allows.
 */
public class ToolTipRelativeLayout extends RelativeLayout
{

    private static final int SIDE_MARGIN_DP = 8;

    /**
     * Reused buffers for getLocationInWindow, filled again on each placement.
     */
    private final int[] ownLocation = new int[2];
    private final int[] anchorLocation = new int[2];

    public ToolTipRelativeLayout(Context context) {
        super(context);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a tooltip pointing at the view and returns it; it is placed at the next layout pass.
     */
    public ToolTipView showToolTipForView(ToolTip toolTip, View view) {
        ToolTipView toolTipView = new ToolTipView(getContext());
        toolTipView.setToolTip(toolTip, view);

        // 8dp in pixels, for example 16px at density 2.
        int margin = Math.round(SIDE_MARGIN_DP * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(toolTipView, params);
        return toolTipView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout does measuring and the default layout; the positions it gives tooltips
        // are then replaced below.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToolTipView) {
                placeToolTip((ToolTipView) child);
            }
        }
    }

    private void placeToolTip(ToolTipView toolTipView) {
        View anchor = toolTipView.getAnchorView();
        // An anchor laid out after this overlay in the same pass has no position yet, so the
        // tooltips are placed again at the next pass.
        if (!ViewCompat.isLaidOut(anchor)) {
            // Placement still runs below with the anchor's current values; the posted pass
            // corrects it afterwards.
            post(new Runnable() { public void run() { requestLayout(); } });
        }
        getLocationInWindow(ownLocation);
        anchor.getLocationInWindow(anchorLocation);

        // Subtracting this overlay's own window position from the anchor's gives positions
        // relative to the overlay, which child layout needs.
        int anchorLeft = anchorLocation[0] - ownLocation[0];
        int anchorTop = anchorLocation[1] - ownLocation[1];
        int anchorBottom = anchorTop + anchor.getHeight();
        int anchorCenterX = anchorLeft + anchor.getWidth() / 2;

        LayoutParams params = (LayoutParams) toolTipView.getLayoutParams();
        int width = toolTipView.getMeasuredWidth();
        int height = toolTipView.getMeasuredHeight();

        int minX = params.leftMargin;
        int maxX = Math.max(minX, getWidth() - params.rightMargin - width);
        // For example, with width 400, margins 16 and a 200-wide tooltip, maxX is 184. An anchor
        // centred at 350 gives min(250, 184) = 184.
        int x = Math.max(minX, Math.min(anchorCenterX - width / 2, maxX));

        // Below the anchor when it fits (or when it fits above no better), else above it.
        boolean below = anchorBottom + height <= getHeight() || anchorTop < height;
        int y = below ? anchorBottom : anchorTop - height;

        toolTipView.layout(x, y, x + width, y + height);
        // The pointer's x is measured from the tooltip's left edge, for example 350 - 184 = 166.
        toolTipView.setPointer(below, anchorCenterX - x);
    }
}
