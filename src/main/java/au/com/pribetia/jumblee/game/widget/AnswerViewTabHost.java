/*
 * Tab host that inflates answer_tab_host_content straight into itself when constructed.
 */
package au.com.pribetia.jumblee.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TabHost;

import au.com.pribetia.jumblee.R;

public final class AnswerViewTabHost extends TabHost
{
	public AnswerViewTabHost(Context context)
	{
		this(context, null);
	}

	public AnswerViewTabHost(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.answer_tab_host_content, this, true);
	}
}
