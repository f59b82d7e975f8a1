/*
 * Click callback holding an event id, with two empty onClick overloads.
 */
package com.daldabex.dashengloan.listener;

import android.os.Message;

public abstract class IUIClickListener {
	public int evendId;

	public void onClick(int evendid, Message data) {

	}

	public void onClick(int evendId) {

	}
}
