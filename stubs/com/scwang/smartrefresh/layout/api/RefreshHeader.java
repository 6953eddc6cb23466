/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x, not
 * served): the header a refresh layout shows while it is pulled.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
