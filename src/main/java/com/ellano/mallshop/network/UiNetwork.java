package com.ellano.mallshop.network;

/**
 * A screen's hook into a running request; no caller passes one yet, so it is always null.
 */
public interface UiNetwork {
}
