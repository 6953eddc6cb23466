/*
 * Extends the post-writing screen so that the title field's hint names the teacher-certificate
 * community matching the current sku code.
 */
package com.example.duia.olqbank.ui;

import com.evdanix.kj.kjb.activity.topic.SendNewsActivity;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.session.UserSession;

public class Olqbank_SendNewsActivity extends SendNewsActivity {

	@Override
	public void initViews() {
		super.initViews();
		// Codes 1, 8 and 133, as well as any code not listed, keep the parent's hint. Codes 118,
		// 200 and 201 append a community name to send_title_hint after two spaces.
		if(UserSession.getSkuInfo().getSkuCode() == 1 || UserSession.getSkuInfo().getSkuCode() == 8){
        	// 保留默认提示
        } else if (UserSession.getSkuInfo().getSkuCode() == 133) {
        	// 保留默认提示
        } else if (UserSession.getSkuInfo().getSkuCode() == 118) {
        	titleEditText.setHint(getResources().getString(R.string.send_title_hint)+"  "+"发帖到幼儿教师资格证社区");
        } else if (UserSession.getSkuInfo().getSkuCode() == 200) {
        	titleEditText.setHint(getResources().getString(R.string.send_title_hint)+"  "+"发帖到小学教师资格证社区");
        } else if (UserSession.getSkuInfo().getSkuCode() == 201) {
        	titleEditText.setHint(getResources().getString(R.string.send_title_hint)+"  "+"发帖到中学教师资格证社区");
        }

	}
}
