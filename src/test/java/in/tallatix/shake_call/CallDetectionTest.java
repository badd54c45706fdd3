/*
 * Robolectric tests that drive CallHelper through the running detection service. They set the
 * telephony call state, feed sensor readings through Device, and count the ordered media-button
 * broadcasts the helper sends. Each test turns detection on from the main screen first and
 * destroys the service afterwards, so no helper outlives its test.
 */
package in.tallatix.shake_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallDetectionTest {
	Device device = new Device();
	/** Ordered media-button broadcasts that reach a receiver guarded by CALL_PRIVILEGED. */
	List<KeyEvent> presses = new ArrayList<KeyEvent>();
	ServiceController<CallDetectService> service;

	@Before
	public void detectionOn() {
		device.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only ordered broadcasts are counted, so plain media-button broadcasts never add
				// to presses.
				if (isOrderedBroadcast())
					presses.add((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
			}
		}, new IntentFilter(Intent.ACTION_MEDIA_BUTTON), "android.permission.CALL_PRIVILEGED", null,
				Context.RECEIVER_EXPORTED);
		service = MainActivityTest.detectOn();
	}

	@After
	public void detectionOff() {
		// Destroying the service stops its CallHelper before the next test registers another one.
		service.destroy();
	}

	void call(int state) {
		shadowOf((TelephonyManager) device.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
	}

	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	@Test
	public void shakeAnswersRingingCall() {
		call(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(toastText().contains("answer"));
		device.shake(3);
		assertEquals(1, presses.size());
		assertEquals(79, presses.get(0).getKeyCode());
		assertEquals(KeyEvent.ACTION_UP, presses.get(0).getAction());
		assertTrue(ShadowToast.showedToast("Handling Call , Please wait .."));
		assertEquals(500, device.vibrated());
	}

	@Test
	public void coverEndsActiveCallAndIdleStopsSensors() {
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(toastText().contains("end"));
		// cover sends a far reading and then a near one, and the near one ends the active call.
		device.cover();
		assertEquals(1, presses.size());
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(device.sensors).getListeners().isEmpty());
	}

	@Test
	public void thresholdAndFirstProximityReadingSendNothing() {
		// At a setting of 15, a shake of 1 g squared is too weak to answer.
		device.settings().edit().putFloat("sensor_value", 15).commit();
		call(TelephonyManager.CALL_STATE_RINGING);
		device.shake(1);
		// With the setting raised to 40, a 3.9 shake and the first proximity reading both send
		// nothing, while a 4 shake sends one press, so the boundary lies between 3.9 and 4.
		device.settings().edit().putFloat("sensor_value", 40).commit();
		device.shake(3.9f);
		device.send(device.proximity, 0);
		assertEquals(0, presses.size());
		device.shake(4);
		assertEquals(1, presses.size());
	}

	@Test
	public void switchesBlockTheirGestureOnEveryCall() {
		// Shake can no longer answer and proximity can no longer end, but the other gesture still
		// works for each step.
		device.settings().edit().putBoolean("shake_rec", false).putBoolean("prox_disc", false).commit();
		call(TelephonyManager.CALL_STATE_RINGING);
		device.shake(3);
		assertEquals(0, presses.size());
		// Covering answers instead, giving the first press.
		device.cover();
		assertEquals(1, presses.size());
		// Once the call is answered, the cover is blocked from ending it, and the shake sends the
		// second press.
		device.cover();
		device.shake(3);
		assertEquals(2, presses.size());
		// The settings hold for the next call too: neither a shake nor a near reading adds a
		// press.
		call(TelephonyManager.CALL_STATE_IDLE);
		call(TelephonyManager.CALL_STATE_RINGING);
		device.shake(3);
		device.send(device.proximity, 0);
		assertEquals(2, presses.size());
	}
}
