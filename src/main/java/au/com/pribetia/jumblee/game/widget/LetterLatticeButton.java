/*
 * Lattice button holding one letter, stored lowercase and displayed uppercase, plus a
 * special-letter flag from its attributes that changes its text colour. The letter is saved and
 * restored through the RestorableButton restorer's extra attributes.
 */
package au.com.pribetia.jumblee.game.widget;

import app.jumble.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;

import au.com.pribetia.jumblee.R;

import java.util.Locale;

public final class LetterLatticeButton extends RestorableButton
{
	private static final String LETTER = "letter";
	private final boolean specialLetter;
	private String letter;

	public LetterLatticeButton(Context context)
	{
		this(context, null);
	}

	public LetterLatticeButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public LetterLatticeButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Buttons start disabled until the lattice enables them.
		setEnabled(false);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.specialLetterAttrIds);
		// Index 0 of AttrIds.specialLetterAttrIds marks the special-letter button and defaults to
		// false.
		specialLetter = typedArray.getBoolean(0, false);
		typedArray.recycle();
	}

	/**
	 * When no letter has been set, it is taken lazily from the button's text and lowercased.
	 */
	public String getLetter()
	{
		if (letter == null)
		{
			letter = getText().toString().toLowerCase(Locale.getDefault());
		}
		return letter;
	}

	@Override
	public void onRestoreInstanceState(Parcelable parcelable)
	{
		super.onRestoreInstanceState(parcelable);
		// super has to run first, since it is what loads the restorer's extra attributes that the
		// letter is read from.
		letter = (String) getRestorer().getOtherAttribute(LETTER);
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		// The letter must be stored before super runs, because super copies the restorer's extra
		// attributes into the saved bundle.
		getRestorer().setOtherAttribute(LETTER, letter);
		return super.onSaveInstanceState();
	}

	/**
	 * The background switches between the normal and alt drawables; the special-letter button also
	 * switches its text colour, while others always use the plain letter colour.
	 */
	public final void setColours(boolean isActive)
	{
		setBackgroundResource(isActive ? R.drawable.lattice_button_alt :
			R.drawable.lattice_button);
		int colourId = R.color.lattice_letter;
		if (specialLetter)
		{
			colourId = isActive ? R.color.lattice_special_alt :
				R.color.nine_letter_word;
		}
		setTextColor(getContext().getResources().getColor(colourId));
	}

	/**
	 * "Q" is stored as "q" and shown as "Q", both using the default locale.
	 */
	public void setLetter(String letter)
	{
		this.letter = letter.toLowerCase(Locale.getDefault());
		setText(letter.toUpperCase(Locale.getDefault()));
	}
}
