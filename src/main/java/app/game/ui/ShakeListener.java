/*
 * Turns accelerometer readings into shake gestures that shuffle the letters. Each reading's
 * magnitude is compared with the previous one, and the change is added to a decaying sum. When
 * that sum passes 10 more than one second after the last shake, the listener shows a shaking toast
 * (image or text, by preference) and shuffles. It does this only while the game is running and
 * shake-to-shuffle is on.
 */
package app.game.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.TextToastHelper;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.Game;
import au.com.pribetia.jumblee.game.GameActivity;

import app.imagetoast.ImageToastHelper;

import app.logging.Logger;

public final class ShakeListener implements SensorEventListener {
    public final GameActivity activity;
    public float filteredAcceleration;
    public float lastMagnitude;
    public long lastShakeTime;

    public ShakeListener(GameActivity gameActivity) {
        this.activity = gameActivity;
        this.filteredAcceleration = 0.0F;
        // Starts at standard gravity, so a device at rest gives a first change near zero.
        this.lastMagnitude = 9.80665F;
        this.lastShakeTime = 0L;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        float previousMagnitude = this.lastMagnitude;
        // Magnitude of the x, y, z vector; at rest it stays near 9.81 whatever the orientation.
        float magnitude = (float) Math.sqrt((z * z) + ((y * y) + (x * x)));
        this.lastMagnitude = magnitude;
        float change = magnitude - previousMagnitude;
        // Smoothed change in acceleration magnitude; a shake shuffles at most once per second.
        this.filteredAcceleration = (this.filteredAcceleration * 0.9F) + change;
        // Each step keeps 90 percent of the old sum: from 5, a change of 6 gives 10.5, which
        // triggers; a steady reading lets the sum decay toward zero.
        if (this.filteredAcceleration > 10.0F) {
            long currentTimeMillis = System.currentTimeMillis();
            // More than 1000 ms must pass: after a shake recorded at 5000 ms, the next one needs a
            // time above 6000.
            if (this.lastShakeTime + 1000 < currentTimeMillis) {
                GameActivity gameActivity = this.activity;
                Game game = gameActivity.gameFragment.game;
                boolean gameOver;
                // The flag is read under the game's lock and used after the lock is released.
                synchronized (game) {
                    gameOver = game.gameOver;
                }
                if (!gameOver && gameActivity.getAppPrefs().sharedPreferences.getBoolean("shakeToShuffle", true)) {
                    DialogHelper dialogHelper = gameActivity.getDialogHelper();
                    // Image messages (on by default) use a custom-layout toast; otherwise a plain
                    // text toast is shown.
                    if (dialogHelper.appPrefs.sharedPreferences.getBoolean("showImageMessages", true)) {
                        ImageToastHelper imageToastHelper = dialogHelper.imageToastHelper;
                        Logger.getInstance().log("ImageToastHelper#showShuffleToast");
                        Activity toastActivity = imageToastHelper.activity;
                        // A finishing or destroyed activity gets no toast, but the shuffle below
                        // still runs.
                        if (toastActivity.isFinishing() || toastActivity.isDestroyed()) {
                            Logger.getInstance().log("ImageToastHelper#showShuffleToast activity ended - not showing");
                        } else {
                            // The toast and its inflated view are built once and reused on later
                            // shakes.
                            if (imageToastHelper.toast == null) {
                                View view = ((LayoutInflater) toastActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_toast_shuffle, null);
                                imageToastHelper.toast = new Toast(toastActivity);
                                imageToastHelper.toast.setView(view);
                                imageToastHelper.toast.setDuration(Toast.LENGTH_SHORT);
                            }
                            imageToastHelper.presenter.present(imageToastHelper.toast, toastActivity.getResources().getInteger(R.integer.centre_message_ms));
                            ((TextView) imageToastHelper.toast.getView().findViewById(R.id.toastMessageText)).setText(R.string.shaking);
                            Logger.getInstance().log("#showShuffleToast() pre");
                            imageToastHelper.toast.show();
                            Logger.getInstance().log("#showShuffleToast() post");
                        }
                    } else {
                        TextToastHelper textToastHelper = dialogHelper.textToastHelper;
                        Logger.getInstance().log("TextToastHelper#showShuffleToast");
                        Activity activity = textToastHelper.activity;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            Logger.getInstance().log("TextToastHelper#showShuffleToast activity ended - not showing");
                        } else {
                            Toast toast = Toast.makeText(activity, R.string.shaking, Toast.LENGTH_SHORT);
                            Logger.getInstance().log("#showShuffleToast() pre");
                            toast.show();
                            Logger.getInstance().log("#showShuffleToast() post");
                        }
                    }
                    gameActivity.gameFragment.game.shuffleLetters();
                }
                // Updated whenever the time gate passes, even if the game was over or shaking was
                // off, so those shakes also start a new one-second wait.
                this.lastShakeTime = System.currentTimeMillis();
            }
        }
    }
}
