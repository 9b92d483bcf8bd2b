/*
 * A named sound set; resId is the click sound, set to the same resource for every new skin.
 */
package unnamed;

public final class Skin {
	public final String name;
	public final int[] sounds;
	public int resId;
	
	public Skin(String name, int[] sounds) {
		this.name = name;
		this.sounds = sounds;
		this.resId = R.raw.click;
	}
}
