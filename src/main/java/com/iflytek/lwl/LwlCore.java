package com.iflytek.lwl;

public class LwlCore {

	private static boolean loaded = false;
	
	public static boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Synchronized so concurrent callers load the library at most once. A failed load leaves
	 * loaded false and skips init, so a later call retries. Once loaded, init runs again on every
	 * call.
	 */
	public static synchronized void loadAndInit(String appId) {
		if (!loaded) {
			try {
				System.loadLibrary("lwl");
				loaded = true;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		} else {
			System.err.println("Crypto already initialized ! ");
		}
		
		if (loaded) {
            init((byte)1, null, appId);
		}
		
	}
	
	
	
	/**
	 * Checks the trailer marker and the XOR checksum in the last byte.
	 * Returns {flag from the high bit of the marker byte, byte before the marker},
	 * or {2, 0} if the trailer is not valid.
	 */
	public static byte[] parseTrailer(byte[] data) {
		int len = data==null ? 0 : data.length;
		
		byte[] rv = new byte[] { 2, 0 };
		
		// Requires at least 24 bytes; null counts as length 0. The flag bit in len-5 is masked off
		// before the marker compare.
		if( len >= 24 && (data[len-5] & 0x7F) == (byte) 42 && data[len-4] == (byte) 85 && data[len-3] == (byte) 32 && data[len-2] == (byte) 121 ) {
			byte ec = 0;
			// XOR runs over every byte except the last, which holds the checksum.
			for( int i=0; i<(len-1); i++ ) {
				ec ^= data[i];
			}
			if( ec == data[len-1] ) {
				rv[0] = (byte) ((data[len-5] & 0x80) != 0 ? '\1' : '\0');
				rv[1] = data[len-6];
			}
		}
		
		return rv;
	}
	
	
	
	
	
    public static native void init(byte keyUpdateInterval, String keyFile, String pluginApiLayer);

    public static native void setKeyUpdateInterval(int keyUpdateInterval);

    public static native byte[] weakEncrypt(byte[] data);

    public static native byte[] strongEncrypt(byte[] data);
    
    public static native byte[] decrypt(byte[] data);

    public static native byte[] decrypt(byte[] data, String uuid, String token);

}
