/*
 * Holds the signed-in user's id, name, email, password and picture address as a plain bean without
 * xUtils annotations. UserSession reads the first stored row of this type through UserInfo_DB, and
 * it reports id 0 and an empty name when there is none.
 */
package com.example.duia.olqbank.bean;

/**
 * The signed-in user, kept as the one row of the Users table in UserInfo_DB.
 */
public class Users {

    private int id;
    private String username;
    private String email;
    private String password;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        // Leaves the password out, so logging or printing a user never shows it.
        return "Users [id=" + id + ", username=" + username + ", email=" + email + ", picUrl=" + picUrl + "]";
    }
}
