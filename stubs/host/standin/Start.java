// Stand-in for the app's host, an Android device: Robolectric starts the activity of the manifest's
// launcher intent, the device's id (-Ddevice) set on its TelephonyManager, against the game server
// stand-in, and prints what the start screen then shows. Run: mvn -B -q test -Dtest=Start
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		GameServer.start(Integer.getInteger("https.proxyPort"));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(System.getProperty("device", "356938035643809"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		TextView title = (TextView) screen.findViewById(app.getResources().getIdentifier("textView1", "id", app.getPackageName()));
		for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(screen.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String line = text.getText() + (text.getHint() == null ? "" : "[" + text.getHint() + "]");
			if (!line.isEmpty()) System.out.println(line + (text.isEnabled() ? "" : " (disabled)"));
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
