package com.evdanix.ai_class.ui.queryresult;

/** A page that shows or hides its share button when its web page asks. */
public interface ShareIconController {
    void setShareIconVisible(int visible);
}
