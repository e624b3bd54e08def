/*
 * Runs the roulette start menu and keeps its stats in usageDB under the keys credits, gamesplayed,
 * gameswin and sound. onCreate wires the buttons and loads a banner ad: play starts roulett and
 * closes the menu, help opens Help, and the settings, stats and leaderboard buttons are hidden. As
 * a ScoreRecoverListner it builds an XML backup with Base64-encoded values in prepareBackupData.
 * It reads such a backup through the SAX start and end callbacks into nCredits, gamesPlayed and
 * gamesWin, and dataReceived then writes those fields to usageDB.
 */
package com.ts.roullete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ts.bonusgames.R;
import com.ts.bonusgames.Utility;
import com.ts.social.Base64;
import com.ts.social.ScoreRecoverListner;
import com.ts.social.TiddaService1;
import com.ts.social.scoreMain;
import com.ts.utility.usageDB;

import org.xml.sax.Attributes;

public class menu extends Activity implements ScoreRecoverListner {
	public static  boolean is=false;
	/**
	 * Copied from Utility.bSound in onCreate and changed by the OK button of the settings dialog.
	 */
	public static boolean bSound=true;
	/**
	 * These three fields are shared between the backup builder, the XML end handler and
	 * dataReceived.
	 */
	long nCredits=0;
	long gamesPlayed=0;
	long gamesWin=0;
	AdView mBanner;

  
	   public void onDestroy() {
	      super.onDestroy();
	      // mBanner is created in initializeAds, which onCreate calls last.
	      mBanner.destroy();
	      
	   }
	  
	  @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.rouletemenu);
	        
	        Button play = (Button) findViewById(R.id.pl);
	        Button setting = (Button)findViewById(R.id.setting);
	        Button help = (Button)findViewById(R.id.help);
	        Button leaderboard = (Button)findViewById(R.id.leaderboard);
	        Button stats = (Button)findViewById(R.id.stats);
	        leaderboard.setVisibility(View.INVISIBLE);
	        
	        bSound = Utility.bSound;

	        play.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) 
	            {
	                // Any failure starting the game is swallowed, and the menu stays open.
	                try
	                {
	                    Intent i = new Intent(menu.this, roulett.class);
	                    startActivity(i);
	                    // Finishing the menu means going back from the game does not return to
	                    // this menu instance.
	                    finish();
	            	}
	                catch(Exception e)
	                {
	                }

	            }
	        });
	        
	        setting.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) 
	            {
	            	settingdialog(menu.this);
	            }
	        });
	        setting.setVisibility(View.INVISIBLE);
	        
	        help.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) 
	            {
	            	Intent intent = new Intent(menu.this, Help.class);
			        // Request code 3 is passed with the Help screen.
			        startActivityForResult(intent,3);
	            }
	        });
	        
	        stats.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) 
	            {
	            	showStatsDialog(menu.this);
	            }
	        });
	        stats.setVisibility(View.INVISIBLE);
	        
	        initializeAds();
	    }
	  /**
	   * Shows the stored values as raw strings, using "0" for any key never written.
	   */
	  public static void showStatsDialog(Context c)
	  {
			final Dialog dialog = new Dialog(c);
			dialog.setContentView(R.layout.rouletestats);
			
			dialog.setTitle("Game Stats");
			final TextView tvCredits = (TextView)dialog.findViewById(R.id.gmcredits);
			final TextView tvGames = (TextView)dialog.findViewById(R.id.gmplayed);
			final TextView tvWin = (TextView)dialog.findViewById(R.id.gmwin);
			
			String str = usageDB.getValue("gamesplayed", "0");
			tvGames.setText("Games played: "+str);
			 str = usageDB.getValue("gameswin", "0");
				tvWin.setText("Games win: "+str);
				
				str = usageDB.getValue("credits", "0");
				tvCredits.setText("Credits: "+str);
			Button close=(Button)dialog.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) 
		            {
		            	 dialog.dismiss();
		            	
		            	
		            }
		        });
			dialog.show();		  
	  }
	  
	  /**
	   * The sound preference is stored as "1" or "0". It defaults to "1", so sound shows as
	   * enabled until it is first saved.
	   */
	  public static void settingdialog(Context c)
	  {
			final Dialog dialog = new Dialog(c);
			dialog.setContentView(R.layout.rouletesetting);
			
			dialog.setTitle("Game Setting");
			final CheckBox cb = (CheckBox)dialog.findViewById(R.id.check);
			 // Clicking the checkbox changes only its label. The value is saved only by OK, and
			 // Close discards the change.
			 cb.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) 
		            {
		            	if(cb.isChecked())
		            		cb.setText("Enabled");
		            	else
		            		cb.setText("Disabled");
		            }
		        });
			 String str = usageDB.getValue("sound", "1");
			 if(str.compareTo("1")==0)
			 {
			   	cb.setChecked(true);
			   cb.setText("Enabled");
			 }
			 else
			 {
				 cb.setChecked(false);
				   cb.setText("Disabled");
			 }
			
			Button Ok=(Button)dialog.findViewById(R.id.ok);
			Ok.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) 
		            {
		            	int n;
		            	if(cb.isChecked())
		            	{
		            		n=1;
		            		bSound=true;
		            	}
		            	else
		            	{
		            		
		            		n=0;
		            		bSound=false;
		            	}
		            	// OK updates both the static bSound flag and the stored "sound" value.
		            	usageDB.updateValue("sound",""+n);
		            	 dialog.dismiss();
		            	 
		            }
		        });
			
			Button close=(Button)dialog.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) 
		            {
		            	 dialog.dismiss();
		            	
		            	
		            }
		        });
			dialog.show();		  
	  }
	  /**
	   * Cuts the text at the first '.', so "1250.75" stores 1250. Input that is still not numeric
	   * makes parseLong throw to the caller.
	   */
	  public void updateScore(String scr)
	  {
		  	int np = scr.indexOf(".");
		  	if(np!=-1)
		  		scr= scr.substring(0,np);
		  	 long lscr = Long.parseLong(scr);
		  	 usageDB.updateValue("credits",""+lscr);
	  }
	  /**
	   * For example, stored "500" and scr "20.9" give 520. The amount goes through
	   * Integer.parseInt, so it must fit in an int, and a non-numeric stored value throws.
	   */
	  public void AddCoins(String scr)
	  {
		  	int np = scr.indexOf(".");
		  	if(np!=-1)
		  		scr= scr.substring(0,np);
		  	 
		  	String str = usageDB.getValue("credits", "0");
		  	long nCr = Long.parseLong(str);
		  	 nCr+=Integer.parseInt(scr);
		  	 
		  	 usageDB.updateValue("credits",""+nCr);
	  }
	  /**
	   * There is no lower bound, so stored 10 minus "30" stores -20.
	   */
	  public void RemoveCoins(String scr)
	  {
		  	int np = scr.indexOf(".");
		  	if(np!=-1)
		  		scr= scr.substring(0,np);
		  	
		  	String str = usageDB.getValue("credits", "0");
		  	long nCr = Long.parseLong(str);
		  	 nCr-=Integer.parseInt(scr);
		  	 
		  	 usageDB.updateValue("credits",""+nCr);
	  }
	  
		@Override
		public boolean dataReceived() 
		{
			// bRet stays false if updateScore throws. In that case the stats keys are not written
			// and scoreMain.gameScore is not set.
			boolean bRet=false;
			try
			{
			updateScore(""+nCredits);
			bRet=true;
			scoreMain.gameScore=""+nCredits;
			
	  	 usageDB.updateValue("gamesplayed",""+gamesPlayed);
	  	 usageDB.updateValue("gameswin",""+gamesWin);
	  	 
			}
			catch(Exception ex)
			{
				
			}
			return bRet;
				
		}
		
		public String prepareBackupData()
		{
			String str="";
			String strTemp="";
			 // Missing credits default to 500 here, although the stats dialog and AddCoins use 0.
			 nCredits = Long.parseLong(usageDB.getValue("credits", "500"));
			str+="<score>";
			strTemp =""+nCredits;
			// Each value is written as its decimal text in Base64, so 500 becomes
			// <score>NTAw</score>.
			str+=Base64.encodeBytes(strTemp.getBytes());
			str+="</score>";
			 
			 // Reading these values also refreshes the fields, so a dataReceived call right after
			 // would write them back unchanged.
			 gamesPlayed = Long.parseLong(usageDB.getValue("gamesplayed", "0"));
			 gamesWin = Long.parseLong(usageDB.getValue("gameswin", "0"));
			 
			 str+="<gplayed>";
			 strTemp =""+gamesPlayed;
			 str+=Base64.encodeBytes(strTemp.getBytes());
			 str+="</gplayed>";
			 
			 str+="<gwin>";
			 strTemp =""+gamesWin;
			 str+=Base64.encodeBytes(strTemp.getBytes());
			 str+="</gwin>"; 
			 return str;
		}
		
		public void xmlStartElement (TiddaService1.ParseDataSet parseDataSet,String namespaceURI, String localName,String qName, Attributes atts)
		{
			
			// Clears the parser's collected text at the start of each of these tags, so the end
			// handler gets only that element's content.
			if(localName.equals("score")||localName.equals("gplayed")||localName.equals("gwin"))
				parseDataSet.resetsllExtractedString();
		}
		
		public void xmlEndElement (TiddaService1.ParseDataSet parseDataSet,String namespaceURI, String localName,String qName)
			{
				String strEncoded;
				String strDecoded;
			// Each tag is decoded on its own, so a bad value keeps that field's previous value and
			// the other fields still load.
			if(localName.equals("score"))
			{
				try
				{
				strEncoded = parseDataSet.getsllExtractedString();
				strDecoded= new String(Base64.decode(strEncoded));
				nCredits = Long.parseLong(strDecoded);
				
				}
				catch(Exception ex)
				{
					
				}
				

			}
			else if(localName.equals("gplayed"))
			{
				try
				{
				strEncoded = parseDataSet.getsllExtractedString();
				strDecoded= new String(Base64.decode(strEncoded));
				gamesPlayed = Long.parseLong(strDecoded);
				}
				catch(Exception ex)
				{
					
				}
			}
			else if(localName.equals("gwin"))
			{
				try
				{
				strEncoded = parseDataSet.getsllExtractedString();
				strDecoded= new String(Base64.decode(strEncoded));
				gamesWin = Long.parseLong(strDecoded);
				}
				catch(Exception ex)
				{
					
				}
			}
			}

	    void initializeAds()
		{
			final FrameLayout parentView = (FrameLayout)findViewById(R.id.adFrameLayout);		
			    // isTablet is fixed to false, so the 50-high banner is always chosen.
			    boolean isTablet = false;
			mBanner = new AdView(this,"YOUR_FACEBOOK_PLACEMENT_ID", isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
			parentView.addView(mBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mBanner.setVisibility(View.VISIBLE);
			mBanner.setFocusable(true);
			// 0x00000000 has zero alpha, which makes the banner background fully transparent.
			mBanner.setBackgroundColor(0x00000000);
			mBanner.loadAd();
	
		}


  
}
