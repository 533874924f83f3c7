package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Shows entries in a list. Double-clicking one passes it to the controller, and Hide only hides
 * the frame.
 */
public final class MainWindow extends javax.swing.JFrame
{
    DeviceSession   controller;
    /**
     * The JList renders from this model, so entries are added and removed here.
     */
    DefaultListModel listModel = new DefaultListModel();
    JList           list;
    
    /**
     * Creates new form MainWindow
     */
    public MainWindow(DeviceSession controller)
    {
        this.controller = controller;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        listScrollPane = new javax.swing.JScrollPane();
        list = new javax.swing.JList();
        hideButton = new javax.swing.JButton();

        list.setModel(listModel);
        // Both listeners forward to the static handlers below, passing this window.
        list.addMouseListener(new ListClickListener(this));
        listScrollPane.setViewportView(list);

        hideButton.setText("Hide");
        hideButton.addActionListener(new HideActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list stretches horizontally. The button is fixed at 126 wide and right-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(hideButton, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(listScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list is fixed at 240 tall, and extra window height goes to the gap below the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hideButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame from preferred sizes, so it must run after the layout groups are set.
        pack();
    }

    private javax.swing.JButton     hideButton;
    private javax.swing.JScrollPane listScrollPane;

    // A double click passes the selected entry to the controller
    static void handleListClick(MainWindow window, MouseEvent evt)
    {
        // Ignores double clicks with no selection. The cast requires the model to hold only
        // Strings.
        if (evt.getClickCount() == 2 && window.list.getSelectedIndex() >= 0) {
            window.controller.selectEntry((String) window.list.getSelectedValue());
        }
    }

    static void handleHideAction(MainWindow window, ActionEvent evt)
    {
        // The frame and its list stay alive, so it can be shown again.
        window.setVisible(false);
    }
}
