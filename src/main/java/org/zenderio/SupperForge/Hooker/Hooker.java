/*
 * Contract for an integration step that runs when hook() is called.
 */
package org.zenderio.SupperForge.Hooker;

public interface Hooker {
	
	public void hook();
}
