/*
 * Registry of the available skins; findByName returns DEFAULT when no name matches, including for
 * a null name.
 */
package unnamed;

public final class Skins {
	public static final Skin SOUND1 = new Skin("sound1", new int[] {R.raw.pikaboo});

	public static final Skin DEFAULT = Skins.SOUND1;

	public static final Skin[] ALL = new Skin[] {
		Skins.SOUND1,
	};
	
	public static Skin findByName(String name) {
		for(Skin skin : ALL) {
			if(skin.name.equals(name)) {
				return skin;
			}
		}

		return DEFAULT;
	}
}
