package com.example.duia.olqbank.ui;

/** Removes a finished user paper with its answers and wrong titles, off the main thread. */
public class DeleteUserPaperThread extends Thread {

    private final OlqbankAnswerActivity activity;
    private final int userPaperId;
    private final int paperId;

    public DeleteUserPaperThread(OlqbankAnswerActivity activity, int userPaperId, int paperId) {
        this.activity = activity;
        this.userPaperId = userPaperId;
        this.paperId = paperId;
    }

    @Override
    public void run() {
        activity.deleteUserPaperData(userPaperId, paperId);
    }
}
