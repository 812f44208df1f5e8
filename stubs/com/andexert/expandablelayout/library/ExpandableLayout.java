// Stand-in for the ExpandableLayout library: a header above a content that shows and hides. The
// header and content layouts are named by the XML attributes app:el_headerLayout and
// app:el_contentLayout (declared in the app's res/values/expandable_attrs.xml); a click on the
// header toggles the content, which starts hidden.
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valnobex.gleam.R;

public class ExpandableLayout extends LinearLayout {

    private final FrameLayout headerLayout;
    private final FrameLayout contentLayout;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerLayout = new FrameLayout(context);
        contentLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setVisibility(View.GONE);

        if (attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            int header = values.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
            int content = values.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
            values.recycle();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (header != 0) {
                inflater.inflate(header, headerLayout, true);
            }
            if (content != 0) {
                inflater.inflate(content, contentLayout, true);
            }
        }
        headerLayout.setOnClickListener(v -> {
            if (isOpened()) {
                hide();
            } else {
                show();
            }
        });
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Shows the content at once; the library's ExpandableLayout animates it open and shut over its
     * el_duration.
     */
    public void show() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        contentLayout.setVisibility(View.GONE);
    }

    public boolean isOpened() {
        return contentLayout.getVisibility() == View.VISIBLE;
    }
}
