package duia.duiaapp.login.core.model;

/** The answer to cancelling the account: whether the account was removed. */
public class DelUserModeEntity {
    private boolean deleteStatus;

    public boolean getDeleteStatus() {
        return deleteStatus;
    }
}
