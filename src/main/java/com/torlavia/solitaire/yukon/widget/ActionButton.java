package com.torlavia.solitaire.yukon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.torlavia.solitaire.yukon.GameAction;

/**
 * Every constructor starts hidden until setAction gives an action.
 */
public class ActionButton extends ImageButton {
	public ActionButton(Context context) {
		super(context);
		hide();
	}
	
	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		hide();
	}
	
	public ActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hide();
	}
	
	private void hide() {
		// INVISIBLE, not GONE, so the hidden button keeps its layout space.
		setVisibility(INVISIBLE);
	}
	
	private void show() {
		setVisibility(VISIBLE);
	}
	
	/**
	 * Configure this button for the given action
	 * @param action If this action is null, then the button is hidden and has no click listener
	 */
	public void setAction(final GameAction action) {
		if (action == null) {
			hide();
			// Drops the earlier action's listener so the hidden button cannot trigger it.
			setOnClickListener(null);
		} else {
			show();
			setImageResource(action.getResourceId());
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					action.notifyPerformed();
				}
			});
		}
	}
}
