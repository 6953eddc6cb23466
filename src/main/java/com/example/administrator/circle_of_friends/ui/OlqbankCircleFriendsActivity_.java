/*
 * Subclass of OlqbankCircleFriendsActivity that binds its views by resource id once the content
 * view is set, attaches their click, touch and text listeners, and then calls initViews. onCreate
 * installs this instance's notifier while the parent creates itself, so the listener registered in
 * injectBundle is notified by any setContentView overload. Display methods are reposted to the
 * main thread through a Handler, and loading or sending methods are run on the BackgroundExecutor.
 * Each override hands its arguments unchanged to the parent implementation.
 */
package com.example.administrator.circle_of_friends.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.view.AutoCursorEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.bean.Cricle_addBg;
import com.example.administrator.circle_of_friends.bean.FriendsTopic;
import com.example.administrator.circle_of_friends.bean.ReplaysCount;
import com.example.administrator.circle_of_friends.bean.UpTopic;
import com.example.administrator.circle_of_friends.view.XListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OlqbankCircleFriendsActivity_
  extends OlqbankCircleFriendsActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This notifier is private to the instance and delivers the view-changed callback to
   * onViewChanged.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  /**
   * The handler is bound to the main looper, so posted runnables run on the UI thread whatever
   * thread called the method.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The order matters: the notifier is swapped in first so the registration in injectBundle
    // attaches to viewHelper. It is restored after super.onCreate so other activities keep their
    // own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    injectBundle(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void injectBundle(Bundle paramBundle)
  {
    // The registration goes to whichever notifier is current, which during onCreate is viewHelper.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int resId)
  {
    super.setContentView(resId);
    // Notifying after super.setContentView ensures that findViewById can see the inflated views.
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On SDK levels below 5, a first, non-repeated back key (code 4) calls onBackPressed
    // explicitly, and the event still goes on to super.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each field takes the view with the given id. Any id absent from the layout leaves its field
    // null, and the null checks below then skip that listener.
    this.pendingFlag = ((TextView)hasViews.findViewById(R.id.olqbank_title));
    this.reportImage = ((IconTextView)hasViews.findViewById(R.id.news_detail_face_itv));
    this.nextLayout = ((ImageView)hasViews.findViewById(R.id.olqbank_circle_null));
    this.loadingBar = ((RadioGroup)hasViews.findViewById(R.id.send_news_face_radioGroup));
    this.titleBarText = ((TextView)hasViews.findViewById(R.id.bt_send));
    this.nightMode = ((ImageView)hasViews.findViewById(R.id.olqbank_back));
    this.progressSeekBar = ((ViewPager)hasViews.findViewById(R.id.face_vp));
    this.reloadButton = ((AutoCursorEdiText)hasViews.findViewById(R.id.noteprescription));
    this.noNetBar = ((RelativeLayout)hasViews.findViewById(R.id.news_detail_reply_layout));
    this.upLayout = ((XListView)hasViews.findViewById(R.id.circle_list_all));
    this.navLayout = ((RelativeLayout)hasViews.findViewById(R.id.news_detail_face_vp_layput));
    this.tagText = ((ImageView)hasViews.findViewById(R.id.olqbank_right_bar));

    if (this.nightMode != null) {
      this.nightMode.setOnClickListener(new BackClickListener(this));
    }

    if (this.reloadButton != null)
    {
      this.reloadButton.setOnClickListener(new ReplyInputClickListener(this));
    }

    if (this.tagText != null)
    {
      this.tagText.setOnClickListener(new RightBarClickListener(this));
    }

    if (this.titleBarText != null)
    {
      this.titleBarText.setOnClickListener(new SendClickListener(this));
    }

    if (this.reportImage != null)
    {
      this.reportImage.setOnClickListener(new FaceClickListener(this));
    }

    if (this.upLayout != null)
    {
      this.upLayout.setOnTouchListener(new ListTouchListener(this));
    }

    // The same noteprescription view is fetched again as a TextView so that a text watcher can be
    // attached.
    TextView localTextView1 = (TextView)hasViews.findViewById(R.id.noteprescription);
    if (localTextView1 != null)
    {
      localTextView1.addTextChangedListener(new ReplyTextWatcher(this));
    }

    // initViews runs last, after every field and listener is set.
    initViews();
  }

  @Override
  public void showLoadResult(final boolean paramBoolean)
  {
    // The call returns at once, and the parent method runs later on the main thread with the
    // captured argument.
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showLoadResult(paramBoolean);
      }
    });
  }

  @Override
  public void refreshData()
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.refreshData();
      }
    });
  }

  @Override
  public void showTopics(final FriendsTopic paramFriendsTopic)
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showTopics(paramFriendsTopic);
      }
    });
  }

  @Override
  public void showReplaysCount(final ReplaysCount paramReplaysCount)
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showReplaysCount(paramReplaysCount);
      }
    });
  }

  @Override
  public void showUpTopic(final UpTopic paramUpTopic, final String paramString, final int paramInt)
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showUpTopic(paramUpTopic, paramString, paramInt);
      }
    });
  }

  @Override
  public void showAddBgResult(final Cricle_addBg paramCricle_addBg)
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showAddBgResult(paramCricle_addBg);
      }
    });
  }

  @Override
  public void showEmptyState()
  {
    this.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OlqbankCircleFriendsActivity_.super.showEmptyState();
      }
    });
  }

  @Override
  public void sendReply(final int paramInt1, final String paramString1, final String paramString2, final int paramInt2)
  {
    // Each task has an empty id, zero delay and an empty serial, so it starts at once and is not
    // queued behind other tasks. The parent sendReply runs off the UI thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        OlqbankCircleFriendsActivity_.super.sendReply(paramInt1, paramString1, paramString2, paramInt2);
      }
    });
  }

  @Override
  public void loadTopics(final int paramInt)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        OlqbankCircleFriendsActivity_.super.loadTopics(paramInt);
      }
    });
  }

  @Override
  public void loadReplies()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        OlqbankCircleFriendsActivity_.super.loadReplies();
      }
    });
  }

  @Override
  public void loadCount()
  {
    // Unlike the other tasks, this one carries the id "getCount", so it can be identified in the
    // executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getCount", 0, "") {
      @Override
      public void execute() {
        OlqbankCircleFriendsActivity_.super.loadCount();
      }
    });
  }

  @Override
  public void fetchTopic(final int paramInt)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        OlqbankCircleFriendsActivity_.super.fetchTopic(paramInt);
      }
    });
  }
}
