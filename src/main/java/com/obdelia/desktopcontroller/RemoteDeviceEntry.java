/*
 * Wraps a Bluetooth RemoteDevice for display. Its label is the device address, a dash and, when it
 * can be read without asking the device, the friendly name.
 */
package com.obdelia.desktopcontroller;

import java.io.IOException;

import javax.bluetooth.RemoteDevice;

final class RemoteDeviceEntry
{
  RemoteDevice device;
  private String label;

  RemoteDeviceEntry(RemoteDevice paramRemoteDevice)
  {
    this.device = paramRemoteDevice;

    this.label = (this.device.getBluetoothAddress() + "-");
    try
    {
      System.out.println("     name " + this.device.getFriendlyName(false));
      // If getFriendlyName throws IOException, the label stays as the address followed by a dash.
      this.label += this.device.getFriendlyName(false);
    }
    catch (IOException localIOException) {
    }
  }

  public final String toString() {
    return this.label;
  }
}
