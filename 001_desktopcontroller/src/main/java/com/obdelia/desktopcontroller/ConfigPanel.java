package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * Final and empty, so everything it does is inherited from JPanelBase.
 */
public final class ConfigPanel extends JPanelBase {
}
