package duia.duiaapp.login.core.model;

/** The user's student record. */
public class StudentIEntity {
    private int id;
    private String studentName;

    public int getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }
}
