/*
 * Refreshes the user's student record and then VIP status from UserApi, writing the results into
 * UserManager. syncStudentInfo runs only while logged in. It chains into syncVipInfo when
 * getStudentId2 is nonzero after the student update. syncVipInfo stores the VIP result and
 * notifies the static listener on success, failure and error. Both requests go through
 * RxSchedulers.applySchedulers and report through ApiObserver callbacks.
 */
package duia.duiaapp.login.core.helper;

import com.google.gson.Gson;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.ApiClient;
import duia.duiaapp.login.core.net.ApiObserver;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;

public class UserInfoSync {
    /**
     * Static and shared by every sync, and never cleared after firing, so an assigned callback
     * also hears every later VIP sync; one assigned after a response arrives is not called for
     * that response.
     */
    public static SyncCallback listener;
    public static void syncStudentInfo() {
        if (UserManager.getInstance().isLogin()) {
            //同步近期学籍信息
            ApiClient.create(UserApi.class).getStudent(UserManager.getInstance().getUserId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<StudentIEntity>() {
                        @Override
                        protected void onSuccess(StudentIEntity entity) {
                            UserManager.getInstance().setStudentType(entity.getStudentId());
                            UserManager.getInstance().setAccount(entity.getName());
                            // With a zero getStudentId2 the VIP request is skipped, and the
                            // listener is not notified for this sync.
                            if (UserManager.getInstance().getStudentId2() != 0) {
                                UserInfoSync.syncVipInfo();
                            }
                        }

                        @Override
                        protected void onFailure(BaseModel entity) {
                            super.onFailure(entity);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
        }
    }

    //同步会员信息
    public static void syncVipInfo() {
        // Runs when either a nonzero getStudentId2 or a login holds, so a logged-out user with a
        // stored student id still sends the request.
        if (UserManager.getInstance().getStudentId2()!= 0 || UserManager.getInstance().isLogin()) {
            ApiClient.create(UserApi.class).getUserVip(UserManager.getInstance().getUserId(),UserManager.getInstance().getStudentId2())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<UserVipEntity>() {
                        @Override
                        protected void onSuccess(UserVipEntity result) {
                            try {
                                // An empty list runs no iterations, leaving the previously stored
                                // VIP flag unchanged.
                                for (UserVipEntity.SkuIdsBean skuIdsBean : result.getSkuIds()) {
                                    if (skuIdsBean.getState() == 0 || skuIdsBean.getState() == 1) {
                                        //vip账号
                                        UserManager.getInstance().setVipFlag(1);
                                    } else {
                                        //普通账号
                                        UserManager.getInstance().setVipFlag(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Because this runs in finally, a null getSkuIds that throws in
                                // the loop still leaves the result stored, its Gson JSON written
                                // through setPassword and the listener notified.
                                UserManager.getInstance().setVipInfo(result);
                                Gson gson = new Gson();
                                String vipinfo = gson.toJson(result);
                                UserManager.getInstance().setPassword(vipinfo);
                                if(listener!=null) listener.onSynced();

                            }
                        }

                        @Override
                        protected void onFailure(BaseModel entity) {
                            super.onFailure(entity);
                            // Failure and error also notify, so a caller waiting on onSynced is
                            // released whatever the request's outcome.
                            if(listener!=null) listener.onSynced();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if(listener!=null) listener.onSynced();
                        }
                    });
        }
    }

    public interface SyncCallback {
        void onSynced();
    }
}
