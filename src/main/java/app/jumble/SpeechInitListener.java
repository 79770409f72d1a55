/*
 * Receives the text-to-speech engine's init callback and records on the application whether it
 * succeeded; any status other than SUCCESS stores false.
 */
package app.jumble;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import au.com.pribetia.jumblee.JumbleeApplication;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
	public final JumbleeApplication app;

	public SpeechInitListener(JumbleeApplication app) {
		this.app = app;
	}

	@Override
	public final void onInit(int status) {
		Log.i("Lexathon", "SpeechEngineInitialised status=" + status);
		app.speechEngineInitialised = status == TextToSpeech.SUCCESS;
	}
}
