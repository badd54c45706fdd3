/*
 * Shows the splash layout for four seconds, then closes itself and opens MainActivity through a
 * delayed handler message.
 */
package in.tallatix.shake_call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class SplashScreen extends Activity {
	private Handler mHandler;
	private final int CANCEL_DIALOG = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or the request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message message) {
				if (message.what == CANCEL_DIALOG) {
					finish();
					Intent explicitIntent = new Intent(SplashScreen.this,
							MainActivity.class);
					startActivity(explicitIntent);

				}

				return false;
			}
		});

		// After 4000 ms, CANCEL_DIALOG reaches the callback above, which finishes this screen and
		// starts MainActivity.
		mHandler.sendEmptyMessageDelayed(CANCEL_DIALOG, 4000);
	}

	// A splash that is left or rotated away opens no main screen; a rotated one starts its own wait.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(CANCEL_DIALOG);
	}
}
