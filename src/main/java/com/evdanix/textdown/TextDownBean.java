package com.evdanix.textdown;

/** A downloaded textbook file and how far it was read (the page last open, the furthest page). */
public class TextDownBean {
    private Long id;
    private String filepath;
    private int currentPage;
    private int maxPage;

    public TextDownBean() {
    }

    public TextDownBean(Long id, String filepath, int currentPage, int maxPage) {
        this.id = id;
        this.filepath = filepath;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getMaxPage() { return maxPage; }
    public void setMaxPage(int maxPage) { this.maxPage = maxPage; }
}
