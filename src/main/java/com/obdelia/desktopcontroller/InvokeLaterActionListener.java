/*
 * Does not act at once: each action only queues a new WindowRaiser, built with this listener, to
 * run later on the Swing event thread.
 */
package com.obdelia.desktopcontroller;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InvokeLaterActionListener implements ActionListener {

	final AppFrame owner;

	InvokeLaterActionListener(AppFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new WindowRaiser(this));
	}
}
