/*
 * Callback pair reporting a tap and a long press on an item by its position.
 */
package com.garvira.proxy.vpnBangladesh.utils;

public interface itemClickLinter {
    void linkItemClick(int pos);
    void linkItemLongClick(int pos);
}
