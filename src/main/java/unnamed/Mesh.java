package unnamed;

/**
 * Geometry that a sprite instance may keep between draws.
 */
public final class Mesh {
}
