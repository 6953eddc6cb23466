package duia.living.sdk.record.dg.entity;

/** One entry of the replay's outline: a page, its title, the millisecond it shows and whether it was reached. */
public class ChapterInfo {
    private long pageTimeStamp;
    private String pageTitle;
    private int playState;

    public long getPageTimeStamp() { return pageTimeStamp; }
    public void setPageTimeStamp(long pageTimeStamp) { this.pageTimeStamp = pageTimeStamp; }
    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public int getPlayState() { return playState; }
    public void setPlayState(int playState) { this.playState = playState; }
}
