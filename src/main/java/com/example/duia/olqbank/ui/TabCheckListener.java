/*
 * Maps the checked tab button to one of four fragments, keeps that fragment on the home and hands
 * it to switchFragment with its tag.
 */
package com.example.duia.olqbank.ui;

import android.widget.RadioGroup;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.fragment.DiscoveryFragment;
import com.example.duia.olqbank.ui.fragment.TestingFragment;
import com.example.duia.olqbank.ui.fragment.TopicFragment;

/** The home's tabs: the testing, chapter, topic and discovery pages. */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final OlqbankHomeActivity home;

    TabCheckListener(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the four tab buttons fall through with no switch.
        if (checkedId == R.id.rb_testing) {
            // Each fragment is created on first use and kept on the home, so the same instance is
            // passed on every later switch to that tab.
            if (home.testingFragment == null) {
                home.testingFragment = new TestingFragment();
            }
            home.switchFragment(home.testingFragment, "TESTING");
        } else if (checkedId == R.id.rb_chapter) {
            // The chapter page is set up by the home's own initChapterFragment rather than here,
            // then switched to like the others.
            home.initChapterFragment();
            home.switchFragment(home.chapterFragment, "CHAPTER");
        } else if (checkedId == R.id.rb_topic) {
            if (home.topicFragment == null) {
                home.topicFragment = new TopicFragment();
            }
            home.switchFragment(home.topicFragment, "TOPIC");
        } else if (checkedId == R.id.rb_discovery) {
            if (home.discoveryFragment == null) {
                home.discoveryFragment = new DiscoveryFragment();
            }
            home.switchFragment(home.discoveryFragment, "DISCOVERY");
        }
    }
}
