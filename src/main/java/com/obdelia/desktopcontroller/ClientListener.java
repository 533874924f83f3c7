package com.obdelia.desktopcontroller;

/**
 * What the main window hears from DeviceSession about the phone and the connection.
 */
public interface ClientListener {

    void onConnected();

    void onDisconnected();

    void onAppListUpdated();

    void onModelInfoChanged();

    void onNetworkInfoChanged();

    void onMemoListUpdated();

    void onMemoUpdated();

    void onIncomingCall(String number, String name);

    void onCallEnded();

    void onNotify(String title, String text);

    void onMenuReceived(String[] entries);

    void onMenuChanged();

    void onForegroundChanged();
}
