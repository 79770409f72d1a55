package au.com.pribetia.jumblee.game.widget;

/** As {@link StringBuilder} but copies the characters into a char[] which it exposes via {@link #getChars()}.
 * <p>
 * The internal char[] has a fixed size. */
final class SimpleCharSequence implements CharSequence
{
	private char[] buffer;
	private final StringBuilder sb;

	/** @param initialCapacity the size of the internal char[] and the initial capacity of the builder. */
	public SimpleCharSequence(int initialCapacity)
	{
		buffer = new char[initialCapacity];
		sb = new StringBuilder(initialCapacity);
	}

	private void appendDot()
	{
		sb.append(".");
	}

	/** Appends the integer part of the number, ignoring anything after the decimal point. */
	public void appendInteger(double number)
	{
		// The cast truncates toward zero. Values beyond int range clamp to Integer.MIN_VALUE or
		// Integer.MAX_VALUE.
		sb.append((int) number);
	}

	/** Appends the number with its first decimal place, truncated. */
	public void appendNumberToOneDecimalPlace(double number)
	{
		appendInteger(number);
		appendDot();
		// 12.75 appends "12", ".", then 7.5 truncated to "7".
		appendInteger((number - Math.floor(number)) * 10);
	}

	/** Appends the number with its first two decimal places, truncated. */
	public void appendNumberToTwoDecimalPlaces(double number)
	{
		appendInteger(number);
		appendDot();
		double decimalsPlusTrailingZero = (number - Math.floor(number)) * 100;
		// Pads single-digit fractions: 1.0625 gives 6.25 and shows "1.06", not "1.6".
		if (decimalsPlusTrailingZero < 10)
		{
			appendInteger(0);
		}
		appendInteger(decimalsPlusTrailingZero);
	}

	/** Appends the number and suffixes it with 's'. */
	public void appendSeconds(int value)
	{
		sb.append(value);
		sb.append('s');
	}

	@Override
	public char charAt(int index)
	{
		return sb.charAt(index);
	}

	public void clear()
	{
		sb.setLength(0);
	}

	/** @return the internal char[] representing this sequence's contents. */
	public char[] getChars()
	{
		// Throws IndexOutOfBoundsException if the content is longer than the buffer. Chars beyond
		// length() are left over from earlier content.
		sb.getChars(0, sb.length(), buffer, 0);
		return buffer;
	}

	@Override
	public int length()
	{
		return sb.length();
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		return sb.subSequence(start, end);
	}
}
