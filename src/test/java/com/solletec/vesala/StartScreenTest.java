/*
 * Tests the start screen MainActivity: the greeting of a registered device, the refusal of an
 * unknown one, sign-up through usera and surname with its input checks, and the intents of the
 * Igraj and Poredak buttons.
 */
package com.solletec.vesala;

import static com.solletec.vesala.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@Test
	public void greetsRegisteredDevice() throws Exception {
		register("dev-greet", "ana", "anic", 150, 7);
		MainActivity main = start("dev-greet");
		until(() -> main.id.getText().toString().equals("Zdravo ana"), 10000);
		// 150 wins fall in the student range of 100 to 199, and unesi is off for a player who is
		// signed in.
		assertEquals("Pobede  150", main.pobede.getText().toString());
		assertEquals("Porazi  7", main.porazi.getText().toString());
		assertEquals(R.drawable.student, shadowOf(main.rank.getBackground()).getCreatedFromResId());
		assertFalse(main.unesi.isEnabled());
	}

	@Test
	public void unknownDeviceIsNotSignedInAndCannotPlay() throws Exception {
		MainActivity main = start("dev-unknown");
		until(() -> main.id.getText().toString().equals("Vešala"), 10000);
		assertEquals("niste ulogovani", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Igraj repeats the toast and starts nothing.
		view(main, "Igraj").performClick();
		assertEquals("niste ulogovani", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void registersAndGreets() throws Exception {
		MainActivity main = start("dev-new");
		until(() -> main.id.getText().toString().equals("Vešala"), 10000);
		main.usera.setText("Mika");
		main.surname.setText("Mikic");
		main.unesi.performClick();
		// The click clears the name field; the greeting and the stored surname come back in lower
		// case.
		assertEquals("", main.usera.getText().toString());
		until(() -> main.id.getText().toString().equals("Zdravo mika"), 10000);
		assertEquals("mikic", ask("materina.php", "dev-new", "kid"));
	}

	@Test
	public void rejectsBadNamesAndSendsNothing() throws Exception {
		MainActivity main = start("dev-bad");
		until(() -> main.id.getText().toString().equals("Vešala"), 10000);
		// A name or surname that is too long, has a space or is empty: each alone gets the
		// Neispravan unos toast.
		for (String[] bad : new String[][] {{"predugo", "x"}, {"mi ka", "x"}, {"mika", "mi kic"}, {"", "x"}, {"mika", ""}}) {
			ShadowToast.reset();
			main.usera.setText(bad[0]);
			main.surname.setText(bad[1]);
			main.unesi.performClick();
			assertEquals("Neispravan unos", ShadowToast.getTextOfLatestToast());
		}
		pass(2500);
		// After 2.5 s the server still has no player dev-bad: materina.php answers an error, which
		// ask turns into null.
		assertNull(ask("materina.php", "dev-bad", "kid"));
		assertEquals("Vešala", main.id.getText().toString());
	}

	@Test
	public void opensGameForSignedInPlayer() throws Exception {
		// For Igraj, murl is the device id.
		assertOpens("dev-play", "pera", "peric", "Igraj", "dev-play", Vjesala.class);
	}

	@Test
	public void opensRanking() throws Exception {
		// For Poredak, murl is the surname.
		assertOpens("dev-rank", "zika", "zikic", "Poredak", "zikic", Poredak.class);
	}

	/** A button of a signed-in player's start screen opens the screen with the name (surl) and murl. */
	private static void assertOpens(String device, String name, String surname, String button, String murl, Class<?> screen) throws Exception {
		register(device, name, surname, 0, 0);
		MainActivity main = start(device);
		until(() -> main.id.getText().toString().startsWith("Zdravo"), 10000);
		view(main, button).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(name, open.getStringExtra("surl"));
		assertEquals(murl, open.getStringExtra("murl"));
		// Resolving through the manifest checks the screen whether the intent names a class or
		// only an action.
		assertEquals(screen.getName(), main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
	}
}
