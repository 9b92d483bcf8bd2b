package unnamed;

/**
 * What a SceneView draws its engine with; the drawing itself is the renderer's.
 */
public class SceneDrawer<ENGINE extends GameEngine> {
}
