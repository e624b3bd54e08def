/*
 * Runs a five-card draw poker game shown as five vertical slot wheels of card images, one wheel
 * per card. The spin button drives a two-press round. The first press takes the bet and deals five
 * cards, and the wheels scroll on java.util.Timer tasks that hop to the UI thread; when all five
 * stop, the hold buttons open. The second press redraws the unheld cards and spins only their
 * wheels, then determineSpin scores the hand through determineWin and pays the bet times a ratio.
 * The dealt indices nCard1..nCard5 are shared by dealing, by the stop logic in performSpin and by
 * scoring, which reads them back through each wheel's selectedIndex. Credits, bet, games and sound
 * are loaded through a score object at start, saved on pause and on settings changes, and can be
 * exported and restored as JSON or XML.
 */
package com.ts.pokerslot1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ts.bonusgames.BonusGames;
import com.ts.bonusgames.IminiGame;
import com.ts.pokerslot1.slotwheel.gameState;
import com.ts.social.Base64;
import com.ts.social.LoginForm;
import com.ts.social.ScoreListner;
import com.ts.social.ScoreRecoverListner;
import com.ts.social.TiddaAdUtility;
import com.ts.social.TiddaCoinStore;
import com.ts.social.TiddaService1;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.TiddaASUP;
import com.ts.utility.usageDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;

/**
 * Acts as its own score-recovery, score and mini-game listener, so the score screens and bonus
 * games call back into this activity to push credits in and out.
 */
public class pokerslot extends Activity implements ScoreRecoverListner, ScoreListner, IminiGame{
	
	/**
	 * Hand ranks from weakest to strongest, plus DEAL_AGAIN as the start value and WIN/LOSE, which
	 * determineWin writes over the rank once the hand text has been taken.
	 */
	enum Status { DEAL_AGAIN, HIGH_CARD, PAIR, TWO_PAIR, THREE_OF_A_KIND, STRAIGHT, FLUSH, FULL_HOUSE, FOUR_OF_A_KIND,
		STRAIGHT_FLUSH, ROYAL_FLUSH, WIN, LOSE };

	LinearLayout lyout;
	LinearLayout lyout2;
	LinearLayout lyout3;
	LinearLayout lyout4;
	LinearLayout lyout5;
	ScrollView scr1;
	ScrollView scr2;
	ScrollView scr3;
	ScrollView scr4;
	ScrollView scr5;
    /**
     * One wheel per card position; the wheelNo set in initSlotWheel tells performSpin which of
     * nCard1..nCard5 the wheel must stop on.
     */
    slotwheel wheel1 = new slotwheel();
	slotwheel wheel2 = new slotwheel();
	slotwheel wheel3 = new slotwheel();
	slotwheel wheel4 = new slotwheel();
	slotwheel wheel5 = new slotwheel();
	boolean bFirstTime =true;
    /**
     * Timers t and t2..t5 drive wheels 1..5; a cancelled java.util.Timer cannot be scheduled
     * again, so the spin handler builds new ones every round.
     */
    Timer t;
    Timer t1;
    Timer t2;
    Timer t3;
    Timer t4;
    Timer t5;
    TimerTask tsk;
    AnimationRoutine animationRoutine; 
    AnimationRoutine animationRoutine2; 
    AnimationRoutine animationRoutine3; 
    AnimationRoutine animationRoutine4; 
    AnimationRoutine animationRoutine5; 
    
    /**
     * slotImages mirrors cardImages: entry k holds the drawable of card k and index k, so a dealt
     * deck index maps straight to a strip position.
     */
    List<slotImage> slotImages = new ArrayList<slotImage>();
    List<cardDetails> cardImages = new ArrayList<cardDetails>();

    Timer spinSound;
    int nPlaySpinSound = 0;
    
    /**
     * Request codes for started screens; onActivityResult acts only on NEW_TEXT_REQUEST3, the
     * score board.
     */
    int NEW_TEXT_REQUEST2 = 2;
    int NEW_TEXT_REQUEST3 = 3; 
    
    final Handler updateHandler = new Handler();
    
    String recID = "";
    boolean bSound = true;
    boolean bHold1 =false;
    boolean bHold2 =false;
    boolean bHold3 =false;
    boolean bHold4 =false;
    boolean bHold5 =false;
    /**
     * False before a round and after the draw, true between the deal and the draw; hold buttons
     * respond only while it is true.
     */
    boolean bFirstSpin = false;
    /**
     * The bet steps through 5, 10, 15 and 20; a new round may start only while nCredits is at
     * least nBet.
     */
    int nBet=5;
    long nCredits=100;
    int nPlayed=0;
    int nProgressWheel=0;
    long nGames=0;
    List<Integer> discardCardList = new ArrayList<Integer>(); 
	/**
	 * Payout multiple set by determineWin; a losing hand does not reset it, but a loss never pays,
	 * so the stale value is not used.
	 */
	int bet_ratio=1;
	boolean hold_card[];
	int nMiniGames=1;
	/**
	 * Draws left before the next bonus mini game; determineSpin counts it down.
	 */
	int nBonusGames=15;
	int nRankNotification=1;
	/**
	 * Pixel height of one card image on the strip; nWinScrollHeight is the offset that places the
	 * stopped card in the window. onCreate enlarges both for bigger screen types.
	 */
	int shapeHeight=70;
	int shapeWidth=50;
	int nWinScrollHeight=54;
	int nStopCount=8;
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		mySounds.cleanup();
	}
	
    /**
     * Builds the deck, views and listeners, loads saved state and then lays out the wheels; the
     * spin button stays disabled until onResume's first wheel tick enables it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        // Opens the writable database once and closes it at once, before any saved score is read.
        DBHelper hlp = new DBHelper(this);
        hlp.getWritableDatabase();
        hlp.close();
        
        // A hidden text view in the chosen layout names the screen-size bucket, and its text picks
        // card height, width and stop offset; for example, "xlarge" gives 173-pixel cards with a
        // 155-pixel offset.
        TextView tvType=(TextView) findViewById(R.id.scrtype);
        
        if(tvType!=null){
        	String strTemp=tvType.getText().toString();
        	
        	if(strTemp.compareToIgnoreCase("large")==0){
          		shapeHeight=100;
          		shapeWidth=77;
          		nWinScrollHeight=100;
        	}else if(strTemp.compareToIgnoreCase("xlarge")==0){
          		shapeHeight=173;
          		shapeWidth=125;
          		nWinScrollHeight=155;
          		nStopCount=4;
        	}else if(strTemp.compareToIgnoreCase("sw600")==0){
          		shapeHeight=120;
          		shapeWidth=77;
          		nWinScrollHeight=100;
          		nStopCount=4;
          	}else if(strTemp.compareToIgnoreCase("small")==0){
          		nWinScrollHeight=44;
          	}
        }
        
        // Registers this activity as all three of the score module's callbacks, so backups and
        // restores reach getBackupJson, restoreJson and the XML handlers.
        scoreMain.setParams(Utility.DBPath, Utility.DBName, Utility.gameName, this, this, this);
        if(scoreMain.devKey.compareToIgnoreCase("")==0)scoreMain.retrieveUniqueID();
        
        rd = new Random();
        // game_status holds DEAL_AGAIN until the first draw is scored.
        game_status=Status.DEAL_AGAIN;
        
        hold_card = new boolean[5];
        
        hold_card[0] = true;
        hold_card[1] = true;
        hold_card[2] = true;
        hold_card[3] = true;
        hold_card[4] = true;
        
      
        // Deck index i encodes rank and suit: rank = i % 13 + 1 runs from 1 (Deuce) to 13 (Ace),
        // and suit = i / 13. For example, index 27 is rank 2, face Three, suit Spades.
        deck = new card[52];
    	List<String> face=new ArrayList<String>();
    	face.add("Deuce");
    	face.add("Three");
    	face.add("Four"); 
    	face.add("Five"); 
    	face.add("Six");
    	face.add("Seven"); 
    	face.add("Eight");
    	face.add("Nine"); 
    	face.add("Ten");
    	face.add("Jack"); 
    	face.add("Queen"); 
    	face.add("King");
    	face.add("Ace");
    	List<String> suit=new ArrayList<String>();
    	suit.add("Clubs");
    	suit.add("Hearts");
    	suit.add("Spades"); 
    	suit.add("Diamonds"); 
    	
    	for(int i=0; i<52; i++) {
    		card cd = new card();
    		cd.rank = (i % 13) + (1);
    	    cd.face = face.get( i % 13 );
    	    cd.suit = suit.get( i / 13 );
    	    deck[i] = cd;
    	}
        
        gameResult = (TextView)findViewById(R.id.result);
        gameResult.setText("");
        
        handGot = (TextView)findViewById(R.id.pokerhand);
        handGot.setText("");
        
        // Position k of this list is used as deck index k by the wheels, so it needs exactly 52
        // entries in deck order: 13 per suit in the suit order above.
        cardImages.add(new cardDetails("c12",R.drawable.c12));
    	cardImages.add(new cardDetails("c13",R.drawable.c13));
    	cardImages.add(new cardDetails("c14",R.drawable.c14));
    	cardImages.add(new cardDetails("c15",R.drawable.c15));
    	cardImages.add(new cardDetails("c16",R.drawable.c16));
    	cardImages.add(new cardDetails("c17",R.drawable.c17));
    	cardImages.add(new cardDetails("c18",R.drawable.c18));
    	cardImages.add(new cardDetails("c19",R.drawable.c19));
    	cardImages.add(new cardDetails("c110",R.drawable.c110));
    	cardImages.add(new cardDetails("c111",R.drawable.c111));
    	cardImages.add(new cardDetails("c112",R.drawable.c112));
    	cardImages.add(new cardDetails("c113",R.drawable.c113));
    	cardImages.add(new cardDetails("c114",R.drawable.c114));
    	
    	cardImages.add(new cardDetails("c22",R.drawable.c22));
    	cardImages.add(new cardDetails("c23",R.drawable.c23));
    	cardImages.add(new cardDetails("c24",R.drawable.c24));
    	cardImages.add(new cardDetails("c25",R.drawable.c25));
    	cardImages.add(new cardDetails("c26",R.drawable.c26));
    	cardImages.add(new cardDetails("c27",R.drawable.c27));
    	cardImages.add(new cardDetails("c28",R.drawable.c28));
    	cardImages.add(new cardDetails("c29",R.drawable.c29));
    	cardImages.add(new cardDetails("c210",R.drawable.c210));
    	cardImages.add(new cardDetails("c211",R.drawable.c211));
    	cardImages.add(new cardDetails("c212",R.drawable.c212));
    	cardImages.add(new cardDetails("c213",R.drawable.c213));
    	cardImages.add(new cardDetails("c214",R.drawable.c214));
    	
    	cardImages.add(new cardDetails("c32",R.drawable.c32));
    	cardImages.add(new cardDetails("c33",R.drawable.c33));
    	cardImages.add(new cardDetails("c34",R.drawable.c34));
    	cardImages.add(new cardDetails("c35",R.drawable.c35));
    	cardImages.add(new cardDetails("c36",R.drawable.c36));
    	cardImages.add(new cardDetails("c37",R.drawable.c37));
    	cardImages.add(new cardDetails("c38",R.drawable.c38));
    	cardImages.add(new cardDetails("c39",R.drawable.c39));
    	cardImages.add(new cardDetails("c310",R.drawable.c310));
    	cardImages.add(new cardDetails("c311",R.drawable.c311));
    	cardImages.add(new cardDetails("c312",R.drawable.c312));
    	cardImages.add(new cardDetails("c313",R.drawable.c313));
    	cardImages.add(new cardDetails("c314",R.drawable.c314));
    	
    	cardImages.add(new cardDetails("c42",R.drawable.c42));
    	cardImages.add(new cardDetails("c43",R.drawable.c43));
    	cardImages.add(new cardDetails("c44",R.drawable.c44));
    	cardImages.add(new cardDetails("c45",R.drawable.c45));
    	cardImages.add(new cardDetails("c46",R.drawable.c46));
    	cardImages.add(new cardDetails("c47",R.drawable.c47));
    	cardImages.add(new cardDetails("c48",R.drawable.c48));
    	cardImages.add(new cardDetails("c49",R.drawable.c49));
    	cardImages.add(new cardDetails("c410",R.drawable.c410));
    	cardImages.add(new cardDetails("c411",R.drawable.c411));
    	cardImages.add(new cardDetails("c412",R.drawable.c412));
    	cardImages.add(new cardDetails("c413",R.drawable.c413));
    	cardImages.add(new cardDetails("c414",R.drawable.c414));
    	
    	nCard1=0;
    	nCard2=0;
    	nCard3=0;
    	nCard4=0;
    	nCard5=0;
    	
    	mySounds.getInstance();
    	mySounds.initSounds(this);
    	mySounds.loadSounds();
    	
    	lblWinnerPaid=(Button)findViewById(R.id.winnerpaid);
    	lblBet=(Button)findViewById(R.id.betamount);
        lblCredits=(Button)findViewById(R.id.credtits); 
        lblGames=(Button)findViewById(R.id.gamesplayed);
        
        // The score object is given the current defaults, reads saved values from Utility.DBPath,
        // and its credits, bet, sound and games are then copied back into the fields.
        oScore = new gameScore();
    	oScore.setSound(bSound);
    	oScore.setAmount(nCredits);
    	oScore.setBet(nBet);
    	oScore.nGames=nGames;
    	oScore.getScore(Utility.DBPath);
    	nCredits = oScore.getAmount();
    	nBet  = oScore.getBet();
    	bSound = oScore.getSound();
    	nGames = oScore.getGames();
    	
    	Typeface myTypeface;
        myTypeface = Typeface.createFromAsset(getAssets(), "DS-DIGI.TTF");
    	
        lblBet.setTypeface(myTypeface);
		lblBet.setTextScaleX(1.5f);
		lblCredits.setTypeface(myTypeface);
		lblCredits.setTextScaleX(1.1f);
		lblGames.setTypeface(myTypeface);
		lblGames.setTextScaleX(1.1f);
		lblWinnerPaid.setTypeface(myTypeface);
		lblWinnerPaid.setTextScaleX(1.5f);
		
		starPlayer= (TextView)findViewById(R.id.rank);
		starPlayer1= (TextView)findViewById(R.id.rank1);
		
		starPlayer.setTypeface(myTypeface);
		starPlayer.setTextScaleX(1.2f);
		lblBet.setText(nBet+" ");
    	lblCredits.setText(nCredits+" ");
    	lblGames.setText(nGames+" ");
    	lblWinnerPaid.setText("0 ");
    	
    	Button helpbutton = (Button)findViewById(R.id.buthelp);
    	helpbutton.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
						Intent intent = new Intent(pokerslot.this,
							 help.class);
							  startActivityForResult(intent, NEW_TEXT_REQUEST2);
					}
			});
		
		butBet = (Button)findViewById(R.id.butbet);
		butBet.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				// Cycles the bet 5 → 10 → 15 → 20 → 5; any value of 20 or more wraps to 5.
				if(nBet>=20){
					nBet=5;
    			}else{
					nBet+=5;
				}
				playSound(1);
				lblBet.setText(nBet+" ");
			}
		});
		
		butBetMax = (Button)findViewById(R.id.betmax);
		butBetMax.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				playSound(1);
				nBet=20;
				lblBet.setText("20 ");
			}
		});
		
		// Passes the current credits and this activity as listener through static fields of the
		// coin store before opening it.
		butReset = (Button)findViewById(R.id.reset);
		butReset.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				if(bSound==true){mySounds.playSound(mySounds.menuoption, 1);}
				
				TiddaCoinStore.credits = nCredits;
				TiddaCoinStore.defaultCredits = 300;
				TiddaCoinStore.conversionRate = 100;
				TiddaCoinStore.listener = pokerslot.this;
				Intent pur = new Intent(pokerslot.this,TiddaCoinStore.class);
				 
				startActivityForResult(pur, NEW_TEXT_REQUEST2);
				
			}
		});
		
		
		butSpin = (Button)findViewById(R.id.spin);
		butSpin.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				// A new hand needs credits at least equal to the bet. The draw press, when
				// bFirstSpin is already true, is never blocked because the bet was paid on the
				// deal.
				if(bFirstSpin==false && nCredits<nBet)return;
				nProgressWheel=0;
				gameStatusText="";
				gameResult.setText("");
				handGot.setText("");
				lblWinnerPaid.setText("0 ");
				butSpin.setBackgroundResource(R.drawable.butspindisabled);
				
				// The toggle makes each press alternate between deal (flag becomes true) and draw
				// (flag becomes false).
				if(bFirstSpin ==false){
					bFirstSpin = true ;
				}else{
					bFirstSpin =false;
				}
				
				// Draw press: hold buttons are frozen showing their state, the game counter rises
				// and only unheld cards are redrawn.
				if(bFirstSpin ==false){
					setHoldImageEnable(false,bHold1,btHold1);
		    		setHoldImageEnable(false,bHold2,btHold2);
		    		setHoldImageEnable(false,bHold3,btHold3);
		    		setHoldImageEnable(false,bHold4,btHold4);
		    		setHoldImageEnable(false,bHold5,btHold5);
					nGames+=1;
			    	lblGames.setText(nGames+" ");
					displayCards(false);
				}else{
					// Deal press: the bet is taken now, every hold is cleared and all five cards
					// are dealt fresh; for example, 100 credits with a bet of 20 leaves 80.
					nCredits = nCredits-nBet;
					lblCredits.setText(nCredits+" ");
					butBet.setBackgroundResource(R.drawable.butbetdisabled);
					butBetMax.setBackgroundResource(R.drawable.betbetmaxdisabled);
					butReset.setBackgroundResource(R.drawable.butresetdisabled);
					
					bHold1 =false;
					bHold2 =false;
					bHold3 =false;
					bHold4 =false;
					bHold5 =false;
					
					btHold1.setBackgroundResource(R.drawable.delete);bHold1=false;
					btHold2.setBackgroundResource(R.drawable.delete);bHold2=false;
					btHold3.setBackgroundResource(R.drawable.delete);bHold3=false;
					btHold4.setBackgroundResource(R.drawable.delete);bHold4=false;
					btHold5.setBackgroundResource(R.drawable.delete);bHold5=false;
					displayCards(true);
				}
				// All controls stay disabled until determineSpin re-enables them once the wheels
				// stop.
				butBet.setEnabled(false);
				butBetMax.setEnabled(false);
				butSpin.setEnabled(false);
				butReset.setEnabled(false);
				
		    	// Held wheels are marked STOPPED without spinning; on the deal press no wheel is
		    	// held, so all five spin.
		    	if(bHold1 ==false){
		    		wheel1.resetSpin(800);
					wheel1.state = gameState.SPINNING;
		    	}else{
		    		wheel1.state = gameState.STOPPED;
		    	}
		    	
		    	if(bHold2 ==false){
		    		wheel2.resetSpin(600);
					wheel2.state = gameState.SPINNING;
		    	}else{
		    		wheel2.state = gameState.STOPPED;
		    	}
		    	
		    	if(bHold3 ==false){
		    		wheel3.resetSpin(400);
					wheel3.state = gameState.SPINNING;
		    	}else{
		    		wheel3.state = gameState.STOPPED;
		    	}
		    	
		    	if(bHold4 ==false){
		    		wheel4.resetSpin(300);
					wheel4.state = gameState.SPINNING;
		    	}else{
		    		wheel4.state = gameState.STOPPED;
		    	}
		    	
		    	if(bHold5 ==false){
		    		wheel5.resetSpin(200);
					wheel5.state = gameState.SPINNING;
		    	}else{
		    		wheel5.state = gameState.STOPPED;
		    	}
		    	
		    	// If every card was held on the draw press, no timer would ever call
		    	// determineSpin, so the hand is scored here at once.
		    	if((wheel1.state==gameState.STOPPED) && 
		    		(wheel2.state==gameState.STOPPED) && 
					(wheel3.state==gameState.STOPPED) &&
					(wheel4.state==gameState.STOPPED) &&
					(wheel5.state==gameState.STOPPED))
				{
					determineSpin();
				}else{
					 // Plays the spin sound once, 10 ms later, on the timer thread.
					 spinSound = new Timer();
			        	
					 TimerTask ttSpin = new TimerTask() { 
						    @Override 
						    public void run() {
						            spinSound.cancel();  
						            playSound(7);
					             }
				         };
				         
				     spinSound.schedule(ttSpin, 10); 
					
					// Each unheld wheel gets a fresh timer. Every tick scrolls 180 pixels, so the
					// different periods make the wheels move at different speeds, from 70 ms for
					// wheel 1 up to 100 ms for wheels 4 and 5.
					if(bHold1 ==false){
						 t = new Timer(false); 
						
						 animationRoutine = new AnimationRoutine(wheel1,t); 
						 t.schedule(animationRoutine, 70, 70); 
					}
					
					if(bHold2 ==false){
						 t2 = new Timer(false); 
						
						 animationRoutine2 = new AnimationRoutine(wheel2,t2); 
						 t2.schedule(animationRoutine2, 100, 80); 
					}
	  
					if(bHold3 ==false){
						 t3 = new Timer(false); 
						
						 animationRoutine3 = new AnimationRoutine(wheel3,t3); 
						 t3.schedule(animationRoutine3, 120, 90); 
					}
					
					if(bHold4 ==false){
						 t4 = new Timer(false); 
						
						 animationRoutine4 = new AnimationRoutine(wheel4,t4); 
						 t4.schedule(animationRoutine4, 140, 100); 
					}
					
					if(bHold5 ==false){
						 t5 = new Timer(false); 
						
						 animationRoutine5 = new AnimationRoutine(wheel5,t5); 
						 t5.schedule(animationRoutine5, 150, 100); 
					}
					
				}
				
					
				
				}
		});
		
		butApp = (Button)findViewById(R.id.butApp);
		butApp.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				Intent intent = new Intent(pokerslot.this,
						 games.class);
					 	startActivityForResult(intent, NEW_TEXT_REQUEST2);
				
			}
		});
		
		butSound = (Button)findViewById(R.id.butSound1);
		
		butSound.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				 showOptionsDialog();
			}
		});
		
		butSound.setBackgroundResource(R.drawable.settings);
		
		// The hold listeners share onHold, which returns the new state; the result must be stored
		// back because a boolean is passed by value.
		OnClickListener list1 = new OnClickListener() 
		{
			public void  onClick(View v) {
				bHold1 = onHold(bHold1,btHold1);
			        }
		};
		
		OnClickListener list2 = new OnClickListener() 
		{
			public void  onClick(View v) {
				bHold2 = onHold(bHold2,btHold2);
			        }
		};
		
		OnClickListener list3 = new OnClickListener() 
		{
			public void  onClick(View v) {
				bHold3 = onHold(bHold3,btHold3);
			        }
		};
		
		OnClickListener list4 = new OnClickListener() 
		{
			public void  onClick(View v) {
				bHold4 = onHold(bHold4,btHold4);
			        }
		};
		
		OnClickListener list5 = new OnClickListener() 
		{
			public void  onClick(View v) {
				bHold5 = onHold(bHold5,btHold5);
			        }
		};
		
		btHold1 = (Button)findViewById(R.id.hold1);
		btHold1.setOnClickListener(list1);
		btHold2 = (Button)findViewById(R.id.hold2);
		btHold2.setOnClickListener(list2);
		btHold3 = (Button)findViewById(R.id.hold3);
		btHold3.setOnClickListener(list3);
		btHold4 = (Button)findViewById(R.id.hold4);
		btHold4.setOnClickListener(list4);
		btHold5 = (Button)findViewById(R.id.hold5);
		btHold5.setOnClickListener(list5);
		// Hold buttons start disabled and are enabled only after a deal.
		setHoldImageEnable(false,bHold1,btHold1);
		setHoldImageEnable(false,bHold2,btHold2);
		setHoldImageEnable(false,bHold3,btHold3);
		setHoldImageEnable(false,bHold4,btHold4);
		setHoldImageEnable(false,bHold5,btHold5);
		
		// Sets the score module's static game name, score and database path before opening the
		// score board; its return triggers a top-score refresh.
		Button butTopScorer = (Button) findViewById(R.id.butTopScore);
		butTopScorer.setOnClickListener(new OnClickListener() {
			public void  onClick(View arg0) {
				scoreMain.gameName = "pokslot";
				scoreMain.gameScore = ""+nCredits;
				scoreMain.DBPath ="/data/data/com.ts.pokerslot1/databases/score1.sqlite";
				
				Intent intent = new Intent(pokerslot.this,
						 scoreMain.class);
					 	startActivityForResult(intent, NEW_TEXT_REQUEST3);
			}
		});
		
		// Both settings are read from usageDB with "1" (on) as the default value.
		nMiniGames = Integer.parseInt(usageDB.getValue("minigames", "1"));
		nRankNotification = Integer.parseInt(usageDB.getValue("ranknotification", "1"));
		
		
		
		// bFirstTime makes onResume start the wheel timers only once, and the spin button waits
		// for that.
		bFirstTime=true;
		butSpin.setEnabled(false);
		
		
		initSlotWheel();
		usageDB.dbPath =Utility.DBPath;
		TiddaASUP.updateDownload("pSlot");
		games.DownloadStore = 1;
		scoreMain.bShowAds=true;
		BonusGames.bShowDownload= true;
		
		initializeAds();
		showStartingBanner();
		  
		// Hands the current credits to the score module before scheduling its backup.
		scoreMain.gameScore = ""+nCredits;
		scoreMain.gameName = Utility.gameName;
		scoreMain.ScheduleBackup();
     }
	
	/**
	 * Places a banner ad into the layout's ad frame through the shared ad helper.
	 */
	void initializeAds(){
		 
		
		FrameLayout ly = (FrameLayout)findViewById(R.id.adFrameLayout);
		TiddaAdUtility.initBannerNativeAd(this, ly, "multislot", 20, "YOUR_AD_KEY", "YOUR_AD_PUBLISHER_ID", "YOUR_AD_UNIT_ID", "YOUR_AD_APP_ID");
		
	}
	
	ImageView startingBannerImage;
	Timer flashBanner;
	
	/**
	 * Shows the starting banner on top for six seconds, but only when the device locale is Korean
	 * language in Korea; otherwise the banner is hidden at once.
	 */
	void showStartingBanner(){
		 Locale curLocale =  this.getResources().getConfiguration().locale;
		 startingBannerImage = (ImageView)findViewById(R.id.startingbanner);
		 
		 if(curLocale.getCountry().compareToIgnoreCase("kr")==0 && curLocale.getLanguage().compareToIgnoreCase("ko")==0){
			 startingBannerImage.setImageResource(R.drawable.eightien);
			 startingBannerImage.bringToFront();
			 flashBanner = new Timer();
	        	
			 TimerTask ttFlash = new TimerTask() { 
				    @Override 
				    public void run() { 
					    // Timer tasks run off the UI thread, so hiding the view is posted back to
					    // the UI thread.
					    runOnUiThread(new Runnable() { 
						    @Override 
						    public void run() { 
						    	startingBannerImage.setVisibility(View.GONE);
					        } 
				       });
			        } 
		         };
		         
		     flashBanner.schedule(ttFlash, 6000); 
		 }else{
			 startingBannerImage.setVisibility(View.GONE);
		 }  	
	} 
	
	/**
	 * Toggles a hold only between deal and draw, swaps the check/delete image and plays the hold
	 * sound. Outside that phase the state is returned unchanged.
	 */
	private boolean onHold(boolean bHold,Button btHold){
		if(bFirstSpin){
			if (bHold == false){
				if(IsMaxSelected()){
					return bHold;
				}
				btHold.setBackgroundResource(R.drawable.check);
				bHold = true;
			}else{
				btHold.setBackgroundResource(R.drawable.delete);
				bHold = false;
			}
			playSound(4);
		
		}
		return bHold;
	}
	
	/**
	 * Maps small codes to sounds when sound is on: 1 coin, 2 cashreg, 4 hold, 5 menuoption, 6
	 * coinso2, 7 bounce, 8 bonushole. Code 3 and unknown codes play nothing.
	 */
	void playSound(int n){
		if(bSound==true){
			
			switch (n) {
               case 1: 
            	    mySounds.playSound(mySounds.coin, 1);
					break;
				case 2: 
					mySounds.playSound(mySounds.cashreg, 1);
					break;
				case 3: 
					
					break;
				case 4: 
					mySounds.playSound(mySounds.hold, 1);
					 
          			break;
				case 5: 
					 
					mySounds.playSound(mySounds.menuoption, 1);
					 
          			break;
				case 6: 
					 
					mySounds.playSound(mySounds.coinso2, 1);
					 
          			break;
				case 7: 
					 
					mySounds.playSound(mySounds.bounce, 1);
					
					 
          			break;
				case 8: 
					 
					mySounds.playSound(mySounds.bonushole, 1);
					
					 
          			break;
			}
		}
	}
	/**
	 * True when nCard equals the card in any held position, so the draw never deals a copy of a
	 * kept card.
	 */
	boolean isHoldCardSame(int nCard){
		boolean bRet = false;
		
		if ((bHold1==true && nCard==nCard1) || (bHold2==true && nCard==nCard2) || (bHold3==true && nCard==nCard3) || (bHold4==true && nCard==nCard4) || (bHold5==true && nCard==nCard5))bRet= true;
		
		
		return bRet;
	}
	
	/**
	 * Linear search of the cards thrown away in this draw; the list has at most five entries.
	 */
	boolean isDiscardedCardSame(int nCard){
		boolean bRet = false;
		Integer n;
		for(int i=0; i< discardCardList.size();i++ ){
			
			n = discardCardList.get(i);
			if(n==nCard ){
				bRet = true;
				break;
			}
				
		}
		
		return bRet;
	}
	
	
	/**
	 * Deals into nCard1..nCard5 as indices 0..51 into deck. The wheels later stop on these values.
	 * Redraw loops end quickly because at most nine other values are excluded out of 52.
	 */
	void displayCards(boolean spinAll){
		// Rebuilt on every call from the old cards of unheld positions before they are replaced.
		// On a deal press that means all five previous cards, though the deal branch does not
		// consult the list.
		discardCardList.clear();
		
		if(bHold1==false){
			discardCardList.add(nCard1);
		}
		if(bHold2==false){
			discardCardList.add(nCard2);
		}
		if(bHold3==false){
			discardCardList.add(nCard3);
		}
		if(bHold4==false){
			discardCardList.add(nCard4);
			
		}
		if(bHold5==false){
			discardCardList.add(nCard5);
			
		}
		
		// Draw phase: only cards not held are redrawn. A new card avoids every held card, every
		// discarded card and every card already chosen in this pass.
		if(spinAll==false){
			
			// Example: with positions 1 and 3 held, nCard2, nCard4 and nCard5 are redrawn. Each
			// avoids nCard1, nCard3, the three old values and any card drawn earlier in this pass.
			if(bHold1==false){
				nCard1 = 0;
				do{
					nCard1 = rd.nextInt(52);
				}while (isHoldCardSame(nCard1) || isDiscardedCardSame(nCard1));
			}
			
			if(bHold2==false){
			nCard2 = 0;
			do{
				nCard2 = rd.nextInt(52);
			}while (nCard1==nCard2 || isHoldCardSame(nCard2) || isDiscardedCardSame(nCard2));
			}
			
			if(bHold3==false){
				nCard3 = 0;
				do{
					nCard3 = rd.nextInt(52);
				}while (nCard3==nCard1 || nCard3==nCard2 || isHoldCardSame(nCard3) || isDiscardedCardSame(nCard3));
				}
			
			if(bHold4==false){
				nCard4 = 0;
				do{
					nCard4 = rd.nextInt(52);
				}while (nCard4==nCard1 || nCard4==nCard2 || nCard4==nCard3 || isHoldCardSame(nCard4) || isDiscardedCardSame(nCard4));
				}
			
			if(bHold5==false){
				nCard5 = 0;
				do{
					nCard5 = rd.nextInt(52);
				}while (nCard5==nCard1 || nCard5==nCard2 || nCard5==nCard3 || nCard5==nCard4 || isHoldCardSame(nCard5) || isDiscardedCardSame(nCard5));
				}
		}else{
			// Deal branch: five distinct indices, each redrawn until it differs from those before
			// it; cards from the previous hand are not excluded.
			nCard1 = rd.nextInt(52);
    		
			do{
				nCard2 = rd.nextInt(52);
    		}while (nCard1==nCard2);
    		
			do{
				nCard3 = rd.nextInt(52);
			}while (nCard3==nCard1 || nCard3==nCard2);
			
			do{
				nCard4 = rd.nextInt(52);
			}while (nCard4==nCard1 || nCard4==nCard2 || nCard4==nCard3);
			
			do{
				nCard5 = rd.nextInt(52);
			}while (nCard5==nCard1 || nCard5==nCard2 || nCard5==nCard3 || nCard5==nCard4);
		}
		
		
	}
	
	/**
	 * Sets the hold button image from both flags, check or delete by hold state, with the disabled
	 * variant when bEnable is false. It also enables or disables the button itself.
	 */
	void setHoldImageEnable(boolean bEnable,boolean bHold,Button bt){
		if(bHold==true){
			if(bEnable==true){
    			bt.setBackgroundResource(R.drawable.check);
    		}else{
    			bt.setBackgroundResource(R.drawable.checkdisable); 
    		}
        }else{
        	if(bEnable==true){
    			bt.setBackgroundResource(R.drawable.delete);
    		}else{
    			bt.setBackgroundResource(R.drawable.deletedisable); 
    		}
        }
		
		bt.setEnabled(bEnable);
	}
	/**
	 * True only when all five positions are held.
	 */
	boolean IsMaxSelected(){
		boolean bRet = false;
		int n=0;
		
		if(bHold1)n++;
		if(bHold2)n++;
		if(bHold3)n++;
		if(bHold4)n++;
		if(bHold5)n++;
		
		if(n==5)bRet= true;
		
		return bRet;
	}
	
	/**
	 * Copies credits, sound, bet and games into the score object and persists them; called on
	 * pause and after a slot reset.
	 */
	void updateScore(){
		oScore.nAmount = nCredits;
		oScore.bSound = bSound;
		
		oScore.nBet=nBet;
		oScore.nGames=nGames;
		oScore.updateScore();
	}
	
	/**
	 * Saves state whenever the activity leaves the foreground.
	 */
	public void onPause(){
		super.onPause();
		updateScore();
	}
	
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * Builds the hand from the card each wheel stopped on and tests ranks from strongest to
	 * weakest, so the first match wins. Sets bet_ratio and game_status, and returns true for a
	 * pair or better.
	 */
	boolean determineWin(){
		boolean bRet= false;
		
		// Only row 0 of the six-row array is filled, and pl_total = 1 tells sortHands to handle
		// that one hand.
		int pl_total = 1; 
        card [][] player_hand = new card[6][5];
    	
    	player_hand[0][0] = deck[wheel1.selectedIndex];
    	player_hand[0][1] = deck[wheel2.selectedIndex];
    	player_hand[0][2] = deck[wheel3.selectedIndex];
    	player_hand[0][3] = deck[wheel4.selectedIndex];
    	player_hand[0][4] = deck[wheel5.selectedIndex];
    	    	
    	String strMsg="";
    	
    	strMsg+=(player_hand[0][0].face+" "+player_hand[0][1].face+" "+player_hand[0][2].face+" "+player_hand[0][3].face+" "+player_hand[0][4].face);
    	
    	Log.w("hands", strMsg);
    	
        // The hand is sorted first; every determine check below reads row 0 after sorting.
        gamblingStation.sortHands(player_hand, pl_total);
        // A straight flush whose getCard() rank is 13, Ace in this deck's 1..13 ranks, counts as a
        // royal flush.
        if( gamblingStation.determineStraight(player_hand,0) && gamblingStation.determineFlush(player_hand,0) && gamblingStation.getCard().rank==13)
        {
        	game_status=Status.ROYAL_FLUSH ;
			// Payout ratios per unit of bet run 250, 50, 20, 15, 8, 7, 6, 5 and 2 from royal flush
			// down to pair; a high card sets no ratio and pays nothing.
			bet_ratio=250;
        }
        else if(  gamblingStation.determineStraight(player_hand,0) && gamblingStation.determineFlush(player_hand,0)  )
        {
        	game_status=Status.STRAIGHT_FLUSH;
			bet_ratio=50;
        }
        else if(  gamblingStation.determineFourOfAKind(player_hand,0) )
        {
        	game_status=Status.FOUR_OF_A_KIND;
			bet_ratio=20;
        }
        else if(  gamblingStation.determineFullHouse(player_hand,0) )
        {
        	game_status=Status.FULL_HOUSE;
			bet_ratio=15;
        }
        else if(  gamblingStation.determineFlush(player_hand,0) )
        {
        	game_status=Status.FLUSH;
			bet_ratio=8;
        }
        else if(  gamblingStation.determineStraight(player_hand,0) )
        {
        	game_status=Status.STRAIGHT;
			bet_ratio=7;
        }
        else if(  gamblingStation.determineThreeOfAKind(player_hand,0) )
        {
        	game_status=Status.THREE_OF_A_KIND;
			bet_ratio=6;
        }
        else if(  gamblingStation.determineTwoPair(player_hand,0) )
        {
        	game_status=Status.TWO_PAIR;
			bet_ratio=5;
        }
        else if(  gamblingStation.determinePair(player_hand,0) )
        {
        	game_status=Status.PAIR;
			bet_ratio=2;
        }
		else
			game_status=Status.HIGH_CARD;
			
			// Runs for every hand, because the else above governs only the HIGH_CARD line; the
			// rank name is saved before the status collapses to WIN or LOSE.
			gameStatusText= getHandString(game_status);
			if (game_status==Status.HIGH_CARD)
				game_status=Status.LOSE;
			else
				game_status=Status.WIN;
			
			if(game_status==Status.WIN)
				bRet = true;
			
			return bRet;
	}
	
	/**
	 * Display text for a rank; DEAL_AGAIN, WIN and LOSE give an empty string.
	 */
	String getHandString(Status st){
		String s;
		
		switch(st)
        {
			case HIGH_CARD:
				s="High Card";
				break;
            case PAIR: 
            	s="PAIR";
            	break;
            case TWO_PAIR:
            	s="Two PAIRs";
            	 break;
            case THREE_OF_A_KIND: 
            	s="Three of A Kind";
            	break; 
            case STRAIGHT:
            	s="Straight";
            	break;
            case FLUSH: 
            	s="Flush";
            	break;
            case FULL_HOUSE:
            	s="Full House";
            	break;
            case FOUR_OF_A_KIND: 
            	s="Four of A Kind";
            	break;
            case STRAIGHT_FLUSH:
            	s="Straight Flush"; 
            	break;
            case ROYAL_FLUSH:
            	s="Royal Flush";
            	break;
            default:
            	s="";
            	break;
        }
		
			return s;
	}
	
	/**
	 * Called once all wheels have stopped, either from performSpin or directly by the spin
	 * handler; bFirstSpin picks the phase.
	 */
	void determineSpin(){
		if(bFirstSpin){
			// After the deal: prompt the player to hold, clear the holds, and enable the hold
			// buttons and the spin button for the draw.
			gameResult.setText(getString(R.string.holdCard));
			
			bHold1 =false;
			bHold2 =false;
			bHold3 =false;
			bHold4 =false;
			bHold5 =false;
			
			setHoldImageEnable(true,bHold1,btHold1);
    		setHoldImageEnable(true,bHold2,btHold2);
    		setHoldImageEnable(true,bHold3,btHold3);
    		setHoldImageEnable(true,bHold4,btHold4);
    		setHoldImageEnable(true,bHold5,btHold5);
    		
    		butSpin.setEnabled(true);
    		butSpin.setBackgroundResource(R.drawable.spin_button);
			
		}else{
			
			// After the draw, pays bet_ratio * nBet; for example, a flush on a bet of 15 adds 8 *
			// 15 = 120 credits and shows 120 as paid.
			if(determineWin()==true  ){
				gameResult.setText(getString(R.string.win));
				nCredits = nCredits+(bet_ratio*nBet);
				lblWinnerPaid.setText((bet_ratio*nBet)+" ");
				lblCredits.setText(nCredits+" ");
				
				// Ratios above 5 (three of a kind or better) play coinso2; a pair or two pair
				// plays bonushole.
				if(bet_ratio>5){
					playSound(6);
				}else{
					playSound(8);
				}
				
				// With rank notifications on, passes the new credits to the score module's rank
				// notification.
				if(nRankNotification==1){
					scoreMain.showNotificationRankImproved(this,starPlayer,null, "SUBMIT SCORE",	"", nCredits);	
				}
			}else{
				gameResult.setText(getString(R.string.tryagain));
				playSound(5);
			}
			
			handGot.setText(gameStatusText);
			butBet.setBackgroundResource(R.drawable.bet_button);
			butBetMax.setBackgroundResource(R.drawable.betmax_button);
			butSpin.setBackgroundResource(R.drawable.spin_button);
			butReset.setBackgroundResource(R.drawable.reset_button); 
			butReset.setEnabled(true);
			butBet.setEnabled(true);
			butBetMax.setEnabled(true);
			butSpin.setEnabled(true);
			
			// Hold buttons are disabled again but keep showing the final holds.
			setHoldImageEnable(false,bHold1,btHold1);
    		setHoldImageEnable(false,bHold2,btHold2);
    		setHoldImageEnable(false,bHold3,btHold3);
    		setHoldImageEnable(false,bHold4,btHold4);
    		setHoldImageEnable(false,bHold5,btHold5);
    		
    		// The counter starts at 15 and drops after every draw. When it has reached 0 with mini
    		// games on, it is reset to 15..21 and the bonus screen opens with credits and settings
    		// passed through static fields.
    		if(nBonusGames<=0 && nMiniGames==1 ){
    			nBonusGames=rd.nextInt(7)+15;
    			
    				// Bonus games read credits, sound, paths and this callback from static fields,
    				// so these are set before the screen opens.
    				com.ts.bonusgames.Utility.bSound = bSound;
    				com.ts.bonusgames.Utility.lCredits=nCredits;
    				com.ts.bonusgames.Utility.DBPath = Utility.DBPath;
    				com.ts.bonusgames.Utility.gameName = Utility.gameName;
    				com.ts.bonusgames.Utility.lMiniGame = this;
    			
    			BonusGames.setScreenType(this, R.id.scrtype);
    			BonusGames.ShowHideGames(this,R.id.scrtype,true);
    			BonusGames.ShowBonusGames(this);
    			
    		}
    		// Worked count: from 15, draws 1..15 leave the counter at 0 and draw 16 opens the
    		// bonus. After a reset to r, this decrement means the next bonus comes r draws later.
    		// With mini games off, the counter keeps falling below 0, so turning them back on
    		// fires at the next draw.
    		nBonusGames--;
    		
		}
	}
	
	/**
	 * Dialog with sound, rank-notification and mini-game checkboxes. Clicking a box only changes
	 * its label; nothing is stored until Apply.
	 */
	private void showOptionsDialog() {
        final Dialog dialogPost = new Dialog(this);
        dialogPost.setContentView(R.layout.options);
        
        
        dialogPost.setTitle("Game Settings");
        
        final CheckBox chk = (CheckBox)dialogPost.findViewById(R.id.checkboxSound);
        chk.setOnClickListener(new OnClickListener() {
			public void  onClick(View v) {
				       if (chk.isChecked()) {
				    	   chk.setText("Enabled");
				       } else {
				    	   chk.setText("Disabled");  
				       }
			}
		});
        
        
        // Each checkbox starts from the current field, with its label matching its state.
        chk.setChecked(bSound);
        	  if(bSound ==true){
        		  chk.setText("Enabled");
        	  }else{
        		  chk.setText("Disabled"); 
        	  }
        
        
        final  CheckBox btRank = (CheckBox)dialogPost.findViewById(R.id.checkboxRank);
        btRank.setOnClickListener(new OnClickListener() {
 			public void  onClick(View v) {
 				       if (btRank.isChecked()) {
 				    	   btRank.setText("Enabled");
 				       } else {
 				    	  btRank.setText("Disabled");  
 				       }
 			}
 		});
         
        if(nRankNotification==1){
       	  btRank.setText("Enabled");
       	  
         }else{
       	  btRank.setText("Disabled"); 
         }
        btRank.setChecked(nRankNotification==1);
         
         final CheckBox btMini = (CheckBox)dialogPost.findViewById(R.id.checkboxMiniGames);
         btMini.setOnClickListener(new OnClickListener() {
  			public void  onClick(View v) {
  				       if (btMini.isChecked()) {
  				    	   btMini.setText("Enabled");
  				       } else {
  				    	  btMini.setText("Disabled");  
  				       }
  			}
  		}); 
         
        if(nMiniGames==1){
        	  btMini.setText("Enabled");
          }else{
        	  btMini.setText("Disabled"); 
          }
        
         btMini.setChecked(nMiniGames==1);
         
        Button btEditProfile = (Button)dialogPost.findViewById(R.id.butManageProfile);
        btEditProfile.setOnClickListener(new OnClickListener() { 
 			      public void  onClick(View arg0) {
 			    	  LoginForm.showLoginForm(pokerslot.this);
 				  
 			      }
 		  });
        
        Button btResetSlot = (Button)dialogPost.findViewById(R.id.butResetSlot);
        btResetSlot.setOnClickListener(new OnClickListener() { 
			      public void  onClick(View arg0) {
					// Asks for confirmation, then sets credits to 500 and games to 0 and saves at
					// once.
					new AlertDialog.Builder(pokerslot.this)
				      .setTitle("Slot Machine")
					  .setCancelable(false)
					  .setMessage("This will reset the games played to 0 and credits to default value 500, do you want to reset ?")
					  .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface arg0, int arg1) {
						  nCredits=500;
						  nGames = 0;
						  lblCredits.setText(nCredits+" ");
			     	      lblGames.setText(nGames+" ");
						  lblWinnerPaid.setText("0 ");
						  updateScore();
					       arg0.dismiss();
					   }
					   })
					 .setNegativeButton("No",  new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface arg0, int arg1) {
					   arg0.dismiss();
					   }
					   }).show();

				  
			      }
		  });
        
        
        
        final Button btApply = (Button)dialogPost.findViewById(R.id.butApply);
        btApply.setOnClickListener(new OnClickListener() {
 			public void  onClick(View arg0) {
 				
                 // Apply stores the mini-game and rank settings in usageDB and saves sound through
                 // updateScore(String), which persists the score object.
                 bSound = chk.isChecked(); 
                 if(btMini.isChecked()==true){
                	 nMiniGames =1; 
                 }else{
                	 nMiniGames = 0;
                 }
                 
                 usageDB.updateValue("minigames", ""+nMiniGames);
                 
                 if(btRank.isChecked()==true){
                	 nRankNotification =1;
                 }else{
                	 nRankNotification = 0;
                 }
                 usageDB.updateValue("ranknotification", ""+nRankNotification);
                 
                 updateScore(""+nCredits);
                 dialogPost.dismiss();
 			}
 		});
        
        final Button btClose = (Button)dialogPost.findViewById(R.id.butCancel);
        btClose.setOnClickListener(new OnClickListener() {
 			public void  onClick(View arg0) {
 				dialogPost.dismiss();
 			}
 		});
        
        dialogPost.show();
        
     }
	
	/**
	 * Timer task for one wheel: each tick hops to the UI thread and calls performSpin with its
	 * wheel and timer, so performSpin can cancel the timer that drives it.
	 */
	private class AnimationRoutine extends TimerTask 
	{ 
      slotwheel wheel;
      Timer timer;
  
      public AnimationRoutine(slotwheel whl,Timer tt) { 
    	  wheel = whl;
    	  timer = tt;
      } 
      public void run() { 
	         runOnUiThread(new Runnable() { 
	            public void run() {   
	                  performSpin(wheel,timer);      
	            } 
	         }); 
	   }  
	} 
	
	/**
	 * Builds slotImages from cardImages and fills each of the five strips with the same images.
	 * Then ties each wheel to its scroll view and strip, sets start offsets and creates
	 * unscheduled timers for onResume.
	 */
	void initSlotWheel(){
		for(int k=0;k<cardImages.size();k++){
			cardDetails cd=cardImages.get(k);
			slotImages.add(new slotImage(cd.imageID, k));
    	}	
		
		lyout = (LinearLayout)findViewById(R.id.layout1);
		lyout2 = (LinearLayout)findViewById(R.id.layout2);
		lyout3 = (LinearLayout)findViewById(R.id.layout3);
		lyout4 = (LinearLayout)findViewById(R.id.layout4);
		lyout5 = (LinearLayout)findViewById(R.id.layout5);
		
		
		
		scr1 = (ScrollView)findViewById(R.id.scroll1);
        // Each touch handler consumes every event, so the player cannot drag a wheel by hand.
        scr1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
        scr2 = (ScrollView)findViewById(R.id.scroll2);
        scr2.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
        scr3 = (ScrollView)findViewById(R.id.scroll3);
        scr3.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
        scr4 = (ScrollView)findViewById(R.id.scroll4);
        scr4.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
        scr5 = (ScrollView)findViewById(R.id.scroll5);
        scr5.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
		addImages(lyout);
		addImages(lyout2);
		addImages(lyout3);
		addImages(lyout4);
		addImages(lyout5);
		
		scr1.setMeasureAllChildren(true);
		scr2.setMeasureAllChildren(true);
		scr3.setMeasureAllChildren(true);
		scr4.setMeasureAllChildren(true);
		scr5.setMeasureAllChildren(true);
		
		wheel1.setScrollView(scr1);
		wheel1.setLinearLayout(lyout);
		wheel1.init();
		wheel1.wheelNo =1;
		
		
		wheel2.setScrollView(scr2);
		wheel2.setLinearLayout(lyout2);
		wheel2.init();
		wheel2.wheelNo =2;
		
		wheel3.setScrollView(scr3);
		wheel3.setLinearLayout(lyout3);
		wheel3.init();
		wheel3.wheelNo =3;
		
		wheel4.setScrollView(scr4);
		wheel4.setLinearLayout(lyout4);
		wheel4.init();
		wheel4.wheelNo =4;
		
		wheel5.setScrollView(scr5);
		wheel5.setLinearLayout(lyout5);
		wheel5.init();
		wheel5.wheelNo =5;
		
		// Start offsets are shifted up by half a card height; for example, 980 - 70/2 = 945 for
		// wheel 1 at the default size.
		wheel1.resetSpin(980-shapeHeight/2);
		wheel2.resetSpin(420-shapeHeight/2);
		wheel3.resetSpin(1120-shapeHeight/2);
		wheel4.resetSpin(560-shapeHeight/2);
		wheel5.resetSpin(210-shapeHeight/2);
		
		t = new Timer(false);
        
		animationRoutine = new AnimationRoutine(wheel1,t); 
		
		t2 = new Timer(false);
		animationRoutine2 = new AnimationRoutine(wheel2,t2); 
	    
		t3 = new Timer(false);
		animationRoutine3 = new AnimationRoutine(wheel3,t3); 
		
		t4 = new Timer(false);
		animationRoutine4 = new AnimationRoutine(wheel4,t4); 
		
		t5 = new Timer(false);
		animationRoutine5 = new AnimationRoutine(wheel5,t5); 
		
	}
	
	/**
	 * On the first resume only, shows the top score and runs each wheel task once after 150 ms. If
	 * the wheel is still in its INIT state, that run scrolls it to its start offset and enables
	 * the spin button.
	 */
	public void onResume(){
        super.onResume();
        
        if (bFirstTime==true){
        	scoreMain.updateTopScore(this,starPlayer,null, "SUBMIT SCORE",	"", nCredits,0);
        	bFirstTime =false;
        	t.schedule(animationRoutine, 150); 
        	t2.schedule(animationRoutine2, 150); 
        	t3.schedule(animationRoutine3, 150); 
        	t4.schedule(animationRoutine4, 150); 
        	t5.schedule(animationRoutine5, 150); 
		}
        
    }

	
	/**
	 * Fills a strip with 54 images of shapeHeight each: slotImages.get(8) on top, the 52 cards in
	 * deck order, then slotImages.get(15) at the bottom. The extra top image shifts card k to
	 * child k + 1, which performSpin accounts for.
	 */
	private void addImages(LinearLayout ly){
            ly.removeAllViews();
			LayoutParams p1;
            int width=LayoutParams.FILL_PARENT;
            int height=shapeHeight;
            
            ImageView img1 = new ImageView(this);
            int nRes1=slotImages.get(8).shapeRes; 
            img1.setImageResource(nRes1);
    		p1 = new LinearLayout.LayoutParams(width, height);
    		img1.setScaleType(ImageView.ScaleType.FIT_XY);
    		ly.addView(img1, p1);
    		
			for(int i=0; i< slotImages.size(); i++){
				ImageView img = new ImageView(this);
				int nRes=slotImages.get(i).shapeRes;
				img.setImageResource(nRes);
				LayoutParams p = new LinearLayout.LayoutParams(width, height);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				ly.addView(img, p);
				
			}
			
			ImageView img11 = new ImageView(this);
            nRes1=slotImages.get(15).shapeRes;
            img11.setImageResource(nRes1);
    		p1 = new LinearLayout.LayoutParams(width, height);
    		img11.setScaleType(ImageView.ScaleType.FIT_XY);
    		ly.addView(img11, p1);
            
	}
	/**
	 * Pairs a card name with its drawable id.
	 */
	class cardDetails{
		String card;
		int imageID;
		
		cardDetails(){
			
		}
		
		cardDetails(String cardName,int id){
			card=cardName;
			imageID=id;
		}
	}
	
	/**
	 * Drawable for one strip position, with the deck index it stands for.
	 */
	class slotImage{
		public int index;
		public int shapeRes;
		public slotImage(int nRes, int nIndex) {
	        	index=nIndex;
	        	shapeRes=nRes;
		}
	}
	Random rd;
	Status game_status;
	TextView gameResult;
	TextView handGot;
	String gameStatusText;
	card[] deck;
	/**
	 * Dealt deck indices 0..51 for positions 1..5; performSpin stops each wheel on its value.
	 */
	int nCard1;
	int nCard2;
	int nCard3;
	int nCard4;
	int nCard5;
	Button lblBet;
	Button lblCredits;
	Button lblGames; 
	Button lblWinnerPaid;
	TextView starPlayer;
	TextView starPlayer1;
	Button butBet;
	Button butBetMax;
	Button butReset;
    Button butSpin;
    Button butSound;
    Button butApp;
    gameScore oScore;
    int i;
    
    Button btHold1;
    Button btHold2;
    Button btHold3;
    Button btHold4;
    Button btHold5;
    
    /**
     * One animation tick for one wheel, on the UI thread. INIT shows the start position; all five
     * STOPPED ends the round; a wheel that is already done cancels its timer; otherwise the wheel
     * scrolls on or stops.
     */
    void performSpin(slotwheel wheel,Timer timer){
    	if(wheel.state==gameState.INIT){
			wheel.scr1.scrollTo(0, wheel.n);
			wheel.state = gameState.SPINNING;
			butSpin.setEnabled(true);
			
		}else if((wheel1.state==gameState.STOPPED) && 
			(wheel2.state==gameState.STOPPED) && 
			(wheel3.state==gameState.STOPPED) &&
			(wheel4.state==gameState.STOPPED) &&
			(wheel5.state==gameState.STOPPED)){
				timer.cancel();
				wheel.state = gameState.WIN;
				determineSpin();
				nPlaySpinSound=0;
				
		}else if( wheel.state==gameState.STOPPED ||  wheel.state==gameState.WIN || wheel.state==gameState.LOSE){
    		timer.cancel(); 
				
		}else{
			int nChildCount = wheel.lyout.getChildCount();
			

			// The stop test divides by a fixed 70 whatever shapeHeight is; with 54 children it
			// fires once scrollY reaches 37 * 70 = 2590 pixels.
			int nScrollY = wheel.scr1.getScrollY();

			// Near the end of the strip: stop the wheel on the card dealt for it
			if( (nScrollY/70)>(nChildCount-18) ){
				if(wheel.state != gameState.STOPPED){
					wheel.state = gameState.STOPPED;
					
					int nTmp=0;
					
					if(wheel.wheelNo==1){
						nTmp = nCard1;
					}else if(wheel.wheelNo==2){
						nTmp = nCard2;
					}else if(wheel.wheelNo==3){
						nTmp = nCard3;
					}else if(wheel.wheelNo==4){
						nTmp = nCard4;
					}else if(wheel.wheelNo==5){
						nTmp = nCard5;
					}
					
					// Adds 1 for the extra image at the top of the strip; for example, nCard3 = 10
					// at the default size gives 11 * 70 - 54 = 716 as the stop scroll.
					nTmp = nTmp+1;
					
					wheel.n=nTmp*shapeHeight;
					
					wheel.n=wheel.n-nWinScrollHeight; 
					wheel.scr1.scrollTo(0, wheel.n);
					
					// slotImages entry k carries index k, so selectedIndex equals the dealt card
					// that determineWin reads from the deck.
					wheel.selectedIndex = slotImages.get(nTmp-1).index;
				}
			
			}else{	
				// Each tick scrolls 180 pixels further down the strip.
				wheel.n = 180+wheel.n;
				wheel.scr1.scrollTo(0, wheel.n);
			}
			
		}
    }

    /**
     * Only the score board's return refreshes the top-score display; other results are ignored.
     */
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
    	   if (requestCode == NEW_TEXT_REQUEST3) {
	    	scoreMain.updateTopScore(this,starPlayer,null, "SUBMIT SCORE",	"", nCredits,0);
		  }
    }

	@Override
	public void updateScore(String scr) {
		int np = scr.indexOf(".");
		long lscr = 0;
		String strScr; 
		if(np!=-1){
			strScr = scr.substring(0, np);
		}else{
			strScr = scr;
		}
			lscr = Long.parseLong(strScr);
	    	
	    	oScore.setSound(bSound);
	    	oScore.setAmount(lscr);
	    	oScore.setBet(nBet);
	    	oScore.setGames(nGames);
	    	
	    	oScore.updateScore();
	    	
	    	nCredits = lscr;
	    	lblCredits.setText(nCredits+" ");
			lblBet.setText(nBet+" ");
	    	lblCredits.setText(nCredits+" ");
	    	lblGames.setText(nGames+" ");
	}

	@Override
	public boolean dataReceived() {
		boolean bRet = false;
			try{
				updateScore(""+nCredits);
				
				bRet= true;
			
				
				scoreMain.gameScore =""+nCredits; 
				
			}catch(Exception e){
				
			}
		return bRet;
	}
	
	/**
	 * Exports credits, game count, bet and sound ("1" or "0") under the keys restoreJson reads.
	 */
	public JSONObject getBackupJson(){
		JSONObject obj=new JSONObject();
		try {
			obj.put("score", nCredits);
			obj.put("gamecount", nGames);
			
			if(bSound){
				obj.put("sound","1");
			}else{
				obj.put("sound","0");
			}
			
			obj.put("bet",nBet);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	@Override
	public void restoreJson(JSONObject json) {
		if(json!=null){
			try {
				nCredits = json.getLong("score");
				nGames =json.getLong("gamecount");
				nBet =json.getInt("bet");
				
				if(json.getString("sound").compareTo("1")==0){
					bSound = true;
				}else{
					bSound = false;
				}
				
			} catch (Exception e) {
				
			}
	    	
		}
		
	}

	
	/**
	 * For the four score tags only, clears the parser's collected text so the end handler reads
	 * just this tag's value.
	 */
	public void xmlStartElement(TiddaService1.ParseDataSet p, String uri, String localName,
			String name, Attributes attributes) {
		if(localName.equals("gamecount") || localName.equals("sound") || localName.equals("score") || localName.equals("bet") ){
			p.resetsllExtractedString();
		}
	}

	
	/**
	 * score, bet and gamecount arrive Base64-encoded and are decoded and then parsed; any failure
	 * leaves the field unchanged. sound is compared as raw text, with "1" meaning on.
	 */
	public void xmlEndElement(TiddaService1.ParseDataSet p, String uri, String localName,
			String name) {

		if(localName.equals("gamecount")){
			 
		    String strEncoded;
			try {
				strEncoded = p.getsllExtractedString();
				String strDecoded = new String(Base64.decode(strEncoded));
		       nGames = Long.parseLong(strDecoded);
			} catch (Exception e) {
			}
		} else if(localName.equals("bet")){
		
		    String strEncoded ;
			try {
				strEncoded = p.getsllExtractedString();
				String strDecoded = new String(Base64.decode(strEncoded));
			    nBet = Integer.parseInt(strDecoded);
			} catch (Exception e) {
			}
		}else if(localName.equals("sound")){
			if(p.getsllExtractedString().compareTo("1")==0){
				bSound=true;
			}else{
				bSound=false;
			}
	   }else  if(localName.equals("score")) {
	    	
		    String strEncoded ;
			try {
				strEncoded = p.getsllExtractedString();
				String strDecoded = new String(Base64.decode(strEncoded));
				nCredits = Long.parseLong(strDecoded);
			} catch (Exception e) {
			}
	    }
	}

	
	public void initMiniGameScore() {
		
	}

	
	public void updateMiniGameScore() {
		// Pulls the credits the bonus game left in its static field and saves them as the new
		// balance.
		updateScore(""+com.ts.bonusgames.Utility.lCredits);
		
	}

	
	/**
	 * Turns mini games off for this session; the usageDB setting is not changed here.
	 */
	public void MiniGamesDisabled() {
		nMiniGames=0;
		
	}

	
	public void updateCoins(String coins, short op) {
		
	}

	@Override
	public void rankUpdate(boolean bnotification, String json) {
		
	}

	@Override
	public void rankImproved(String json) {
		
	} 
	  
    
    
}
