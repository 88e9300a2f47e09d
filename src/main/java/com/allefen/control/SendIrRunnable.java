/*
 * Sends queued sounds one per run: each run takes the next sound id from the owner's pending
 * queue, plays it on the owner's sound pool and reposts itself after that sound's duration. The
 * shared sending flag, saved volume and the owner's maps tie it to the player; when the queue is
 * empty the loop stops and restores the stream volume.
 */
package com.allefen.control;

import android.media.AudioManager;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class SendIrRunnable implements Runnable {
    final IrSoundPlayer owner;

    SendIrRunnable(IrSoundPlayer irSoundPlayer) {
        owner = irSoundPlayer;
    }

    /**
     * Kept across runs, so only the first sound of a run sets the music volume; later sounds reuse
     * it until the queue drains.
     */
    private boolean volumeAdjusted = false;

    @Override
    public void run() {
        IrSoundPlayer.sending.set(true);
        int soundId;

        synchronized (owner.pendingQueue) {
            if (!owner.pendingQueue.isEmpty()) {
                soundId = owner.pendingQueue.poll();

                // while sending, set the music stream to the sound's volume
                if (!volumeAdjusted) {
                    int volume = owner.soundVolumes.get(soundId);
                    owner.savedVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // Volume is a percentage of the stream maximum, e.g. 50 with maximum 15 gives
                    // 7.5, cast down to 7.
                    owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (((float)volume / 100) * owner.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
                    volumeAdjusted = true;
                }
            } else {
                IrSoundPlayer.sending.set(false);
                owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, owner.savedVolume, 0);
                volumeAdjusted = false;
                return;
            }
        }

        // the next send is scheduled after the duration of this sound
        IrSoundInfo info = owner.soundInfos.get(soundId);
        long nextDelay = info.duration;

        // Names starting with "10000" are not played but still wait their duration, acting as a
        // pause.
        if (!owner.soundInfos.get(soundId).name.startsWith("10000")) {
            owner.soundPool.play(soundId, 1, 1, 1, 0, 1.0f);
            Logger2.debug(IrSoundPlayer.logTag, "sending ir " + info.name + "(" + 1f + ")");
        } else {
            Logger2.debug(IrSoundPlayer.logTag, "sending Delay");
        }
        Logger2.debug(IrSoundPlayer.logTag, "next send " + (nextDelay + 0) + "ms");

        ThreadManager.postIrDelayed(IrSoundPlayer.logTag, "repeated sendIr runnable", this, nextDelay + 0);
    }
}
