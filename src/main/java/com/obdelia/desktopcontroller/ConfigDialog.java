/*
 * Modal settings dialog that hosts a ConfigPanel. Its static helpers move checkbox and slider
 * values between Swing controls and the SettingsStore singleton. Checkboxes are saved as the
 * strings "1" or "0" and read back with getBoolean. Slider values pass through
 * TextUtil.clampPercent with the bounds 1 and 100, both when read and when written.
 */
package com.obdelia.desktopcontroller;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JSlider;

public final class ConfigDialog extends JDialog
{
  /**
   * Created by a field initializer, which runs before the constructor body, so ConfigPanel
   * receives this dialog while owner and session are still null.
   */
  ConfigPanel panel = new ConfigPanel(this);
  /** Other name of panel. */
  final ConfigPanel configPanel = panel;
  DeviceSession owner;
  /** Other name of owner. */
  final DeviceSession session;
  /** The name order when the dialog was opened; OK rebuilds the contact names if it changed. */
  boolean originalFirstLast;

  static void loadCheckBox(JCheckBox paramJCheckBox, String paramString, boolean paramBoolean)
  {
    SettingsStore localSettingsStore;
    paramJCheckBox.setSelected((localSettingsStore = SettingsStore.getInstance()).getBoolean(paramString, paramBoolean));
  }

  static void loadSlider(JSlider paramJSlider, String paramString, int paramInt)
  {
    SettingsStore localSettingsStore;
    paramJSlider.setValue(TextUtil.clampPercent((localSettingsStore = SettingsStore.getInstance()).getInt(paramString, paramInt), 1, 100));
  }

  static void saveCheckBox(JCheckBox paramJCheckBox, String paramString)
  {
    SettingsStore localSettingsStore = SettingsStore.getInstance();
    boolean bool = paramJCheckBox.isSelected();
    // Saved as text through setString rather than a boolean setter; loadCheckBox reads it back
    // through getBoolean with a default.
    localSettingsStore.setString(paramString, bool ? "1" : "0");
  }

  static void saveSlider(JSlider paramJSlider, String paramString)
  {
    SettingsStore.getInstance().setInt(paramString, TextUtil.clampPercent(paramJSlider.getValue(), 1, 100));
  }

  ConfigDialog(DeviceSession session)
  {
    this.owner = session;
    this.session = session;

    setTitle("Config");
    getContentPane().add(this.panel);

    // Being modal, setVisible(true) blocks the caller until the dialog is hidden; pack sizes the
    // dialog to the panel's preferred size.
    setModal(true);
    pack();
  }
}
