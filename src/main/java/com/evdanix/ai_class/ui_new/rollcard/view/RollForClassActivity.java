/*
 * Form screen where a student fills in a name, a course base level and whether job recommendation
 * is wanted, plus an expected position, city and salary when it is wanted. initDataAfterView asks
 * the presenter for saved roll info and job intention, and the IRollForClassView callbacks
 * showStudentCardId, showSchoolInfo and showJobIntension fill the fields from that data. Picker
 * dialogs report choices through onOptionSelected, keyed by option type. The text held in the
 * TextViews is the form state that submitResume later validates. Saving runs from onClick through
 * submitResume to the presenter's saveSchoolInfo and a separate job-intention request, and
 * onSaveResult closes the dialog and finishes on success.
 */
package com.evdanix.ai_class.ui_new.rollcard.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.mvp.rollcard.presenter.RollForClassPresenter;
import com.evdanix.ai_class.mvp.rollcard.view.IRollForClassView;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ResumeJobIntensionBean;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.JobPositionHelper;
import com.evdanix.tool_core.helper.OptionDataHelper;
import com.evdanix.tool_core.helper.PickerHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.listener.OptionSelectListener;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

public class RollForClassActivity extends DActivity implements IRollForClassView, OptionSelectListener {
    private ScrollView scrollView;
    private View backView, basicsLayout, recommendLayout, resumePurposeLayout, purposeJobLayout,
            purposeMoneyLayout, purposeCityLayout;
    private EditText nameEdit;
    private TextView basicsText, recommendText, purposeJobText, purposeMoneyText, purposeCityText, studentNumView,
            saveText;

    /**
     * Category id and position id of the expected job, in that order. It stays {0, 0} until a job
     * is picked or loaded, and is passed as-is to the job picker and to the save request.
     */
    private int[] jobIds = new int[]{0, 0};

    private RollForClassPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * 组装学员功课服务信息
     */
    private SchoolInfoBean buildSchoolInfo() {
        // Level and recommendation are set only when their TextViews hold text, so empty fields
        // leave the bean's defaults. The level id is looked up from the shown text under type
        // 12040, the same type the basics picker reports. The recommendation is 1 only for the
        // exact text "需要" and 0 for anything else.
        SchoolInfoBean bean = new SchoolInfoBean();
        bean.setId(AccountManager.getStudentId());
        bean.setName(nameEdit.getText().toString().trim());
        String basicsStr = basicsText.getText().toString();
        if (StringUtils2.isNotEmpty(basicsStr)) {
            bean.setLevelId(OptionDataHelper.getInstance().getOptionId(basicsStr, 12040));
            bean.setLevel(basicsStr);
        }
        String ifFindJob = recommendText.getText().toString();
        if (StringUtils2.isNotEmpty(ifFindJob)) {
            bean.setRecommendWork(ifFindJob.equals("需要") ? 1 : 0);
        }

        bean.setSid(AccountManager.getSid());
        return bean;
    }

    /**
     * 提交简单的服务信息
     */
    private void submitResume() {

        // 提交学员功课服务信息
        SchoolInfoBean bean = buildSchoolInfo();
        // 姓名
        if (!StringUtils2.isNotEmpty(AccountManager.getRealName())) {
            // The name is checked only when the account has no real name; with a real name on
            // record, any typed name passes, even an empty one. Otherwise it must be non-empty, 2
            // to 15 by String.length (so "A" fails), and accepted by isValidName.
            if (!StringUtils2.isNotEmpty(bean.getName())) {
                ToastHelper.show("请填写姓名");
                return;
            } else if (bean.getName().length() < 2 ||
                    bean.getName().length() > 15 ||
                    !StringUtils2.isValidName(bean.getName())) {
                ToastHelper.show("请正确填写姓名，2~15个字符");
                return;
            }
        }

        // 学习基础
        String basics = basicsText.getText().toString();
        if (!StringUtils2.isNotEmpty(basics)) {
            ToastHelper.show("请选择课程基础");
            return;
        }

        String ifFindJob = recommendText.getText().toString();
        if (!StringUtils2.isNotEmpty(ifFindJob)) {
            ToastHelper.show("请选择就业推荐");
            return;
        }

        String jobLabel = purposeJobText.getText().toString();
        String cityValue = purposeCityText.getText().toString();
        String salary = purposeMoneyText.getText().toString();
        // Position, city and salary are required only when the recommendation is "需要". For "不需要"
        // they are read but not checked.
        if ("需要".equals(ifFindJob)) {
            if (!StringUtils2.isNotEmpty(jobLabel)) {
                ToastHelper.show("请选择期望职位");
                return;
            } else if (!StringUtils2.isNotEmpty(cityValue)) {
                ToastHelper.show("请选择所在地区");
                return;
            } else if (!StringUtils2.isNotEmpty(salary)) {
                ToastHelper.show("请选择期望薪资");
                return;
            }
        }


        // The presenter's result arrives later in onSaveResult. The job-intention request below
        // starts right after, on its own, and its success value is dropped by the empty onSuccess,
        // so only onSaveResult decides the toast and whether the screen closes.
        presenter.saveSchoolInfo(bean);
        if ("需要".equals(ifFindJob)) {//提交求职意向
            // The city text is split on one space into province and city names, the "province
            // city" form that showJobIntension and the city picker's text put in the field.
            // getAreaIds maps the names to ids, and a null result leaves both ids as "0".
            String[] areaIds = cityValue.split(" ");
            String[] arrCity = PickerHelper.getAreaIds(areaIds[0], areaIds[1]);
            String provinceId = "0";
            String cityId = "0";
            if (arrCity != null) {
                provinceId = arrCity[0];
                cityId = arrCity[1];
            }
            // The salary text is turned back into its option id under type 12034, the type the
            // salary picker and showJobIntension use.
            ServiceGenerator.getResumeService(ClassApiService.class)
                    .saveJobIntension(AccountManager.getUserId(), jobLabel, OptionDataHelper.getInstance().getOptionId(salary, 12034),
                            areaIds[0], provinceId, areaIds[1], cityId, jobIds[0], jobIds[1])
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object baseModle) {
                        }

                    });
        }
    }


    @Override
    public void onOptionSelected(@Nullable String optionStr, int type) {
        // The type decides which field the chosen text belongs to, and null or empty text clears
        // that field.
        switch (type) {
            case 12040:
                if (StringUtils2.isNotEmpty(optionStr)) {
                    basicsText.setText(optionStr);
                } else {
                    basicsText.setText("");
                }
                break;
            case 12052:
                if (StringUtils2.isNotEmpty(optionStr)) {
                    recommendText.setText(optionStr);
                    // Choosing "需要" shows the job-intention block and scrolls to the bottom after
                    // 300 ms, so the scroll happens after the block has become visible. Any other
                    // choice, or clearing, hides the block.
                    if ("需要".equals(optionStr)) {
                        resumePurposeLayout.setVisibility(View.VISIBLE);
                        resumePurposeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }, 300);
                    } else {
                        resumePurposeLayout.setVisibility(View.GONE);
                    }
                } else {
                    recommendText.setText("");
                    resumePurposeLayout.setVisibility(View.GONE);
                }
                break;
            case 12051:
                if (StringUtils2.isNotEmpty(optionStr)) {
                    // The job picker's text has the form "category-position". It is split on '-',
                    // both parts are converted to ids in jobIds, and only the position is shown,
                    // so "A-B" shows "B".
                    String[] result = optionStr.split("-");
                    jobIds = JobPositionHelper.getInstance().getJobIds(result[0], result[1]);
                    purposeJobText.setText(result[1]);
                } else {
                    purposeJobText.setText("");
                }
                break;
            case 12034:
                if (StringUtils2.isNotEmpty(optionStr)) {
                    purposeMoneyText.setText(optionStr);
                } else {
                    purposeMoneyText.setText("");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showStudentCardId(String studentcardsid) {
        // A real name on the account fills the name field, and focus is cleared so the cursor
        // stays hidden. The card id is shown in either case.
        if (StringUtils2.isNotEmpty(AccountManager.getRealName())) {
            nameEdit.setText(AccountManager.getRealName());
            nameEdit.clearFocus();
        }
        studentNumView.setText(studentcardsid);
    }

    @Override
    public void finish() {
        super.finish();
        // Hiding the keyboard after finish is best effort, and any exception from it is ignored.
        try {
            StringUtils2.hideSoftKeyboard(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void showJobIntension(ResumeJobIntensionBean jobIntensionBean) {
        if (jobIntensionBean != null) {
            // Job ids are taken only when both are non-zero, since 0 is the unset value jobIds
            // starts with. Index 1 of the returned names is the position, the same part the job
            // picker shows.
            if (jobIntensionBean.getCateId() != 0 && jobIntensionBean.getSationId() != 0) {
                String[] jobLabel = JobPositionHelper.getInstance().getJobNames(jobIntensionBean.getCateId(),
                        jobIntensionBean.getSationId());
                jobIds[0] = jobIntensionBean.getCateId();
                jobIds[1] = jobIntensionBean.getSationId();
                if (jobLabel != null) {
                    purposeJobText.setText(jobLabel[1]);
                }
            }
            // The city is shown as "province city" with a single space, the format submitResume
            // splits.
            if (StringUtils2.isNotEmpty(jobIntensionBean.getProvince())
                    && StringUtils2.isNotEmpty(jobIntensionBean.getCity())) {
                purposeCityText.setText(
                        jobIntensionBean.getProvince() + " " + jobIntensionBean.getCity());
            }

            // The salary field is written whenever a bean is given, mapped from its id under type
            // 12034.
            purposeMoneyText.setText(OptionDataHelper.getInstance().getOptionName(jobIntensionBean.getSalary(), 12034));
        }

    }

    @Override
    public void showSchoolInfo(SchoolInfoBean bean) {
        if (bean == null) {
            return;
        }
        // The recommendation text is derived only when a level exists: 0 gives "不需要", 1 gives
        // "需要", and anything else leaves it empty. Passing it through onOptionSelected with type
        // 12052 reuses the picker logic, so the job block's visibility follows the loaded value
        // and an empty string hides it.
        String showRecommendStr = "";
        if (StringUtils2.isNotEmpty(bean.getLevel())) {
            basicsText.setText(bean.getLevel());
            if (bean.getRecommendWork() == 0) {
                showRecommendStr = "不需要";
            } else if (bean.getRecommendWork() == 1) {
                showRecommendStr = "需要";
            }

        } else {
            basicsText.setText("");
        }
        onOptionSelected(showRecommendStr, 12052);
    }

    @Override
    public void onSaveResult(String msg) {
        // The dialog is closed only if it exists and is visible, so a result that comes without
        // showLoading, such as the offline case, is handled.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        // A non-empty message counts as an error: it is shown as a toast and the screen stays
        // open. An empty or null message means success: the trimmed name is sent to
        // AiClassFrameHelper, the roll-fill flag is set to 1 and the screen closes.
        if (StringUtils2.isNotEmpty(msg)) {
            ToastHelper.show(msg);
        } else {
            AiClassFrameHelper.getInstance().updateUserName(nameEdit.getText().toString().trim());
            ToastHelper.show("提交成功");
            ClassListFiltHelper.getInstance().setIsRollFill(1);
            finish();
        }
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is created once and reused. Its text is fixed when it is created, so a
        // different msg on a later call does not change it, and an empty msg gives the default
        // saving text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (StringUtils2.isNotEmpty(msg)) {
                progressDialog.setContent(msg);
            } else {
                progressDialog.setContent("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_roll_class;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter created here is the one that initDataAfterView and submitResume call.
        presenter = new RollForClassPresenter(this);
        PickerHelper.initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.transparentStatusBar();
        immersionBar.init();
    }

    @Override
    public void findView(View inflaterView, Bundle savedInstanceState) {
        scrollView = this.FBIA(R.id.scr_roll_class);
        backView = this.FBIA(R.id.iv_back);
        // 基本信息
        basicsLayout = this.FBIA(R.id.bg_basics);
        // 就业推荐
        recommendLayout = this.FBIA(R.id.bg_recommend);
        // 求职意向
        resumePurposeLayout = this.FBIA(R.id.cl_resume_purpose);
        // 求职意向 - 期望职位
        purposeJobLayout = this.FBIA(R.id.bg_purpose_job);
        // 求职意向 - 期望薪资
        purposeMoneyLayout = this.FBIA(R.id.bg_purpose_money);
        // 求职意向 - 所在城市
        purposeCityLayout = this.FBIA(R.id.bg_purpose_city);
        nameEdit = this.FBIA(R.id.et_name);
        basicsText = this.FBIA(R.id.et_basics);//课程基础
        recommendText = this.FBIA(R.id.et_recommend);//是否有就业推荐
        purposeJobText = this.FBIA(R.id.et_purpose_job); //期望职位
        purposeMoneyText = this.FBIA(R.id.et_purpose_money);//期望薪资
        purposeCityText = this.FBIA(R.id.et_purpose_city);//所在地区
        studentNumView = this.FBIA(R.id.tv_student_num);
        saveText = this.FBIA(R.id.tv_save);
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        // The cursor stays hidden until the name field is tapped (see onClick). The student number
        // uses a font loaded from the app's assets.
        nameEdit.setCursorVisible(false);//初始状态下光标为不可见
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/PFDinTextCompPro-Medium-3.ttf");
        studentNumView.setTypeface(typeFace);

    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(basicsLayout, this);
        ClickHelper.setClickListener(recommendLayout, this);
        ClickHelper.setClickListener(purposeCityLayout, this);
        ClickHelper.setClickListener(purposeJobLayout, this);
        ClickHelper.setClickListener(purposeMoneyLayout, this);
        ClickHelper.setClickListener(backView, this);
        ClickHelper.setClickListener(saveText, this);
        // The name field also routes its clicks to this activity, so a tap can show its cursor.
        ClickHelper.setClickListener(nameEdit, this);
    }

    @Override
    public void initDataAfterView() {
        // Roll info and job intention are loaded as two separate requests, and each fills its own
        // fields through its own view callback.
        presenter.loadRollInfo();
        presenter.loadJobIntension(AccountManager.getUserId());
    }

    @Override
    public void onClick(View v) {
        String optionStr;
        int id = v.getId();
        // Each picker opens with the field's current text as its preset, and every branch except
        // the name field first clears focus from the name input.
        if (id == R.id.bg_basics) {//基础
            nameEdit.clearFocus();
            optionStr = basicsText.getText().toString();
            PickerHelper.getInstance().showBasicsPicker(
                    this,
                    optionStr, this);
        } else if (id == R.id.et_name) {//姓名输入框
            nameEdit.setCursorVisible(true);
            nameEdit.requestFocus();
        } else if (id == R.id.bg_recommend) {//是否需要
            nameEdit.clearFocus();
            optionStr = recommendText.getText().toString();
            PickerHelper.getInstance().showRecommendPicker(this, optionStr, this);
        } else if (id == R.id.bg_purpose_city) {//所在城市
            nameEdit.clearFocus();
            optionStr = purposeCityText.getText().toString();
            // The city picker reports to its own listener, so a chosen city never passes through
            // onOptionSelected.
            PickerHelper.getInstance().showCityPicker(this,
                    optionStr, new OptionSelectListener() {
                        @Override
                        public void onOptionSelected(@Nullable String optionStr, int type) {
                            if (StringUtils2.isNotEmpty(optionStr)) {
                                purposeCityText.setText(optionStr);
                            } else {
                                purposeCityText.setText("");
                            }
                        }
                    });
        } else if (id == R.id.bg_purpose_job) {//期望职位
            nameEdit.clearFocus();
            // The job picker gets the current jobIds and the shown position name as its starting
            // selection.
            PickerHelper.getInstance().showJobPicker(
                    this, jobIds,
                    this, purposeJobText.getText().toString());
        } else if (id == R.id.bg_purpose_money) {//期望薪资
            nameEdit.clearFocus();
            optionStr = purposeMoneyText.getText().toString();
            PickerHelper.getInstance().showSalaryPicker(this, optionStr, this);
        } else if (id == R.id.iv_back) {
            nameEdit.clearFocus();
            finish();
        } else if (id == R.id.tv_save) {
            nameEdit.clearFocus();
            // When offline, the network error text goes to onSaveResult, which shows it as a toast
            // and keeps the screen open instead of submitting.
            if (!NetworkUtils.isNetworkConnected(AppContextHelper.getContext())) {
                onSaveResult(AppContextHelper.getContext()
                        .getString(R.string.str_duia_tc_net_error_tip));
            } else {
                submitResume();
            }
        }
    }
}
