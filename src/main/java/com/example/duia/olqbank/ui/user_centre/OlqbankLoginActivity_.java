/*
 * Subclass of the login activity that adds view notification around creation. onCreate swaps in
 * its own OnViewChangedNotifier, runs init_ and the parent's onCreate, and then restores the old
 * one. All three setContentView overloads call the parent first and then notify, so listeners see
 * the views only after they are inflated.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OlqbankLoginActivity_
	extends OlqbankLoginActivity
	implements HasViews
{


	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs between the two replaceNotifier calls, so its setContentView
		// notifies this instance's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	// HasViews' findViewById, which the platform's generic one does not implement.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK level 5 only, a first back-key press is turned into onBackPressed; the key
		// event is still passed to the parent afterwards.
		if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)
				&&(event.getRepeatCount() == 0)) {
			this.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
