/*
 * Exposes a recognizer contract across processes using the standard Binder stub/proxy pattern.
 * Stub is the service side: a Binder subclass that turns each incoming transaction code into a
 * call on the local implementation and writes the result into the reply. Proxy is the client side:
 * each method packs its arguments into a Parcel, sends them under the matching code, rethrows any
 * remote exception and reads the return value. asInterface chooses between the two and returns the
 * local object when the binder lives in the same process. Both ends must agree on the descriptor,
 * the transaction numbers and the argument order.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAitalkRecognizer extends IInterface {
    
    /**
     * Abstract: a service subclasses Stub and implements the interface methods. onTransact then
     * invokes them on the Binder thread that received the call.
     */
    abstract class Stub extends Binder implements IAitalkRecognizer
    {
        /**
         * Every Proxy call sends this string as the interface token, and every Stub case checks it
         * with enforceInterface. A mismatch makes enforceInterface throw SecurityException, so
         * both ends must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.aitalkapp.IAitalkRecognizer";

        /**
         * The codes are offsets 0 to 15 from FIRST_CALL_TRANSACTION, and these numbers are part of
         * the wire contract. Renumbering or reordering any of them needs the same change on both
         * ends of the connection, or calls land on the wrong method.
         */
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_setParameter = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_setOption = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_setListener = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_getResult = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 7;

        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 8;

        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION + 9;

        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 10;

        static final int TRANSACTION_writeAudio = IBinder.FIRST_CALL_TRANSACTION + 11;

        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 12;

        static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION + 13;

        static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION + 14;

        static final int TRANSACTION_setHotWords = IBinder.FIRST_CALL_TRANSACTION + 15;

        /**
         * Registers this object under DESCRIPTOR. As a result, queryLocalInterface on this binder
         * in the same process returns it, and asInterface skips the proxy.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local implementation when
         * queryLocalInterface finds one under DESCRIPTOR. Otherwise returns a Proxy that forwards
         * each call through transact.
         */
        public static IAitalkRecognizer asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAitalkRecognizer)
            {
                return (IAitalkRecognizer) iin;
            }
            // A new Proxy is built on every call, so two results for the same remote binder are
            // distinct objects that share one binder.
            return new Proxy(obj);
        }

        /**
         * The stub is its own binder, so handing it wherever a binder is expected hands out this
         * object.
         */
        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Each case does the same steps in order. It checks the interface token, then reads
         * arguments in exactly the order the matching Proxy method wrote them, then calls the
         * implementation. Finally it writes the no-exception header before any return value, which
         * the proxy's readException consumes before reading the result. Booleans travel as 1 or 0.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // This is the framework's descriptor query. It answers with the descriptor and,
                // unlike the other cases, carries no token to check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setParameter:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String param = data.readString();
                    boolean result = this.setParameter(param);
                    reply.writeNoException();
                    // True is encoded as 1 and false as 0; Proxy.setParameter decodes any non-zero
                    // value as true.
                    reply.writeInt((result ? 1 : 0));
                	return true;
                }
                case TRANSACTION_setOption:
                {
                	data.enforceInterface(DESCRIPTOR);
                    int optID = data.readInt();
                    String optValue = data.readString();
                    // optID, optValue and modID are read in the order Proxy.setOption writes them.
                    // Swapping any read would shift every later field.
                    int modID = data.readInt();                  
                    this.setOption(optID, optValue, modID);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setListener:
                {
                	data.enforceInterface(DESCRIPTOR);
                	// The caller's listener arrives as a binder and is wrapped back into an
                	// RecognizerListener before it is handed to setListener.
                	RecognizerListener listeners = RecognizerListener.Stub.asInterface(data.readStrongBinder());
                    this.setListener(listeners);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRunning:
                {
                	data.enforceInterface(DESCRIPTOR);               	
                	boolean result = this.isRunning();
                	reply.writeNoException();
                	reply.writeInt(result ? 1 : 0);
                	return true;
                }
                case TRANSACTION_getResult:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getResult();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_removeListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    RecognizerListener listeners = RecognizerListener.Stub.asInterface(data.readStrongBinder());
                    this.removeListener(listeners);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Void cases reply with only the no-exception header, which is all the
                    // matching proxy methods read.
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener binder is read before the key because Proxy.addListener writes
                    // it first.
                    RecognizerListener listeners = RecognizerListener.Stub.asInterface(data.readStrongBinder());
                    String key = data.readString();
                    boolean result = this.addListener(listeners, key);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancel:
                {
                	data.enforceInterface(DESCRIPTOR);
                	this.cancel();
                	reply.writeNoException();
                	return true;
                }
                case TRANSACTION_writeAudio:
                {
                	data.enforceInterface(DESCRIPTOR);
                	// createByteArray allocates a fresh array from the parcel, so the
                	// implementation gets its own copy, and a null array written by the proxy
                	// comes back as null. size is read after the array, matching the proxy's write
                	// order, and is passed independently of the array length.
                	byte[] buffer = data.createByteArray();
                	int result = this.writeAudio(buffer, data.readInt());
                	reply.writeNoException();
                	reply.writeInt(result);
                	return true;
                }
                case TRANSACTION_getVolume:
                {
                	data.enforceInterface(DESCRIPTOR);
                	int result = this.getVolume();
                	reply.writeNoException();
                	reply.writeInt(result);
                	return true;
                }
                case TRANSACTION_setValue:
                {
                	data.enforceInterface(DESCRIPTOR);
                	
                	// id is read before value, mirroring Proxy.setValue.
                	int id = data.readInt();
                	int value = data.readInt();
                	
                	this.setValue(id, value);
                	reply.writeNoException();
                	return true;
                }
                case TRANSACTION_getValue:
                {
                	data.enforceInterface(DESCRIPTOR);
                	// The single int argument is the id whose value is returned.
                	int result = this.getValue(data.readInt());
                	reply.writeNoException();
                	reply.writeInt(result);
                	return true;
                }
                case TRANSACTION_setHotWords:
                {
                	data.enforceInterface(DESCRIPTOR);
                	// createStringArray rebuilds the array written by writeStringArray; a null
                	// array on the proxy side arrives here as null.
                	int result = this.setHotWords(data.createStringArray());
                	reply.writeNoException();
                	reply.writeInt(result);
                	return true;
                }
            }
            // Codes not listed above go to Binder.onTransact for the framework's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper whose only state is the remote binder. Each call blocks until the
         * service replies, because every transact passes flags 0 rather than FLAG_ONEWAY.
         */
        static final class Proxy implements IAitalkRecognizer
        {
            private IBinder remote;

            Proxy(IBinder obj)
            {
                this.remote = obj;
            }

            @Override
            public final IBinder asBinder()
            {
                // Returns the wrapped remote binder, so this proxy can be written into a parcel
                // and reach another process as the same remote object.
                return this.remote;
            }

            /**
             * Shared pattern of every proxy method: obtain two pooled parcels, write the token and
             * the arguments, call transact, call readException to rethrow any exception the
             * service reported, then read the result. The finally block recycles both parcels even
             * when transact or readException throws.
             */
            @Override
            public final int getState() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                    // Recycling returns the parcels to the pool, and neither may be touched
                    // afterwards. That is why the result is copied into a local variable before
                    // this block.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean setParameter(String param) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The initial false is never returned on failure, because any exception from
                // transact or readException leaves the method before the return.
                boolean result = false;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    this.remote.transact(TRANSACTION_setParameter, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void setOption(int optID, String optValue, int modID) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(optID);
                    data.writeString(optValue);
                    data.writeInt(modID);
                    this.remote.transact(TRANSACTION_setOption, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setListener(RecognizerListener aitalkListener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of calling asBinder on
                    // null. The service side passes whatever it reads to
                    // RecognizerListener.Stub.asInterface.
                    data.writeStrongBinder((aitalkListener != null ? aitalkListener.asBinder() : null));
                    this.remote.transact(TRANSACTION_setListener, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isRunning() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final int getResult() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getResult, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void removeListener(RecognizerListener listeners) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((listeners != null ? listeners.asBinder() : null));
                    this.remote.transact(TRANSACTION_removeListener, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void start() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_start, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void stop() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean addListener(RecognizerListener listeners, String key) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The binder goes first and the key second, the order in which Stub reads
                    // them.
                    data.writeStrongBinder((listeners != null ? listeners.asBinder() : null));
                    data.writeString(key);
                    this.remote.transact(TRANSACTION_addListener, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void cancel() throws RemoteException
            {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_cancel, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int writeAudio(byte[] buffer, int size) throws RemoteException
            {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // -1 is only a placeholder, because a failed call throws before reaching the
                // return.
                int result = -1;
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                	// writeByteArray sends the whole array with its length, and size travels as a
                	// separate int that does not trim what is sent. For example, a 4096-byte
                	// buffer with size 320 still sends 4096 bytes plus the int 320.
                	data.writeByteArray(buffer);
                	data.writeInt(size);
                    this.remote.transact(TRANSACTION_writeAudio, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final int getVolume() throws RemoteException
            {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getVolume, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void setValue(int id, int value) throws RemoteException
            {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                	
                	// id is written before value, the order in which Stub reads them.
                	data.writeInt(id);
                	data.writeInt(value);
                	
                    this.remote.transact(TRANSACTION_setValue, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getValue(int id) throws RemoteException
            {
            	Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                	data.writeInt(id);
                    this.remote.transact(TRANSACTION_getValue, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final int setHotWords(String words[]) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try
                {
                	data.writeInterfaceToken(DESCRIPTOR);
                	// writeStringArray writes the length and then each element; a null array is
                	// written as length -1.
                	data.writeStringArray(words);
                    this.remote.transact(TRANSACTION_setHotWords, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                	reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Each method below maps to one transaction code in Stub. When reached through Proxy, it
     * throws RemoteException if the call fails in transport, for example when the hosting process
     * has died.
     */
    boolean setParameter(String param) throws RemoteException;

    void setOption(int optID, String optValue, int modID) throws RemoteException;

    void setListener(RecognizerListener listener) throws RemoteException;

    boolean addListener(RecognizerListener listener, String key) throws RemoteException;

    void removeListener(RecognizerListener listener) throws RemoteException;

    int getState() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void cancel() throws RemoteException;

    int getResult() throws RemoteException;

    int getVolume() throws RemoteException;

    /**
     * Both arguments pass through the binder unchanged; how size relates to buffer.length is left
     * to the implementation.
     */
    int writeAudio(byte[] buffer, int size) throws RemoteException;

    void setValue(int id, int value) throws RemoteException;

    int getValue(int id) throws RemoteException;

    /**
     * words may be null; it crosses as a string array of length -1 and is rebuilt as null on the
     * service side.
     */
    int setHotWords(String words[]) throws RemoteException;
}
