/*
 * Reads a packed resource file. open checks the file length against the header and the file
 * version against the caller's, indexes named entries with absolute offsets, and returns the
 * sub-version from the trailer. findResourceId then maps a name to a 1-based id, and readBlock
 * uses that id plus an offset inside the entry to read bytes from the still-open file. open must
 * come first; close releases the file but keeps the entry index, so lookups keep working while
 * reads fail.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class AitalkResource {
    public int subVersion;
    private String path;
    private RandomAccessFile file;
    private int version;
    private ArrayList<ResourceEntry> entries;
    private byte[] buffer;

    // Layout: 16-byte header (unused int, entry count, version, data size), 64-byte entries
    // (60-byte name and size), the data, then a 32-byte trailer holding the sub-version.
    public final int open(String path, int version) {
        this.path = path;
        this.version = version;
        this.buffer = new byte[1024];
        try {
            // Releases any file from an earlier open before reopening.
            close();
            this.entries = new ArrayList<>();
            this.file = new RandomAccessFile(this.path, "r");
            int fileSize = (int) this.file.length();
            readInt(this.file);
            int entryCount = readInt(this.file);
            int fileVersion = readInt(this.file);
            int dataSize = readInt(this.file);
            // Example: 2 entries and 100 data bytes need 2*64 + 100 + 16 + 32 = 276 bytes.
            int checkSize = entryCount * 64 + dataSize + 16 + 32;
            if (fileSize != checkSize) {
                if (DebugLog.isEnabled()) DebugLog.logError("SPEECH_AitalkResource", "error size " + fileSize + " sum " + checkSize);
                // The file is closed here because the catch block for this exception does not close it.
                this.file.close();
                this.file = null;
                throw new SizeMismatchException();
            }
            if (DebugLog.isEnabled()) DebugLog.logDebug("SPEECH_AitalkResource", "VER=" + fileVersion + " file_len " + fileSize + " data_size " + dataSize);
            if (fileVersion != this.version) {
                this.file.close();
                this.file = null;
                throw new VersionMismatchException();
            }
            // Data starts right after the entry table, so with 2 entries the first entry begins at
            // 144, and a 40-byte first entry puts the second at 184.
            int index = entryCount * 64 + 16;
            for (int i = 0; i < entryCount; i++) {
                ResourceEntry entry = new ResourceEntry((byte) 0);
                byte[] name = new byte[60];
                this.file.read(name);
                entry.size = readInt(this.file);
                // trim drops the padding, since String.trim removes NUL and every other character
                // up to space from both ends.
                entry.name = new String(name).trim();
                entry.offset = index;
                index+=entry.size;
                this.entries.add(entry);
            }
            this.file.seek((long) (entryCount * 64 + 16 + dataSize));
            this.subVersion = readInt(this.file);
            if (DebugLog.isEnabled()) DebugLog.logDebug("SPEECH_AitalkResource", "mResSubVersion = " + this.subVersion);
            return this.subVersion;
        } catch (FileNotFoundException ignored) {
            // Every failure path returns 800016; the two mismatch exceptions extend IOException,
            // so they must be caught ahead of it.
            return 800016;
        } catch (VersionMismatchException ignored) {
            return 800016;
        } catch (SizeMismatchException ignored) {
            return 800016;
        } catch (IOException ignored) {
            // A read error such as an EOF in readInt can leave the file open, so it is closed
            // here.
            close();
            return 800016;
        }
    }

    public final void close() {
        if (this.file != null) {
            try {
                this.file.close();
            } catch (IOException e) {
                if (DebugLog.isEnabled()) DebugLog.logErrorWithException("SPEECH_AitalkResource", "close IOException", e);
            }
            this.file = null;
        }
    }

    // Returns the 1-based id of the named entry, or 0 if it is not found.
    public final int findResourceId(String filename) {
        // A linear scan where the first entry wins on duplicate names, and 0 covers both a missing
        // name and a call before open.
        int id = 0;
        if (this.entries == null || filename == null) {
            if (DebugLog.isEnabled()) DebugLog.logError("SPEECH_AitalkResource", "openFile NULL RES");
        } else {
            for (int index = 0; index < this.entries.size(); index++) {
                if (filename.equals(this.entries.get(index).name)) {
                    id = index + 1;
                    break;
                }
            }
            if (DebugLog.isEnabled()) DebugLog.logDebug("SPEECH_AitalkResource", "openFile " + filename + " id=" + id);
        }
        return id;
    }

    public final byte[] readBlock(int cblk, int offset, int length) throws IOException {
        // A 1024-byte request reuses the shared buffer, so the returned array is overwritten by
        // the next such read and must be copied if kept.
        byte[] nb = length == 1024 ? this.buffer : new byte[length];
        if (this.file == null) {
            if (DebugLog.isEnabled()) DebugLog.logError("SPEECH_AitalkResource", "readFile ERROR RES");
            throw new FileNotFoundException();
        }
        // cblk is the 1-based id from findResourceId, and offset counts from the entry's start,
        // not the file's.
        this.file.seek((long) (this.entries.get(cblk - 1).offset + offset));
        this.file.read(nb);
        return nb;
    }

    // Reads a little-endian 32-bit integer.
    private static int readInt(RandomAccessFile file) throws IOException {
        int ch1 = file.read();
        int ch2 = file.read();
        int ch3 = file.read();
        int ch4 = file.read();
        // read returns -1 at end of file, which makes the OR negative.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        } else {
            // Example: bytes 01 02 00 00 give 0x0201 = 513.
            return (ch4 << 24) + (ch1 << 0) + (ch2 << 8) + (ch3 << 16);
        }
    }

    final class ResourceEntry {
        public String name;
        public int size;
        public int offset;

        private ResourceEntry() {
        }

        ResourceEntry(byte b) {
            this();
        }
    }

    public final class SizeMismatchException extends IOException {
    }

    public final class VersionMismatchException extends IOException {
    }
}
