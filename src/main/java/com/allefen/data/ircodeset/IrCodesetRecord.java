/*
 * Holds a remote's codesets by passing a leading 0, the ids and the custom flag to DeviceInfo,
 * with null codeset id, year and country and type 0. After the base class stores the codesets,
 * updateCodesets renames several function keys to common names. It also splits combined play/pause
 * keys into separate Play and Pause entries that share one IR code. The checks run in a fixed
 * order, and several source keys target the same key. PlayPause and Play/Pause both write Play and
 * Pause, while PopUpMenu, Pop Up Menu and DiscMenu all write PopMenu. So when more than one is
 * present, the entry left under that key depends on this order and on putCodeset.
 */
package com.allefen.data.ircodeset;

import com.allefen.data.DeviceInfo;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.Logger2;

import java.util.Map;
import java.util.UUID;

public final class IrCodesetRecord extends DeviceInfo {
    private static final String TAG = IrCodesetRecord.class.getName();

    public IrCodesetRecord(final int id, final String remoteId, final boolean custom) {
        // A random UUID becomes the internal remote id, and the caller's remoteId is passed on as
        // the remote id.
        this(id, UUID.randomUUID().toString(), remoteId, custom);
    }

    public IrCodesetRecord(final int id, final String internalRemoteId, final String remoteId, final boolean custom) {
        super(0, id, internalRemoteId, remoteId, custom, null, 0, null, null);
    }

    @Override
    public void updateCodesets(final int type, final Map<String, IrCodeset> codesets) {
        // The base class must store the codesets first, because every check below asks hasCodeset
        // about the stored entries.
        super.updateCodesets(type, codesets);
        if(hasCodeset("Power_Off")) {
            IrCodeset codeset = getCodesets().get("Power_Off");
            // The function name is changed before re-keying, so the entry's own name matches its
            // new key.
            codeset.setFunctionName("PowerOff");
            putCodeset("PowerOff", codeset);
            removeCodeset("Power_Off");
        }

        if(hasCodeset("Dot_DASh")) {
            IrCodeset codeset = codesets.get("Dot_DASh");
            removeCodeset("Dot_DASh");
            codeset.setFunctionName(".");
            putCodeset(".", codeset);
        }
        if(hasCodeset("PlayPause")) {
            IrCodeset codeset = codesets.get("PlayPause");
            getCodesets().remove("PlayPause");
            codeset.setFunctionName("Play");
            putCodeset("Play", codeset);
            // The Pause copy reuses every field of the Play entry except the name. Its IR code is
            // set separately because this constructor does not take one.
            IrCodeset pauseCodeset = new IrCodeset(codeset.getId(), "Pause", codeset.getFunctionId(),
                    codeset.getFunctionDisplayName(), codeset.getUes(),
                    codeset.getUesData(), codeset.getRank(), codeset.getInputFlag(),
                    codeset.getEncodedBinary(), codeset.getContinueMode());
            pauseCodeset.setIrCode(codeset.getIrCode());
            putCodeset("Pause", pauseCodeset);
        }
        if(hasCodeset("Play/Pause")) {
            IrCodeset codeset = codesets.get("Play/Pause");
            removeCodeset("Play/Pause");
            codeset.setFunctionName("Play");
            putCodeset("Play", codeset);
            IrCodeset pauseCodeset = new IrCodeset(codeset.getId(), "Pause", codeset.getFunctionId(),
                    codeset.getFunctionDisplayName(), codeset.getUes(),
                    codeset.getUesData(), codeset.getRank(), codeset.getInputFlag(),
                    codeset.getEncodedBinary(), codeset.getContinueMode());
            pauseCodeset.setIrCode(codeset.getIrCode());
            putCodeset("Pause", pauseCodeset);
        }
        if(hasCodeset("PopUpMenu")) {
            final IrCodeset codeset = codesets.get("PopUpMenu");
            removeCodeset("PopUpMenu");
            codeset.setFunctionName("PopMenu");
            putCodeset("PopMenu", codeset);
        }
        if(hasCodeset("Pop Up Menu")) {
            final IrCodeset codeset = codesets.get("Pop Up Menu");
            removeCodeset("Pop Up Menu");
            codeset.setFunctionName("PopMenu");
            putCodeset("PopMenu", codeset);
        }
        if(hasCodeset("DiscMenu")) {
            final IrCodeset codeset = codesets.get("DiscMenu");
            removeCodeset("DiscMenu");
            codeset.setFunctionName("PopMenu");
            putCodeset("PopMenu", codeset);
        }
        // Logs the key set after all renames, so the debug output shows the final function names.
        Logger2.debug(TAG, getCodesets().keySet().toString());
    }
}
