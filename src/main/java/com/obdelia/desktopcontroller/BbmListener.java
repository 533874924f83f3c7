package com.obdelia.desktopcontroller;

/**
 * What the main window hears from DeviceSession about the messenger contacts and chat history.
 */
public interface BbmListener {

    void onContactsLoaded();

    void onHistoryUpdated();
}
