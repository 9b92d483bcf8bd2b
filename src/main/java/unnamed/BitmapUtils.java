/*
 * Decodes drawable resources as ARGB_8888 bitmaps, optionally halved, computes a centered fit of a
 * source size inside a screen, centers text, and recolors bitmaps. applyFilters makes the bitmap
 * mutable, then either draws it onto itself with a single filter or hands the list to
 * applyFilterPasses, which builds a new bitmap and recycles the input. Each list entry supplies a
 * ColorHue giving filter, transfer mode and pass count, plus optional bounds that limit where it
 * clears and draws.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BitmapUtils {

    private static final Paint antiAliasPaint = createPaint();
    private static final RectF tempRectF = new RectF();
    private static final Rect tempRect = new Rect();
    private static final Paint drawPaint = createPaint();
    private static final DisplayMetrics displayMetrics = new DisplayMetrics();
    private static final Point tempPoint = new Point();

    /**
     * Doubles the factor while half the image divided by it still reaches the request on either
     * axis, then caps it at 2, so only 1 or 2 come out; requested sizes must be positive for the
     * loop to end. Example: 4000x3000 into 500x500 reaches 8, which is cut to 2.
     */
    private static int computeInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int size = 1;

        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / size >= reqHeight || halfWidth / size >= reqWidth) size *= 2;
            if (size > 2) size = 2;
        }
        return size;
    }

    /**
     * Adding 0.5 before truncation rounds to nearest, so 3 dp at density 1.5 gives 4.5 + 0.5,
     * which is 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    /**
     * inScaled false keeps the stored pixel size instead of rescaling for screen density.
     */
    public static Bitmap decodeResource(Resources resources, int resourceId) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = config;

        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    /**
     * outWidth and outHeight must be supplied by the caller as the full image size, since nothing
     * here reads the resource bounds first.
     */
    public static Bitmap decodeSampledResource(
            Resources resources, int resourceId, int outWidth, int outHeight, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = computeInSampleSize(outWidth, outHeight, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    /**
     * Sets the private mIsMutable flag by reflection and returns the same object; if that throws,
     * it logs and copies the pixels into a new mutable bitmap of equal size and config, recycling
     * the original, so callers must use the returned reference.
     */
    private static Bitmap makeMutable(Bitmap bitmap) {
        try {
            Field field = bitmap.getClass().getDeclaredField("mIsMutable");
            field.setAccessible(true);
            field.set(bitmap, true);
            return bitmap;
        } catch (Exception e) {
            Logger.getLogger(BitmapUtils.class.getName()).log(Level.INFO, e.getMessage());
        }

        // Fall back to copying the pixels into a new mutable bitmap
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getRowBytes() * height);
        buffer.order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(buffer);
        bitmap.recycle();
        bitmap = null;
        System.gc();
        bitmap = Bitmap.createBitmap(width, height, config);
        // copyPixelsToBuffer left the position at the end, so it is rewound, or
        // copyPixelsFromBuffer would see too few bytes remaining.
        buffer.position(0);
        bitmap.copyPixelsFromBuffer(buffer);

        return bitmap;
    }

    /**
     * The returned bitmap may differ from the argument: makeMutable can replace it, and
     * applyFilterPasses always returns a new one after recycling the input.
     */
    public static Bitmap applyFilters(Bitmap sourceBitmap, List<AdLayoutInfo> infoList) {

        if (sourceBitmap != null) {
            if (!sourceBitmap.isMutable()) {
                sourceBitmap = makeMutable(sourceBitmap);
            }
        }

        // Holding the list's monitor keeps code that also locks it from changing entries while
        // they are read.
        synchronized (infoList) {

            // One entry without bounds filters in place: each of the nbPass draws composites the
            // filtered bitmap over its own pixels with the entry's transfer mode, so passes
            // compound and 0 passes change nothing.
            if (infoList.size() == 1 && infoList.get(0).bounds == null) {
                Canvas canvas = new Canvas(sourceBitmap);
                ColorHue hue = infoList.get(0).info;
                int nbPass = hue.nbPass;
                final Paint paint = new Paint(antiAliasPaint.getFlags());
                paint.setColorFilter(hue.toColorFilter());
                paint.setXfermode(hue.xfermode);

                for (int i = 0; i < nbPass; i++) {
                    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                }

            } else {
                // Any other size, including an empty list, goes here; an empty list returns an
                // unfiltered copy.
                sourceBitmap = applyFilterPasses(sourceBitmap, infoList);
            }
        }
        return sourceBitmap;
    }

    private static Paint createPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * The smaller ratio wins so both sides fit, and the leftover space is split evenly. Example:
     * screen 1000x1000 and source 500x250 give ratios 2 and 4, scale 2, scaled 1000x500, offsets 0
     * and 250.
     */
    public static FitInfo computeFit(int screenWidth, int screenHeight, float sourceWidth, float sourceHeight) {
        final float ratioW = screenWidth / sourceWidth;
        final float ratioH = screenHeight / sourceHeight;
        final float scale = Math.min(ratioW, ratioH);
        final int scaledWidth = (int) (scale * sourceWidth);
        final int scaledHeight = (int) (scale * sourceHeight);
        final int offsetX = (screenWidth - scaledWidth) / 2;
        final int offsetY = (screenHeight - scaledHeight) / 2;
        // The screen size is the target and the source size the source.
        return new FitInfo(
                screenWidth,
                screenHeight,
                scaledWidth,
                scaledHeight,
                (int) sourceWidth,
                (int) sourceHeight,
                offsetX,
                offsetY,
                scale
        );
    }

    /**
     * Immutable result of computeFit; the offsets are the top-left corner that centers the scaled
     * image in the target.
     */
    public static final class FitInfo {

        public final int targetWidth;
        public final int targetHeight;
        public final int scaledWidth;
        public final int scaledHeight;
        public final int sourceWidth;
        public final int sourceHeight;
        public final int offsetX;
        public final int offsetY;
        public final float scale;

        public FitInfo(
                int targetWidth,
                int targetHeight,
                int scaledWidth,
                int scaledHeight,
                int sourceWidth,
                int sourceHeight,
                int offsetX,
                int offsetY,
                float scale
        ) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.scaledWidth = scaledWidth;
            this.scaledHeight = scaledHeight;
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
        }

    }

    /**
     * Centers using the bounds of measureText, not text, so a fixed sample string keeps the
     * position steady while the drawn text changes; the y value is a baseline. Example: box
     * 200x100 and bounds 80x20 at 0,0 put the text at x 60 with baseline 20 + 40 = 60.
     */
    public static void drawCenteredText(Canvas canvas, Paint paint,
            String text, String measureText, int x, int y, int screenWidth, int screenHeight) {
        final Rect rect = new Rect();
        paint.getTextBounds(measureText, 0, measureText.length(), rect);
        int width = rect.width();
                if (width < 0) {
            width *= -1;
                }
        int height = rect.height();
                if (height < 0) {
            height *= -1;
                }
        Point point = new Point(width, height);
        int xOffset = x + (screenWidth - point.x) / 2;
        int yOffset = y + point.y + (screenHeight - point.y) / 2;
        canvas.drawText(text, xOffset, yOffset, paint);
    }

    /**
     * Copies the source onto a new canvas, then for each entry in order clears its area (the whole
     * bitmap when bounds is null, else only the bounds) and redraws the source there nbPass times
     * with its filter, so a later null-bounds entry erases earlier results.
     */
    private static Bitmap applyFilterPasses(Bitmap sourceBitmap, List<AdLayoutInfo> infoList) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect source = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Rect target = source;
        canvas.drawBitmap(sourceBitmap, source, target, antiAliasPaint);

        for (AdLayoutInfo info : infoList) {

            if (info.bounds == null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                Paint p = new Paint();
                p.setColor(Color.TRANSPARENT);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(info.bounds, p);
            }
            ColorHue hue = info.info;
            int nbPass = hue.nbPass;
            Paint paint = new Paint(antiAliasPaint.getFlags());
            paint.setColorFilter(hue.toColorFilter());
            paint.setXfermode(hue.xfermode);

            for (int i = 0; i < nbPass; i++) {
                if (info.bounds == null) {
                    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(sourceBitmap, info.bounds, info.bounds, paint);
                }
            }
        }
        // The input is recycled, so callers must not use the bitmap they passed in.
        sourceBitmap.recycle();
        return bitmap;
    }
}
