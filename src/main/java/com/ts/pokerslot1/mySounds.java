/*
 * Plays the game's sound effects through one SoundPool held in static fields. initSounds creates
 * the pool, the index map and the AudioManager handle. loadSounds or addSound then map game
 * indices to pool sound ids, and playSound and stopSound use those ids. getInstance and cleanup
 * keep a shared counter, and the pool is released only when cleanup brings that counter back to
 * zero.
 */
package com.ts.pokerslot1;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class mySounds {
	 
	   private static mySounds _instance = null;
	   private  static Context mContext;
	   private  static SoundPool soundPool;
	   private  static HashMap<Integer, Integer> soundPoolMap;
	   private  static HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	   private  static AudioManager  mAudioManager;
	   /**
	    * These index constants are the keys of soundPoolMap and streamMap. loadSounds fills 0 to
	    * 6, and nothing shown loads index vol (7).
	    */
	   public static int bonushole=0;
	   public static int bounce =1;
	   public static int hold = 2;
	   public static int cashreg = 3;
	   public static int coin=4;
	   public static int coinso2=5;
	   public static int menuoption=6;
	   public static int vol=7;
	   	           
	   private mySounds() {
	 
	      }
	 
	   static int nInstance=0;
	   
	   public static synchronized mySounds getInstance() {
	 
	      nInstance++;
	      if (_instance == null) {
	         _instance = new mySounds();
	      }
	      return _instance;
	   }
	   
	    public static void  initSounds(Context theContext) 
	    { 
	          mContext = theContext;
	          // The pool runs at most 4 streams at once on the music stream type.
	          soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	          soundPoolMap = new HashMap<Integer, Integer>(); 
	          mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

	     } 

	    
	    public static void addSound(int Index,int SoundID)
	    {
	    		// load returns a pool sound id at once while decoding continues in the background,
	    		// so playing right away may produce no sound.
	    		soundPoolMap.put(Index, soundPool.load(mContext, SoundID, 1));
	    }
	    
	    public static void loadSounds()
	    {
	    	 
	    	  // initSounds must run first. Otherwise the map is null, this does nothing, and
	    	  // mContext and soundPool would not be set either.
	    	  if (soundPoolMap != null)
	    	  {
	          	 soundPoolMap.put(bonushole, soundPool.load(mContext, R.raw.bonus_hole, 1));
	          	 soundPoolMap.put(bounce, soundPool.load(mContext, R.raw.spin2, 1));
	          	 soundPoolMap.put(hold, soundPool.load(mContext, R.raw.hold, 1));
	          	 soundPoolMap.put(cashreg, soundPool.load(mContext, R.raw.cashreg, 1));
	          	 soundPoolMap.put(coin, soundPool.load(mContext, R.raw.coin, 1));
	          	 soundPoolMap.put(coinso2, soundPool.load(mContext, R.raw.coinso2, 1));
	          	 soundPoolMap.put(menuoption, soundPool.load(mContext, R.raw.menu_option, 1));
	    	  }
	    }
	    
	    public static void playSound(int index,float speed) 
	    {
	       if (soundPool != null)
	       {
	       // play at the current music volume, scaled to 0..1
	       float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	       // For example, a music volume of 6 with a maximum of 15 gives 0.4 for both channels.
	       streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	      
	      // play takes priority 1, no loop (0) and speed as the rate, and returns the stream id.
	      // Storing it per index overwrites any earlier stream for that index, so stopSound
	      // reaches only the latest one.
	      streamMap.put(index, soundPool.play(soundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed));
	       }
	    }
	 
	    public static void stopSound(int index)
	    {
	             // If no stream was recorded for index, stream id 0 is passed.
	             soundPool.stop(streamMap.getOrDefault(index, 0));

	    }

	    public static void cleanup()
	    {
	    	nInstance--;
	    	// Earlier cleanup calls only decrement the counter, so resources stay loaded while
	    	// other getInstance callers remain.
	    	if(nInstance==0)
	    	{
	    			       soundPool.release();
	    			       soundPool = null;
	    			               soundPoolMap.clear();
	    			               streamMap.clear();
	    			               mAudioManager.unloadSoundEffects();
	    			               _instance = null;
	    	}
	        
	    }
	 

	 

	}
