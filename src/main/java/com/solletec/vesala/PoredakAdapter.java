/*
 * Adapter that turns each Cinioci in the shared list into a ranking row, showing position, the two
 * name fields and a wins/losses pair. It shades the player's own row grey and picks a rank badge
 * from the win count. Row views are inflated once and then reused by the ListView.
 */
package com.solletec.vesala;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class PoredakAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Cinioci> stvari;
	public PoredakAdapter(Activity activity, List<Cinioci> stvari) {
		this.activity = activity;
		this.stvari = stvari;
	}

	@Override
	public int getCount() {
		return stvari.size();
	}

	@Override
	public Object getItem(int location) {
		return stvari.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched lazily on the first getView call and kept for all later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row keeps its old background and text, so every view property below is reset
		// for each position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.jedancovek, null);

		TextView title = (TextView) convertView.findViewById(R.id.ime);
		TextView prezime = (TextView) convertView.findViewById(R.id.pobede);
		TextView bede = (TextView) convertView.findViewById(R.id.victory);
		TextView pic=(TextView)convertView.findViewById(R.id.slika);
		TextView redni=(TextView)convertView.findViewById(R.id.red);
		RelativeLayout rela=(RelativeLayout)convertView.findViewById(R.id.pozadina);
		rela.setBackgroundColor(Color.TRANSPARENT);
		Cinioci m = stvari.get(position);
		// highlight the current player's row
		if(m.getTama().equalsIgnoreCase("da"))
		rela.setBackgroundColor(Color.GRAY);
		else rela.setBackgroundColor(Color.TRANSPARENT);
		redni.setText(m.getRedni());
		// title
		title.setText(m.getTitle());

		prezime.setText(m.getRec());
		
		// Shows wins and losses as, for example, "12 / 5".
		bede.setText(m.getPobede()+" / "+m.getPoraz());
		

		// The win string must be a plain integer, since Integer.parseInt throws
		// NumberFormatException otherwise. A negative count matches no branch below, so the badge
		// background is left as it was.
		int reper=Integer.parseInt(m.getPobede());
		if(reper>=0&&reper<100)
			pic.setBackgroundResource(R.drawable.skolarac);
		else if(reper>99&&reper<200)
			pic.setBackgroundResource(R.drawable.student);
		else if(reper>199&&reper<500)
			pic.setBackgroundResource(R.drawable.ing);
		else if(reper>499&&reper<1000)
			pic.setBackgroundResource(R.drawable.doktor);
		else if(reper>999)
			pic.setBackgroundResource(R.drawable.kralj);
		return convertView;
	}



}
