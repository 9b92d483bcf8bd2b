package com.dorlavia.srmi.strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection as written on the wire: its elements and its own fields.
 */
public class CollectionWrapper {
	public Map<String, Object> attributes = new HashMap<String, Object>();
	/**
	 * Null until set; attributes, by contrast, always starts as an empty map.
	 */
	public List<Object> collection;
}
