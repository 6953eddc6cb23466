/*
 * Builds the chapter page's rows. It first counts the user's paper records whose status is not 3
 * into the summary line. It then walks the chapters in the order the DAO returns them and lists
 * every paper of each chapter. Each paper's name is paired with an intent from answer(id,
 * "chapter") that also carries the chapter's name and the id of the chapter after it. Names and
 * intents go to showRows as two parallel lists, so index k of one matches index k of the other.
 * Nothing is built while summary is null.
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;

import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.ChapterInfoDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's chapter page: how many papers the user left unfinished, and the papers of each
 * chapter, in the chapters' order, each answered as a chapter paper.
 */
public class ChapterFragment extends HomeFragment {

    @Override
    public void refresh() {
        if (summary != null) {
            // Each record whose status is not 3 counts once: with statuses 3, 1, 3 the summary
            // reads 未完成试卷 1, and a null list leaves the count at 0.
            int open = 0;
            java.util.List<com.example.duia.olqbank.bean.Userpaper> papers = new Userpaper_Dao().getUserPaperAll();
            for (int i = 0; papers != null && i < papers.size(); i++) {
                open += papers.get(i).getStatus() == 3 ? 0 : 1;
            }
            summary.setText("未完成试卷 " + open);
            List<String> names = new ArrayList<>();
            List<Intent> screens = new ArrayList<>();
            List<ChapterInfo> chapters = new ChapterInfoDao().getChapterInfo();
            for (int i = 0; chapters != null && i < chapters.size(); i++) {
                // The last chapter has no successor and passes -1: with chapter ids 4, 7, 9, the
                // papers of 7 carry 9 and those of 9 carry -1.
                int nextChapter = i + 1 < chapters.size() ? chapters.get(i + 1).getId() : -1;
                List<Paper> chapterPapers = new Paper_Dao().getPaperListByChapterCode(chapters.get(i).getId());
                for (int j = 0; chapterPapers != null && j < chapterPapers.size(); j++) {
                    names.add(chapterPapers.get(j).getName());
                    screens.add(answer(chapterPapers.get(j).getId(), "chapter")
                            .putExtra("chapter_name", chapters.get(i).getName())
                            .putExtra("next_ChapterId", nextChapter));
                }
            }
            showRows(names, screens);
        }
    }
}
