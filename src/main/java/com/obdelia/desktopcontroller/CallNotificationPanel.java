/*
 * Builds the body of the incoming-call dialog: two labels and a dismiss button, arranged with
 * GroupLayout. The starting text of all three comes from the DesktopController resource bundle.
 * The dismiss button's ClosePanelRelay receives this panel. The static
 * dismissButtonActionPerformed hides the dialog held in owner, so owner must be set before the
 * button is used.
 */
package com.obdelia.desktopcontroller;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public final class CallNotificationPanel extends JPanel
{

	IncomingCallDialog owner;
	private JButton dismissButton;
	/**
	 * Public fields; their text starts as the bundle strings set in initComponents.
	 */
	public JLabel nameLabel;
	public JLabel numberLabel;

	public CallNotificationPanel(IncomingCallDialog owner)
	{
		this.owner = owner;
		initComponents();
	}

	private void initComponents()
	{
		this.dismissButton = new JButton();
		this.nameLabel = new JLabel();
		this.numberLabel = new JLabel();

		// getBundle throws MissingResourceException when no DesktopController bundle is found, and
		// getString throws it for a missing key, so the panel cannot be built without all three
		// keys.
		ResourceBundle bundle = ResourceBundle.getBundle("DesktopController");
		this.dismissButton.setText(bundle.getString("CallNotification.dismissCallNotification.text"));

		this.dismissButton.addActionListener(new ClosePanelRelay(this));

		// Style 1 is Font.BOLD, so the name shows in 24-point bold.
		this.nameLabel.setFont(new Font("Tahoma", 1, 24));
		this.nameLabel.setText(bundle.getString("CallNotification.labelName.text"));

		this.numberLabel.setText(bundle.getString("CallNotification.labelNumber.text"));

		GroupLayout localGroupLayout = new GroupLayout(this);
		setLayout(localGroupLayout);
		// Horizontally the two labels share a column that starts 236 pixels in, with 214 after it.
		// Each label prefers width 88 and may grow without bound (32767 is Short.MAX_VALUE). The
		// button sits 224 pixels in, with a stretchable gap of at least 239 after it.
		localGroupLayout.setHorizontalGroup(localGroupLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						localGroupLayout
								.createSequentialGroup()
								.addGap(236, 236, 236)
								.addGroup(
										localGroupLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(this.nameLabel, -1, 88, 32767)
												.addComponent(this.numberLabel, -1, 88, 32767)).addGap(214, 214, 214))
				.addGroup(
						localGroupLayout.createSequentialGroup().addGap(224, 224, 224)
								.addComponent(this.dismissButton).addContainerGap(239, 32767)));

		// Vertically: a 30-pixel gap, the name, a 28-pixel gap, the number, a related gap
		// preferring 35 that can stretch, then the button and the default container gap.
		localGroupLayout
				.setVerticalGroup(localGroupLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								localGroupLayout
										.createSequentialGroup()
										.addGap(30, 30, 30)
										.addComponent(this.nameLabel)
										.addGap(28, 28, 28)
										.addComponent(this.numberLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 35, 32767)
										.addComponent(this.dismissButton).addContainerGap()));
	}

	/**
	 * Hides the owner dialog rather than disposing it, so the same dialog object can be shown
	 * again.
	 */
	static void dismissButtonActionPerformed(CallNotificationPanel panel, ActionEvent event)
	{
		panel.owner.setVisible(false);
	}
}
