/*
 * List cell renderer that puts an HTML opening before each value's toString text, so the label
 * renders it as HTML. The label sits inside one shared panel whose colours and border follow
 * selection and focus. The same panel and label are returned for every cell, so each call must
 * reset every property it depends on.
 */
package com.obdelia.desktopcontroller;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;

public final class HtmlListCellRenderer extends DefaultListCellRenderer
{
  private JPanel panel = new JPanel(new BorderLayout());
  private JLabel label = new JLabel();
  private String htmlPrefix = "<html><body>";

  HtmlListCellRenderer()
  {
    this.panel.add(this.label, BorderLayout.CENTER);
  }

  public final Component getListCellRendererComponent(JList paramJList, Object paramObject, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    // A null list value throws NullPointerException here.
    String str = paramObject.toString();

    // The value's text is inserted unescaped, so any tags it contains take effect.
    this.label.setText(this.htmlPrefix + str);
    // The selected row takes the list's selection colours, and the focused one its focus border.
    this.panel.setBackground(paramBoolean1 ? paramJList.getSelectionBackground() : paramJList.getBackground());
    this.label.setForeground(paramBoolean1 ? paramJList.getSelectionForeground() : paramJList.getForeground());
    // noFocusBorder is the static border inherited from DefaultListCellRenderer.
    this.panel.setBorder(paramBoolean2 ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

    return this.panel;
  }
}
