/*
 * A read-only holder of the user's student record: a record id, a student id and two names, with
 * no setters.
 */
package duia.duiaapp.login.core.model;

/** The user's student record. */
public class StudentIEntity {
    private int id;
    private int studentId;
    private String name;
    private String studentName;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }
}
