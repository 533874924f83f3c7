/*
 * Builds a window holding an empty list inside a scroll pane and ends the program when it is
 * closed. main first switches to the Nimbus look and feel if it is installed, then has
 * MenuFrameLauncher create and show the frame on the event dispatch thread.
 */
package com.obdelia.desktopcontroller.images;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Frame showing a scrollable list.
 */
public class MenuFrame extends JFrame {
	//************************************
	//*************** FIELDS *************
	//************************************
	private JList list;
	private JScrollPane scrollPane;

	//************************************
	//************* CONSTRUCTOR **********
	//************************************
	/**
	 * Construct and initialise this class.
	 */
	public MenuFrame() {
		scrollPane = new JScrollPane();
		list = new JList<Object>();
		
		// Closing this window exits the whole JVM, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		scrollPane.setViewportView(list);
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the scroll pane prefers 276 pixels and stretches with the frame width.
		layout.setHorizontalGroup(layout.createParallelGroup(
			GroupLayout.Alignment.LEADING).addComponent(scrollPane, 
			GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE));
		
		// Vertically the scroll pane is fixed at 258 pixels, and the gap below it starts at 42 and
		// can grow, so any extra height goes to the gap and not the list.
		layout.setVerticalGroup(layout.createParallelGroup(
			GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup(
				).addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 258, 
			GroupLayout.PREFERRED_SIZE).addContainerGap(42, Short.MAX_VALUE)));
		
		// pack sizes the content to these preferred values, 276 by 300 pixels.
		pack();
	}

	/**
	 * Application entry point.
	 *
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String[] args) {
		try {
			for (final UIManager.LookAndFeelInfo info : UIManager
					.getInstalledLookAndFeels()) {
				// Matching is by display name; if no entry is named Nimbus the loop ends and the
				// default look and feel stays.
				if ("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (final ClassNotFoundException ex) {
			// Each failure is only logged, and the frame still opens with the current look and
			// feel.
			Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null,
					ex);
		} catch (final InstantiationException ex) {
			Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null,
					ex);
		} catch (final IllegalAccessException ex) {
			Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null,
					ex);
		} catch (final UnsupportedLookAndFeelException ex) {
			Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null,
					ex);
		}

		// Create and display the form
		EventQueue.invokeLater(new MenuFrameLauncher());
	}
}
