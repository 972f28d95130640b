/*
 * Supplies values for implicit parameters, looked up by an int id.
 */
package de.meldatix.command;

public interface ImplicitReceiver {
	public Object getImplicitValue(int id);
}
