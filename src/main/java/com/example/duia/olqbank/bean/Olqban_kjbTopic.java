package com.example.duia.olqbank.bean;

/** A question that the user sent to the teachers about a title, as the server keeps it. */
public class Olqban_kjbTopic {

    public String userId;
    public String question;
    public String content;

    @Override
    public String toString() {
        return "Olqban_kjbTopic [userId=" + userId + ", question=" + question + ", content=" + content + "]";
    }
}
