/*
 * Swing form for editing one memo: a title field, a scrolling text area, and Cancel and Save
 * buttons, laid out with GroupLayout. The owning MemoDialog fills the field and area before
 * showing itself. SaveListener and CancelListener receive this panel and reach back through its
 * package-visible dialog, titleField and contentArea fields to copy text out and hide the dialog.
 * Button and label text comes from the DesktopController resource bundle.
 */
package com.obdelia.desktopcontroller.memo;

import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public final class MemoEditorPanel extends JPanel {

    public MemoEditorPanel(MemoDialog theDialog) {  
    	dialog = theDialog;
    	initComponents();
    }                      
 
    private void initComponents() {
        titleLabel = new JLabel();
        titleField = new JTextField();
        scrollPane = new JScrollPane();
        contentArea = new JTextArea();
        saveButton = new JButton();
        cancelButton = new JButton();
        // getBundle throws MissingResourceException when the bundle is absent, and getString does
        // the same for a missing key, so the panel is then never built.
        ResourceBundle bundle = ResourceBundle.getBundle("DesktopController"); // NOI18N

        titleLabel.setText(bundle.getString("MemoEditor.memTitleLabel.text")); // NOI18N

        contentArea.setColumns(20);
        contentArea.setRows(5);
        scrollPane.setViewportView(contentArea);

        saveButton.setText(bundle.getString("MemoEditor.memoSaveButton.text")); // NOI18N
        // Each listener keeps this panel and reads dialog only at click time, which works because
        // the constructor sets dialog before building the buttons.
        saveButton.addActionListener(new SaveListener(this));

        cancelButton.setText(bundle.getString("MemoEditor.memoCancelButton.text")); // NOI18N
        cancelButton.addActionListener(new CancelListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the scroll pane starts at 422 pixels and the title field at 369, and both
        // can grow with the window. The button row takes the group's trailing alignment, so Cancel
        // and the fixed 96-pixel Save sit at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(scrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(titleLabel)
                            .addGap(28, 28, 28)
                            .addComponent(titleField, GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(cancelButton)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Vertically, the title row is baseline-aligned, and the scroll pane is pinned at 270
        // pixels by its equal minimum and maximum. The bottom container gap absorbs any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(titleLabel)
                        .addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(saveButton)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        
    }                 
    
    
    
 // Variables declaration                     
    private JButton cancelButton;
    /**
     * Package-visible so MemoDialog can load text into it and SaveListener can read it back;
     * titleField below is shared the same way.
     */
    JTextArea contentArea;
    private JButton saveButton;
    private JScrollPane scrollPane;
    private JLabel titleLabel;

    MemoDialog dialog;
    // End of variables declaration                   

    
JTextField titleField;
}
