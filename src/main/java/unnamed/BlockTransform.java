package unnamed;

/**
 * A transform over a block of bytes with a key.
 */
interface BlockTransform {
	/**
	 * Returns nothing, so any output goes into the arrays it is given.
	 */
	void process(byte[] key, byte[] bytes);
}
