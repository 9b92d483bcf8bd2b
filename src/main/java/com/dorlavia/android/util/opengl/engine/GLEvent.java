/*
 * Names the touch event kinds: down, up, move, long press, and UNKNOWN.
 */
package com.dorlavia.android.util.opengl.engine;

public enum GLEvent {

	ACTION_DOWN,
	ACTION_UP,
	ACTION_MOVE,
	ACTION_LONG_DOWN,
	UNKNOWN;

}
