/*
 * Wraps the option type of a guide pop-up, a text and a picture url, which is read through
 * ItemTextInterface so that Style1Adapter can show it.
 */
package com.evdanix.guide.bean;

/** The new user's guide. */
public class GuideInfoBean {
    /** An option of a guide pop-up. */
    public static class GuidePopOptionBean implements ItemTextInterface {
        private String text;
        private String url;

        public GuidePopOptionBean() {
        }

        public GuidePopOptionBean(String text, String url) {
            this.text = text;
            this.url = url;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }
}
