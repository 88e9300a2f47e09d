package com.allefen.control;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.MemoryFile;
import android.util.SparseArray;

import com.allefen.util.Logger2;
import com.allefen.control.MemoryFiles;
import com.allefen.util.ThreadManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class IrSoundPlayer {
    static final String logTag = IrSoundPlayer.class.getName();
    SoundPool soundPool;
    private HashMap<String, Integer> soundIds;
    private Context context;
    private final int channelCount;
    private final int bitMode;
    private final int bytesPerSample;
    private final int bitsPerSample;
    SparseArray<IrSoundInfo> soundInfos;
    SparseArray<Integer> soundVolumes;
    AudioManager audioManager;
    int savedVolume;
    final ConcurrentLinkedQueue<Integer> pendingQueue = new ConcurrentLinkedQueue<>();
    final AtomicInteger pendingLoads = new AtomicInteger(0);
    final List<String> requestedNames = new ArrayList<>();
    final Map<String, MemoryFile> memoryFiles = new HashMap<>();
    
    /** set while the send loop is running */ 
    static final AtomicBoolean sending = new AtomicBoolean(false); 
    
    /** listen for any resource loading completion */
    private final SoundPool.OnLoadCompleteListener loadListener = new LoadCompleteListener(this);
    final private Runnable sendRunnable = new SendIrRunnable(this);
    
    public IrSoundPlayer(Context context) {
    	this.context = context;
    	
    	audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    	soundIds = new HashMap<String, Integer>();
    	soundInfos = new SparseArray<IrSoundInfo>();
    	soundVolumes = new SparseArray<Integer>();    	
    	
    	channelCount = 1; // Mono
		bitMode = 2; // PCM 16 bits per sample
		// 2 is the value of AudioFormat.ENCODING_PCM_16BIT, which fillLevel checks for; in any
		// other mode it writes no samples.
		bytesPerSample = (bitMode == AudioFormat.ENCODING_PCM_8BIT) ? 1 : 2;
		bitsPerSample = bytesPerSample * 8; // For convenience in wav header
    	
    	// At most one stream plays at once, on STREAM_MUSIC, the stream whose volume
    	// SendIrRunnable sets while sending.
    	soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	soundPool.setOnLoadCompleteListener(loadListener);
    	
    	File dir = new File(this.context.getExternalCacheDir() + File.separator + "ir");
		if (!dir.exists()) {
			dir.mkdirs();
		}		
    }
    
    /**
     * add the sound ids of the given names to the queue and start sending
     */
    void enqueue(String[] names) { 
    	
    	synchronized (pendingQueue) {
	    	for (String name : names) {
    			// Every name must already have a sound id, because ConcurrentLinkedQueue rejects
    			// null with NullPointerException.
    			pendingQueue.offer(soundIds.get(name));
    		}
    	}
    	// SendIrRunnable sets sending when it runs and clears it once the queue is empty.
    	synchronized (sending) {
	    	if (!sending.get()) {
	    		// kicks off the send loop if it has not started; the runnable plays each queued sound
	    		// and reposts itself after the sound's duration until the queue is empty
	    		ThreadManager.postIr(logTag, "started sendIr runnable", sendRunnable);
	    	}
    	}
    }
    
    public void clearQueue() {
    	synchronized (pendingQueue) {    	
    		pendingQueue.clear();	
    	}
    }
    	
    /**
     * The arrays are read in parallel by index and must be at least as long as waveFilesNames.
     * Every name goes to requestedNames, duplicates included, so a name listed twice is sent twice
     * but loaded only once.
     */
    public void loadSounds(int[] frequencies, int[] repeats, String[] onBursts, String[] offBursts, String[] waveFilesNames, int[] volumes, StorageMode storageMode) {  
    	String path;
    	int soundId;
    	
    	// keep track of repeated names in this request
    	Set<String> pendingCacheCommands = new HashSet<>();      	
        for (int i = 0; i < waveFilesNames.length; i++) {

        	synchronized (requestedNames) {
        		requestedNames.add(waveFilesNames[i]);
			}
        	
        	// add to pendingCacheCommands if this is a new request, and not already in the waiting list. 
        	if (!pendingCacheCommands.contains(waveFilesNames[i])) {
        		pendingCacheCommands.add(waveFilesNames[i]);       		
	        	
        		// check soundIds if the ir sound has already been loaded before.
        		if (soundIds.get(waveFilesNames[i]) == null) {      
        			
        			// Each new load adds one. LoadCompleteListener takes one off per finished
        			// load, and only the call that reaches zero enqueues.
        			synchronized (pendingLoads) {
        				pendingLoads.incrementAndGet();
        			}
	                AtomicLong duration = new AtomicLong(0);

	                // The wave lives in shared memory and SoundPool reads it through the file
	                // descriptor.
	                if (StorageMode.MEMORYFILE == storageMode) {
	        			MemoryFile mFile = buildMemoryFile(frequencies[i], repeats[i], onBursts[i], offBursts[i], waveFilesNames[i], storageMode, duration);
	        			FileDescriptor fd = MemoryFiles.getDescriptor(mFile);
	        			long ln = MemoryFiles.getLength(fd);

	        	        synchronized (memoryFiles) {
	        	        	memoryFiles.put(waveFilesNames[i], mFile);
						}

						// load() is async; the memory file is kept until onLoadComplete closes it.
	        	        soundId = soundPool.load(fd, 0, ln, 1);

	        		} else {
	        			// The SoundPool load is not processing an in-memory blob, so use a sound file in the cache        			
	        	        path = context.getExternalCacheDir() + File.separator + "ir" + File.separator + waveFilesNames[i];
	        	        
	        	        File f = new File(path);    	
	        	        // OVERWRITE always rebuilds the file and CREATE_IF_NOT_FOUND rebuilds it
	        	        // only when missing. When nothing is built, duration stays 0.
	        	        if (storageMode == StorageMode.OVERWRITE || (storageMode == StorageMode.CREATE_IF_NOT_FOUND && !f.exists())) {
		        	        try {
								f.createNewFile();
							} catch (IOException e) {
								Logger2.error(logTag, logTag, e);
							}  	        
		            		buildMemoryFile(frequencies[i], repeats[i], onBursts[i], offBursts[i], path, storageMode, duration);   	        	
	        	        }
	        	        
	    		        soundId = soundPool.load(path, 1);	    
	        		}

	                // Later requests for this name skip loading and reuse this id.
	                soundIds.put(waveFilesNames[i], soundId);               

	                soundInfos.put(soundId, new IrSoundInfo(waveFilesNames[i], frequencies[i], duration.get()));
	                soundVolumes.put(soundId, volumes[i]);
	            } 
        	}
        }  
        // if the sounds are all cached, enqueue and send them immediately
        synchronized (pendingLoads) {
	        if (pendingLoads.get() > 0) {
	        	return;
	        }
        }
        // Nothing is loading, so the listener is called directly. sampleId -1 matches no sound
        // info, and the count drops to -1 before being reset to 0.
        loadListener.onLoadComplete(soundPool, -1, -1); // enqueue requested names
    }
    
    /**
     * Counts the set bits of seed & mask within the lowest bitCount bits. At 44100 Hz the seed is
     * 441, binary 110111001, which gives 6.
     */
    private int countSetBits(final int seed, final int mask, final int bitCount) {
    	int returnValue = 0;
    	int bitMask = 1;
    	int index = 0, test_bit = mask & seed;
    
    	while (index < bitCount) {
    		returnValue += (test_bit & bitMask) != 0 ? 1 : 0;
    		bitMask <<= 1;
    		index++;
    	}
    	
    	return returnValue;
    }
    
	
	/**
	 * creates a wave file in memory with given settings and stores its duration in ms in duration.
	 */
	private MemoryFile buildMemoryFile(int carrierFrequency, int repeats, String onBursts, String offBursts, String filePath, StorageMode storageMode, AtomicLong duration) {
		int burstSum = 0;
		int burstLen = 0;

		duration.set(0);
		long waveSamples = 0;
	    
	    // preamble: 5 ms flat, 1 ms high, 3 ms low
	    waveSamples += (carrierFrequency * 5)/1000 + (carrierFrequency * 1) /1000 + (carrierFrequency * 3) /1000 ;
	    
	    // device id number
	    int deviceId = countSetBits(carrierFrequency / 100, 0xfff, 12);
	    // One bits take 4 ms and zero bits 2 ms, matching writeBits. With 6 ones at 44100 Hz this
	    // is 529 + 1058 = 1587 samples.
	    burstLen = (12 - deviceId) * 2 * carrierFrequency / 1000 + deviceId * 4 * carrierFrequency / 1000;
	    waveSamples += burstLen;
	    
	    burstSum = 0;

	    // Burst values are sample counts, so burstSum is a length in samples.
	    int[] onIterator = IrSoundPlayer.this.parseIntList(onBursts);
	    for (int i = 0; i < onIterator.length; ++i) {
	    	burstSum += onIterator[i];
	    }
	    
	    int[] offIterator;
	    int offBurstSize = 0;
	    if (offBursts != null && offBursts.length() != 0) {
	        offIterator = IrSoundPlayer.this.parseIntList(offBursts);
	        for (int i = 0; i < offIterator.length; ++i ) {
	        	offBurstSize += offIterator[i];
	        }
	        // The on bursts play once and the off bursts repeat. Without off bursts the on bursts
	        // repeat instead, matching writeBurstsToData.
	        burstLen = burstSum + repeats * offBurstSize;
	    } else {
	        burstLen = burstSum * repeats;
	        offIterator = null;
	    }

	    waveSamples += burstLen;
	    
	    // burst length in ms, written to the header					    
	    int numberOfRepeats = burstLen * 1000 / carrierFrequency;
	    
	    // samples for the 12-bit burst length field
	    burstLen = (12 - countSetBits(numberOfRepeats, 0xfff, 12)) * 2 * carrierFrequency / 1000
	    				+ countSetBits(numberOfRepeats, 0xfff, 12) * 4 * carrierFrequency / 1000;
	    // Only the low 12 bits of numberOfRepeats are counted here and written by writeBits, so
	    // the sample count agrees with what is written.
	    waveSamples += burstLen;
	    
	    // interpacket gap
	    waveSamples += (carrierFrequency / 1000);
		
		// Calculate the number of bytes
	    long dataSize = waveSamples * this.bytesPerSample * this.channelCount * (carrierFrequency) / carrierFrequency;
		
		// Duration in ms, used as the send delay: 44100 samples at 44100 Hz give 1000.
		duration.set(waveSamples * 1000 / carrierFrequency);
		
		
		// align the data size to the block size
		int bytesPerSample = channelCount * this.bytesPerSample;
		if (dataSize % bytesPerSample != 0L) {
			dataSize += (bytesPerSample - (dataSize % bytesPerSample));
		}
		
		// RIF chunk descriptor
		String RIFF_CHUNK_ID= "RIFF";
		// The RIFF size counts everything after its own 8 bytes: "WAVE" (4), the fmt chunk (8 +
		// 16) and the data chunk header (8) add up to 36.
		long RIFF_CHUNK_SIZE= dataSize+36;
		String RIFF_CHUNK_FORMAT= "WAVE";
		// FMT chunk descriptor
		String FMT_CHUNK_ID= "fmt ";
		long FMT_CHUNK_SIZE= 16;
		short FMT_AUDIO_FORMAT= 1;
		short FMT_NUM_CHANNELS= (short) channelCount;
		long FMT_SAMPLE_RATE= carrierFrequency;
		// Bytes per second: at 44100 Hz, 2-byte mono frames give 88200.
		long FMT_BYTE_RATE= (long) carrierFrequency * bytesPerSample; 
		short FMT_BLOCK_ALIGN= (short) (channelCount* this.bytesPerSample);
		short FMT_BITS_PER_SAMPLE= (short) bitsPerSample;
		
		// DATA chunk descriptor
		String DATA_CHUNK_ID= "data";
		long DATA_CHUNK_SIZE= dataSize;

		// 44 header bytes plus the samples. The buffer is sized to exactly this, so every put
		// below must fit.
		long fileSize = RIFF_CHUNK_ID.length() + 4 + FMT_CHUNK_ID.length() + 4 + 16 +4 + DATA_CHUNK_ID.length() + 4 + DATA_CHUNK_SIZE;

		ByteBuffer bb = ByteBuffer.allocate((int) fileSize);
		// WAV header fields and 16-bit samples are little-endian.
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		// Write the output audio in byte
		
		// RIF chunk descriptor write
		bb.put(toAscii(RIFF_CHUNK_ID));
		bb.putInt((int) (RIFF_CHUNK_SIZE));
		bb.put(toAscii(RIFF_CHUNK_FORMAT));
		
		// FMT chunk descriptor write
		bb.put(toAscii(FMT_CHUNK_ID));
		bb.putInt((int) FMT_CHUNK_SIZE);
		bb.putShort(FMT_AUDIO_FORMAT);
		bb.putShort(FMT_NUM_CHANNELS);
		bb.putInt((int) FMT_SAMPLE_RATE);
		bb.putInt((int) FMT_BYTE_RATE);
		bb.putShort(FMT_BLOCK_ALIGN);
		bb.putShort(FMT_BITS_PER_SAMPLE);
		
		bb.put(toAscii(DATA_CHUNK_ID));
		bb.putInt((int) DATA_CHUNK_SIZE);
		
		// DATA chunk descriptor write
		bb.put(writeBurstsToData(onIterator, offIterator, carrierFrequency, repeats, numberOfRepeats, (int) DATA_CHUNK_SIZE, channelCount));
		
		((Buffer) bb).flip();
		MemoryFile mFile;
		
		try {		
			if (StorageMode.MEMORYFILE == storageMode) {
				// Shared memory region named by filePath and sized to hold the whole wave image.
				mFile = new MemoryFile(filePath, (int) fileSize);
			} else {				
				mFile = null;
			}

			if (mFile != null) {
				mFile.writeBytes(bb.array(), 0, 0, (int) fileSize);
			} else {
				// Cache file modes write the wave image to filePath, which SoundPool then loads.
				FileOutputStream out = new FileOutputStream(filePath);
				try {
					out.write(bb.array(), 0, (int) fileSize);
				} finally {
					out.close();
				}
			}
		} catch (IOException e1) {
			Logger2.error(logTag, "Failed to create file: " + filePath);
			mFile = null;
		} 
		
		return mFile;
	} 
	
	/**
	 * Splits on runs of spaces, tabs, newlines and commas. An empty string, or one that starts
	 * with a separator, yields an empty first token and Integer.parseInt throws
	 * NumberFormatException.
	 */
	private int[] parseIntList(String in) {
		String[] num = in.split("[ \t\n,]+");
		int[] ir = new int[num.length];
		
		for (int i = 0; i < num.length; i++) {
			ir[i] = Integer.parseInt(num[i].trim());
		}
		
		return ir;
	}
	
	/**
	 * Writes len = microSeconds * samplingRate / 1000 samples of one level and returns the next
	 * free index; 5 at 44100 Hz gives 220 samples, 440 bytes. ONE is 0x7fff, MINUS_ONE is 0x8000
	 * and ZERO is 0, each stored little-endian. Outside 16-bit mono nothing is written and index
	 * comes back unchanged.
	 */
	private int fillLevel(byte[] buf, int index, int microSeconds, int samplingRate, PulseLevel level) {
		  int len = microSeconds *samplingRate /1000;
		  if (bitMode == AudioFormat.ENCODING_PCM_16BIT && channelCount == 1) {
			  if (level == PulseLevel.MINUS_ONE) {
				  for (int i = 0; i < len; i++) {      
			            //set the byte
			            buf[index++] = 0;  
			            buf[index++] = (byte) 0x80;
			      }              		  
		  	    } else if (level == PulseLevel.ONE) {
		  	    	for (int i = 0; i < len; i++) {
		  	    		//set the byte
		  	    		buf[index++] = (byte) 0xff;
		  	    		buf[index++] = 0x7f;    
		  	    		}
		  	    } else {
					// set flat..
					for (int i = 0; i < len; i++) {      
						//set the byte
						buf[index++] = 0;  
						buf[index++] = 0;    
						}
				}
		  } else {
			  Logger2.error(logTag, "IrAudioWave only supports 16-bit PCM (Mono)" );
		  }
		  		  
		  // returns the index after the written samples
		  return index;
	  }
	  
	  /**
	   * Writes the low bitCount bits, most significant first. A one is 2 units high plus 2 low and
	   * a zero is 1 plus 1, measured as in fillLevel.
	   */
	  private int writeBits(byte[] buf, int index, int bits, int samplingRate, int bitCount) {
		    // most significant bit first
		    for (int i=0, mask = 1<<(bitCount-1) ; i<bitCount ; ++i, mask >>= 1) {
		      if ((bits & mask) != 0) {
		        // this is a one
		        // written as a long pulse
		        index = fillLevel(buf, index, 2, samplingRate, PulseLevel.ONE);
		        index = fillLevel(buf, index, 2, samplingRate, PulseLevel.MINUS_ONE);
		      } else {
		        // this is a zero
		        // written as a short pulse
		    	index = fillLevel(buf, index, 1, samplingRate, PulseLevel.ONE);
		    	index = fillLevel(buf, index, 1, samplingRate, PulseLevel.MINUS_ONE);
		      }
		    }
		    
		    return index;
		  }
	  
	  /**
	   * Each count is a number of samples at one level. The level flips after every count and is
	   * not reset between repetitions, so for count {3, 2, 5} and times 2 the second pass starts
	   * low.
	   */
	  private int writePulses(byte[] buf, int index, int[] count, int times) {
		    // alternate between high and low for each count, starting high
		  boolean curr = true;
		    for (int i=0; i<times; ++i) {
		      for (int j : count) {
		        for( int k=0; k<j; ++k) {
		        	if (curr) {	    
		        		// set the byte
				        buf[index++] = (byte) 0xff;
				        buf[index++] = 0x7f;  				        
		        	} else {
				        // set the byte
				        buf[index++] = 0;
				        buf[index++] = (byte) 0x80;		        		
		        	}
		          
		        }
		        curr = !curr;
		      }
		    }
		    return index;
		  }

	  /**
	   * Writes the samples in the same order and lengths that buildMemoryFile counted: preamble,
	   * 12-bit id, 12-bit length, bursts, gap. buf is exactly dataSize bytes, so every sample
	   * written here has to be counted there.
	   */
	  private byte[] writeBurstsToData(int[] burst1, int[] burst2, int samplingRate, int times, int packetBurstLen, int dataSize, int channelCount) {
		    byte[] buf = new byte[dataSize];
		    int index = 0;

		    // add preamble
		    // 5 ms flat, 1 ms high, 3 ms low
		    index = this.fillLevel(buf, index, 5, samplingRate, PulseLevel.ZERO);
		    index = this.fillLevel(buf, index, 1, samplingRate, PulseLevel.ONE);
		    index = this.fillLevel(buf, index, 3, samplingRate, PulseLevel.MINUS_ONE);
		    
		    // device id number
		    index = this.writeBits(buf, index, samplingRate/100, samplingRate, 12);
		    
		    // burst length in ms					    
		    index = this.writeBits(buf, index, packetBurstLen, samplingRate, 12);
		    
		    if (burst2 != null) {
		      // write the intended bursts first and then the repeated ones
		      index = this.writePulses(buf, index, burst1, 1);
		      index = this.writePulses(buf, index, burst2, times);
		    } else {
		      // if there's no second burst, repeat the first
		      index = this.writePulses(buf, index, burst1, times);
		    }
		    
		    // interpacket gap
		    index = this.fillLevel(buf, index, 1, samplingRate, PulseLevel.ZERO);

		    return buf;
		  }
	  
	  /**
	   * US-ASCII is supported on every Java platform, so each four-letter chunk ID becomes exactly
	   * four bytes.
	   */
	  private byte[] toAscii(String str) {
    	byte[] bytes;
		try {
			bytes = str.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e1) {
			Logger2.error(logTag, "Failed to convert to bytes: " + str);
			bytes = null;
		}
    	
    	return bytes;    
    }    
}
