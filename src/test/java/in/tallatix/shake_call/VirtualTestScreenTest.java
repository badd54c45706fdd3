/*
 * Robolectric tests for the virtual test screen, which simulates a ringing call so gestures can be
 * tried without a real one. The tests follow that call from ringing to answered to ended, check
 * that the shake switch blocks answering, and check that the sensor listeners follow the screen's
 * visibility.
 */
package in.tallatix.shake_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VirtualTestScreenTest {
	Device device = new Device();

	static String shown(Virtual_test screen) {
		// The screen's whole content is one TextView, read as the first child of the content
		// frame.
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void firstGestureAnswersAndNextEnds() {
		device.settings().edit().putFloat("sensor_value", 15).commit();
		Virtual_test screen = MainActivityTest.open(R.id.vtest, Virtual_test.class);
		assertTrue(shown(screen).contains("ringing"));
		assertTrue(CallDetectionTest.toastText().contains("answer"));
		device.shake(1);
		// At a setting of 15, a shake of 1 falls short, so nothing vibrates.
		assertEquals(0, device.vibrated());
		device.shake(3);
		assertEquals(500, device.vibrated());
		assertTrue(shown(screen).contains("is on"));
		assertTrue(CallDetectionTest.toastText().contains("end"));
		assertFalse(screen.isFinishing());
		// The next gesture ends the simulated call, and that closes the screen.
		device.cover();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shakeRecOffBlocksShakeAndBackCloses() {
		device.settings().edit().putBoolean("shake_rec", false).commit();
		Virtual_test screen = MainActivityTest.open(R.id.vtest, Virtual_test.class);
		device.shake(3);
		assertEquals(0, device.vibrated());
		assertTrue(shown(screen).contains("ringing"));
		screen.onBackPressed();
		// Back must unregister every sensor listener, not just close the screen.
		assertTrue(shadowOf(device.sensors).getListeners().isEmpty());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sensorsStopWhileHiddenAndRestartOnReturn() {
		ActivityController<Virtual_test> screen = Robolectric.buildActivity(Virtual_test.class).setup();
		screen.pause().stop();
		assertTrue(shadowOf(device.sensors).getListeners().isEmpty());
		// Resuming must register the listeners again; the 500 ms vibration shows the shake was
		// heard.
		screen.restart().resume();
		device.shake(3);
		assertEquals(500, device.vibrated());
	}
}
