package com.allefen.control;

/**
 * Where IrSoundPlayer keeps a built wave: in a MemoryFile, or in a file that is always rewritten
 * or written only when missing.
 */
public enum StorageMode {
    MEMORYFILE,
    OVERWRITE,
    CREATE_IF_NOT_FOUND
}
