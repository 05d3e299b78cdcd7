/*
 * Click listener that ignores any click coming within 1000 ms of the last accepted one and passes
 * every other click to doClick.
 */
package com.belvatix.uustore.util;

import android.view.View;

public abstract class CommonOnlickListener implements View.OnClickListener{

	private long mLastClickTime = 0;     
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();     
        if (mLastClickTime == 0) {//第一次点击
        	mLastClickTime = currentTime;     
			doClick(v);
        } else {
        	 // The time moves on only for accepted clicks: with one accepted at 0 ms, a click at
        	 // 800 is dropped and one at 1100 passes.
        	 if (currentTime - mLastClickTime <= 1000) {     
                 return;     
             }  
        	 mLastClickTime = currentTime;     
 			doClick(v);
        }     
    } 
	public abstract void doClick(View v);
}
