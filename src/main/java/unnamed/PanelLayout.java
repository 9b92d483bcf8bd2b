/*
 * Lays out a panel with five regions. The panel is a vertical stack: a top strip, a weighted
 * middle row and a bottom strip. The middle row holds left, center and right containers side by
 * side. The top and bottom strips wrap their content, and the middle row takes the remaining
 * height. Within the row, left and right wrap their width and the center, with weight 1, fills the
 * rest. Each setter swaps one child into one region. The top strip passes its new height to the
 * overridable onHeightChanged hook whenever it is resized.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Style;

public class PanelLayout extends LinearLayout {

    private final LinearLayout topContainer;
    private final LinearLayout leftContainer;
    private final LinearLayout centerContainer;
    private final LinearLayout rightContainer;
    private final LinearLayout bottomContainer;

    public PanelLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        // Top
        topContainer = new LinearLayout(context) {
            @Override
            protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // Passes on every size change of the top strip, so a subclass can react when the
                // content set through setTop changes height.
                onHeightChanged(h);
            }
        };
        topContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(topContainer);

        // center content
        LinearLayout middleContainer = Style.newLinearLayout(context);
        // In the vertical parent, weight 1 gives the middle row whatever height the top and bottom
        // strips leave. Because it is added between them, the order of the addView calls sets the
        // vertical order.
        middleContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
        middleContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Left
        leftContainer = Style.newLinearLayout(context);
        leftContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        middleContainer.addView(leftContainer);

        // middle
        centerContainer = Style.newLinearLayout(context);
        // Weight 1 lets the center take up the width left after the left and right containers wrap
        // their content.
        centerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
        middleContainer.addView(centerContainer);

        // Right
        rightContainer = Style.newLinearLayout(context);
        rightContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        middleContainer.addView(rightContainer);

        this.addView(middleContainer);

        // Bottom
        bottomContainer = new LinearLayout(context) {
            @Override
            protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
            }
        };
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(bottomContainer);
    }

    /**
     * Hook that the top strip's onSizeChanged calls with its new height in pixels. It does nothing
     * here, so a subclass must override it to react.
     */
    public void onHeightChanged(int height) {
    }

    public LinearLayout getBottomContainer() {
        return bottomContainer;
    }

    public LinearLayout getCenterContainer() {
        return centerContainer;
    }

    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public LinearLayout getTopContainer() {
        return topContainer;
    }

    /**
     * Removes whatever the bottom strip held. Null leaves it empty with a minimum height of 0, so
     * under WRAP_CONTENT it collapses.
     */
    public void setBottom(View view) {
        bottomContainer.removeAllViews();
        if (view == null) {
            bottomContainer.setMinimumHeight(0);
        } else {
            bottomContainer.setMinimumHeight(Math.max(0, 0));
            bottomContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }
    }

    public void setCenter(View view) {
        centerContainer.removeAllViews();
        if (view != null) {
            // The view's own layout params are replaced, so any sizing the caller set is discarded
            // and the view fills the center.
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            centerContainer.addView(view);
        }
    }

    /**
     * Replaces the left child, which wraps its width and stretches to the row height. With null
     * the container is empty and, under WRAP_CONTENT, takes no width.
     */
    public void setLeft(View v) {
        leftContainer.removeAllViews();
        if (v == null) {
            leftContainer.setMinimumWidth(0);
        } else {
            leftContainer.setMinimumWidth(0);
            leftContainer.addView(v, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Works like setLeft, but for the right side of the middle row.
     */
    public void setRight(View v) {
        rightContainer.removeAllViews();
        if (v == null) {
            rightContainer.setMinimumWidth(0);
        } else {
            rightContainer.setMinimumWidth(0);
            rightContainer.addView(v, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Works like setBottom for the top strip. The resize that follows a new view triggers
     * onHeightChanged.
     */
    public void setTop(View view) {
        topContainer.removeAllViews();
        if (view == null) {
            topContainer.setMinimumHeight(0);
        } else {
            topContainer.setMinimumHeight(Math.max(0, 0));
            topContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Applies the visibility to the five regions only. super.setVisibility is not called, so the
     * panel's own visibility and the middle row wrapper stay as they were.
     */
    @Override
    public void setVisibility(int visibility) {
        bottomContainer.setVisibility(visibility);
        topContainer.setVisibility(visibility);
        rightContainer.setVisibility(visibility);
        leftContainer.setVisibility(visibility);
        centerContainer.setVisibility(visibility);
    }

}
