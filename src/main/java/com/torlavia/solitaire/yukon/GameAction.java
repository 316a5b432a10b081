/*
 * An action for an ActionButton: the resource id of its icon and the work that notifyPerformed
 * runs.
 */
package com.torlavia.solitaire.yukon;

public interface GameAction
{
	int getResourceId();
	void notifyPerformed();
}
