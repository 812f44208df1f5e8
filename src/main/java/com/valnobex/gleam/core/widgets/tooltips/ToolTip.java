/*
 * A plain holder that ToolTipView reads. Any caller can set it through the chained with...()
 * calls, but its package-private getters let only the tooltips package read it back. By default
 * the bubble is white and appears without animation. A ToolTip without a content view is rejected
 * when it is shown.
 */
package com.valnobex.gleam.core.widgets.tooltips;

import android.graphics.Color;
import android.view.View;

/**
 * What a {@link ToolTipView} shows: its content view, the colour of its bubble and how it comes
 * in. Built with the with...() calls, each of which returns this ToolTip.
 */
public class ToolTip
{

    /**
     * How the tooltip enters: NONE appears in place, FROM_TOP slides down into place.
     */
    public enum AnimationType
    {
        NONE, FROM_TOP
    }

    /**
     * There is no default here; ToolTipView.setToolTip throws while this is still null.
     */
    private View contentView;
    private int color = Color.WHITE;
    private AnimationType animationType = AnimationType.NONE;

    /**
     * The view shown inside the bubble. It must not have a parent yet.
     */
    public ToolTip withContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * The colour of the bubble and of its pointer.
     */
    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    View getContentView() {
        return contentView;
    }

    int getColor() {
        return color;
    }

    AnimationType getAnimationType() {
        return animationType;
    }
}
