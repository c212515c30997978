/*
 * Defines a Binder callback that carries one MessageSnapshot across processes. A caller holding an
 * IBinder uses Stub.asInterface, which returns the in-process object when one exists, or else a
 * Proxy2. Proxy2 writes the snapshot into a Parcel and sends it one-way, and on the receiving side
 * Stub.onTransact reads the same layout back and calls onSnapshot. Both sides depend on the same
 * DESCRIPTOR and TRANSACTION_CALLBACK values.
 */
package android;

import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Binder callback delivering download message snapshots.
 */
public interface FileDownloadIpcCallback extends android.os.IInterface {
    void onSnapshot(MessageSnapshot snapshot) throws RemoteException;

    public static abstract class Stub extends android.os.Binder
        implements FileDownloadIpcCallback {
        /**
         * Registers this object under DESCRIPTOR so asInterface can hand it back directly to
         * callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.liulishuo.filedownloader.i.IFileDownloadIPCCallback
         * interface,
         * generating a proxy if needed.
         */
        public static FileDownloadIpcCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local object registered under DESCRIPTOR is returned as is; any other binder is
            // wrapped in a Proxy2.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof FileDownloadIpcCallback))) {
                return ((FileDownloadIpcCallback) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
            int flags)
            throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_CALLBACK: {
                    // Throws SecurityException unless the parcel starts with the token that Proxy2
                    // writes through writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);

                    MessageSnapshot snapshot;
                    // A leading int of 0 marks a null snapshot; any other value means a parceled
                    // snapshot follows, matching the 1/0 marker that Proxy2 writes.
                    if (data.readInt() != 0) {
                        snapshot = com.liulishuo.filedownloader.message.MessageSnapshot.CREATOR
                            .createFromParcel(data);
                    } else {
                        snapshot = null;
                    }

                    onSnapshot(snapshot);

                    // Nothing is written to reply, which fits the one-way call the proxy makes.
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final String DESCRIPTOR = "com.liulishuo.filedownloader.i"
            + ".IFileDownloadIPCCallback";

        public static final int TRANSACTION_CALLBACK = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        public static class Proxy2 implements FileDownloadIpcCallback {
            public android.os.IBinder mRemote;

            public Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSnapshot(MessageSnapshot snapshot)
                throws android.os.RemoteException {
                // The parcel is recycled in finally, so it returns to the pool even if transact
                // throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((snapshot != null)) {
                        data.writeInt(1);
                        snapshot.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY and a null reply, the call returns without waiting for the
                    // receiver to finish onSnapshot.
                    mRemote.transact(Stub.TRANSACTION_CALLBACK, data, null,
                        android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
