package com.allefen.control;

import android.os.MemoryFile;
import android.system.ErrnoException;
import android.system.Os;

import com.allefen.util.Logger2;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

/**
 * Reaches the file descriptor behind a MemoryFile, so SoundPool can load from it.
 */
class MemoryFiles {

    private static final String TAG = MemoryFiles.class.getName();

    /**
     * MemoryFile.getFileDescriptor is hidden, so it is called by reflection; null when it fails.
     */
    static FileDescriptor getDescriptor(MemoryFile file) {
        try {
            Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            method.setAccessible(true);
            return (FileDescriptor) method.invoke(file);
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
            return null;
        }
    }

    /**
     * The size in bytes of the file behind fd, or 0 when it can't be read.
     */
    static long getLength(FileDescriptor fd) {
        try {
            return Os.fstat(fd).st_size;
        } catch (ErrnoException e) {
            Logger2.error(TAG, TAG, e);
            return 0;
        }
    }
}
