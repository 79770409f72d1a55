package remote;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import client.ResultCallback;

import com.google.android.gms.internal.measurement.J1_2;

/**
 * Client-side Binder proxy that turns each call into a synchronous transaction on the held
 * IBinder. Each transacting method obtains a data and a reply Parcel, writes the DESCRIPTOR
 * interface token and then its arguments, and transacts with a fixed code. It then rethrows any
 * remote exception through readException, reads an int result, and recycles both parcels in
 * finally. binder must be set before any call.
 */
public final class ServiceProxy implements CallbackService {
    public IBinder binder;

    /**
     * Transaction code 7: the callback binder is written first, then the Uri through J1_2.a, and a
     * nonzero reply int means true.
     */
    public final boolean sendCallbackUri(ResultCallback resultCallback, Uri uri) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(resultCallback);
            J1_2.a(data, uri);
            // Flags 0 makes this a blocking call, so reply is filled before transact returns.
            binder.transact(7, data, reply, 0);
            // readException reads the reply's status header and throws if the service reported an
            // exception; it has to come before the result int is read.
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction code 11: callback, Uri and Bundle, written in the order the receiving side reads
     * them.
     */
    public final boolean sendCallbackUriBundle(ResultCallback resultCallback, Uri uri, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(resultCallback);
            J1_2.a(data, uri);
            J1_2.a(data, bundle);
            binder.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction code 3, with the callback binder as the only argument.
     */
    public final boolean sendCallback(ResultCallback resultCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(resultCallback);
            binder.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                return true;
            }
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction code 8: callback, String and Bundle, returning the reply int itself rather than
     * a boolean.
     */
    public final int sendCallbackString(ResultCallback resultCallback, String str, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongInterface(resultCallback);
            data.writeString(str);
            J1_2.a(data, bundle);
            binder.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction code 2, whose only argument is a long 0 and which passes no callback.
     */
    public final boolean sendEmpty() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                return true;
            }
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
