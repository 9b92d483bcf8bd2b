/*
 * Holds the left and right sparkle sprite sets; scale is the factor FlashDrawer applies when it
 * draws them.
 */
package unnamed;

public final class SparkleLayout {
	public final Sprite[] leftSprites;
	public final Sprite[] rightSprites;
	public float scale;
	
	public SparkleLayout(Sprite[] leftSprites, Sprite[] rightSprites) {
		this.leftSprites = leftSprites;
		this.rightSprites = rightSprites;
	}
}
