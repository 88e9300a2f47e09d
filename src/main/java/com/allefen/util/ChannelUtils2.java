package com.allefen.util;

import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Channel lookup and tuning against the live library of the current room.
 */
public class ChannelUtils2 {

	/**
	 * Channels of the top watched source ids in the current room, one per channel number.
	 */
	public static List<Channel> getAvailableChannels(){
		
		List<Channel> list = new ArrayList<Channel>();
		
		if (ContentRoomManager.getCurrentRoomId() != null) {				
			LiveLibrary lib = ContentRoomManager.getLibraryForRoom(ContentRoomManager
					.getCurrentRoomId());
			if(lib != null){
				// Takes at most 20 source ids, but a source id can yield several channels. For
				// example, source A with channels "5" and "105" plus source B with "5" gives two
				// entries.
				List<String> sourceIds = getTopChannelIds(20);
				if(sourceIds != null){
					
					Set<String> channelNumbers = new HashSet<String>();
					
					for(String sourceId : sourceIds){
						
						List<Channel> channels = lib.getChannelsBySourceId(sourceId);
						if(channels != null){

							for(Channel c : channels){
								// Keeps only the first channel seen for each channel number, in
								// top-source order.
								if(!channelNumbers.contains(c.getChannelNumber())){
									list.add(c);
									channelNumbers.add(c.getChannelNumber());
								}
							}
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Tune to airing
	 */
	public static void tuneToAiring(ProgramAiring airing) {

	    LiveLibrary lib = ContentRoomManager.getLibraryForRoom(ContentRoomManager
                .getCurrentRoomId());
        if(lib != null){

	    
            List<Channel> channels = lib.getChannelsByCallsign(airing.getSchedule()
	            .getCallsign());
    
    	    if (channels != null) {
    	        for (Channel channel : channels) {
    	            if (channel.getChannelNumber().equals(
    	                    airing.getSchedule().getChannelNumber().replaceAll("^[0]*", ""))) {
    	                tuneToChannel(channel);
    	            }
    	        }
    	    }
    	        
        }
	    
	}
	
	/**
	 * Tune to channel
	 */
	public static void tuneToChannel(Channel channel) {
		
		LiveLibrary lib = ContentRoomManager.getLibraryForRoom(ContentRoomManager
				.getCurrentRoomId());
		if(lib != null){
			ContentRoom room = ContentRoomManager.getCurrentRoom();
			// The room id goes in as providerID and the library id as deviceID. With no current
			// room, providerID is "".
			notifyChannelSelected(channel.getId(),
	    			                     channel.getCallsign(),
	    			                     channel.getChannelNumber(),
	    			                     room == null ? "" : room.getId(),
	    			                     lib.getId(),
	    			                     channel.getSourceId());
		}
	}
	
	/**
	 * Stores the selected channel as the user's last channel
	 */
	static void notifyChannelSelected(String channelId, String callSign,
			String channelNumber, String providerID, String deviceID,
			String sourceId) {

		// Needs a current user.
		ContentRoomManager.getUser().setLastChannel(channelId, callSign,
				channelNumber, providerID, deviceID, sourceId);

		
	}

	/**
	 * Gets the top channels ids.
	 *
	 * @param count the count
	 * @return the top channels
	 */
	public static List<String> getTopChannelIds(int count) {

		List<String> channels = null;

		
		LiveLibrary lib = ContentRoomManager.getLibraryForRoom(ContentRoomManager
				.getCurrentRoomId());
		// Returns null when there is no library or no watch history.
		if (lib != null) {
			channels = getWatchableChannelIds(lib);
		
			if (channels != null && channels.size() > count)
				channels = channels.subList(0, count);
		}
	
		return channels;
	}

	/**
	 * this returns the ids of recently watched channels that have at least one channel in this library that isn't cut
	 * 
	 * @return channel ids
	 */
	static List<String> getWatchableChannelIds(LiveLibrary lib) {
	    List<String> watchables = null;		
	    
	    if (lib != null) {
	    
		List<String> tuned = ContentRoomManager.getUser()
				.getRecentlyWatchChannels();
            // Null on empty history. The result keeps the history order.
            if (tuned != null && tuned.size() != 0) {
                watchables = new ArrayList<String>();
                for (String id : tuned) {
                    List<Channel> channels = lib.getChannelsBySourceId(id);
                    if (channels != null && channels.size() > 0) {
                        // found at least one that is watchable
                        for (Channel c : channels) {
                            if (!c.isCut()) {
                                watchables.add(id);
                                // Each source id is added once, however many of its channels
                                // aren't cut.
                                break;
                            }
                        }
                    }
                }
            }
	    }

	    return watchables;
	}

	/**
	 * Find first channel matching one of the given call signs 
	 */
	public static Channel findFirstChannel(List<String> callsigns) {
		String roomId = ContentRoomManager.getCurrentRoomId();
		if (TextUtils.isEmpty(roomId)) {
			return null;
		}

		LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);
		if (null == library) {
			return null;
		}

		// The order of callsigns sets priority. The first channel found is returned even if it is
		// cut.
		for (String callsign : callsigns) {
			List<Channel> channels = library.getChannelsByCallsign(callsign);
			if (null != channels && !channels.isEmpty()) {
				return channels.get(0);
			}
		}
		return null;
	}


    /**
     * Finds the channel for a source id, skipping cut channels. Last tuned channels are stored in
     * the user's Bundle as channelId+"/"+callsign+"/"+channelNumber. If there are multiple
     * channels per source id, returns the last tuned one, else one of type 1, else the first.
     */
    public static Channel findChannel(String id) {

        String roomId = ContentRoomManager.getCurrentRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);
        // With no last-tuned bundle this returns null, even when matching channels exist.
        if (library == null || ContentRoomManager.getUser().getLastTunedChannels() == null) {
            return null;
        }

        List<String> tuned = ContentRoomManager.getUser().getLastTunedChannels()
                .getStringArrayList(roomId + "/" + library.getId());
        List<Channel> channels = library.getChannelsBySourceId(id);

        if (channels == null || channels.size() == 0) {
            return null;
        }

        // remove any cut from the list
        for (Iterator<Channel> iterator = channels.iterator(); iterator.hasNext();) {
            Channel channel = iterator.next();
            if (channel != null && channel.isCut()) {
                iterator.remove();
            }
        }

        // If every channel was cut, the size is 0 and the method falls through to null at the end.
        if (channels.size() == 1) {
            return channels.get(0);
        }

        // prefer the last tuned channel
        if (tuned != null) {
            for (Channel c : channels) {
                // Matches entries such as "c12/ABC/7" (id, callsign, number).
                if (tuned.contains(c.getId() + "/" + c.getCallsign() + "/" + c.getChannelNumber())) {
                    return c;
                }
            }
        }

        // otherwise go with a channel of type 1, or the first
        for (Channel c : channels) {
            if (c.getType() == 1) {
                return c;
            }
        }

        return channels.size() == 0 ? null : channels.get(0);
    }
}
