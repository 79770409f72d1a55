/*
 * Linear layout that inflates game_details_content straight into itself when constructed.
 */
package au.com.pribetia.jumblee.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import au.com.pribetia.jumblee.R;

public final class GameDetailsView extends LinearLayout
{
	public GameDetailsView(Context context)
	{
		this(context, null);
	}

	public GameDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_details_content, this, true);
	}
}
