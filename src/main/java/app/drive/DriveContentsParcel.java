/*
 * Carries an open file descriptor across a Parcel, together with a drive id, mode, options,
 * read-only flag and label. Each value is written as a numbered field inside one framed block.
 * Reading back goes through the shared CREATOR.
 */
package app.drive;

import parcelwriter.ParcelWriter;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import creator.ParcelCreator;

import parcelable.BaseParcelable;

public final class DriveContentsParcel extends BaseParcelable {
    public static final Parcelable.Creator<DriveContentsParcel> CREATOR = new ParcelCreator(4);
    public final ParcelFileDescriptor fileDescriptor;
    public final DriveId driveId;
    public final boolean readOnly;
    public final int mode, options;
    public final String label;

    public DriveContentsParcel(ParcelFileDescriptor fileDescriptor, int mode, int options, DriveId driveId, boolean readOnly, String label) {
        this.fileDescriptor = fileDescriptor;
        this.mode = mode;
        this.options = options;
        this.driveId = driveId;
        this.readOnly = readOnly;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // begin returns the start position that finish needs to close the block, so every field
        // has to be written between these two calls.
        int start = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, this.fileDescriptor, flags);
        // Int fields are written as a header holding the field number and 4, followed by the raw
        // value. Parcelables and strings use their own writer calls instead.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.mode);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.options);
        ParcelWriter.writeParcelable(parcel, 5, this.driveId, flags);
        ParcelWriter.writeHeader(parcel, 7, 4);
        // The boolean is stored as the int 1 or 0 under field 7. Field 6 is never written, so
        // readers must go by the field numbers, not by position.
        parcel.writeInt(this.readOnly ? 1 : 0);
        ParcelWriter.writeString(parcel, 8, this.label);
        ParcelWriter.finish(parcel, start);
    }
}
