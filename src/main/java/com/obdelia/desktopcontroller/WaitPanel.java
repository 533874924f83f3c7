/*
 * Builds the content of the wait dialog: a message label, a progress bar that starts
 * indeterminate, and a cancel button labelled from the DesktopController resource bundle, all laid
 * out with GroupLayout. The label and bar are public fields, so callers such as ContactStore
 * adjust the bar directly through the owning dialog. The cancel button reaches
 * cancelButtonActionPerformed through WaitPanelActionListener.
 */
package com.obdelia.desktopcontroller;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class WaitPanel extends JPanel{
    public JLabel messageLabel;
    public JProgressBar progressBar;
    private JButton cancelButton;
    
    WaitDialog owner;
    
    public WaitPanel(WaitDialog parent) {
	owner = parent;
        WaitPanel self = this;
        self.messageLabel = new javax.swing.JLabel();
        self.cancelButton = new javax.swing.JButton();
        self.progressBar = new javax.swing.JProgressBar();

        self.messageLabel.setText("No need to translate this, this is generic placeholder for wait message");

        // getBundle and getString throw MissingResourceException if the bundle or the key is
        // absent, which aborts construction.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("DesktopController"); // NOI18N
        self.cancelButton.setText(bundle.getString("WaitPanel.cancelButton.text")); // NOI18N
        self.cancelButton.addActionListener(new WaitPanelActionListener(self));

        self.progressBar.setIndeterminate(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(self);
        self.setLayout(layout);
        // Horizontally, the bar and label share one column that stretches with the panel, with the
        // bar preferring 400 pixels and a 20-pixel right gap. The cancel button sits at a fixed
        // 169-pixel left offset.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(self.progressBar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(self.messageLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(20, 20, 20))
            .addGroup(layout.createSequentialGroup()
                .addGap(169, 169, 169)
                .addComponent(self.cancelButton)
                .addContainerGap(192, Short.MAX_VALUE))
        );
        // Vertically, the label takes spare height, followed by an 18-pixel gap, the bar at its
        // preferred height, and the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(self.messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(self.progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(self.cancelButton)
                .addContainerGap())
        );
    }

    /**
     * Dismisses the owner with true, whereas ContactStore.reportProgress passes false when loading
     * finishes.
     */
    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
	owner.dismiss(true);
    }
}
