/*
 * Builds the reply form for ReplyDialog: a read-only pane for the received text, a sender label, a
 * reply area, a read-only limitations note and a send-reply button wired to SendReplyListener.
 * ReplyDialog.display fills senderLabel and historyText and focuses replyArea, so those three are
 * package-private. SendReplyListener reads replyArea and uses dialog to send.
 */
package com.obdelia.desktopcontroller.sms;

import javax.swing.JPanel;

public final class ReplyPanel extends JPanel {

    public ReplyPanel(ReplyDialog dlg) {
		this.dialog = dlg;
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        historyScroll = new javax.swing.JScrollPane();
        historyText = new javax.swing.JTextPane();
        sendReplyButton = new javax.swing.JButton();
        smsFromLabel = new javax.swing.JLabel();
        senderLabel = new javax.swing.JLabel();
        replyScroll = new javax.swing.JScrollPane();
        replyArea = new javax.swing.JTextArea();
        replyLabel = new javax.swing.JLabel();
        limitationsScroll = new javax.swing.JScrollPane();
        limitationsText = new javax.swing.JTextPane();

        // Read-only; it shows the received text that ReplyDialog.display sets.
        historyText.setEditable(false);
        historyScroll.setViewportView(historyText);

        // Texts come from the DesktopController bundle under SMSLogView keys; a missing key makes
        // getString throw MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("DesktopController");
        sendReplyButton.setText(bundle.getString("SMSLogView.sendReply.text")); // NOI18N
        sendReplyButton.addActionListener(new SendReplyListener(this));

        smsFromLabel.setText(bundle.getString("SMSLogView.smsFromLabel.text")); // NOI18N

        // Placeholder until ReplyDialog.display writes the sender's name and number.
        senderLabel.setText("SMSFROM");

        // About 20 columns by 5 rows preferred. No line wrapping is set, so long lines scroll
        // sideways, unlike the new-SMS message area.
        replyArea.setColumns(20);
        replyArea.setRows(5);
        replyScroll.setViewportView(replyArea);

        replyLabel.setText(bundle.getString("SMSLogView.replyLabelText.text")); // NOI18N

        // Read-only note.
        limitationsText.setEditable(false);
        limitationsText.setText(bundle.getString("SMSLogView.limitationsText.text")); // NOI18N
        limitationsScroll.setViewportView(limitationsText);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The three scroll panes prefer 492 wide and grow together. The from label and sender
        // label sit 45 pixels apart, and the send-reply button stays 106 wide at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(limitationsScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                    .addComponent(replyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                    .addComponent(historyScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(smsFromLabel)
                        .addGap(45, 45, 45)
                        .addComponent(senderLabel))
                    .addComponent(replyLabel)
                    .addComponent(sendReplyButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Top to bottom: the labels on a shared baseline, history fixed at 80 high, a 7-pixel gap,
        // the reply label, the reply pane fixed at 84, limitations preferring 46 and taking any
        // extra height, then the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(smsFromLabel)
                    .addComponent(senderLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(historyScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(replyLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(replyScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(limitationsScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sendReplyButton)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    ReplyDialog dialog;
    private javax.swing.JScrollPane historyScroll;
    private javax.swing.JScrollPane replyScroll;
    private javax.swing.JScrollPane limitationsScroll;
    private javax.swing.JTextPane limitationsText;
    private javax.swing.JLabel replyLabel;
    /**
     * Package-private because display focuses it and SendReplyListener reads it.
     */
    javax.swing.JTextArea replyArea;
    private javax.swing.JButton sendReplyButton;
    javax.swing.JLabel senderLabel;
    private javax.swing.JLabel smsFromLabel;
    javax.swing.JTextPane historyText;
    // End of variables declaration//GEN-END:variables

}
