/*
 * Stand-in for SmartRefreshLayout 1.0's RefreshLayout (com.scwang.smartrefresh.layout.api),
 * written from the app's callers: only the type handed to the listeners.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods, unlike SmartRefreshLayout's RefreshLayout, which has finishRefresh and many
 * more.
 */
public interface RefreshLayout {
}
