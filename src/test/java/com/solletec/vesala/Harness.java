package com.solletec.vesala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.GameServer;

/** Plays the device's part and the other side of the game server stand-in for the tests. */
class Harness {
	static final List<ActivityController<Vjesala>> games = new ArrayList<>();

	static {
		try {
			GameServer.start(Integer.getInteger("https.proxyPort"));
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The start screen of a device, opened from the launcher intent. */
	static MainActivity start(String device) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(device);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solletec.vesala");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The intent with which a registered device's start screen opens the game. */
	static Intent opening(String device) throws Exception {
		MainActivity main = start(device);
		until(() -> main.id.getText().toString().startsWith("Zdravo"), 10000);
		view(main, "Igraj").performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** The game screen that a registered device opens from its start screen. */
	static Vjesala game(String device) throws Exception {
		ActivityController<Vjesala> game = Robolectric.buildActivity(Vjesala.class, opening(device)).setup();
		games.add(game);
		return game.get();
	}

	/** Leaves the games that a test opened, so that no other test joins them. */
	static void leave() {
		for (ActivityController<Vjesala> game : games) game.pause();
		games.clear();
	}

	static View view(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	static TextView key(Vjesala game, char letter) {
		return game.skup[game.keybo.indexOf(String.valueOf(letter))];
	}

	/** A letter that the word lacks. */
	static char miss(String word, int skip) {
		for (char c : "bcdfghjklmnprstvz".toCharArray())
			if (word.indexOf(c) < 0 && skip-- == 0) return c;
		throw new AssertionError(word);
	}

	/** Clicks, at a player's pace, each of the letters whose key is still free. */
	static void solve(Vjesala game, String letters) throws Exception {
		for (char c : letters.replace(" ", "").toCharArray())
			if (key(game, c).isEnabled()) {
				key(game, c).performClick();
				pass(700);
			}
	}

	/** The hangman stage that a player's field shows. */
	static int stage(TextView field) {
		return shadowOf(field.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	/** Whose turn it is in a game, and the letters played, as the stand-in tells the players. */
	static String turn(String word) {
		return ask("kojeprvi.php", word, "ident", "slovo");
	}

	/** The other player hands the turn over, as his app does. */
	static void hand(String word, String from, String letters) throws IOException {
		post("predjina.php", "id=" + word + "&broj=" + from + "&potez=0&slovo=" + letters);
	}

	static void register(String id, String name, String surname, int wins, int losses) throws IOException {
		post("logovanje.php", "id=" + id + "&name=" + name + "&surname=" + surname);
		post("rezultat.php", "id=" + id + "&rez=" + wins);
		post("rezultatjedan.php", "id=" + id + "&rez=" + losses);
	}

	/** Values of the first row of the stand-in's reply to a JSON call, or null when it answers an error. */
	static String ask(String path, String id, String... keys) {
		try {
			String reply = post(path, new JSONObject().put("id", id).toString());
			if (reply == null) return null;
			JSONObject row = new JSONObject(reply).getJSONArray("result").getJSONObject(0);
			String values = "";
			for (String key : keys) values += (values.isEmpty() ? "" : " ") + row.getString(key);
			return values;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs a step while the game server is out of reach, as on a device without a network. */
	static void offline(Step step) throws Exception {
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			step.run();
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	static String post(String path, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("https://game-backend.example/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		if (c.getResponseCode() != 200) return null;
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Runs the main looper in step with real time until the state is reached. */
	static void until(BooleanSupplier reached, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; !reached.getAsBoolean();) {
			if (System.currentTimeMillis() > end) throw new AssertionError("state not reached in " + ms + " ms");
			step();
		}
	}

	static void pass(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) step();
	}

	private static void step() throws InterruptedException {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
