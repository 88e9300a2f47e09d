package com.allefen.control;

import android.media.SoundPool;
import android.os.MemoryFile;

class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final IrSoundPlayer owner;

    LoadCompleteListener(IrSoundPlayer irSoundPlayer) {
        owner = irSoundPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {        
        // Once SoundPool has loaded a sample, its memory file is closed and dropped from the map.
        synchronized (owner.memoryFiles) {
            if (owner.soundInfos.get(sampleId) != null) {
            	MemoryFile memFile = owner.memoryFiles.get(owner.soundInfos.get(sampleId).name);
            	if (memFile != null) {
            		owner.memoryFiles.remove(owner.soundInfos.get(sampleId).name);
                    memFile.close();
            	}
            }        
        }
    
        synchronized (owner.pendingLoads) {
            if (owner.pendingLoads.decrementAndGet() > 0) { 
            	return; // other requested sounds are still loading
            } else {           	
            	// Resets the -1 left by the direct call from loadSounds when nothing was pending.
            	owner.pendingLoads.set(0);
            }
        }       
        
        // since all sounds are loaded, now enqueue all requests. Do this only once. whoever is decrementing to zero does this.
        synchronized (owner.requestedNames) {    	
        	// Copying and clearing under the same lock that loadSounds adds under keeps names from
        	// being lost in between.
        	owner.enqueue(owner.requestedNames.toArray(new String[owner.requestedNames.size()])); // enqueue all requested names
        	owner.requestedNames.clear();
        }
    }
}
