/*
 * Holds the state of one slot reel drawn through a ScrollView. The view and its LinearLayout are
 * attached with setters, init sets scrolling and fading-edge options, and resetSpin puts the reel
 * back to INIT at a start offset.
 */
package com.ts.pokerslot1;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class slotwheel
{
	public enum gameState {INIT,SPINNING,WIN,LOSE,STOPPED};

    public ScrollView scr1;
    public LinearLayout lyout;
    
    public Timer t;
    public TimerTask animationRoutine;
    public int n=0;
    /**
     * nSpins counts up toward nTotalSpins. Nothing shown here increments it.
     */
    public int nSpins=0;
    public int nTotalSpins=3;
    public int wheelNo=0; 
    public int selectedIndex=0;
    public  gameState state=gameState.INIT;
    
    public boolean isSpinDone()
    {
     	// Returns true only on exact equality, so a count that passes nTotalSpins reads as not
     	// done.
     	if(nSpins==nTotalSpins)
     		return true;
     	return false;
    }
    public void setScrollView(ScrollView scr)
	{
		scr1=scr;
	}
	
	public void setLinearLayout(LinearLayout ly)
	{
		lyout=ly;
	}
	
	public void resetSpin(int n1)
	{
		nSpins=0;
		n=n1;
		state=gameState.INIT;
		// setScrollView must have been called first, since scr1 is used without a null check.
		scr1.scrollTo(0, n);
	}
	
	public void resetSpin()
	{
		nSpins=0;
		// The no-argument form uses a fixed start offset of 37 instead of a caller's value.
		n=37;
		state=gameState.INIT;
		scr1.scrollTo(0, n);
	}
	
	public void init()
    {
    	scr1.setSmoothScrollingEnabled(true);
    	scr1.setSoundEffectsEnabled(true);
    	scr1.setVerticalFadingEdgeEnabled(true);
    	scr1.setFadingEdgeLength(20);
		
		state=gameState.INIT;
    }
	public void spin()
	{
   	
	}
}
