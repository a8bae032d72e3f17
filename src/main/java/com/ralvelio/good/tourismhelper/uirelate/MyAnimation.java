/*
 * Builds ready-to-start animation sets: a grow-and-fade exit for buttons, a slide-and-fade
 * entrance for menus, and a plain translation for layouts. The caller starts them on views itself.
 * The width given to the constructor only sets how far the menu animation travels.
 */
package com.ralvelio.good.tourismhelper.uirelate;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

public class MyAnimation {
	Context context;
	int width;
	
	public MyAnimation(Context context,int width) { 
		this.context=context;
		this.width=width;
	}
	/**
	 * Scales the target to three times its size around its horizontal centre and bottom edge while
	 * fading it to invisible. The listener callbacks do nothing, so ending the set triggers no
	 * further work.
	 */
	public AnimationSet outAnimation(ImageButton btn,final Class<?> toClass){
		ScaleAnimation animation = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1f);// 形变动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		
		AnimationSet tempSet = new AnimationSet(context, null);
		tempSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
							
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {			
					
				
			}
		});
		tempSet.addAnimation(animation);
		tempSet.addAnimation(alphaAnimation);
		// Duration set on the AnimationSet applies to both children, so scaling and fading finish
		// together after 300 ms.
		tempSet.setDuration(300);	
		
		return tempSet;
	}
	public AnimationSet menuAnimation(){
		// Int arguments are absolute pixels: with width 720, the menu starts 360 px below its
		// final position and rises to it while fading in over one second.
		Animation animationMenu = new TranslateAnimation(0, 0, width/2, 0);
		AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f, 1.0f);
		AnimationSet menuAnimationSet = new AnimationSet(context, null);
		menuAnimationSet.addAnimation(animationMenu);
		menuAnimationSet.addAnimation(alphaAnimation);
		menuAnimationSet.setDuration(1000);//时长
		return menuAnimationSet;
	}
	
	public Animation layoutMoveAnimation(float fromX,float toX,float fromY,float toY){
		Animation animation=new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(500);
		// Without fill-after, the view is drawn back at its layout position when the animation
		// ends, because the translation never moves the real layout.
		animation.setFillAfter(false);
		return animation;
	}
}
