/*
 * Holds three static arrays of custom attribute resource ids; within each array the index order
 * follows the listing, so each position maps to one attribute.
 */
package app.jumble;

import au.com.pribetia.jumblee.R;

@SuppressWarnings("unused")
public abstract class AttrIds {

	public static final int[] styleAttrIds = new int[]{
			R.attr.lv_button_bg_color, R.attr.lv_button_text_color,
			R.attr.lv_text_view_text_color
	};

	public static final int[] specialLetterAttrIds = new int[]{
			R.attr.specialLetter
	};

	public static final int[] restoreVisibilityAttrIds = new int[]{
			R.attr.restoreVisibility
	};
}
