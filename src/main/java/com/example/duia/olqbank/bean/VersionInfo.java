/*
 * Keeps one shared record of the chosen sku, subject and difficulty, both codes and names, caching
 * each in memory and in preferences through PreferenceUtil and the UserSession context. Each
 * getter loads from preferences with a fixed default when the cached value is 0 or empty. Each
 * setter updates the cache and writes the value through.
 */
package com.example.duia.olqbank.bean;

import android.text.TextUtils;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.utils.PreferenceUtil;

public class VersionInfo {

     private int skuCode;//科目编号
     private String skuName;//科目名
     private int subjectCode;//考试编号
     private String subjectName;//考试名称
     private int difficultyCode;//考试等级
     private String difficultyName;//考试等级名称
     
    /**
     * Created lazily on the first getInstance call; all callers then share this instance and its
     * caches.
     */
    private static VersionInfo versionInfo = null;
    private VersionInfo(){

    }
    
    public static VersionInfo getInstance(){
	if(versionInfo == null){
	    versionInfo = new VersionInfo();

	}
	return versionInfo;
    }
	/**科目编号*/
	public int getSkuCode() {
		// Zero means not yet loaded, so a first call with nothing stored yields 361. A stored 0
		// makes every call read preferences again.
		if(skuCode == 0){
		    skuCode = PreferenceUtil.get(UserSession.getContext(), "skuCode", 361);
        }
		return skuCode;
	}
	/**科目编号*/
	public void setSkuCode(int skuCode) {
		this.skuCode = skuCode;
		PreferenceUtil.put(UserSession.getContext(), "skuCode", skuCode);

	}
	/**考试编号*/
	public int getSubjectCode() {
		if(subjectCode == 0){
		    subjectCode = PreferenceUtil.get(UserSession.getContext(), "subjectCode", 131);
        }
		return subjectCode;
	}
	/**考试编号*/
	public void setSubjectCode(int subjectCode) {
		this.subjectCode = subjectCode;
		PreferenceUtil.put(UserSession.getContext(), "subjectCode", subjectCode);

	}
	/**考试等级*/
	public int getDifficultyCode() {
		if(difficultyCode == 0){
			// The key is "DifficultyCode" with a capital D; the getter and setter must spell it
			// the same way to share the value.
			difficultyCode = PreferenceUtil.get(UserSession.getContext(), "DifficultyCode", 1);
        }
		return difficultyCode;
	}
	/**考试等级*/
	public void setDifficultyCode(int difficultyCode) {
		this.difficultyCode = difficultyCode;
		PreferenceUtil.put(UserSession.getContext(), "DifficultyCode", difficultyCode);

	}
	
	
	
	public String getSkuName() {
		// An empty cache triggers a load, and the default is itself "". Until setSkuName stores a
		// non-empty name, each call reads preferences again.
		if(TextUtils.isEmpty(skuName)){
			skuName = PreferenceUtil.get(UserSession.getContext(), "skuName", "");
        }
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
		PreferenceUtil.put(UserSession.getContext(), "skuName", skuName);

	}
	public String getSubjectName() {
		if(TextUtils.isEmpty(subjectName)){
			subjectName = PreferenceUtil.get(UserSession.getContext(), "subjectName", "金融市场基本知识");
        }
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
		PreferenceUtil.put(UserSession.getContext(), "subjectName", subjectName);

	}
	public String getDifficultyName() {
		if(TextUtils.isEmpty(difficultyName)){
			difficultyName = PreferenceUtil.get(UserSession.getContext(), "DifficultyName", "基础级");
        }
		return difficultyName;
	}
	public void setDifficultyName(String difficultyName) {
		this.difficultyName = difficultyName;
		PreferenceUtil.put(UserSession.getContext(), "DifficultyName", difficultyName);

	}

    
}
