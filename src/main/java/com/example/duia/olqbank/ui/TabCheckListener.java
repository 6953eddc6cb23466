package com.example.duia.olqbank.ui;

import android.widget.RadioGroup;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.fragment.TestingFragment;

/** The home's tabs: the testing page and the chapter page. */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final OlqbankHomeActivity home;

    TabCheckListener(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_testing) {
            if (home.testingFragment == null) {
                home.testingFragment = new TestingFragment();
            }
            home.switchFragment(home.testingFragment, "TESTING");
        } else if (checkedId == R.id.rb_chapter) {
            home.initChapterFragment();
            home.switchFragment(home.chapterFragment, "CHAPTER");
        }
    }
}
