/*
 * Stand-in for the Meiqia chat SDK's message.
 */
package com.meiqia.core.bean;

public class MQMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
