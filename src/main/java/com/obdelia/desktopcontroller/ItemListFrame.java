/*
 * Shows a scrolling list of fixed-size rows, drawn by ItemRenderer from a DefaultListModel that
 * the frame creates itself and attaches in initComponents.
 */
package com.obdelia.desktopcontroller;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** A window listing entries with their icons */
public final class ItemListFrame extends javax.swing.JFrame {

    private DefaultListModel listModel;
    private ItemRenderer itemRenderer;
    private JList itemList;

    private JScrollPane listScrollPane;

    /** Creates new form ItemListFrame */
    public ItemListFrame(DeviceSession session) {
       // The model and renderer are created before initComponents, which hands both to the list.
       // JList.setModel rejects a null model with IllegalArgumentException.
       listModel = new DefaultListModel();
       itemRenderer = new ItemRenderer();
       initComponents();
    }

    /** Creates the form's components and lays them out. */

    private void initComponents() {

        listScrollPane = new JScrollPane();
        itemList = new JList();

        itemList.setModel(listModel);
        // Fixed 480 by 64 px cells let the list size its rows without asking the renderer for each
        // entry's preferred size.
        itemList.setFixedCellHeight(64);
        itemList.setFixedCellWidth(480);
        itemList.setFocusCycleRoot(true);
        listScrollPane.setViewportView(itemList);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane starts at a preferred 376 by 274 px and stretches with the frame, with
        // container gaps on every side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame from these preferred sizes. Because the cells have a fixed size,
        // setting the renderer afterwards does not change the row sizes.
        pack();

        itemList.setCellRenderer(itemRenderer);
    }


}
