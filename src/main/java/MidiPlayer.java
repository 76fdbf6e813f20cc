/*
 * Loads MIDI tracks from the /mid/ resource folder into a static array of MMAPI players when it is
 * constructed. Each player is realized and prefetched up front, so play only has to call start.
 * Static methods then start one track, stop tracks, or close all players. play does nothing while
 * the static mute value is non-zero, and it stops every other player before starting the requested
 * one.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer 
{
    /**
     * resourceNames and mimeTypes are matched by index with players. With one entry, index 0 is
     * the only valid track id.
     */
    static String[] resourceNames = new String[]
    {
            "title.mid"
    };
    static String[] mimeTypes = new String[]
    {
    	"audio/midi"
    };
    private static Player[] players = new Player[1];

    static int mute = 0;    
    static int playingTrack = 0;
    public MidiPlayer()
    {    	
        for (int i = 0; i < players.length; ++i)
        {
        	InputStream is = getClass().getResourceAsStream("/mid/" + resourceNames[i]);
            try
            {
                players[i] = Manager.createPlayer(is, mimeTypes[i]);
                players[i].realize();
                players[i].prefetch();
                // A loop count of -1 makes the track repeat until it is stopped.
                if(i==0)
                	players[i].setLoopCount(-1);//play in loop mode
                else if(i==1)
                	players[i].setLoopCount(1);//play once
            }
            catch (Exception ex)
            {
                // A player that was never created leaves the stream to be closed here.
                if (players[i] == null)
                {
                    try { is.close(); } catch (Exception e) { }
                }
            }
        }
    }

    
    public static void play(int id)
    {
    	if(mute == 0)
    	{
	    	stopOthers(id);  
	    	
	        try
	        {   	        	
	            // This state check is why calling play on every frame, as GameCanvas.paint does,
	            // does not restart the track.
	            if(players[id].getState()!=Player.STARTED)
	            {	            	
	            	players[id].start();
	            }
	        }
	        catch (MediaException ex)
	        {
	
	        }
	        catch (Exception ex)
	        {
	        }
    	}
    }
    
    public static final void stop2(int index)
    {
    	try {
			// A slot stays null if creating its player failed in the constructor, so the check is
			// needed before calling stop.
			if (players[index] != null)
				players[index].stop();
		} catch (MediaException e) {			
		}
    }

    public static final void stopOthers(int current)
    {
        for (int i = 0; i < players.length; ++i)
        {
            if (i != current)
            {
                try
                {
                    players[i].stop();
                }
                catch (MediaException ex)
                {
                }
            }
        }
    }


    
    /**
     * Closes each created player and releases its resources.
     */
    public static final void close2()
    {
        for (int i = 0; i < players.length; ++i)
        {
            if (players[i] != null)
                players[i].close();
        }
    }

}
