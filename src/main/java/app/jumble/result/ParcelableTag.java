/*
 * Parcelable pair of a label and an integer code, written as field 1 (a string) and field 2 (an
 * int) inside one header block.
 */
package app.jumble.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.i_2;

import parcel.ParcelableBase;
import parcelio.ParcelWriter;

public final class ParcelableTag extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableTag> CREATOR = new i_2(13);
    public final String label;
    public final int code;

    public ParcelableTag(int code, String label) {
        this.label = label;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is handed back to finishHeader to close the block, so the two
        // calls must pair.
        int o = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.label);
        ParcelWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.code);
        ParcelWriter.finishHeader(dest, o);
    }
}
