package com.seldetia.app;

/**
 * Base contract that CombinedApi joins with RefreshHeader; nothing calls members of its own.
 */
public interface BaseApi {
}
