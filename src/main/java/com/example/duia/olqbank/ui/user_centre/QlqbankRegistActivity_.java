/*
 * Subclass that routes view setup through an OnViewChangedNotifier. onCreate swaps in its own
 * notifier, runs the parent's setup, then restores the previous one. Every setContentView overload
 * forwards to the parent and then tells that notifier the views are available. onKeyDown maps a
 * first, non-repeated back key to onBackPressed on SDK levels below 5.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QlqbankRegistActivity_ extends QlqbankRegistActivity implements HasViews {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the notifier before super.onCreate sends any registrations made during the
		// parent's setup to this instance. Restoring it afterward leaves the shared static slot as
		// it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		injectExtras_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	// HasViews' findViewById, which the platform's generic one does not implement.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	private void injectExtras_(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the parent has set the content means views looked up by listeners
		// already exist.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down event, so holding the back key
		// does not call onBackPressed more than once.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
