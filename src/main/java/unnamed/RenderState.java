/*
 * One GLES 2 program is built on first use, together with the matrix it draws with. useProgram
 * compiles and links both shaders on the first call after construction or reset, caches the
 * handles, then binds the program and uploads the stored matrix. setMatrix uploads at once only if
 * a program exists; otherwise useProgram uploads the matrix later. Every GL call needs the
 * surface's EGL context current on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The GLES 2 program the batch draws with: a position, a texture coordinate and a premultiplied
 * colour per vertex, one texture, one matrix.
 */
public final class RenderState {
	private static final String VERTEX_SHADER =
			"uniform mat4 u_matrix;\n"
			+ "attribute vec2 a_position;\n"
			+ "attribute vec2 a_texCoord;\n"
			+ "attribute vec4 a_color;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "varying vec4 v_color;\n"
			+ "void main() {\n"
			+ "  v_texCoord = a_texCoord;\n"
			+ "  v_color = a_color;\n"
			+ "  gl_Position = u_matrix * vec4(a_position, 0.0, 1.0);\n"
			+ "}\n";
	/**
	 * The texel is multiplied by the vertex colour, so a white texel takes the vertex colour as it
	 * is.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "varying vec4 v_color;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_texture, v_texCoord) * v_color;\n"
			+ "}\n";

	/**
	 * The matrix is kept here so it survives a rebuild of the program; transpose is false, so it
	 * must be column-major.
	 */
	private final float[] matrix = new float[16];
	private int program;
	private int matrixHandle;
	private int positionHandle;
	private int texCoordHandle;
	private int colorHandle;

	public final void useProgram() {
		// Zero means the program is not built yet or was dropped by reset.
		if (program == 0) {
			program = GLES20.glCreateProgram();
			GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
			GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
			GLES20.glLinkProgram(program);
			matrixHandle = GLES20.glGetUniformLocation(program, "u_matrix");
			positionHandle = GLES20.glGetAttribLocation(program, "a_position");
			texCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
			colorHandle = GLES20.glGetAttribLocation(program, "a_color");
		}
		GLES20.glUseProgram(program);
		GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public final void setMatrix(float[] mvpMatrix) {
		System.arraycopy(mvpMatrix, 0, matrix, 0, 16);
		// Before the first useProgram the matrix is only stored, and useProgram uploads it then.
		if (program != 0) {
			GLES20.glUseProgram(program);
			GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
		}
	}

	/**
	 * A new surface has lost the program: it is built again on the next use.
	 */
	public final void reset() {
		// The old ids are dropped, not deleted, since the new context no longer holds them.
		program = 0;
	}

	public final void bindBuffers(FloatBuffer positions, FloatBuffer texCoords, FloatBuffer colors, FloatBuffer extra) {
		// The program is bound first, so the handles are valid before the pointers are set.
		useProgram();
		attribute(positionHandle, 2, positions);
		attribute(texCoordHandle, 2, texCoords);
		attribute(colorHandle, 4, colors);
	}

	private static void attribute(int handle, int size, FloatBuffer buffer) {
		// The buffer is rewound because glVertexAttribPointer reads from its current position.
		buffer.position(0);
		GLES20.glEnableVertexAttribArray(handle);
		// Stride 0 means the data is tightly packed: 2 floats per vertex for positions and texture
		// coordinates, 4 for colours.
		GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, buffer);
	}
}
