package com.obdelia.desktopcontroller;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Content of ClipboardDialog: the phone's clipboard text in textLabel (set by SetStatusTextTask)
 * and two buttons, one copying that text to this computer's clipboard, the other sending this
 * computer's clipboard text to the phone.
 */
public final class ButtonPanel extends JPanel
{
	ClipboardDialog dialog;
	JLabel textLabel;
	private JButton copyButton;
	private JButton sendButton;

	public ButtonPanel(ClipboardDialog dialog)
	{
		this.dialog = dialog;
		initComponents();
	}

	private void initComponents()
	{
		this.textLabel = new JLabel();
		this.copyButton = new JButton();
		this.sendButton = new JButton();

		ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
		this.textLabel.setText(" ");
		this.copyButton.setText(bundle.getString("ClipboardPanel.copyButton.text"));
		this.copyButton.addActionListener(new ClipboardCopyActionListener(this));
		this.sendButton.setText(bundle.getString("ClipboardPanel.sendButton.text"));
		this.sendButton.addActionListener(new ClipboardSendActionListener(this));

		// The text takes the full width above the two buttons, which sit side by side at the
		// right.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.textLabel, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(this.copyButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.sendButton)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.textLabel, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.copyButton)
								.addComponent(this.sendButton))
						.addContainerGap()));
	}

	/** Copies the phone's clipboard text, if any arrived, to this computer's clipboard. */
	static void copyButtonActionPerformed(ButtonPanel panel, ActionEvent event)
	{
		String text = panel.dialog.controller.text;
		if (text != null) {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		}
	}

	/** Sends this computer's clipboard text, if it holds text, to the phone. */
	static void sendButtonActionPerformed(ButtonPanel panel, ActionEvent event)
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		try {
			if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
				panel.dialog.controller.sendText((String) clipboard.getData(DataFlavor.stringFlavor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
