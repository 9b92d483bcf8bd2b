/*
 * Lists the engine's action kinds; BUTTON is the only one.
 */
package com.dorlavia.flash.engine;

public enum Action {
 BUTTON
}
