/*
 * Alarm screen that shows the datetime and description extras and vibrates for ten seconds. It
 * also loops the default alarm ringtone until closeAlarm or destruction stops both.
 */
package com.obnofen.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.obnofen.common.R;

public class AlarmAlertActivity extends BaseActivity {
	/**
	 * In milliseconds: 10000 gives ten seconds of vibration.
	 */
	private static final int vibDuration = 10000;
	private Vibrator vib;
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		Bundle b = getIntent().getExtras();
		String datetime = b.getString("datetime");
		String description = b.getString("description");
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vib.vibrate(vibDuration);
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		mp = new MediaPlayer();
		try {
			mp.setDataSource(this, alert);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// At zero alarm volume the player is never prepared and stays silent, but the screen
			// still shows.
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				mp.setAudioStreamType(AudioManager.STREAM_ALARM);
				mp.setLooping(true);
				mp.prepare();
				mp.start();
			}
		} catch (Exception e) {
			// Any failure while setting up the sound is logged, and the texts are still filled in
			// below.
			Log.e("AlarmAlertActivity", "Unable to play alarm sound", e);
		}
		setEText(R.id.datetime, datetime);
		setEText(R.id.description, description);
	}

	public void closeAlarm(View view) {
		if (vib != null)
			vib.cancel();
		if (mp != null) {
			mp.stop();
			mp.release();
			// Clearing mp keeps onDestroy from releasing the same player a second time.
			mp = null;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		if (vib != null)
			vib.cancel();
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}
}
