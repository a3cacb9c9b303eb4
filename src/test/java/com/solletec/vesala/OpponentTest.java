/*
 * Plays the app against another device whose moves the test makes itself: hand posts predjina.php
 * to pass the turn with the letters played, turn reads kojeprvi.php, and ask reads a player's row.
 */
package com.solletec.vesala;

import static com.solletec.vesala.Harness.*;
import static org.junit.Assert.*;

import android.view.View;

import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpponentTest {
	@After
	public void leaveGames() {
		leave();
	}

	/** The app joins the game that the other device opened: it is player "2". */
	private static Vjesala join(String other, String device) throws Exception {
		register(other, "drugi", "drugic", 10, 4);
		register(device, "prvi", "prvic", 20, 5);
		// faza.php for the other device opens a game that waits for a player and returns its word
		// as sranje; the app must then get that same word.
		String word = ask("faza.php", other, "sranje");
		Vjesala game = game(device);
		until(() -> word.equals(game.pojam), 5000);
		assertEquals("drugi 10/4", game.oposit.getText().toString());
		// As player 2 the app shows dimLayout while player 1 moves.
		assertEquals(View.VISIBLE, game.dimLayout.getVisibility());
		return game;
	}

	/** The network threads of the app's request queues. */
	private static long dispatchers() {
		// Volley starts its own NetworkDispatcher threads for each request queue, so an unchanged
		// count means no new queue was made.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void takesTurnsWithTheOtherPlayerAndWins() throws Exception {
		Vjesala game = join("dev-other1", "dev-guest1");
		// his and mine are the first two letters the word lacks, so both moves miss.
		String word = game.pojam, his = "" + miss(word, 0), mine = "" + miss(word, 1);
		long dispatchers = dispatchers();
		// Passing from 1 makes it player 2's turn, the app's, with his stored as the letters
		// played.
		hand(word, "1", his);
		until(() -> game.dimLayout.getVisibility() == View.GONE, 20000);
		assertEquals("the polls' requests go through the screen's queue", dispatchers, dispatchers());
		assertFalse(key(game, his.charAt(0)).isEnabled());
		assertEquals(R.drawable.glava, stage(game.vdva));

		key(game, mine.charAt(0)).performClick();
		assertEquals(R.drawable.glava, stage(game.vjedan));
		assertEquals(View.VISIBLE, game.dimLayout.getVisibility());
		until(() -> turn(word).equals("1 " + his + mine), 5000);

		hand(word, "1", his + mine);
		until(() -> game.dimLayout.getVisibility() == View.GONE, 20000);
		solve(game, game.pojam);
		// A win raises beda from 20 to 21.
		until(() -> ask("materina.php", "dev-guest1", "beda").equals("21") && turn(word).equals("1 " + word), 5000);
	}

	@Test
	public void losesWhenTheOtherCompletesTheWord() throws Exception {
		Vjesala game = join("dev-other2", "dev-guest2");
		hand(game.pojam, "1", game.pojam.replace(" ", ""));
		// A loss raises raz from 5 to 6.
		until(() -> ask("materina.php", "dev-guest2", "raz").equals("6"), 20000);
		assertTrue(game.reset.isEnabled());
	}

	@Test
	public void computerTakesOverWhenTheOtherLeaves() throws Exception {
		Vjesala game = join("dev-other3", "dev-guest3");
		post("izlazak.php", "id=" + game.pojam);
		// izlazak.php marks the game left, so kojeprvi.php answers ident 3.
		until(() -> game.oposit.getText().toString().equals("komp"), 20000);
		assertEquals(1, game.oduzmi.size());
	}

	@Test
	public void playerWhoseGameIsJoinedPlaysFirst() throws Exception {
		register("dev-joiner", "gost", "gostic", 3, 2);
		register("dev-host", "domacin", "domacic", 0, 0);
		Vjesala game = game("dev-host");
		// With no game waiting, the host's call opens one; the joiner's faza.php then joins it and
		// gets the same word.
		until(() -> game.pojam != null, 5000);
		assertEquals(game.pojam, ask("faza.php", "dev-joiner", "sranje"));
		until(() -> game.oposit.getText().toString().equals("gost 3/2"), 10000);
		assertEquals(View.GONE, game.dimLayout.getVisibility());
		String word = game.pojam, mine = "" + miss(word, 0);
		key(game, mine.charAt(0)).performClick();
		// The creator plays first, so after its miss the turn is player 2's.
		until(() -> turn(word).equals("2 " + mine), 5000);
	}
}
