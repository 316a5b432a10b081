/*
 * Item i of solitaire_name_array shows in the list, and a click sends item i of solitaire_id_array
 * as the NewGame extra, so the two arrays must line up. finish closes the list once the pick is
 * sent.
 */
package com.torlavia.solitaire.yukon;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the build's games; a pick starts the game screen with it. */
public class SelectGame extends ListActivity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.solitaire_name_array)));
	}

	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		startActivity(new Intent(this, MainMenuActivity.class).putExtra("NewGame", getResources().getIntArray(R.array.solitaire_id_array)[position]));
		finish();
	}
}
