/*
 * Test helper that wraps the Robolectric application's sensor manager, vibrator and the Tallatix
 * preferences. Tests use it to play gestures into whatever listeners the screens or CallHelper
 * have registered. Every reading goes through send, which advances the main looper both before and
 * after it, so timed waits and posted work both run.
 */
package in.tallatix.shake_call;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The phone's sensors, vibrator and the "Tallatix" settings, as the screens and CallHelper see them. */
class Device {
	final Context app = RuntimeEnvironment.getApplication();
	final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);

	/** Sensors are added before anything registers for them. */
	Device() {
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(proximity);
	}

	SharedPreferences settings() {
		return app.getSharedPreferences("Tallatix", Context.MODE_PRIVATE);
	}

	/** Sends a reading once the 200 ms that the app waits between shakes have passed. */
	void send(Sensor sensor, float... values) {
		// Advancing a full second clears that wait with room to spare.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
		// This runs anything the listener posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** A shake whose squared magnitude is the given multiple of g squared. */
	void shake(float g2) {
		// Only the x axis carries the shake: for g2 = 4 it sends 2 × 9.80665, whose square is 4 g
		// squared.
		send(accelerometer, (float) Math.sqrt(g2) * SensorManager.GRAVITY_EARTH, 0, 0);
	}

	/** Uncovers, then covers the proximity sensor. */
	void cover() {
		// Sending the far reading first makes the near reading a change rather than the first
		// reading.
		send(proximity, 5);
		send(proximity, 0);
	}

	long vibrated() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}
}
