/*
 * Builds the compose-SMS form for NewSmsDialog with GroupLayout: an editable, autocompleting
 * contact box fed by ContactStore, a message area, a read-only limitations note, and refresh,
 * cancel and send buttons. The button listeners reach the dialog through this panel's dialog
 * field. SendListener reads contactBox and messageArea and closes the dialog, CancelListener hides
 * it, and RefreshContactsListener reloads contacts through the dialog's session. All components
 * are created and wired once, in the constructor.
 */
package com.obdelia.desktopcontroller.sms;

import com.obdelia.desktopcontroller.ContactStore;

import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public final class NewSmsPanel extends JPanel {

    public NewSmsPanel(NewSmsDialog dlg) {
		this.dialog = dlg;
        initComponents();
    }

    private void initComponents() {

        contactPanel = new JPanel();
        contactBox = new JComboBox<String>();
        contactLabel = new JLabel();
        messageScroll = new JScrollPane();
        messageArea = new JTextArea();
        spacerPanel = new JPanel();
        sendButton = new JButton();
        cancelButton = new JButton();
        refreshButton = new JButton();
        limitationsScroll = new JScrollPane();
        limitationsText = new JTextPane();

        contactBox.setEditable(true);
        // The items come from ContactStore, the same source SendListener searches when
        // matching typed text.
        contactBox.setModel(ContactStore.getInstance().getContactModel());

        // Labels and texts come from the DesktopController bundle; a missing key makes getString
        // throw MissingResourceException and the panel is not built.
        ResourceBundle i18n = ResourceBundle.getBundle("DesktopController");

        contactLabel.setText(i18n.getString("NewSMSPanel.smsToLabel.text"));

        GroupLayout contactPanelLayout = new GroupLayout(contactPanel);
        contactPanel.setLayout(contactPanelLayout);
        // Label, a fixed 50-pixel gap, then the box held at 202 pixels wide; only the trailing gap
        // (preferred 23) grows when the row widens.
        contactPanelLayout.setHorizontalGroup(
            contactPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addComponent(contactLabel)
                .addGap(50, 50, 50)
                .addComponent(contactBox, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(23, Short.MAX_VALUE))
        );
        // Box and label share a baseline, and the gap below them absorbs any extra height.
        contactPanelLayout.setVerticalGroup(
            contactPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contactPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contactLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Preferred size is about 20 columns by 5 rows; line wrapping keeps long messages in view
        // without sideways scrolling.
        messageArea.setColumns(20);
        messageArea.setLineWrap(true);
        messageArea.setRows(5);
        messageScroll.setViewportView(messageArea);

        // The spacer is an empty panel, preferred 296 by 25 and free to grow, that pushes cancel
        // and send to the right end of their row.
        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 296, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 25, Short.MAX_VALUE)
        );

        sendButton.setText(i18n.getString("NewSMSPanel.sendButton.text"));
        sendButton.addActionListener(new SendListener(this));

        cancelButton.setText(i18n.getString("NewSMSPanel.cancelButton.text"));
        cancelButton.addActionListener(new CancelListener(this));

        refreshButton.setText(i18n.getString("NewSMSPanel.refreshContactsButton.text"));
        refreshButton.addActionListener(new RefreshContactsListener(this));

        // Read-only, so the note cannot be changed from the dialog.
        limitationsText.setEditable(false);
        limitationsText.setText(i18n.getString("NewSMSPanel.limitationsText.text"));
        limitationsScroll.setViewportView(limitationsText);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The message and limitations panes prefer 456 wide and grow with the panel. The button
        // row is spacer, cancel, then send fixed at 75 wide. The contact row puts refresh to the
        // right of the growing contact panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageScroll, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(spacerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sendButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(contactPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton))
                    .addComponent(limitationsScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: the contact panel beside refresh, a 10-pixel gap, the message pane fixed
        // at 115 high, the limitations pane preferring 46 and taking any extra height, then the
        // button row. That row's group is not resizable, so spacer, send and cancel, each allowed
        // to grow, all fill the largest of their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(contactPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(refreshButton)))
                .addGap(10, 10, 10)
                .addComponent(messageScroll, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(limitationsScroll, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(spacerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sendButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

	    // Autocompletion is added after the box is editable and holds the ContactStore model, so
	    // typed text completes against those items.
	    AutoCompleteDecorator.decorate(contactBox);
	    
    }

	/**
	 * Set by the constructor; the listeners use it to reach the session and to write the result
	 * fields.
	 */
	NewSmsDialog dialog;
	
	private JButton cancelButton;
    private JPanel contactPanel;
    private JPanel spacerPanel;
    private JScrollPane messageScroll;
    private JScrollPane limitationsScroll;
    private JTextPane limitationsText;
    private JButton refreshButton;
    private JButton sendButton;
    /**
     * Package-private so SendListener can read the selection, which is a Contact when picked or a
     * String when typed.
     */
    JComboBox contactBox;
    /**
     * Read by SendListener as the message text.
     */
    JTextArea messageArea;
    private JLabel contactLabel;

}
