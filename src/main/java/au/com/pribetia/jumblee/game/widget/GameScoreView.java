/*
 * Text view that shows a score derived from the game's data, blank for untimed games, and keeps
 * its text, enabled state and visibility across state saves. The number of decimals shrinks as the
 * score grows.
 */
package au.com.pribetia.jumblee.game.widget;

import app.jumble.CurrentJumble;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import au.com.pribetia.jumblee.game.Game;

import androidx.appcompat.widget.AppCompatTextView;

public final class GameScoreView extends AppCompatTextView
{
	private final TextViewStateRestorer restorer = new TextViewStateRestorer();
	private final SimpleCharSequence buffer = new SimpleCharSequence(20);

	public GameScoreView(Context context)
	{
		this(context, null);
	}

	public GameScoreView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GameScoreView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSingleLine(false);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state)
	{
		super.onRestoreInstanceState(restorer.restoreInstanceState(this, state));
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		return restorer.saveInstanceState(this, super.onSaveInstanceState());
	}

	public void setScore(Game game)
	{
		// Untimed games show an empty score and skip the calculation.
		if (game.getGameData().untimed)
		{
			setText("");
			return;
		}
		CurrentJumble gameData = game.getGameData();
		// Score is 2 times the square root of words per minute times the percentage of possible
		// words found; 4 words per minute with 5 of 50 words found gives 2 * 2 * 10 = 40.
		double score =
			gameData.untimed ? 0 : 2.0 * (Math.sqrt(gameData.getWordsPerMinute()) * (gameData.foundWords
				.size() * 1.0f / gameData.possibleWords.size() * 100.0));
		buffer.clear();
		// Decimals are truncated, not rounded: 7.256 shows as "7.25", 40 as "40.0" and 123.9 as
		// "123".
		if (score < 10.0)
		{
			buffer.appendNumberToTwoDecimalPlaces(score);
		}
		else if (score < 100.0)
		{
			buffer.appendNumberToOneDecimalPlace(score);
		}
		else
		{
			buffer.appendInteger(score);
		}
		setText(buffer.getChars(), 0, buffer.length());
	}
}
