/*
 * Refreshes the signed-in user's VIP rights from the user service and stores them in two places:
 * the SKU ids as a set in the shell's UserHelper, and the whole answer in UserManager. The
 * optional finish callback runs on success, server refusal and network error, and at once when
 * nobody is signed in. A caller can therefore wait on it in every case.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.frame.UserHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.UserApi;
import duia.duiaapp.login.core.model.UserVipEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the signed-in user's VIP rights again (after a purchase or a face check) and keeps them
 * where the app reads them; then calls back, whatever the answer.
 */
public class UpdateUserState {
    public interface UpdateUserFinish {
        void updateFinish();
    }

    public static void getUpdateUserState() {
        getUpdateUserState(null);
    }

    public static void getUpdateUserState(final UpdateUserFinish finish) {
        if (!UserManager.getInstance().isLogin()) {
            if (finish != null) {
                finish.updateFinish();
            }
            return;
        }
        ServiceGenerator.getService(UserApi.class)
                .getUserVip(UserManager.getInstance().getUserId(), UserManager.getInstance().getStudentId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity vip) {
                        // A null answer stores nothing and leaves the earlier rights in place, but
                        // it still finishes.
                        if (vip != null) {
                            // The set drops repeated SKU ids; for example, SKUs 5, 5 and 7 are
                            // saved as {5, 7}. Each SKU's state is not looked at.
                            Set<Long> skus = new HashSet<>();
                            for (UserVipEntity.SkuIdsBean sku : vip.getSkuIds()) {
                                skus.add(sku.getSkuId());
                            }
                            UserHelper.saveVipSkus(skus);
                            UserManager.getInstance().setVipInfo(vip);
                        }
                        done();
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        done();
                    }

                    @Override
                    public void onError(Throwable e) {
                        done();
                    }

                    private void done() {
                        if (finish != null) {
                            finish.updateFinish();
                        }
                    }
                });
    }
}
