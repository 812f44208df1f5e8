// Stand-in for the MaterialDesign library's SnackBar: a plain bar with the text and, if given, an
// action button, added at the bottom of the activity's content and taken away after the dismiss
// timer or when the action is pressed. The last one shown is kept (getLastShown) for tests to read
// its text and press its action.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain object whose bar is added to the activity's content view; the library's SnackBar is a
 * Dialog shown in its own window.
 */
public class SnackBar {

    private static SnackBar lastShown;

    private final Activity activity;
    private final String text;
    private final String buttonText;
    private final View.OnClickListener onClickListener;
    private int dismissTimer = 3500;
    private LinearLayout view;
    private Button button;

    public SnackBar(Activity activity, String text, String buttonText, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.text = text;
        this.buttonText = buttonText;
        this.onClickListener = onClickListener;
    }

    public SnackBar(Activity activity, String text) {
        this(activity, text, null, null);
    }

    public void setDismissTimer(int milliseconds) {
        dismissTimer = milliseconds;
    }

    /** Call on the main thread. */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || view != null) {
            return;
        }
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF333333);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        view.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (buttonText != null) {
            button = new Button(activity);
            button.setText(buttonText);
            button.setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
            view.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(this::dismiss, dismissTimer);
        synchronized (SnackBar.class) {
            lastShown = this;
        }
    }

    public void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getDismissTimer() {
        return dismissTimer;
    }

    /** Presses the action button, as a tap would; returns false when there is none on screen. */
    public boolean pressAction() {
        return button != null && isShowing() && button.performClick();
    }

    public static synchronized SnackBar getLastShown() {
        return lastShown;
    }

    public static synchronized void clearLastShown() {
        lastShown = null;
    }
}
