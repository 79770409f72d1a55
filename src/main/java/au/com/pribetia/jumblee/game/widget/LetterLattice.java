/*
 * Grid of nine letter buttons whose last slot is the centre, special-letter button.
 * populateLattice sets each button's letter and enabled state from a game snapshot, disabling
 * buttons whose letters are already used in the current answer. enableLetter gives one button
 * back, and the other methods copy state, set colours or fan a single click listener out to every
 * button.
 */
package au.com.pribetia.jumblee.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.Game;
import au.com.pribetia.jumblee.game.LatticeSnapshot;

import util.JumbleSession;

public final class LetterLattice extends TableLayout
{
	/**
	 * Index 8 holds the same button as centreButton, so loops over allButtons include the centre
	 * one.
	 */
	private final LetterLatticeButton[] allButtons = new LetterLatticeButton[9];
	private final LetterLatticeButton centreButton;

	public LetterLattice(Context context)
	{
		this(context, null);
	}

	public LetterLattice(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.letter_lattice_content, this, true);
		allButtons[0] = findViewById(R.id.lattice_0);
		allButtons[1] = findViewById(R.id.lattice_1);
		allButtons[2] = findViewById(R.id.lattice_2);
		allButtons[3] = findViewById(R.id.lattice_3);
		allButtons[4] = findViewById(R.id.lattice_4);
		allButtons[5] = findViewById(R.id.lattice_5);
		allButtons[6] = findViewById(R.id.lattice_6);
		allButtons[7] = findViewById(R.id.lattice_7);
		LetterLatticeButton latticeButton8 = findViewById(R.id.completedButton);
		allButtons[8] = latticeButton8;
		centreButton = latticeButton8;
	}

	/**
	 * Copies letter and enabled state button by button from another lattice, matched by index.
	 */
	public void copyContent(LetterLattice lattice)
	{
		for (int i = 0; i < allButtons.length; i++)
		{
			allButtons[i].setLetter(lattice.allButtons[i].getLetter());
			allButtons[i].setEnabled(lattice.allButtons[i].isEnabled());
		}
	}

	/**
	 * The special letter just re-enables the centre button. Otherwise only the first disabled
	 * button with that letter is enabled, so for a letter shown twice each call gives back one
	 * button.
	 */
	public void enableLetter(boolean isSpecialLetter, String letter)
	{
		if (isSpecialLetter)
		{
			centreButton.setEnabled(true);
			return;
		}
		for (LetterLatticeButton btn : allButtons)
		{
			if (letter.equals(btn.getLetter()) && !btn.isEnabled())
			{
				btn.setEnabled(true);
				return;
			}
		}
	}

	public void enableLetters(boolean enabled)
	{
		for (LetterLatticeButton button : allButtons)
		{
			button.setEnabled(enabled);
		}
	}

	/**
	 * Buttons are filled in order from index 0. Each letter found in the remaining current word
	 * disables its button and removes one copy from the word, so duplicates are matched one to
	 * one. With word "cat", special letter "a" selected and letters t, c, o, c: "a" is removed
	 * first, leaving "ct", then t and the first c are disabled while o and the second c stay
	 * enabled if the game is running.
	 */
	public void populateLattice(Game game)
	{
		LatticeSnapshot gameSnapshot = game.createSnapshot();
		StringBuilder currentWord = new StringBuilder(gameSnapshot.answer);
		String nineLetterWord = gameSnapshot.word;
		String specialLetter = gameSnapshot.specialLetter;
		boolean isSpecialLetterSelected = gameSnapshot.specialLetterSelected;
		String gameSnapshotCurrentWord = gameSnapshot.answer;
		boolean isGameRunning = gameSnapshot.inProgress;
		Log.v("Lexathon", "Populating lattice word : " + nineLetterWord + " specialLetter=" + specialLetter + " isSpecialLetterSelected=" + isSpecialLetterSelected + " currentWord=" + gameSnapshotCurrentWord + " isGameRunning=" + isGameRunning);
		//This is the center button, we always update this one first.
		centreButton.setLetter(specialLetter);
		centreButton.setEnabled(isGameRunning && !isSpecialLetterSelected);
		//The special letter is already part of the current word, so it is not matched against the other buttons.
		if (isSpecialLetterSelected)
		{
			try
			{
				currentWord.deleteCharAt(currentWord.indexOf(specialLetter));
			}
			catch (StringIndexOutOfBoundsException e)
			{
				// A selected special letter missing from the answer makes indexOf return -1, and
				// deleteCharAt throws; this rethrows with the letter, the answer and the
				// nine-letter word.
				throw new IllegalStateException(JumbleSession.appendAndBuild(new StringBuilder("Jumblee-40 specialLetter=").append(specialLetter).append(" isSpecialLetterSelected=").append(isSpecialLetterSelected).append(" currentWord="), gameSnapshotCurrentWord, " nineLetterWord=", nineLetterWord), e);
			}
		}
		int i = 0;
		for (String str : gameSnapshot.letters)
		{
			LetterLatticeButton btn = allButtons[i];
			btn.setLetter(str);
			// True when the letter is still in the remaining word, meaning its button is already
			// used and must be disabled.
			boolean letterWasNotPreviouslyClicked = currentWord.indexOf(str) > -1;
			btn.setEnabled(isGameRunning && !letterWasNotPreviouslyClicked);
			if (letterWasNotPreviouslyClicked)
			{
				currentWord.deleteCharAt(currentWord.indexOf(str));
			}
			i++;
		}
	}

	public final void setLetterColours(boolean isActive)
	{
		for (LetterLatticeButton button : allButtons)
		{
			button.setColours(isActive);
		}
	}

	/**
	 * Sets the listener on each button instead of on the table, so taps on the grid outside the
	 * buttons get no listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		for (LetterLatticeButton button : allButtons)
		{
			button.setOnClickListener(listener);
		}
	}
}
