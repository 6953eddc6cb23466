/*
 * Hosts a Flutter screen that starts at route "duia_baoxian", on an engine cached under the key
 * "duia_baoxian_xn". FlutterActivity obtains the engine through provideFlutterEngine during
 * super.onCreate. That call reuses or creates the engine and registers the
 * "com.evdanix.baoxian/bxChannel" handler. onCreate and onNewIntent then copy intent extras into
 * the fields. Dart reads those fields back through channel calls such as initBaoxianInfo, and asks
 * native code to open live or playback pages, service pages, toasts and a dialog. The engine
 * outlives the activity unless h5js is 1, in which case onDestroy destroys it and evicts it from
 * the cache.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdanix.ai_class.R
import com.evdanix.ai_class.api.LiveInfoApi
import com.evdanix.ai_class.dialog.MyKnowDialog
import com.evdanix.ai_class.entity.MengKeLiveInfo
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.ai_class.ui.aiclass.other.VideoPollingPost
import com.evdanix.duiadown.DuiaDownData
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.textdown.DownTaskEntity
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.NetHelper
import com.evdanix.tool_core.helper.ServiceUrlHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkStateUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.io.File
import pay.webview.PayWebActivity

class BaoXianActivity : FlutterActivity() {

    /**
     * Value 1 makes back press call finish, makes onDestroy destroy and evict the cached engine,
     * and makes onNewIntent keep the other class fields.
     */
    var h5js = 0
    /**
     * These ids come from intent extras with the shown defaults and are returned to Dart by
     * initBaoxianInfo each time it is called.
     */
    var projectType = 1
    var classType = 0
    /**
     * insureId and periodId are also overwritten by the arguments of jumpTransferClass and
     * jumpRebuild, so a later initBaoxianInfo returns the new values.
     */
    var insureId: Int = 0
    var periodId: Int = 0
    var skuId: Int = 0
    var classStudentId: Int = 0
    var classId: Int = 0
    var claimStatus: Int = 0

    /**
     * Comes from the "classListBean" parcelable extra and is null when that extra is absent;
     * jumpLiving, jumpPlayback, jumpBusinessPointsQQ and gotoServiceAgreementDuia check it, while
     * other handlers dereference it with !!.
     */
    var classListBean: ClassListBean? = null

    /**
     * Kept as a field so onDestroy can clear the handler.
     */
    var methodChannel: MethodChannel? = null


    /**
     * The handler is registered here, before onCreate assigns the fields, which works because each
     * call reads the fields when it runs.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return initDataBeforeView()
    }


    override fun getInitialRoute(): String {
        return "duia_baoxian"
    }

    /**
     * Returning false keeps the engine alive after this activity is destroyed, so the cached
     * engine can serve the next launch.
     */
    override fun shouldDestroyEngineWithHost(): Boolean {
        //主动销毁引擎
        return false
    }

    fun initDataBeforeView(): FlutterEngine {

        Log.e("BaoxianActivity", "通道初始化")

        // If the cache already holds an engine under this key it is reused as is; otherwise a new
        // one is created, started and cached under the same key.
        var flutterEngine = FlutterEngineCache.getInstance().get("duia_baoxian_xn");
        if (flutterEngine == null) {
            flutterEngine = FlutterEngine(this)
            // The initial route is set before executing the Dart entrypoint so the first route
            // Dart builds is "duia_baoxian".
            flutterEngine.getNavigationChannel()?.setInitialRoute("duia_baoxian");
            flutterEngine.getDartExecutor()?.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )
            FlutterEngineCache.getInstance().put("duia_baoxian_xn", flutterEngine)
            Log.e("BaoxianActivity", "application初始化的引擎为空了，这里重新设置")
        } else {
            Log.e("BaoxianActivity", "保险引擎用的是application初始化的")
        }
        // Runs for both reused and new engines, so it is called once per activity creation.
        AiClassFrameHelper.getInstance().registerBuglyForAudioFlutter(flutterEngine);


        // A channel with the same name on a reused engine's messenger gets its handler replaced,
        // so calls reach the latest activity instance.
        methodChannel = MethodChannel(flutterEngine!!.dartExecutor?.binaryMessenger, "com.evdanix.baoxian/bxChannel")

        methodChannel?.setMethodCallHandler { call, result ->
            val json = if (call.arguments != null && !TextUtils.isEmpty(call.arguments.toString())) {
                JSON.parseObject(call.arguments.toString())
            } else {
                null
            }
            //设置顶部和底部
            if (call.method == "blackBarFontImmersionBar") {
                ImmersionBar.with(this)?.let {
                    it.statusBarDarkFont(false)
                        ?.fitsSystemWindows(true)
                        ?.transparentNavigationBar()
                        ?.statusBarColor(R.color.white)
                        ?.hideBar(BarHide.FLAG_SHOW_BAR)
                        ?.init()
                }

            } else if (call.method == "whiteBarFontImmersionBar") {
                ImmersionBar.with(this)?.let {
                    it.statusBarDarkFont(false)
                        ?.fitsSystemWindows(true)
                        ?.transparentNavigationBar()
                        ?.statusBarColor(R.color.transparent)
                        ?.hideBar(BarHide.FLAG_SHOW_BAR)
                        ?.init()
                }


            } else if (call.method == "initBaoxianInfo") {
                // The map is returned as a JSON string, not a platform map. studentId is read live
                // from UserInfoHelper, and classTypeId is only included when classListBean is
                // present.
                val map: HashMap<String, Any> = HashMap()
                map["classId"] = classId
                map["insureId"] = insureId
                map["periodId"] = periodId
                map["studentId"] = UserInfoHelper.getStudentId()
                map["classStudentId"] = classStudentId
                map["skuId"] = skuId
                map["classType"] = classType
                map["claimStatus"] = claimStatus
                map["projectType"] = projectType
                classListBean?.let {
                    map["classTypeId"] = it.classTypeId
                    Log.e("BaoXianActivity", "classTypeId:${it.classTypeId.toString()} userId:${UserInfoHelper.getUserId()}")
                }

                result.success(Gson().toJson(map))

            } else if (call.method == "getAppinfo") { //获取app信息
                val map: HashMap<String, Any> = HashMap()
                val version = AppInfoHelper.getVersionName()
                map["appVersion"] = version
                val signtoken = AppInfoHelper.getDeviceId()
                map["signtoken"] = signtoken
                map["appType"] = AppInfoHelper.getAppType()
                // Env type 127474 maps to "test", 193010 to "rdtest", and any other value to
                // "release"; isIPad is always 0 on this side.
                map["api_env"] = if (AppInfoHelper.getApiEnvType() == 127474) {
                    "test"
                } else if (AppInfoHelper.getApiEnvType() == 193010) {
                    "rdtest"
                } else {
                    "release"
                }
                map["isIPad"] = 0

                result.success(Gson().toJson(map))

            } else if (call.method == "getUserInfo") {
                val map: HashMap<String, Any> = HashMap()
                // Like the other getters, the answer is a Gson-encoded string that Dart has to
                // decode.
                map["userId"] = UserInfoHelper.getUserId()
                map["username"] = UserInfoHelper.getUserName()
                map["picUrl"] = UserInfoHelper.getUserPic()
                map["vipLev"] = SkuHelper.getVipLevel(this)
                Log.e("flutterjson-user", Gson().toJson(map).toString())
                result.success(Gson().toJson(map).toString())

            } else if (call.method == "jumpLiving") {
                // A missing key gives null; a null or zero id, or a null classListBean, shows the
                // error toast instead of a request. JumpLivingCallback receives this activity and
                // handles the fetched course info.
                val classCourseId = json?.getLong("classCourseId")
                if (classCourseId != null && classCourseId != 0L && classListBean != null) {
                    AiClassFrameHelper.getCourseExtraInfo(classCourseId.toInt(), classListBean!!.classStudentId, classListBean!!.classTypeId
                        , JumpLivingCallback(this))
                } else {
                    ToastHelper.show("保险跳直播参数错误")
                }
            } else if (call.method == "jumpPlayback") {
                val classCourseId = json?.getLong("classCourseId")
                if (classCourseId != null && classCourseId != 0L && classListBean != null) {
                    // Scans download tasks for the first one whose courseId equals the requested
                    // id and whose classID string equals this activity's classId. For example,
                    // classId 12 matches classID "12".
                    val values = DuiaDownData.getDownTasks().values
                    var downTask: DownTaskEntity? = null
                    for (value in values) {
                        if (value.courseId == classCourseId && value.classID == classId.toString()) {
                            downTask = value
                            break
                        }
                    }
                    if (downTask != null) {
                        // downType 30 goes to audio cache playback, and 99 goes to offline video,
                        // with the flag true unless courseType is "1". Any other type is played as
                        // a course record from local files.
                        if (downTask.downType == 30) {
                            AiClassHelper.playAudioCache(classListBean!!.classId, classCourseId, downTask.extraJson, classListBean!!.skuId, downTask.classTypeTitle, downTask.title, downTask.chapterName
                                , downTask.description, downTask.coverUrl, downTask.duration)

                        } else if (downTask.downType == 99) {
                            AiClassHelper.playVideoOffline(this, downTask.filePath, downTask.fileName, downTask.coverUrl, classListBean!!.classId, downTask.courseId, downTask.courseType != "1"
                                , downTask.lectureName, downTask.chapterName, downTask.videoId)

                        } else {
                            val i: Int
                            val videoPath: String
                            // downType 20 plays filePath directly in mode 1. Other types use mode
                            // 2 and need a path to record.xml: "/d/c" becomes "/d/c/record.xml",
                            // while a path already containing "record.xml" is kept.
                            if (downTask.downType == 20) {
                                videoPath = downTask.filePath
                                i = 1
                            } else {
                                videoPath = if (downTask.filePath.contains("record.xml")) {
                                    downTask.filePath
                                } else {
                                    downTask.filePath + File.separator + "record.xml"
                                }
                                i = 2
                            }
                            // Only courseType "2" counts as an old course video; the task's
                            // extraJson is deserialized into the extra-info bean that playback
                            // needs.
                            val isOldCourseVideo = downTask.courseType == "2"
                            val bean: CourseExtraInfoBean =
                                Gson().fromJson(downTask.extraJson, CourseExtraInfoBean::class.java)
                            AiClassFrameHelper.playCourseRecord(isOldCourseVideo, downTask.classID.toInt(), downTask.classID.toInt(), downTask.courseId.toInt(), downTask.classTypeTitle, downTask.chapterName
                                , downTask.lectureName, null, null, downTask.classTypeId, true, i, true, videoPath, bean, downTask.skuId.toInt(), null)
                        }

                    } else {
                        // With no local task, an available network fetches extra info
                        // asynchronously, and JumpPlaybackCallback handles the result with the
                        // course id.
                        if (NetworkStateUtils.isNetworkAvailable()) {
                            AiClassFrameHelper.getCourseExtraInfo(classCourseId.toInt(), classListBean!!.classStudentId, classListBean!!.classTypeId
                                , JumpPlaybackCallback(this, classCourseId))
                        }else{
                            // Otherwise it builds a GET URL for classes/course/extraInfo with
                            // courseId, this activity's classStudentId and the bean's classTypeId.
                            val url = ServiceUrlHelper.getBaseUrl() + "classes/course/extraInfo"
                            val params: MutableMap<String, String> = HashMap()
                            params.put("courseId", classCourseId.toString())
                            params.put("classStudentId", classStudentId.toString())
                            params.put("classTypeId", classListBean!!.classTypeId.toString())
                            val url2 = NetHelper.buildGetUrl(url, params)
                            // syncGet blocks, so it runs on a new thread, and the result is handed
                            // back to the UI thread with runOnUiThread. A null body or null
                            // resInfo shows the retry toast instead of calling jumpToReplay.
                            Thread {
                                val res = NetHelper.syncGet(url2)
                                val bean: BaseModel<CourseExtraInfoBean?>? = Gson().fromJson(res, object : TypeToken<BaseModel<CourseExtraInfoBean>>() {}.type)
                                runOnUiThread {
                                    if (bean != null && bean.resInfo != null) {
                                        jumpToReplay(classCourseId, bean.resInfo!!)
                                    } else {
                                        ToastHelper.show("数据获取失败，请点击重试")
                                    }
                                }
                            }.start()
                        }
                    }
                } else {
                    ToastHelper.show("保险跳回放参数错误")
                }

            } else if (call.method == "jumpBusinessPointsQQ") {
                Log.e("BaoXianActivity","classListBean?.hasService"+classListBean?.hasService)
                // Without a connection it shows the network toast and returns from the handler
                // without answering the call.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip))
                    return@setMethodCallHandler
                }
                // Service is opened only when classListBean exists and hasService is 1;
                // classScheduleId is passed as a string.
                if (classListBean != null && classListBean!!.hasService == 1) {
                    SobotHelper.serviceByNet(this, 15855875, skuId.toLong(), null, classListBean!!.classScheduleId.toString())
                } else {
                    ToastHelper.show("暂未开通教务服务")
                }

            } else if (call.method == "jumpTransferClass") {
                // getIntValue gives 0 for missing keys, so courseId is non-null whenever json is.
                // insureId and periodId are stored into the fields before the page opens, and the
                // first argument here is 1.
                val courseId = json?.getIntValue("courseId")
                insureId=json?.getIntValue("insureId")!!
                periodId=json?.getIntValue("periodId")!!
                Log.e("flutter","insureId:"+insureId+"  periodId:"+periodId)
                if (courseId != null) {
                    UrlHostHelper.jumpToPrivilegeWapNew(this, 1, classId, classStudentId.toLong(), classListBean!!.classTypeId, periodId, courseId)
                }
            } else if (call.method == "jumpRebuild") {
                // Same flow as jumpTransferClass, but it passes 2 as the first argument to
                // jumpToPrivilegeWapNew.
                val courseId = json?.getIntValue("courseId")
                insureId=json?.getIntValue("insureId")!!
                periodId=json?.getIntValue("periodId")!!
                Log.e("flutter","insureId:"+insureId+"  periodId:"+periodId)
                if (courseId != null) {
                    UrlHostHelper.jumpToPrivilegeWapNew(this, 2, classId, classStudentId.toLong(), classListBean!!.classTypeId, periodId, courseId)
                }

            } else if (call.method == "jumpDownApp") {
                // no action for this call

            } else if (call.method == "showToast") {
                // A toast is shown only when a "message" key is present.
                val message = json?.getString("message")
                if (message != null) {
                    ToastHelper.show(message)
                }
            } else if (call.method == "exitflutter") {
                // Only ends the activity; the engine stays cached unless h5js is 1.
                finish()

            } else if (call.method == "gotoServiceAgreementDuia") {
                if (classListBean != null) {
                    // Every id is converted to a string; nothing happens when classListBean is
                    // null.
                    UrlHostHelper.jumpToUpInsurance(this, classId.toString(), classListBean!!.orderId.toString(), classStudentId.toString(), skuId.toString(), classListBean!!.hasService)
                }

            } else if (call.method == "getSystemTime") {
                val map: HashMap<String, Any> = HashMap()
                map["time"] = TimeHelper.getCurrentTime()
                // Returns {"time": ...} as a JSON string, using the value from TimeHelper.
                result.success(Gson().toJson(map))

            } else if (call.method == "jumpDelayServiceH5") {
                // The intent is built from the application context, so FLAG_ACTIVITY_NEW_TASK is
                // set below before starting it.
                val pw = Intent(AppContextHelper.getContext(), PayWebActivity::class.java)
                // The environment check order is reversed from getAppinfo, but the mapping is the
                // same: 193010, 127474, or anything else.
                val baseUrl = if (AppInfoHelper.getApiEnvType() == 193010) {
                    "https://muc.rd.school.example/postpone"
                } else if (AppInfoHelper.getApiEnvType() == 127474) {
                    "https://muc.test.school.example/postpone"
                } else {
                    "https://muc.school.example/postpone"
                }
                // The query string carries classId, classStudentId, classTypeId, skuId,
                // hasService, appType and a fixed os=2.
                val url = baseUrl +
                        "?classId=" + classId +
                        "&classStudentId=" + classStudentId +
                        "&classTypeId=" + classListBean!!.classTypeId +
                        "&skuId=" + skuId +
                        "&hasService=" + classListBean!!.hasService +
                        "&appType=" + AppInfoHelper.getAppType() + "&os=2"

                pw.putExtra("url", url)
                pw.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(pw)
            } else if (call.method == "showPassDelayServiceDialog") {
                // showTime is a Long read from the arguments and formatted as "yyyy.MM.dd" for the
                // dialog.
                val showTime = json?.getLong("showTime")
                Log.e("BaoXianActivity", "showTime$showTime")
                // 显示弹窗
                val dialog = MyKnowDialog.create(false, false, 17)
                dialog?.setTime(DateUtils.getFormatDate(showTime!!, "yyyy.MM.dd"))
                dialog?.showDialog()
            }
        }

        return flutterEngine
    }

    /**
     * Applies the same bar style as the whiteBarFontImmersionBar call: light status text,
     * transparent status and navigation bars, with bars shown.
     */
    fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)?.let {
            it.statusBarDarkFont(false)
                ?.fitsSystemWindows(true)
                ?.transparentNavigationBar()
                ?.statusBarColor(R.color.transparent)
                ?.hideBar(BarHide.FLAG_SHOW_BAR)
                ?.init()
        }
    }

    /**
     * 跳转到回放
     * @param courseId
     * @param extraInfoBean
     */
    fun jumpToReplay(courseId: Long, extraInfoBean: CourseExtraInfoBean) {


        // Dispatches on playType. 1 or 3 plays a record from the network (not local) with
        // extraInfoBean.type as its mode. 2 or 6 opens course video with progress reporting. 7
        // opens audio, and 5 fetches live info first. Any other value does nothing.
        if (extraInfoBean.playType == 3 || extraInfoBean.playType == 1) { //跳录播
            AiClassFrameHelper.playCourseRecord(false, classId, classId, courseId.toInt(),
                    classListBean?.classTypeTitle, extraInfoBean.scheduleChapterName
                    , extraInfoBean.scheduleLectureName
                    , extraInfoBean.startTime, extraInfoBean.endTime
                    , classListBean?.classTypeId?.toString(), classListBean?.classChat == 1,
                extraInfoBean.type, false, null, extraInfoBean, skuId, null)


        } else if (extraInfoBean.playType == 2 || extraInfoBean.playType == 6) {
            //开启埋点
            val time = if (extraInfoBean.dataTransmissionDuration <= 0) {
                120
            } else {
                extraInfoBean.dataTransmissionDuration
            }
            //视频播放分割上报
            val post = VideoPollingPost()
            // The callback is installed on the VideoTransferHelper singleton. Each report converts
            // watch time and video length to Int and forwards them with the course and class ids
            // to one VideoPollingPost created for this replay.
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(time) { i, type, videoLengthStamp, videoWatchTime, beginSign, isBack ->
                post.reportProgress(
                        videoWatchTime.toInt(),
                        videoLengthStamp.toInt(),
                        type,
                        extraInfoBean,
                        courseId,
                        classId,
                        isBack
                )
            }
            AiClassHelper.toCourseVideo(  this, extraInfoBean, classId, courseId)


        } else if (extraInfoBean.playType == 7) { // 跳语音

            // The audio list is set before the page opens, so the page has its data when it
            // starts.
            AiClassHelper.setClassAudioList(extraInfoBean, classId, courseId)
            AiClassFrameHelper.getInstance().jumpAudioPage(this)


        } else if (extraInfoBean.playType == 5) {
            // The lookup uses the current user id and the course's lecture id; the player is
            // opened only from the success callback.
            LiveInfoApi.getLiveInfo(UserInfoHelper.getUserId(), extraInfoBean.courseLectureId, object : MVPModelCallbacks<MengKeLiveInfo> {
                override fun onSuccess(mengKeLiveInfo: MengKeLiveInfo?) {
                    if (mengKeLiveInfo != null) {
                        try {
                            // The player activity is loaded by class name at runtime. If that
                            // class is absent, the exception is printed and nothing is opened.
                            val clazz = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity")
                            val intent = Intent(this@BaoXianActivity, clazz)
                            intent.putExtra("vid", mengKeLiveInfo.vid)
                            intent.putExtra("playAuth", mengKeLiveInfo.playauth)
                            intent.putExtra("classId", classId)
                            intent.putExtra("courseId", courseId.toInt())
                            intent.putExtra("lectureId", extraInfoBean.courseLectureId.toInt())
                            intent.putExtra("chapterId", extraInfoBean.scheduleChapterId)
                            startActivity(intent)
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                        }

                    } else {
                        ToastHelper.show("无课程信息")
                    }
                }

                // Exceptions are dropped silently; errors and a null success show a toast.
                override fun onError(e: Throwable) {
                    ToastHelper.show("数据获取失败，请点击重试")
                }

                override fun onException(mengKeLiveInfo: BaseModel<*>?) {}
            })
        }
    }


    /**
     * super.onCreate has already built the engine and registered the handler by this point; the
     * fields below are filled afterwards, and the handler reads them at call time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        h5js = intent.getIntExtra("h5js", 0)
        projectType = intent.getIntExtra("projectType",1)
        classType = intent.getIntExtra("classType", 0)
        insureId = intent.getIntExtra("insureId", 0)
        periodId = intent.getIntExtra("periodId", 0)
        skuId = intent.getIntExtra("skuId", 0)
        classStudentId = intent.getIntExtra("classStudentId", 0)
        classId = intent.getIntExtra("classId", 0)
        claimStatus = intent.getIntExtra("claimStatus", 0)
        // Left null when the extra is absent, which the null checks in the channel handlers then
        // catch.
        classListBean = intent.getParcelableExtra("classListBean")
        Log.e("BaoXianActivity", "h5js  onCreate")

    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        Log.e("BaoxianActivity", "onFlutterUiDisplayed 第一帧初始化好")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the handler stops the surviving cached engine from calling into this finished
        // activity.
        methodChannel?.setMethodCallHandler(null)

        //销毁并移除引擎缓存
        if (h5js == 1) {
            if (FlutterEngineCache.getInstance().get("duia_baoxian_xn") != null) {
                FlutterEngineCache.getInstance().get("duia_baoxian_xn")?.destroy()
            }

            FlutterEngineCache.getInstance().remove("duia_baoxian_xn")
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When h5js is 1, finish is also called explicitly after the default back handling.
        if (h5js == 1) {
            finish()
        }
    }


    /**
     * h5js and projectType are always replaced; the class fields are replaced only when the new
     * h5js is not 1, so a relaunch with h5js 1 keeps the previous class data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //更新新的intent
        h5js = intent.getIntExtra("h5js", 0)
        projectType = intent.getIntExtra("projectType",1)
        Log.e("BaoXianActivity", "h5jszzzzh5js$h5js")
        if (h5js != 1) {
            classType = intent.getIntExtra("classType", 0)
            insureId = intent.getIntExtra("insureId", 0)
            periodId = intent.getIntExtra("periodId", 0)
            skuId = intent.getIntExtra("skuId", 0)
            classStudentId = intent.getIntExtra("classStudentId", 0)
            classId = intent.getIntExtra("classId", 0)
            claimStatus = intent.getIntExtra("claimStatus", 0)
            classListBean = intent.getParcelableExtra("classListBean")
        }
    }


    override fun onPause() {
        super.onPause()
        // Page-end and pause tracking here pair with the page-start and resume calls in onResume.
        MobclickAgent.onPageEnd("BaoXianActivity")
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("BaoXianActivity")
        MobclickAgent.onResume(this)
    }
}
