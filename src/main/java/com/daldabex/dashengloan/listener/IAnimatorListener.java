/*
 * Animation start, progress and finish callbacks, each a no-op unless overridden.
 */
package com.daldabex.dashengloan.listener;

public abstract class IAnimatorListener {

    public void onStart() {

    }

    public void onFinish(){

    }

    public  void onDoing(){

    }
}
