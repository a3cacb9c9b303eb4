/*
 * Drives the game screen Vjesala under Robolectric against the in-memory game server that Harness
 * starts, letting real time pass with until and pass so that replies, delayed steps and turn
 * timers run on the main looper. Each test uses its own device id because the server keeps players
 * and games for the whole JVM.
 */
package com.solletec.vesala;

import static com.solletec.vesala.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@After
	public void leaveGames() {
		leave();
	}

	private static Vjesala board(String device) throws Exception {
		register(device, "igrac", "igracic", 0, 0);
		Vjesala game = game(device);
		// Waits up to 10 s for textViewArray, which stays null until a word has come, as
		// waitsForTheWordThatHasNotCome shows.
		until(() -> game.textViewArray != null, 10000);
		return game;
	}

	private static int blanks(Vjesala game) {
		int blanks = 0;
		// A fresh board has one "__" field per letter of pojam without its spaces.
		for (TextView place : game.textViewArray) if (place.getText().toString().equals("__")) blanks++;
		return blanks;
	}

	@Test
	public void playsAgainstComputer() throws Exception {
		Vjesala game = board("dev-komp");
		assertEquals("komp", game.oposit.getText().toString());
		String category = game.rec.getText().toString();
		assertTrue(category.length() > 0 && category.equals(category.toUpperCase()));
		String word = game.pojam.replace(" ", "");
		assertEquals(word.length(), blanks(game));

		// The first letter is surely a hit: after 700 ms it is shown, mark stays true and vjedan
		// keeps the stub drawing.
		key(game, word.charAt(0)).performClick();
		pass(700);
		assertNotEquals("__", game.textViewArray[0].getText().toString());
		assertTrue(game.mark);
		assertEquals(R.drawable.stub, stage(game.vjedan));

		// miss(word, 0) is surely a miss, so vjedan moves to glava and mark turns false; the wait
		// of up to 60 s covers the computer's move until the turn comes back.
		key(game, miss(word, 0)).performClick();
		assertEquals(R.drawable.glava, stage(game.vjedan));
		assertFalse(game.mark);
		until(() -> game.mark, 60000);
		assertEquals(R.drawable.glava, stage(game.vdva));

		solve(game, game.pojam);
		// The fanfare ends within this wait because Harness.start gives every media file a 500 ms
		// length.
		until(() -> game.reset.isEnabled(), 5000);
		assertTrue(game.vdva.getBackground() instanceof AnimationDrawable);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(game.fanfarePlayer).getState());
		assertEquals(0, blanks(game));
	}

	@Test
	public void boardTakesTwoRowsForPhrasesAndLongWords() throws Exception {
		Vjesala game = board("dev-rows");
		// Each pair is a pojam and the child counts of misad and drogba: a phrase moves its last
		// word to drogba, as kap po kap gives 7 and 3, and a 12-letter word gives 11 and 1.
		for (String[] rows : new String[][] {{"medved", "6 0"}, {"novi sad", "5 3"}, {"kap po kap", "7 3"}, {"prijate1stvo", "11 1"}}) {
			game.pojam = rows[0];
			// odradiText rebuilds the board from pojam alone; the message names the word that
			// failed.
			game.odradiText();
			assertEquals(rows[0], rows[1], game.misad.getChildCount() + " " + game.drogba.getChildCount());
		}
	}

	@Test
	public void computerCompletingTheWordEndsTheGame() throws Exception {
		Vjesala game = board("dev-last");
		String word = game.pojam.replace(" ", "");
		char last = word.charAt(word.length() - 1);
		// replace turns every copy of the last letter into a space, which solve skips, so only
		// that letter stays hidden; with mark false, jebalo plays it as the opponent's move.
		solve(game, word.replace(last, ' '));
		game.mark = false;
		game.jebalo(String.valueOf(last));
		until(() -> game.reset.isEnabled(), 5000);
		assertTrue(game.vjedan.getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void turnTimerPassesTheTurnAtOneSecond() throws Exception {
		Vjesala game = board("dev-time");
		// Idles 30 s of looper time at once, with no real wait, so the turn timer runs out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(game.mark);
		assertEquals(View.VISIBLE, game.dimLayout.getVisibility());
	}

	@Test
	public void playsAgainAfterAnAdBreak() throws Exception {
		Vjesala game = board("dev-again");
		solve(game, game.pojam);
		until(() -> game.reset.isEnabled(), 5000);
		// With zaReklamu at 3 the next reset shows the EPP toast and keeps reset disabled for a
		// while, up to 12 s here.
		game.zaReklamu = 3;
		game.reset.performClick();
		assertEquals("EPP", ShadowToast.getTextOfLatestToast());
		assertFalse(game.reset.isEnabled());
		until(() -> game.reset.isEnabled(), 12000);

		game.reset.performClick();
		until(() -> game.skup[0].isEnabled(), 8000);
		for (TextView key : game.skup) assertTrue(key.isEnabled());
		assertEquals(game.pojam.replace(" ", "").length(), blanks(game));
		assertFalse(game.reset.isEnabled());
	}

	@Test
	public void waitsForTheWordThatHasNotCome() throws Exception {
		register("dev-late", "igrac", "igracic", 0, 0);
		Intent open = opening("dev-late");
		offline(() -> {
			// Built directly rather than through Harness.game, so leave() does not pause it; the
			// opening intent was taken while the server could be reached.
			Vjesala game = Robolectric.buildActivity(Vjesala.class, open).setup().get();
			pass(6500);
			assertNull(game.textViewArray);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	@Test
	public void replayWaitsForTheNextWord() throws Exception {
		Vjesala game = board("dev-slow");
		solve(game, game.pojam);
		until(() -> game.reset.isEnabled(), 5000);
		offline(() -> {
			game.reset.performClick();
			// With the server out of reach no next word comes, so the keys stay disabled.
			pass(5000);
			assertFalse(game.skup[0].isEnabled());
		});
	}

	@Test
	public void backLeavesTheGame() throws Exception {
		register("dev-back", "igrac", "igracic", 0, 0);
		Vjesala game = game("dev-back");
		until(() -> game.pojam != null, 5000);
		game.onBackPressed();
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(game.isFinishing());
		// kojeprvi.php answers ident 3 once the game is marked left, so the app told the server it
		// left.
		until(() -> turn(game.pojam).startsWith("3"), 5000);
	}

	@Test
	public void leavingTheScreenStopsTimersAndLeaves() throws Exception {
		Vjesala game = board("dev-pause");
		leave();
		until(() -> turn(game.pojam).startsWith("3"), 5000);
		// Unlike turnTimerPassesTheTurnAtOneSecond, mark is still true after 30 s, so pausing
		// stopped the turn timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(game.mark);
	}
}
