package duia.duiaapp.login.core.model;

/** The face check server's answers. */
public class FaceEntity {

    /** A check for login: passed or not, and the attempts left. */
    public static class checkFaceEntity {
        public boolean checkStatus;
        public int checkNum;
    }

    /** A check for cancelling the account: passed or not, the attempts left and the code it gives. */
    public static class checkFaceLogoutEntity {
        public boolean checkStatus;
        public int checkNum;
        private String code;

        public String getCode() {
            return code;
        }
    }
}
