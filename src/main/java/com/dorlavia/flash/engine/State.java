/*
 * The engine's four states, each usable wherever a Trigger is expected.
 */
package com.dorlavia.flash.engine;

import unnamed.Trigger;

public enum State implements Trigger{
   PAUSE,NORMAL,FLASH,TORCH
}
