package com.evdanix.ai_class.ui_new.course.view.other;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialPagerAdapter;

import java.util.List;

/** The audited class screen's tabs: the special class's tabs, with the audited class's course page. */
public class OtherPagerAdapter extends SpecialPagerAdapter {
    private List<ChapterBean> chapters;
    private int state;

    public OtherPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected ClassBaseFragment newPage() {
        return new OtherFragment();
    }

    /** Keeps the chapters (with the load's state) for the pages. */
    @Override
    public void setChapterData(List<ChapterBean> chapters, int state) {
        this.chapters = chapters;
        this.state = state;
        super.setChapterData(chapters, state);
    }

    /** Hands the kept chapters to the pages that are up. */
    public void dispatchChapterData(List<ChapterBean> chapters, int state) {
        if (chapters != this.chapters || state != this.state) {
            setChapterData(chapters, state);
        }
    }
}
