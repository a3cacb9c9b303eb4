/*
 * Checks the ranking screen Poredak and its PoredakAdapter: the list comes from hijerarhija.php,
 * which ranks the top ten players by wins, and each row's badge follows its wins.
 */
package com.solletec.vesala;

import static com.solletec.vesala.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoredakTest {
	@Test
	public void listsPlayersByWinsWithOwnRowGray() throws Exception {
		// Wins above 100000 put these two first among all players the tests register; surl and
		// murl name eva evic, whose row is gray while the others stay transparent.
		register("dev-top1", "vuk", "vukic", 100002, 3);
		register("dev-top2", "eva", "evic", 100001, 9);
		Intent open = new Intent("android.intent.action.POREDAK").putExtra("surl", "eva").putExtra("murl", "evic");
		Poredak ranking = Robolectric.buildActivity(Poredak.class, open).setup().get();
		ListView list = (ListView) ranking.findViewById(R.id.listView1);
		until(() -> list.getAdapter().getCount() >= 2, 10000);
		assertEquals("1 vuk vukic 100002 / 3 " + Color.TRANSPARENT, row(list, 0));
		assertEquals("2 eva evic 100001 / 9 " + Color.GRAY, row(list, 1));
		assertEquals(R.drawable.kralj, badge(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void badgeFollowsWins() {
		// The activity serves only as the adapter's context; its own list is not read.
		Poredak ranking = Robolectric.buildActivity(Poredak.class, new Intent().putExtra("surl", "a")).setup().get();
		List<Cinioci> rows = new ArrayList<Cinioci>();
		// The wins sit on each side of the badge changes: 99 gives skolarac, and 100, 200, 500 and
		// 1000 each give the next badge.
		for (int wins : new int[] {99, 100, 200, 500, 1000}) rows.add(new Cinioci("a", "b", "" + wins, "1", "0", "ne"));
		PoredakAdapter adapter = new PoredakAdapter(ranking, rows);
		int[] badges = {R.drawable.skolarac, R.drawable.student, R.drawable.ing, R.drawable.doktor, R.drawable.kralj};
		for (int i = 0; i < badges.length; i++) assertEquals(badges[i], badge(adapter.getView(i, null, null)));
	}

	private static String row(ListView list, int position) {
		// Joins the texts of red, ime, pobede and victory and the color of pozadina into one line.
		ListAdapter adapter = list.getAdapter();
		View row = adapter.getView(position, null, list);
		return text(row, R.id.red) + " " + text(row, R.id.ime) + " " + text(row, R.id.pobede) + " " + text(row, R.id.victory) + " "
				+ ((ColorDrawable) row.findViewById(R.id.pozadina).getBackground()).getColor();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int badge(View row) {
		// The drawable resource that the background of slika was inflated from.
		return shadowOf(row.findViewById(R.id.slika).getBackground()).getCreatedFromResId();
	}
}
