/*
 * Declares recognition callbacks and the Binder plumbing that carries them between processes. A
 * caller gets an implementation from Stub.asInterface: in the same process it is the Stub object
 * itself, otherwise a Proxy that writes each call into a Parcel under a fixed code.
 * Stub.onTransact reads that code, unpacks the arguments in the same order and invokes the
 * matching method on the real implementation. Every call is synchronous, so the caller blocks
 * until the reply arrives. The codes, the argument order and the descriptor string must stay
 * identical on both sides.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface RecognizerListener extends IInterface {
    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onVolume(int volume) throws RemoteException;

    void onRange(int startPos, int endPos) throws RemoteException;

    void onSegment(int repair, int length) throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onResults(List<RecognizerResult> ASR, int endFlag) throws RemoteException;

    String getText() throws RemoteException;

    /**
     * Implementations extend this and fill in the callbacks; the Binder side is supplied here.
     */
    public static abstract class Stub extends Binder implements com.iflytek.inputmethod.smartengine.RecognizerListener {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface can hand it
            // directly to callers in the same process.
            attachInterface(this, "com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
        }

        public static com.iflytek.inputmethod.smartengine.RecognizerListener asInterface(IBinder binder) {
            // A null binder gives null, not a Proxy.
            if (binder == null) {
                return null;
            }
            // A non-null match means the binder lives in this process, so calls skip marshalling.
            IInterface iInterface = binder.queryLocalInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
            if (iInterface != null && (iInterface instanceof com.iflytek.inputmethod.smartengine.RecognizerListener)) {
                return (com.iflytek.inputmethod.smartengine.RecognizerListener) iInterface;
            }
            // Otherwise the binder is wrapped in a Proxy, so each call becomes a transaction.
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call; returning true tells Binder the code was handled and the
         * reply is complete.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface query is answered with the descriptor string.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    return true;
                default:
                    switch (code) {
                        case 1:
                            // enforceInterface checks the token the Proxy wrote first and throws
                            // SecurityException on a mismatch, so a parcel for another interface
                            // never reaches a callback.
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            onStart();
                            // writeNoException writes the success header that the caller's
                            // readException checks before reading any result.
                            reply.writeNoException();
                            return true;
                        case 2:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            onStop();
                            reply.writeNoException();
                            return true;
                        case 3:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            // The volume int is the only payload after the token.
                            onVolume(data.readInt());
                            reply.writeNoException();
                            return true;
                        case 4:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            // Java evaluates arguments left to right, so the first int read
                            // becomes startPos, matching the order Proxy writes them.
                            onRange(data.readInt(), data.readInt());
                            reply.writeNoException();
                            return true;
                        case 5:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            // The same order rule applies: repair is read before length.
                            onSegment(data.readInt(), data.readInt());
                            reply.writeNoException();
                            return true;
                        case 6:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            onPause();
                            reply.writeNoException();
                            return true;
                        case 7:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            onResume();
                            reply.writeNoException();
                            return true;
                        case 8:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            onStatus(data.readInt());
                            reply.writeNoException();
                            return true;
                        case 9:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            // The list is rebuilt with RecognizerResult.CREATOR before endFlag is
                            // read, the order in which Proxy wrote them.
                            onResults(data.createTypedArrayList(RecognizerResult.CREATOR), data.readInt());
                            reply.writeNoException();
                            return true;
                        case 10:
                            data.enforceInterface("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                            // getText is the only call that returns data; the other cases reply
                            // with just the header.
                            String asr_text = getText();
                            // The success header must come before the string, because the caller
                            // reads the exception status first and the text second.
                            reply.writeNoException();
                            reply.writeString(asr_text);
                            return true;
                        default:
                            // Unknown codes fall through to Binder's default handling.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        /**
         * Client side for a binder with no local implementation; it holds only the remote
         * reference and no callback state.
         */
        static final class Proxy implements com.iflytek.inputmethod.smartengine.RecognizerListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public final IBinder asBinder() {
                // Returns the remote binder, not this wrapper, so passing it on hands over the
                // real endpoint.
                return this.mRemote;
            }

            public final void onStart() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // Flags 0 makes the call wait for the reply, and readException rethrows an
                    // exception that the remote side reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // Code 2 must match the stop case in onTransact.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // The single int after the token is read back by case 3.
                    _data.writeInt(volume);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onRange(int startPos, int endPos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    _data.writeInt(startPos);
                    // startPos goes first and endPos second, the order in which case 4 reads them.
                    _data.writeInt(endPos);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onSegment(int repair, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    _data.writeInt(repair);
                    // repair goes before length, mirroring case 5.
                    _data.writeInt(length);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // Code 6 is pause and code 7 is resume; swapping them on one side only would
                    // invert the callbacks.
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onResume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // The status travels as one int under code 8.
                    _data.writeInt(status);
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final void onResults(List<RecognizerResult> ASR, int endFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    // writeTypedList writes a count and then each element through its
                    // writeToParcel; a null list is written as -1 and arrives as null.
                    _data.writeTypedList(ASR);
                    _data.writeInt(endFlag);
                    // The reply carries no result here, but waiting on it still makes the caller
                    // block until the callback finishes.
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public final String getText() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iflytek.depend.common.aitalk.interfaces.IAitalkListener");
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // The text is read only after readException succeeds, matching the reply
                    // layout of case 10.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
