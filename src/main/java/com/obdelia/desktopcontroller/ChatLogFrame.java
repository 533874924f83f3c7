/*
 * Builds a window that shows a chat log as HTML in a read-only text pane, under a row holding a
 * refresh button and two "chat with" labels, with all text taken from the DesktopController
 * resource bundle. The frame keeps the DeviceSession it was given. Pressing refresh goes through
 * ChatLogActionListener and handleAction to chatRefreshActionPerformed, which asks that session
 * for the log of address. The address, text pane, name label and messages model are
 * package-visible so other classes can fill them, as ContactListLoader does with messages.
 */
package com.obdelia.desktopcontroller;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Window containing chat preview
 * 
 */
public final class ChatLogFrame extends JFrame {

	public ChatLogFrame(DeviceSession controller) {
		super();
		new HtmlListCellRenderer();
		// Created before initComponents runs; ContactListLoader later clears this model and
		// appends ChatMessage objects to it.
		messages = new DefaultListModel();
		this.controller = controller;
		initComponents();
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {
		refreshButton = new JButton();
		scrollPane = new JScrollPane();
		chatTextPane = new JTextPane();
		chatWithTitleLabel = new JLabel();
		chatWithNameLabel = new JLabel();
		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent, so every key used below must exist.
		final ResourceBundle resourceBundle = ResourceBundle.getBundle("DesktopController");
		setTitle(resourceBundle.getString("BBMChatLog.title"));
		refreshButton.setText(resourceBundle.getString("BBMChatLog.chatrefresh.text"));
		refreshButton.addActionListener(new ChatLogActionListener(this));
		// The content type is set before setText so that the string is parsed as HTML rather than
		// shown as raw markup.
		chatTextPane.setContentType("text/html");
		chatTextPane.setEditable(false);
		chatTextPane.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n" + "\n<div style=\"border: 1px black solid\">\n" + "<table style=\"margin-right:20; border: 1px black solid; background-color: #E7EBF6; width='80%'\">\n" + "<tr><td>Joe</td></tr>\n" + "<tr><td>Hello ini message yang panjang yang mungkin bisa jadi beberapa baris. Tergantung ukuran window saat ini muatnya berapa baris.</td></tr>\n"
				+ "</table>\n" + "</div>\n" + "\n" + "<table style=\"margin-left:20; border: 2px black solid; background-color: #CDE7F6; width='80%';\">\n" + "<tr><td>Mira</td></tr>\n" + "<tr><td>Ini test 2 Hello ini message yang panjang yang mungkin bisa jadi beberapa baris. Tergantung ukuran window saat ini muatnya berapa baris.</td></tr>\n" + "</table>\n" + "\n"
				+ "  </body>\r\n" + "</html>\r\n");
		scrollPane.setViewportView(chatTextPane);

		chatWithTitleLabel.setText(resourceBundle.getString("BBMChatLog.labelChatWith.text"));
		chatWithNameLabel.setText(resourceBundle.getString("BBMChatLog.chatWithName.text"));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the name label stretches while a fixed 174-pixel gap stays at its right;
		// the scroll pane spans the full width with a preferred width of 400.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(refreshButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(chatWithTitleLabel).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(chatWithNameLabel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(174, 174, 174)).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(refreshButton).addComponent(chatWithTitleLabel).addComponent(chatWithNameLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(scrollPane,
				GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)));

		pack();
	}// </editor-fold>

	/**
	 * Request the chat log for the current address again
	 */
	void chatRefreshActionPerformed(ActionEvent evt) {
		// address is never set in this class, so it holds whatever other code assigned, or null if
		// nothing did.
		controller.requestChatLog(address, 0L);
	}

	/** Refresh button handler, called by ChatLogActionListener and FrameActionListener. */
	static void handleAction(ChatLogFrame frame, ActionEvent evt) {
		frame.chatRefreshActionPerformed(evt);
	}

	private JScrollPane scrollPane;
	private JButton refreshButton;
	JLabel chatWithNameLabel;
	private JLabel chatWithTitleLabel;
	JTextPane chatTextPane;
	String address;
	DefaultListModel messages;
	DeviceSession controller;
}
