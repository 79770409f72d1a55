/*
 * Drives the main-menu screen: it wires the buttons to ButtonClickListener, keeps the play and
 * start buttons and the status line in step with the current jumble, and opens the complete-game,
 * start, pro-version and no-jumbles dialogs. When throwIfStateSaved is false, a dialog show that
 * fails with IllegalStateException is not rethrown but becomes message 2, 3 or 4 to the handler.
 * The handler gets the activity in onResume and loses it in onPause. Between onStart and onStop
 * the fragment is registered on the EventBus and reacts to sign-in, jumble-loaded, product and
 * score-post events.
 */
package app.ui;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.jumble.CurrentJumble;
import app.jumble.data.JumbleSnapshot;
import app.dialog.BackgroundTask;
import app.dialog.GameOverDialogFragment;
import app.dialog.GamesStartedDialogFragment;
import app.dialog.JumbleFragment;
import app.dialog.JumbleTask;
import app.dialog.SimpleMessageDialog;
import app.dialog.ViewDialogFragment;
import app.dialog.WordMeaningHandler;
import prefs.AppPreferences;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.GameActivity;

import app.jumble.AppFragment;

import events.JumbleLoadedEvent;
import event.ScorePostEvent;
import app.events.GamesSignInEvent;
import event.ProductEvent;

import java.util.Calendar;

public final class MainMenuFragment extends AppFragment {
    public Button startButton;
    public Button playButton;
    public TextView statusText;
    public Button leaderboardButton;
    public Button achievementsButton;
    /**
     * Bound to the main looper, so messages sent from event callbacks on any thread are handled on
     * the UI thread.
     */
    public final WordMeaningHandler handler = new WordMeaningHandler(this, Looper.getMainLooper(), 1);
    /**
     * Reused to format the jumble's start date in refreshStatus, and created in both onCreate and
     * onCreateView.
     */
    public Calendar calendar;

    public static void showCompleteDialog(MainMenuFragment fragment, boolean throwIfStateSaved, JumbleSnapshot jumbleSnapshot) {
        try {
            // The BackgroundTask starts only if the dialog show did not throw; a failed show skips
            // it and goes to the catch.
            GameOverDialogFragment.newInstance((JumbleeApplication) fragment.application, fragment.getSettings(), jumbleSnapshot, true).show(fragment.requireActivity().getSupportFragmentManager(), "CompleteGameFragment");
            new BackgroundTask(((JumbleeApplication) fragment.application).getWordDatabase(), jumbleSnapshot, 0).execute();
        } catch (IllegalStateException e) {
            if (throwIfStateSaved) {
                throw e;
            }
            // Message 3 carries the snapshot as a Serializable under the key jumbleSnapshot, so
            // the handler receives the same jumble that could not be shown.
            Message message = fragment.handler.obtainMessage(3);
            Bundle bundle = new Bundle();
            bundle.putSerializable("jumbleSnapshot", jumbleSnapshot);
            message.setData(bundle);
            fragment.handler.sendMessage(message);
        }
    }

    public final void startNewGame(boolean throwIfStateSaved) {
        try {
            new ViewDialogFragment().show(requireActivity().getSupportFragmentManager(), "StartNewGameFragment");
            // Precondition: the activity must already hold a fragment tagged
            // StartNewGameTaskFragment, since a null result makes the synchronized block throw
            // NullPointerException.
            JumbleFragment taskFragment = (JumbleFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("StartNewGameTaskFragment");
            // Assigning and starting the task under the fragment's lock makes it one step for any
            // other code that synchronizes on that fragment.
            synchronized (taskFragment) {
                (taskFragment.task = new JumbleTask(taskFragment)).execute();
            }
        } catch (IllegalStateException e) {
            if (!throwIfStateSaved) {
                // Unless rethrow is requested, the failed start becomes empty message 2 to the
                // handler.
                this.handler.sendEmptyMessage(2);
            } else {
                throw e;
            }
        }
    }

    /**
     * Dismisses a pending start dialog if there is one. A jumble in play opens the game;
     * otherwise the start button is re-enabled and a no-jumbles message is shown.
     */
    public final void startNewGameIfAvailable() {
        // Closes the StartNewGameFragment dialog that startNewGame opened, if it is still
        // attached.
        DialogFragment dialogFragment = (DialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("StartNewGameFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();

        }
        CurrentJumble currentJumble = ((JumbleeApplication) this.application).getGameState();
        Log.v("Lexathon", "#startNewGame currentJumble=" + currentJumble);
        if (!currentJumble.inPlay) {
            this.startButton.setEnabled(true);
            new SimpleMessageDialog().show(requireActivity().getSupportFragmentManager(), "NoAvailableJumblesFragment");
            return;
        }
        startActivity(new Intent(getActivity(), GameActivity.class));
    }

    public final void showProVersionDialog(boolean throwIfStateSaved) {
        try {
            // The query is marked as shown first, so it stays marked even if the show below
            // throws.
            getSettings().markProQueryShown();
            AppPreferences settings = getSettings();
            Bundle bundle = new Bundle();
            // The dialog gets the count of started games, or 0 if the preference was never
            // written.
            bundle.putInt("nrGamesStarted", settings.sharedPreferences.getInt("nrGamesStarted", 0));
            GamesStartedDialogFragment gamesStartedDialogFragment = new GamesStartedDialogFragment();
            gamesStartedDialogFragment.setArguments(bundle);
            gamesStartedDialogFragment.show(requireActivity().getSupportFragmentManager(), "ProVersionQueryFragment");
        } catch (IllegalStateException e) {
            if (!throwIfStateSaved) {
                this.handler.sendEmptyMessage(4);
            } else {
                throw e;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.calendar = Calendar.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_menu, container, false);
        this.calendar = Calendar.getInstance();
        this.startButton = view.findViewById(R.id.start_button);
        this.playButton = view.findViewById(R.id.play_button);
        this.statusText = view.findViewById(R.id.status_text_view);
        // Both stay disabled until refreshStatus, called from onResume, sets them from the game
        // state.
        this.playButton.setEnabled(false);
        this.startButton.setEnabled(false);
        this.startButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.playButton.setOnClickListener(new ButtonClickListener(this, 1));
        view.findViewById(R.id.scores_button).setOnClickListener(new ButtonClickListener(this, 2));
        this.leaderboardButton = view.findViewById(R.id.leaderboard_button);
        // The Play Games buttons start enabled only if the user is already signed in; later
        // changes arrive through GamesSignInEvent.
        this.leaderboardButton.setEnabled(this.getPlayGamesManager().isSignedIn());
        this.leaderboardButton.setOnClickListener(new ButtonClickListener(this, 3));
        this.achievementsButton = view.findViewById(R.id.achievements_button);
        this.achievementsButton.setEnabled(this.getPlayGamesManager().isSignedIn());
        this.achievementsButton.setOnClickListener(new ButtonClickListener(this, 4));
        view.findViewById(R.id.how_to_play_button).setOnClickListener(new ButtonClickListener(this, 5));
        return view;
    }

    public void onEvent(GamesSignInEvent event) {
        this.leaderboardButton.setEnabled(event.signedIn);
        this.achievementsButton.setEnabled(event.signedIn);
    }

    public void onEvent(JumbleLoadedEvent event) {
        // A failed load sends message 1 and a successful one sends 0, and both are handled on the
        // main thread.
        this.handler.sendEmptyMessage(!event.success ? 1 : 0);
    }

    /**
     * EventBus delivers this variant on the main thread, so it can touch the activity directly.
     */
    public void onEventMainThread(ProductEvent event) {
        // The positive button starts the purchase rather than a new game.
        if (event.resultCode == DialogInterface.BUTTON_POSITIVE) {
            ((JumbleeApplication) this.application).adManager.startPurchase(getActivity());
        } else {
            startNewGame(false);
        }
    }

    public void onEvent(ScorePostEvent event) {
        if (event.save) {
            // The snapshot is saved in the background only when the event asks for it; either way
            // the flow goes on to the pro query or a new game.
            new BackgroundTask(requireActivity(), event.snapshot, 1).execute();
        }
        if (getSettings().shouldShowProQuery()) {
            showProVersionDialog(false);
        } else {
            startNewGame(false);
        }
    }

    @Override
    public final void onPause() {
        // The activity reference is cleared under the handler's monitor, so code that synchronizes
        // on the handler sees either the old activity or null.
        synchronized (this.handler) {
            this.handler.activity = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus();
        // Attaches again the activity that onPause cleared.
        this.handler.attachActivity(getActivity());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public final void refreshStatus() {
        CurrentJumble currentJumble = ((JumbleeApplication) this.application).getGameState();
        // With no game state, play is disabled and the status line is cleared, but start is still
        // enabled below.
        if (currentJumble == null) {
            this.playButton.setEnabled(false);
            this.statusText.setText("");
        } else {
            this.playButton.setEnabled(currentJumble.inPlay);
            String status = "";
            if (currentJumble.inPlay) {
                // The status shows the time left in seconds, for example 83500 ms becomes 83.5,
                // and the calendar is set from the start date.
                this.calendar.setTimeInMillis(currentJumble.dateStarted);
                // The format arguments are found count, possible count, seconds and calendar; for
                // example 12 of 40 words with 83500 ms left passes 12, 40, 83.5.
                status = getString(R.string.jumble_status_text, currentJumble.foundWords.size(), currentJumble.possibleWords.size(), currentJumble.getMillisRemaining() / 1000.0f, this.calendar);
            }
            this.statusText.setText(status);
        }
        // Start is enabled again in every case, which undoes the disable from a start click.
        this.startButton.setEnabled(true);
    }
}
