/*
 * Draws every list cell by reconfiguring one shared JLabel with an IconEntry's label and icon.
 * Selected rows are red with white text; all others are white with black text.
 */
package com.obdelia.desktopcontroller;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ItemRenderer extends JLabel implements ListCellRenderer {

    public ItemRenderer() {
        // Opaque, so the background colour chosen for each cell is painted; a JLabel is
        // transparent by default.
        setOpaque(true);
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Any value that is not an IconEntry throws ClassCastException here.
        IconEntry entry = (IconEntry) value;
        setText(entry.label);
        setIcon(entry.icon);
        setBackground(isSelected ? Color.red : Color.white);
        setForeground(isSelected ? Color.white : Color.black);
        return this;
    }
}
