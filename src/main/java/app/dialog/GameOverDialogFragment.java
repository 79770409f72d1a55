package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import prefs.AppPreferences;

import app.jumble.data.JumbleSnapshot;

import au.com.pribetia.jumblee.R;

public final class GameOverDialogFragment extends DialogFragment {

    /**
     * Returns a new {@link GameOverDialogFragment} instance.
     *
     * @param context  the context used to fetch localized Strings.
     * @param settings the {@link AppPreferences} holding the score sharing preference.
     * @param js       the snapshot of the finished jumble.
     * @param isTimed  selects the message shown when no words were found.
     *
     * <p>
     * By convention (from DialogFragment documentation), an instance of this class must have an empty
     * public constructor, so there is no way to pass parameters in the constructor. Instead, use
     * #setArguments(Bundle) to include the parameters passed to this constructor.
     *
     * @return a new {@link GameOverDialogFragment} with the various arguments packed in the Bundle.
     */
    public static GameOverDialogFragment newInstance
        (
            final Context context,
            final AppPreferences settings,
            final JumbleSnapshot js,
            final boolean isTimed
        ) {
        // Craft a game results message for the player.
        final Resources res = context.getResources();
        final Bundle scoreBundle = new Bundle();

        // Whether sharing the score on game completion is allowed.
        final boolean allowPostScore = settings.sharedPreferences
                .getBoolean("allowSharingOnGameComplete", true);

        // Craft the various game complete messages
        StringBuilder msg = new StringBuilder();
        final int found = js.foundCount;
        final double scr = js.score;
        final int total = js.totalCount;
        final double pct = js.percentFound;
        // With no words found, there is no rank and no prompt to post, and the message depends
        // only on isTimed.
        if (found == 0) {
            if (isTimed) {
                msg.append(context.getString(R.string.out_of_time));
            } else {
                msg.append(context.getString(R.string.no_game));
            }
        } else {
            if (js.timerOff) {
                final String rank;
                if (pct == 0) {
                    rank = context.getString(R.string.none);
                } else {
                    final String[] wordRanks = res.getStringArray(R.array.word_ranks);
                    // The percentage is spread across the ranks. With 5 ranks, 50% gives index 2,
                    // and 100% gives 5, which is clamped to 4.
                    int winnerSegment = (int) (pct / 100 * wordRanks.length);
                    if (winnerSegment >= wordRanks.length) {
                        winnerSegment = wordRanks.length - 1;
                    }
                    rank = wordRanks[winnerSegment];
                }
                final String gameScore =
                        context.getString(R.string.score_desc_untimed, found, total, pct, rank);

                msg.append(gameScore);
            } else {
                // Fetch the appropriate rank name from the R.array.
                final String rank;
                // Only an exact zero score gets the "none" rank.
                if (scr == 0.0) {
                    rank = context.getString(R.string.none);
                } else {
                    final String[] wordRanks = res.getStringArray(R.array.word_ranks);
                    // The cast applies before the division, so each rank spans 40 points. A score
                    // of 125.7 becomes 125 / 40 = 3, and high scores are clamped to the last rank.
                    int winnerSegment = (int) scr / 40;
                    if (winnerSegment >= wordRanks.length) {
                        winnerSegment = wordRanks.length - 1;
                    }
                    rank = wordRanks[winnerSegment];
                }
                final String gameScore =
                        context.getString(R.string.score_desc, scr, found, total, pct, js.wordsPerMinute, rank);

                msg.append(gameScore);
            }
            // The post prompt is only appended when words were found, which matches the
            // offerToPostScore flag set below.
            if (allowPostScore) {
                msg.append(context.getString(R.string.post_score));
            }
        }
        scoreBundle.putString("message", msg.toString());

        // Put the snapshot on the bundle.
        scoreBundle.putSerializable("jumble_snapshot", js);

        // Only offer to post a score when words were found and sharing is allowed.
        scoreBundle.putBoolean("offerToPostScore", js.foundCount > 0 && allowPostScore);

        // Create a new dialog fragment.
        final GameOverDialogFragment scoreDialog = new GameOverDialogFragment();
        scoreDialog.setArguments(scoreBundle);
        return scoreDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unpack the message and flag.
        final String message = getArguments().getString("message");
        final boolean shouldOfferToPostScore = getArguments().getBoolean("offerToPostScore");

        // Craft the alert dialog title
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.game_over)
                .setMessage(message);

        // Offer Post Score and Return buttons, or just an OK button.
        if (shouldOfferToPostScore) {
            // The indices 0, 1 and 2 select the branches in ScorePostDialogListener.
            b.setPositiveButton(R.string.upload_score, new ScorePostDialogListener(this, 0));
            b.setNegativeButton(R.string.return_, new ScorePostDialogListener(this, 1));
        } else {
            b.setNeutralButton(R.string.OK, new ScorePostDialogListener(this, 2));
        }

        final Dialog dialog = b.create();
        // Neither touching outside nor Back dismisses the dialog, so one of its buttons always
        // posts a ScorePostEvent.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }


}
