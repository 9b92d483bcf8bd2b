package com.dorlavia.srmi;

import java.io.Serializable;

/**
 * What a client sends to an SRMI server: a call or a login.
 */
public interface SrmiObject extends Serializable {
}
