/*
 * Copies the bundled question-bank databases into app storage and opens the one that belongs to
 * the session's current SKU. copyExtDB reads the resource arrays olqbank_sku and
 * olqbank_db_version as index-matched pairs. For each pair it switches the SKU in UserSession,
 * copies the asset tiku_<sku>_<version>.db, records the version in preferences under
 * "DBVersion"+sku, and prunes user records through delInexistence. getDB then builds the same file
 * name from the session SKU and that stored version. The session SKU is shared state, so Title_Dao
 * lookups made during pruning go through getDB and read whichever SKU copyExtDB has just selected.
 */
package com.example.duia.olqbank.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.qbankapp.appqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.utils.PreferenceUtil;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Read_TikuDB {
    /**
     * Cached handle shared by every caller; getDB sets it back to null and reopens it when the
     * session SKU or the stored version no longer matches the open file's name.
     */
    private static DbUtils db; // 创建DB工具类
    /**
     * Schema version passed to DbUtils.create; the upgrade listener given with it has an empty
     * body, so an upgrade changes nothing in the file.
     */
    private static int dbVersion = 1; // 数据库版本号
    /**
     * Captured once when the class loads. copyDatabase uses it to delete the legacy file and to
     * open the asset, while the destination path comes from the context argument.
     */
    private static Context ctx = UserSession.getContext();

    /**
     * Returns the cached handle while its file name still matches the current SKU and version;
     * otherwise it opens files/tiku_<sku>_<version>.db and caches that.
     */
    public static DbUtils getDB(Context context) {
        // Falls back to "" when this SKU was never copied, which produces a name such as
        // tiku_5_.db.
        String version = PreferenceUtil.get(context, "DBVersion" + UserSession.getCurrent().getSkuCode(), "");
        if (db != null) {
            //判断当前数据库版本和正在使用的列别是否相同，否则创建数据库
            String dbName = db.getDaoConfig().getDbName();
            String subjStr = "_" + UserSession.getCurrent().getSkuCode() + "_";
            // Example: SKU 5 with stored version "3" keeps a cached file only if its name contains
            // both "_5_" and "_3.db"; a file from SKU 6 or from version "2" is dropped.
            if (!dbName.contains(subjStr) || !dbName.contains("_" + version + ".db")) {
                db = null;
            }
        }

        if (db == null) {
            String pathXutils = context.getFilesDir().getAbsolutePath() + File.separator + "tiku" + "_" + UserSession.getCurrent().getSkuCode() + "_" + version + ".db";
            File file = new File(pathXutils);
            // Only an existing file is opened and cached.
            if (file.exists()) {
                db = DbUtils.create(context, pathXutils, dbVersion, new DbUtils.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {

                    }
                });
            } else {
                // With no copied file, a DbUtils built from library defaults is returned. It is
                // not stored in db, so the next call checks for the file again.
                return DbUtils.create(context);
            }
            // Transaction and debug settings are applied only to the cached, file-backed handle.
            db.configAllowTransaction(true);
            db.configDebug(true);
        }
        return db;
    }


    /**
     * Writes asset <name>.db over files/<name>.db, where name is tiku_<sku>_<version> and sku is
     * the session's current SKU. Exceptions reach copyExtDB's catch.
     */
    private static void copyDatabase(Context context, String version) throws Exception {

        //删除之前的db
        File oldFile = new File(ctx.getFilesDir().getAbsolutePath() + File.separator + "olqbank_tiku.db");
        // Removes the single-file olqbank_tiku.db so that only per-SKU files stay in storage.
        if (oldFile.exists()) {
            oldFile.delete();
        }

        String dbNamne = "tiku" + "_" + UserSession.getCurrent().getSkuCode() + "_" + version;
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + dbNamne + ".db");
        File filePath = file.getParentFile();

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        // An earlier copy of the same name is deleted before it is rewritten.
        if (file.exists()) {
            file.delete();
        }

        // The asset must carry exactly the same name as the target; a missing asset throws, and no
        // further SKUs are copied.
        InputStream inputStream = ctx.getAssets().open(dbNamne + ".db");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                int len = -1;
                int total = 0;
                byte[] buf = new byte[1024];
                // Copies in 1 KB chunks until read reports no more bytes (0 or -1).
                while ((len = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len);
                    total += len;
                }

                fileOutputStream.flush();
            } finally {
                // The nested finally blocks close both streams even if a read or a write throws.
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }

    }

    /**
     * 将sqlite.db拷贝到内存中
     */
    public static void copyExtDB(Context context) {
        // Copying runs when need_copy_data is still true (its default before the first run) or
        // when tikuDB_Code is below 1. Both flags live in the "Tiku.db" preferences.
        SharedPreferences preferences = UserSession.getContext().getSharedPreferences("Tiku.db", Context.MODE_MULTI_PROCESS);
        boolean need_copy_data = preferences.getBoolean("need_copy_data", true);
        int tikuDBCode = preferences.getInt("tikuDB_Code", 0);
        if (need_copy_data || tikuDBCode < 1) {
            // The caller's SKU is kept here so it can be put back after the loop switches between
            // SKUs.
            int localCode = UserSession.getCurrent().getSkuCode();
            try {
                // The two arrays are read by the same index. Example: sku {5,6} with versions
                // {"3","1"} copies tiku_5_3.db and then tiku_6_1.db.
                int[] sku = context.getResources().getIntArray(R.array.olqbank_sku);
                String[] version = context.getResources().getStringArray(R.array.olqbank_db_version);
                for (int i = 0; i < sku.length; i++) {
                    // Must come first, because copyDatabase and the pruning calls both read the
                    // session SKU.
                    UserSession.getCurrent().setSkuCode(sku[i]);  //设置标志科目
                    copyDatabase(context, version[i]); //拷贝数据库
                    // Stores the version under the key that getDB reads, so getDB can find the new
                    // file.
                    PreferenceUtil.put(context, "DBVersion" + sku[i], version[i]);
                    // Pruning runs against each SKU right after its file has been replaced.
                    delInexistence(); //删除不存在的收藏
                }
                UserSession.getCurrent().setSkuCode(localCode); //还原科目
                // Both flags are written only after every SKU has been copied. After an exception
                // they stay unset, and the next call starts again from the first SKU.
                preferences.edit().putBoolean("need_copy_data", false).commit(); //仅拷贝一次
                preferences.edit().putInt("tikuDB_Code", 1).commit();
            } catch (Exception e) {
                // The caller's SKU is restored on failure as well.
                UserSession.getCurrent().setSkuCode(localCode); //还原科目
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除不存在的数据
     */
    public static void delInexistence() {
        // Five passes share one pattern: collect the ids that user records point to, look up which
        // of those ids still exist, remove the found ids with removeAll, and delete records for
        // the rest. Example: userpaper ids [1,2,3] with papers found [1,3] leaves [2], which is
        // then deleted.
        UserTitleWrong_Dao wrong_dao;


        try {
			/*1.删除不存在的卷子: 比较userpaper中的卷子id与paper中卷子id的集合，
			 * 移除交集，剩余的为差集，差集中的数据为无效数据
			 */
            Userpaper_Dao userPaperdao = new Userpaper_Dao();
            List<Userpaper> userpaperlist = userPaperdao.getUserPaperAll();
            if (userpaperlist != null && userpaperlist.size() > 0) {//判断是否为空
                List<Integer> paperint = new ArrayList<Integer>();//创建list集合
                List<Integer> newpaperint = new ArrayList<Integer>();//
                for (Userpaper userpaper : userpaperlist) {//遍历list取出paperid放入集合
                    paperint.add(userpaper.getPaper_id());
                }
                Paper_Dao paperdao = new Paper_Dao();//创建paperdao查询paper表的信息
                List<Paper> paperlist = paperdao.getPaperListByWrongPaperId(paperint);
                // If the lookup returns null, nothing is removed, so every collected id goes to
                // delInexistencePaper.
                if (paperlist != null) {
                    for (Paper paper : paperlist) {
                        newpaperint.add(paper.getId());
                    }
                    paperint.removeAll(newpaperint);//移除交集
                }
                if (paperint != null && paperint.size() > 0) {
                    userPaperdao.delInexistencePaper(paperint);//删除数据
                }
            }

			/*
			 * 2.删除不存在的收藏
			 */
            UserTitleCollect_Dao collect_dao = new UserTitleCollect_Dao();
            List<UserTitleCollect> collectlist = collect_dao.getUserCollectList();
            if (collectlist != null && collectlist.size() > 0) {
                List<Integer> collectinteger = new ArrayList<Integer>();
                List<Integer> destinationcollect = new ArrayList<Integer>();
                for (UserTitleCollect collect : collectlist) {
                    collectinteger.add(collect.getTitle_id());
                }
                Title_Dao title_dao1 = new Title_Dao();
                List<Title> title1 = title_dao1.getTitleListByTitleId(collectinteger);
                if (title1 != null) {
                    for (Title title : title1) {
                        destinationcollect.add(title.getId());
                    }
                    collectinteger.removeAll(destinationcollect); //求差集有
                }
                if (collectinteger != null && collectinteger.size() > 0) {
                    collect_dao.delInexistenceCollect(collectinteger);
                }
            }

			/*
			 * 3.删除不存在的收藏中的一级知识点
			 */
            List<Integer> collectexist = collect_dao.getFirstExampointIdBysku();//得到所有的一级知识点
            List<Integer> collectend = new ArrayList<Integer>();
            ExampointDao exampointdao = new ExampointDao();
            if (collectexist != null && collectexist.size() > 0) {
                List<Exampoint> examlist = exampointdao.getExampointListByExampointId(collectexist); //查询item中存在的一级知识点
                if (examlist != null) {
                    for (Exampoint example : examlist) {
                        collectend.add(example.getId());
                    }
                    collectexist.removeAll(collectend);
                }
                // This runs whenever ids were collected, even if filtering left the list empty.
                collect_dao.delInexistenceCollectByExampoint(collectexist);//删除无效的知识点
            }

            /*
             * 4.删除不存在的错题
             */
            wrong_dao = new UserTitleWrong_Dao();
            List<UserTitleWrong> wronglist = wrong_dao.getUserWrongList();
            if (wronglist != null && wronglist.size() > 0) {
                List<Integer> wronginteger = new ArrayList<Integer>();
                List<Integer> destinationwrong = new ArrayList<Integer>();
                for (UserTitleWrong wrong : wronglist) {
                    wronginteger.add(wrong.getTitle_id());
                }
                Title_Dao title_dao2 = new Title_Dao();
                List<Title> title2 = title_dao2.getTitleListByTitleId(wronginteger);
                if (title2 != null) {
                    for (Title title : title2) {
                        destinationwrong.add(title.getId());
                    }
                    wronginteger.removeAll(destinationwrong); //求差集有
                }
                if (wronginteger != null && wronginteger.size() > 0) {
                    wrong_dao.delInexistenceWrong(wronginteger);
                }
            }
			/*
			 * 5.删除
			 * 不存在的错题中的一级知识点
			 * */
            List<Integer> wrongexist = wrong_dao.getFirstExampointIdBysku();//得到所有的一级知识点
            List<Integer> wrongend = new ArrayList<Integer>();
            if (wrongexist != null && wrongexist.size() > 0) {
                List<Exampoint> examlists = exampointdao.getExampointListByExampointId(wrongexist); //查询item中存在的一级知识点
                if (examlists != null) {
                    for (Exampoint example : examlists) {
                        wrongend.add(example.getId());
                    }
                    wrongexist.removeAll(wrongend);
                }
                wrong_dao.delInexistenceWrongByExampoint(wrongexist);//删除无效的知识点
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
