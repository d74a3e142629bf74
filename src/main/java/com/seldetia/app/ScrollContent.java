package com.seldetia.app;

/**
 * A refresh header that scrolls with the content; only such headers are passed to a
 * MultiPurposeListener.
 */
public interface ScrollContent extends RefreshHeader {
}
