/*
 * Gson fills these holders from the login reply by field name. A field left out of the reply stays
 * null, and getStatus tells success apart from a refusal, whose reason is in getMessage.
 */
package com.teltania.bmw.retrofit.pojomodel;

/**
 * The login reply: the status, the server's message and the user's details.
 */
public class LoginPojoModel {
    private Boolean status;
    private String message;
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Field names such as belongs_to and isUlb must match the reply's keys exactly, since no other
     * mapping is declared.
     */
    public static class Data {
        private String userId;
        private String userType;
        /**
         * Boolean, so a reply without the key reads as null rather than false.
         */
        private Boolean isUlb;
        private String belongs_to;
        private String username;
        private String mail;
        private String mobile;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public Boolean getIsUlb() {
            return isUlb;
        }

        public String getBelongs_to() {
            return belongs_to;
        }

        public String getUsername() {
            return username;
        }

        public String getMail() {
            return mail;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }
}
