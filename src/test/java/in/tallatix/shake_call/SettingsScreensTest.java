/*
 * Robolectric tests for the two settings screens, each opened from the main screen and checked
 * against the Tallatix preferences that Device reads and writes. The calibrate test covers loading
 * the saved threshold, live shake readings, the lower bound on the seek bar, and saving. The
 * proximity test covers loading and saving the two checkboxes and the live cover bar.
 */
package in.tallatix.shake_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	Device device = new Device();

	@Test
	public void calibrateShowsDetectsClampsAndSaves() {
		device.settings().edit().putFloat("sensor_value", 40).commit();
		Caliberate_shake screen = MainActivityTest.open(R.id.caliberate, Caliberate_shake.class);
		ProgressBar pbar = (ProgressBar) screen.findViewById(R.id.pbar);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar1);
		TextView sensitivity = (TextView) screen.findViewById(R.id.sensitivity);
		assertEquals(40, pbar.getProgress());
		assertEquals(40, bar.getProgress());
		// Before any shake, the saved value shows on both bars and in the hint, not yet in the
		// text.
		assertTrue(sensitivity.getHint().toString().contains("40"));

		// A shake of 12 g squared shows as 60 on both bars and is labelled high.
		device.shake(12);
		assertEquals(60, pbar.getProgress());
		assertEquals(60, bar.getProgress());
		assertTrue(sensitivity.getText().toString().contains("60\n\nSensitivity : High"));

		bar.setProgress(5);
		// Two moves below the bound both end at 15 on both bars, with only one toast shown.
		bar.setProgress(3);
		assertEquals(15, bar.getProgress());
		assertEquals(15, pbar.getProgress());
		assertEquals(1, ShadowToast.shownToastCount());

		// Ticking the box with id prox_rec on this screen turns shake_rec off when saved, while
		// shake_disc stays on.
		screen.findViewById(R.id.prox_rec).performClick();
		Button save = (Button) screen.findViewById(R.id.button1);
		save.performClick();
		assertEquals("Saved", save.getText().toString());
		assertEquals(15f, device.settings().getFloat("sensor_value", 0), 0);
		assertFalse(device.settings().getBoolean("shake_rec", true));
		assertTrue(device.settings().getBoolean("shake_disc", false));

		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void proximityLoadsSavesAndShowsCover() {
		device.settings().edit().putBoolean("prox_rec", false).commit();
		Proximity_settings screen = MainActivityTest.open(R.id.prox, Proximity_settings.class);
		CheckBox rec = (CheckBox) screen.findViewById(R.id.prox_rec);
		CheckBox disc = (CheckBox) screen.findViewById(R.id.prox_disc);
		assertFalse(rec.isChecked());
		// prox_disc was never saved, so its box starts checked.
		assertTrue(disc.isChecked());
		rec.performClick();
		disc.performClick();
		screen.findViewById(R.id.button1).performClick();
		assertTrue(device.settings().getBoolean("prox_rec", false));
		assertFalse(device.settings().getBoolean("prox_disc", true));

		ProgressBar pbar = (ProgressBar) screen.findViewById(R.id.pbar);
		// A near reading of 0 fills the bar to 100, and a reading of 5 drops it to 6.
		device.send(device.proximity, 0);
		assertEquals(100, pbar.getProgress());
		device.send(device.proximity, 5);
		assertEquals(6, pbar.getProgress());
	}
}
