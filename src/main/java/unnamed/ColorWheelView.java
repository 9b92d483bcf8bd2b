/*
 * Interactive color picker made of a hue wheel and a vertical black-to-color-to-white slider
 * beside it; in advanced mode a preview row also compares the starting color with the current one.
 * onSizeChanged derives all geometry and the ring shader from the view size, onDraw paints from
 * that geometry and currentColor, and onTouchEvent maps touches back into currentColor. Colors are
 * reported through the listener on release when auto-selection is on or when the center circle is
 * released. The advanced flag must be set before layout, because geometry is computed only on size
 * changes, and previewRect exists only after the first draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view containing a color wheel.
 */
public final class ColorWheelView extends View {

    /**
     * Receives the ARGB color chosen on the wheel.
     */
    public interface OnColorChangedListener {

        void onColorChanged(ColorWheelView view, int color);

    }

    /**
     * Hue stops for the sweep gradient, starting and ending on red so the wheel closes; touch
     * handling indexes the same table, so drawn and picked hues match.
     */
    private static final int[] hueColors = {
            0xFFFF0000,
            0xFFFF00FF, 0xFF0000FF,
            0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00,
            0xFFFF0000,
    };

    private final Paint ringPaint;      // hue selector
    private final Paint centerPaint;    // center circle
    private final Paint sliderPaint;    // lightness selector
    private final Paint fillPaint;      // background fill
    private final Paint previewPaint;   // preview rect color
    private final Paint textPaint;      // preview rect text

    // Slider gradient: black, current color, white.
    private final int[] shadeColors = {
            0xFF000000, 0x00000000, 0xFFFFFFFF
    };

    private final OnColorChangedListener listener;
    /**
     * Starting color with lightness applied; it is shown in the left preview box and restored by a
     * press on the preview row.
     */
    private final int initialColor;
    /**
     * Fill color under the preview and slider rects, and the color of the radial layer of the
     * advanced ring.
     */
    private final int baseColor;

    /**
     * Created lazily in onDraw; touch handling in advanced mode needs it.
     */
    private Rect previewRect;
    private final Rect secondRect;
    private int cellWidth;
    private int cellHeight;
    private int top;

    private int currentColor;
    private float lightness;
    private boolean advancedMode = false;

    /**
     * Written in onDraw and read in onTouchEvent, both under its own lock.
     */
    private final RectF sliderRect = new RectF();
    private float sliderLeft, sliderTop;
    private float sliderWidth;
    /**
     * One tenth of the content width; the unit for the wheel radius (at most 3.5 gaps) and the
     * slider width (at most 2 gaps).
     */
    private int gap;

    private final RectF ringRect;
    private float radius;
    private int centerRadius;

    /**
     * Read by the owning preference's listener to decide whether to commit; inCenter is only set
     * outside advanced mode, so in advanced mode this stays false.
     */
    public boolean centerPressed;
    /**
     * Whether the finger that pressed the center is still over it; the selection ring drops to
     * half alpha when it is not.
     */
    private boolean centerHighlighted;

    // Drawing offset of the wheel and the wheel center relative to it.
    private float offsetX, offsetY;
    /**
     * Equal to radius, so the wheel's bounding box starts at the drawing offset.
     */
    private float centerX, centerY;

    private boolean autoSelection;
    private boolean gradientStale = true; // If false, the slider shader is not rebuilt on the next draw.

    public ColorWheelView(Context context, OnColorChangedListener listener,
                   int defaultColor, int showColor, int hue, float lightness) {

        super(context);

        this.ringRect = new RectF();
        this.secondRect = new Rect();
        this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(hue);
        this.previewPaint = new Paint();
        this.textPaint = new Paint();

        this.listener = listener;
        this.ringPaint.setStyle(Paint.Style.STROKE);
        // SRC_ATOP paints only where pixels already exist, so these colors blend over the fill
        // drawn first.
        this.centerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.sliderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.previewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // Colors are stored with lightness already applied; ring picks apply it again after the
        // HSV conversion.
        this.initialColor = ColorUtil.applyLightness(defaultColor, lightness);
        this.currentColor = ColorUtil.applyLightness(showColor, lightness);
        this.lightness = lightness;
        this.baseColor = hue;
        // All three shades get the lightness once; index 1 is replaced by currentColor whenever
        // the slider shader is rebuilt.
        for (int i = 0; i < this.shadeColors.length; i++)
            this.shadeColors[i] = ColorUtil.applyLightness(this.shadeColors[i], lightness);

        ViewUtils.enableHardwareLayer(this);
    }

    private static int lerp(int left, int right, float progress) {
        // Rounds the scaled difference; for example lerp(0, 255, 0.5f) gives 0 + round(127.5) =
        // 128.
        return left + Math.round(progress * (right - left));
    }

    private void notifyColorChanged() {
        listener.onColorChanged(this, currentColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (advancedMode) {
            canvas.save();
            this.previewPaint.setColor(initialColor);

            // Row layout in cells: one margin cell, the two-cell initial-color box, an arrow cell,
            // then the two-cell current-color box.
            int left = getPaddingLeft() + cellWidth;
            if (previewRect == null) {
                previewRect = new Rect();
            }
            previewRect.left = left;
            int top = this.top;
            previewRect.top = top;
            previewRect.right = left + cellWidth * 2;
            previewRect.bottom = top + cellHeight;

            // Fill first and then the SRC_ATOP color over it, so a translucent color shows against
            // baseColor.
            canvas.drawRect(previewRect, fillPaint);
            canvas.drawRect(previewRect, previewPaint);

            textPaint.setTextSize(cellWidth);
            left += cellWidth * 2;

            BitmapUtils.drawCenteredText(canvas, this.textPaint, ">", "A", left, top, cellWidth, cellHeight);

            previewPaint.setColor(currentColor);
            left += cellWidth;
            secondRect.left = left;
            secondRect.top = top;
            secondRect.right = left + cellWidth * 2;
            secondRect.bottom = top + cellHeight;

            canvas.drawRect(secondRect, fillPaint);
            canvas.drawRect(secondRect, previewPaint);

            canvas.restore();
        }
        canvas.save();

        // Translate the origin to the center of the wheel.
        canvas.translate(offsetX + centerX, offsetY + centerY);
        centerPaint.setColor(currentColor);

        float ringRadius;
        // In advanced mode the stroke is radius wide and centered on radius/2, so it covers the
        // whole disc; otherwise a radius/2 stroke centered at 0.75 radius covers radius/2 to
        // radius, leaving room for the center circle of radius/3.
        if (advancedMode) {
            ringRadius = radius / 2.0f;
        } else {
            ringRadius = radius - ringPaint.getStrokeWidth() * 0.5f;
            canvas.drawCircle(0, 0, centerRadius, centerPaint);
        }
        this.ringRect.left = -ringRadius;
        this.ringRect.top = -ringRadius;
        this.ringRect.right = ringRadius;
        this.ringRect.bottom = ringRadius;
        canvas.drawOval(ringRect, ringPaint);

        // Draw the center selection ring.
        if (centerPressed) {
            centerPaint.setStyle(Paint.Style.STROKE);
            // Full alpha while the finger is over the center, half alpha once it has slid off;
            // setColor on the next draw resets the alpha.
            centerPaint.setAlpha(centerHighlighted ? 0xFF : 0x80);
            canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
            // Restores the fill style so the next draw's center circle is filled.
            centerPaint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();

        canvas.save();

        // Calculate the overall slider dimensions.
        final float sliderLen = 2 * radius;
        final float left = sliderLeft;
        final float top = sliderTop;
        final int width = (int) sliderWidth;

        // Update the slider shader, if necessary.
        if (gradientStale) {
            // The shader uses absolute coordinates, because this block applies no translate, and
            // spans exactly the slider height.
            shadeColors[1] = currentColor;

            final Shader shader = new LinearGradient(0, top, 0, top + sliderLen,
                    shadeColors, null, Shader.TileMode.CLAMP);
            sliderPaint.setShader(shader);
        }

        // Draw the slider.
        synchronized (sliderRect) {
            sliderRect.left = left;
            sliderRect.top = top;
            sliderRect.right = left + width;
            sliderRect.bottom = top + sliderLen;
        }
        canvas.drawRect(sliderRect, fillPaint);
        canvas.drawRect(sliderRect, sliderPaint);

        // Re-arms the rebuild, so only the draw right after a slider touch keeps the old gradient;
        // the gradient therefore stays fixed under the finger while the slider sets the color.
        gradientStale = true;
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        if (height > width) {
            // For example, width 400 with 800 available gives a height of 500.
            int maxHeight = (int) (width * 1.25f);
            height = Math.min(height, maxHeight);
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);

        // Zero sizes leave the previous geometry untouched.
        if (width > 0 && height > 0) {
            int paddingWidth = getPaddingLeft() + getPaddingRight();
            int paddingHeight = getPaddingTop() + getPaddingBottom();
            if (advancedMode) {
                int availableHeight;
                // Tall layout: the preview row takes the top quarter of the content height and
                // seven cells span the width; wide layout: the preview takes the left half and the
                // wheel the right half.
                if (height > width * 0.8) {
                    cellWidth = (width - paddingWidth) / 7;
                    availableHeight = (height - paddingHeight) / 4;
                    cellHeight = availableHeight / 2;
                    // Cells are capped at square.
                    if (cellHeight > cellWidth) {
                        cellHeight = cellWidth;
                    }
                    // Moves the wheel area below the preview band.
                    paddingHeight += availableHeight;
                } else {
                    int availableWidth = (width - paddingWidth) / 2;
                    // Moves the wheel area right of the preview half.
                    paddingWidth += availableWidth;
                    cellWidth = availableWidth / 7;

                    availableHeight = (height - paddingHeight);
                    cellHeight = availableHeight / 2;
                    if (cellHeight > cellWidth) {
                        cellHeight = cellWidth;
                    }
                }
                // Centers the row vertically in its band.
                top = getPaddingTop() + (availableHeight - cellHeight) / 2;
            }
            width = width - paddingWidth;
            gap = width / 10;
            height = height - paddingHeight;

            // Bounded by width (a 7-gap diameter leaves room for the slider) and by 90% of the
            // height. Example: advanced mode at 700x800 with no padding gives cellWidth 100, band
            // 200, cellHeight 100, top 50, content 700x600, gap 70 and radius min(245, 270) = 245.
            radius = (float) Math.min(3.5d * gap, 0.5d * (int) (height * 0.9f));
            centerX = radius;
            centerY = radius;
            centerRadius = (int) (radius / 3.0f);
            SweepGradient gradient;
            if (advancedMode) {
                // Centered at 0,0 because onDraw translates the canvas to the wheel center before
                // drawing the ring.
                gradient = new SweepGradient(0, 0, hueColors, null);
                // The radial layer runs from baseColor at lightness 1 in the center to baseColor
                // at lightness 1 - lightness at the rim; SCREEN blending lightens the hues with
                // it.
                RadialGradient gradient2 = new RadialGradient(0, 0, radius,
                        ColorUtil.applyLightness(baseColor, 1),
                        ColorUtil.applyLightness(baseColor, 1f - lightness),
                        Shader.TileMode.CLAMP);
                ComposeShader shader = new ComposeShader(gradient, gradient2, PorterDuff.Mode.SCREEN);
                ringPaint.setShader(shader);
                ringPaint.setStrokeWidth(radius);
            } else {
                gradient = new SweepGradient(0, 0, hueColors, null);
                ringPaint.setShader(gradient);
                ringPaint.setStrokeWidth(radius / 2.0f);
            }
            sliderWidth = 2 * gap;
            if (sliderWidth > radius) {
                sliderWidth = radius;
            }
            // Centers the wheel, a 10 px gap and the slider horizontally; in the example offsetX =
            // (700 - 490 - 10 - 140) / 2 = 30, offsetY = 200 + (600 - 490) / 2 = 255 and
            // sliderLeft = 30 + 490 + 10 = 530.
            offsetX = paddingWidth - getPaddingLeft() + (width - radius * 2.0f - 10.0f - sliderWidth) / 2.0f;
            offsetY = paddingHeight - getPaddingTop() + (height - radius * 2.0f) / 2.0f;
            sliderLeft = offsetX + radius * 2.0f + 10.0f;
            sliderTop = offsetY;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In advanced mode previewRect is only created by a draw, so until then every touch is
        // consumed and ignored.
        if (advancedMode && previewRect == null) {
            return true;
        }

        // The offsets make x and y relative to the wheel's bounding box; centerX and centerY then
        // make dx and dy relative to its center.
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;

        final float dx = x - centerX;
        final float dy = y - centerY;
        final double squaredDistance = dx * dx + dy * dy;
        final float distance = (float) Math.sqrt(squaredDistance);

        boolean inCenter = false;
        if (distance <= centerRadius && !advancedMode) {
            inCenter = true;
        }
        boolean inRing = false;
        // Covers the whole disc, center circle included; a press there still counts as a center
        // press because that branch is checked first.
        if (Math.sqrt(squaredDistance) <= radius) {
            inRing = true;
        }
        boolean inSlider = false;
        synchronized (sliderRect) {
            // The slider and preview rects are in view coordinates, so raw event coordinates are
            // used.
            if (sliderRect.contains(event.getX(), event.getY())) {
                inSlider = true;
            }
        }
        boolean inPreview = false;
        if (advancedMode) {
            if (previewRect.contains((int) event.getX(), (int) event.getY())) {
                inPreview = true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Releasing a center press reports when auto-selecting or when the finger is still
                // inside, then redraws without the selection ring.
                if (centerPressed) {
                    if (autoSelection || inCenter) {
                        notifyColorChanged();
                    }
                    centerPressed = false;
                    break;
                } else if (autoSelection) {
                    // A release elsewhere reports only under auto-selection and skips the redraw.
                    notifyColorChanged();
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                centerPressed = inCenter;
                if (centerPressed) {
                    centerHighlighted = true;
                    break;
                } else if (inPreview) {
                    currentColor = initialColor;
                    break;
                }
                // A press elsewhere is handled like a move.
            case MotionEvent.ACTION_MOVE:
                if (centerPressed) {
                    // While the center is held, the view redraws only when the finger crosses the
                    // center boundary.
                    if (centerHighlighted != inCenter) {
                        centerHighlighted = inCenter;
                    } else {
                        return true;
                    }
                } else if (inRing) {
                    // atan2 ranges over -π..π; dividing by 2π and wrapping negatives gives pos in
                    // [0, 1), running clockwise on screen because y grows downward.
                    float pos = (float) Math.atan2(dy, dx) / 6.283185f;
                    if (pos < 0) {
                        pos = 1 + pos;
                    }

                    final int[] colors = hueColors;
                    final int c0, c1;
                    float p;
                    if (pos <= 0) {
                        c0 = colors[0];
                        c1 = colors[0];
                        p = 0;
                    } else if (pos >= 1) {
                        c0 = colors[colors.length - 1];
                        c1 = colors[colors.length - 1];
                        p = 0;
                    } else {
                        // Six segments: for example pos 0.25 gives p 1.5 and i 1, blending
                        // colors[1] and colors[2] halfway, which lerp makes 0xFF8000FF.
                        p = (pos * (colors.length - 1));
                        final int i = (int) p;
                        p -= i;

                        c0 = colors[i];
                        c1 = colors[i + 1];
                    }

                    final int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
                    final int r = lerp(Color.red(c0), Color.red(c1), p);
                    final int g = lerp(Color.green(c0), Color.green(c1), p);
                    final int b = lerp(Color.blue(c0), Color.blue(c1), p);

                    float[] hsv = new float[3];
                    Color.colorToHSV(Color.argb(a, r, g, b), hsv);

                    // Hue and value come from the interpolated color and saturation from the
                    // distance: full at the rim, zero at the center.
                    hsv[1] = distance / radius;
                    currentColor = ColorUtil.applyLightness(Color.HSVToColor(hsv), lightness);
                } else if (inSlider) {
                    // The top half blends black to shadeColors[1] and the bottom half
                    // shadeColors[1] to white, each over halfHeight pixels; on a 490 px slider a
                    // touch 100 px down gives p = 100/245 ≈ 0.41 in the top half.
                    final int halfHeight = (int) (sliderRect.height() / 2.0f);
                    final int c0, c1;
                    final float progress;
                    if ((int) (event.getY() - sliderRect.top) < halfHeight) {
                        c0 = shadeColors[0];
                        c1 = shadeColors[1];
                        progress = (event.getY() - sliderRect.top);
                    } else {
                        c0 = shadeColors[1];
                        c1 = shadeColors[2];
                        progress = (event.getY() - sliderRect.top) - halfHeight;
                    }

                    final float p = progress / halfHeight;
                    final int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
                    final int r = lerp(Color.red(c0), Color.red(c1), p);
                    final int g = lerp(Color.green(c0), Color.green(c1), p);
                    final int b = lerp(Color.blue(c0), Color.blue(c1), p);

                    currentColor = Color.argb(a, r, g, b);
                    // Keeps the next draw from rebuilding the gradient around the new color.
                    gradientStale = false;
                } else {
                    // A touch outside every area changes nothing and skips the redraw.
                    return true;
                }
                break;
            default:
                // Other actions, such as cancel, are consumed with no change.
                return true;
        }
        invalidate();
        return true;
    }

    public void setAdvancedMode(boolean advancedMode) {
        // Read by onSizeChanged, so it must be set before the first layout for the preview row
        // geometry to exist.
        this.advancedMode = advancedMode;
    }

    public void setAutoSelection(boolean autoSelection) {
        this.autoSelection = autoSelection;
    }

    /**
     * Reports at once only under auto-selection; otherwise the new color is just drawn.
     */
    public void setCurrentColor(int color) {
        currentColor = color;
        if (autoSelection) {
            notifyColorChanged();
        }
        invalidate();
    }

}
