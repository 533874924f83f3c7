/*
 * Renders notification history entries as the default list label plus an icon chosen from the
 * entry's type, with icons loaded from the classpath once and cached in a map shared by all
 * instances.
 */
package com.obdelia.desktopcontroller;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Notification history list renderer
 * 
 */
public final class NotificationCellRenderer extends DefaultListCellRenderer {

	private ImageIcon loadIcon(String x) {
		ImageIcon icon = (ImageIcon) iconCache.get(x);
		if (icon == null) {
			// A missing image file makes getResource return null, and the ImageIcon constructor
			// then throws.
			icon = new ImageIcon(this.getClass().getResource("/com/obdelia/desktopcontroller/images/" + x));
			iconCache.put(x, icon);
		}
		return icon;
	}

	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		HistoryEntry entry = (HistoryEntry) value;
		JLabel item = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Types other than 1 to 3 get no icon, since the default renderer already cleared it for
		// non-Icon values.
		switch (entry.type) {
			case 1: // message
				item.setIcon(loadIcon("sms-notification.png"));
				break;
			case 2: // missed call
				item.setIcon(loadIcon("call-notification.png"));
				break;
			case 3: // mail
				item.setIcon(loadIcon("mail-notification.png"));
				break;
		}
		return item;
	}

	private static HashMap iconCache = new HashMap();
}
