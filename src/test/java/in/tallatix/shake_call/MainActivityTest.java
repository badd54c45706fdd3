/*
 * Robolectric tests for the launch path and the main screen, plus shared helpers that the other
 * test classes use to reach each screen the way a user would. next checks which activity the last
 * start asked for and builds it from that same intent. open and detectOn press a main-screen
 * button first. detectOn also builds the started service and runs its onCreate and first start
 * command, so a CallHelper is listening when it returns.
 */
package in.tallatix.shake_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Builds the activity that the last startActivity of from asked for, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Comparing class names catches a button wired to the wrong screen before anything is
		// built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the main screen and the screen behind one of its buttons, as the user does. */
	static <T extends Activity> T open(int button, Class<T> screen) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(button).performClick();
		return next(main, screen);
	}

	/** Turns detection on from the main screen and creates the service that it starts. */
	static ServiceController<CallDetectService> detectOn() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.buttonDetectToggle).performClick();
		// Under Robolectric, starting a service only records the intent; the service is not
		// created until buildService below.
		Intent intent = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(CallDetectService.class.getName(), intent.getComponent().getClassName());
		// startId 1 matches a first start, and later startCommand calls on the same controller
		// reuse this instance.
		return Robolectric.buildService(CallDetectService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void launcherShowsSplashThenMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(splash instanceof SplashScreen);
		// At 3 seconds the splash is still up and by 4 it has finished, so its delay lies between
		// the two.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		MainActivity main = next(splash, MainActivity.class);
		// The status and button labels are printed for whoever reads the test output; only the
		// status is asserted.
		System.out.println("Main screen: " + status(main));
		for (int id : new int[] { R.id.buttonDetectToggle, R.id.caliberate, R.id.prox, R.id.vtest,
				R.id.buttonExit })
			System.out.println("  [" + ((Button) main.findViewById(id)).getText() + "]");
		assertEquals("Call detection is off", status(main));
	}

	@Test
	public void rotatingTheSplashOpensTheMainScreenOnce() {
		Application app = RuntimeEnvironment.getApplication();
		// recreate replaces the splash the way a rotation does, and the checks below require that
		// only one main-screen start results.
		Robolectric.buildActivity(SplashScreen.class).setup().recreate();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A second recorded start would mean both the old and the new splash opened the main
		// screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	static String status(Activity main) {
		return ((TextView) main.findViewById(R.id.status)).getText().toString();
	}

	@Test
	public void toggleRunsTheDetectionServiceAndMainScreenShowsIt() {
		// A second start command reaches the same service instance, so onCreate does not run again
		// and only one CallHelper exists.
		ServiceController<CallDetectService> service = detectOn().startCommand(0, 2);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// One toast after ringing and then idle shows that a single helper reacted.
		assertEquals(1, ShadowToast.shownToastCount());
		// A fresh main screen reads the running flag, so it shows detection as on.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Call detection is on", status(again));
		again.findViewById(R.id.buttonDetectToggle).performClick();
		// stopService is only recorded here, so the test destroys the service itself below.
		assertEquals(CallDetectService.class.getName(),
				shadowOf(again.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals("Call detection is off", status(again));
		service.destroy();
		// After destroy the helper is stopped, so ringing adds no toast and a new main screen
		// reads off.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Call detection is off", status(Robolectric.setupActivity(MainActivity.class)));
	}

	@Test
	public void buttonsOpenTheirScreensAndExitCloses() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.caliberate).performClick();
		next(main, Caliberate_shake.class);
		main.findViewById(R.id.prox).performClick();
		next(main, Proximity_settings.class);
		main.findViewById(R.id.vtest).performClick();
		next(main, Virtual_test.class);
		main.findViewById(R.id.buttonExit).performClick();
		assertTrue(main.isFinishing());
	}
}
