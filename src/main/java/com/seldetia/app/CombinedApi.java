/*
 * Joins RefreshHeader and BaseApi into one type without adding members.
 */
package com.seldetia.app;

public interface CombinedApi extends RefreshHeader, BaseApi {
}
