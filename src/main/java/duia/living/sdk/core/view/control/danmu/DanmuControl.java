package duia.living.sdk.core.view.control.danmu;

import java.util.ArrayList;
import java.util.List;

/** The bullet chat over the video: the lines that flew by. */
public class DanmuControl {
    private final List<String> shown = new ArrayList<>();

    public void addDanmu(String sender, String text) {
        shown.add(sender == null ? text : sender + ": " + text);
    }

    public List<String> getShown() {
        return shown;
    }
}
