/*
 * Lets the hosted fragment change the mode label without knowing the activity class.
 */
package com.garvira.proxy.vpnBangladesh.ui.home;

/**
 * Implemented by the activity that hosts ProfileSettings, which reports the connection mode
 * through it.
 */
public interface DataCommunication {
    void setMode(String mode);

    void setModeVisible(boolean visible);
}
