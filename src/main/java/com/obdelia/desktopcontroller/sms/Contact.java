/*
 * Pairs a name with a number; the "name (number)" label from toString is what SendListener
 * compares typed text against.
 */
package com.obdelia.desktopcontroller.sms;

public final class Contact {

	private String name;
	public String number;
		
	public Contact(String name, String number) {
		this.name = name;
		this.number = number;
	}
	
	@Override
	public final String toString() {
		return this.name+" ("+this.number+")";
	}
	
}
