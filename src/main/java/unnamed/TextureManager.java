package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.SparseIntArray;

import java.util.List;

/**
 * The GL textures of a layout, by resource id.
 */
public final class TextureManager {
	public static final String TAG = Logs.tagFor("max-u ", TextureManager.class);

	public final SparseIntArray textures = new SparseIntArray();

	/**
	 * Uploads the bitmap, after the layout's colour filters, as the texture of resourceId. The
	 * target centre is where the bitmap was scaled to; nothing here moves with it.
	 */
	public final void load(Context context, Bitmap bitmap, int resourceId, List<AdLayoutInfo> adInfos, Point center) {
		if (adInfos != null && !adInfos.isEmpty()) {
			bitmap = BitmapUtils.applyFilters(bitmap, adInfos);
		}
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		// Linear filtering without mipmaps and clamped edges are what GLES 2 allows for textures
		// whose sides are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has copied the pixels into GL; the uploaded bitmap, the caller's own when no
		// filter ran, must not be used after this.
		bitmap.recycle();
		textures.put(resourceId, ids[0]);
	}
}
