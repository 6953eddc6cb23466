package duia.duiaapp.login.core.helper;

/**
 * Refreshes the signed-in user's state from the server (after a payment or a face check), then
 * tells the caller. Logged out, there is nothing to refresh and the caller is told at once.
 */
public class UpdateUserState {
    public interface UpdateUserFinish {
        void updateFinish();
    }

    public static void getUpdateUserState() {
        getUpdateUserState(null);
    }

    public static void getUpdateUserState(final UpdateUserFinish finish) {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            if (finish != null) finish.updateFinish();
            return;
        }
        LoginUserInfoHelper.getInstance().getUserSid(new LoginUserInfoHelper.UserSidCallBack() {
            @Override
            public void userSidBack(String sid) {
                if (finish != null) finish.updateFinish();
            }
        });
    }
}
