package com.evdanix.ai_class.biz.textbook.event;

/** Asks the textbook list to show only the textbooks of one reading state (0 shows all). */
public class ReadFilterEvent {
    private final int readStatus;

    public ReadFilterEvent(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
