package com.evdanix.signature;

/** Parts of a signed request. */
public class SignatureUtils {
    /** One key and value of a request that goes into its signature. */
    public static class Param {
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
