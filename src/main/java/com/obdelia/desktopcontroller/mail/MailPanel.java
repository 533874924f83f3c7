/*
 * Lays out a mail view: bold captions for sender and subject beside value labels, a read-only body
 * pane inside a scroll pane, and a close button. Caption and button texts come from the
 * DesktopController resource bundle. MailDialog writes the sender, subject and body straight into
 * the package-visible fields, and CloseButtonListener hides the owning dialog through the dialog
 * field.
 */
package com.obdelia.desktopcontroller.mail;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * GUI panel showing the sender, subject and body of a mail.
 */
public final class MailPanel extends JPanel {
	//************************************
	//*************** FIELDS *************
	//************************************
	MailDialog dialog;
	private JScrollPane scrollPane;
	private JButton closeButton;
	/**
	 * Package-visible, like subjectValueLabel and bodyPane, so MailDialog.showMail can set their
	 * text directly.
	 */
	JLabel fromValueLabel;
	private JLabel fromLabel;
	private JLabel subjectLabel;
	JTextPane bodyPane;
	JLabel subjectValueLabel;

	//************************************
	//************* CONSTRUCTOR **********
	//************************************
	/** Creates new form MailPanel. */
	public MailPanel(MailDialog dialog) {
		// CloseButtonListener reads this reference when the button is clicked, to hide the dialog.
		this.dialog = dialog;

		closeButton = new JButton();
		scrollPane = new JScrollPane();
		bodyPane = new JTextPane();
		fromLabel = new JLabel();
		fromValueLabel = new JLabel();
		subjectValueLabel = new JLabel();
		subjectLabel = new JLabel();

		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// missing, which aborts construction.
		ResourceBundle bundle = 
			ResourceBundle.getBundle("DesktopController");

		closeButton.setText(bundle.getString(
					"MailPanel.mailCloseButton.text"));
		closeButton.addActionListener(new CloseButtonListener(this));

		bodyPane.setEditable(false);

		scrollPane.setViewportView(bodyPane);

		// Bold is ORed onto the current style, so any style the label already has is kept.
		fromLabel.setFont(
				fromLabel.getFont().deriveFont(
					fromLabel.getFont().getStyle() | Font.BOLD));
		fromLabel.setText(bundle.getString("MailPanel.mailFromLabel.text"));

		// These texts show only until showMail replaces them.
		fromValueLabel.setText("From");

		subjectValueLabel.setText("Subject");

		subjectLabel.setFont(
				subjectLabel.getFont().deriveFont(
						subjectLabel.getFont().getStyle() | Font.BOLD));
		subjectLabel.setText(bundle.getString(
					"MailPanel.mailSubjectLabel.text"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the captions form one column, then an 18-pixel gap, then the values; the
		// scroll pane prefers 372 pixels, spans the full width and grows; the button is
		// right-aligned.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(
									GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addComponent(subjectLabel)
								.addComponent(fromLabel)
							     )
							.addGap(18, 18, 18)
							.addGroup(layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addComponent(fromValueLabel)
								.addComponent(subjectValueLabel)
								 )
							)
						.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 
								   372, 
								   Short.MAX_VALUE)
						.addComponent(closeButton, 
								   GroupLayout.Alignment.TRAILING
									     )
						)
					.addContainerGap()
					)
				);
		// Vertically each caption shares a baseline with its value; the body pane prefers 178
		// pixels, takes any extra height, and has 18-pixel gaps above and below it.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout
					.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(
									GroupLayout.Alignment.BASELINE)
						.addComponent(fromLabel)
						.addComponent(fromValueLabel)
						 )
					.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(
									GroupLayout.Alignment.BASELINE)
						.addComponent(subjectLabel)
						.addComponent(subjectValueLabel)
						 )
					.addGap(18, 18, 18)
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 
							               178, 
							               Short.MAX_VALUE
						     )
					.addGap(18, 18, 18)
					.addComponent(closeButton)
					.addContainerGap()
					)
				);
	}
}
