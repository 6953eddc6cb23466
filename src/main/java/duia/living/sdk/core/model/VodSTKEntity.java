package duia.living.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/** A replay's practice questions and the second each comes at. */
public class VodSTKEntity {
    public List<Practice> practices = new ArrayList<>();

    public static class Practice {
        public long time;
        public String title;

        public long getTime() {
            return time;
        }
    }
}
