/*
 * Serializable profile of a user: login id and password, display fields such as nickname, photo
 * and signature, and body values such as height, weight, age and step size, all kept as strings.
 * It also has int mood and action values. It is a plain bean with no checks, and only getNickName
 * alters what it returns.
 */
package com.zalvelio.sportwatch.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserEntity implements Serializable {
    /**
     * Fixed so that serialized copies stay readable across field changes. Changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 217246253557526882L;
    private String id;
    /**用户昵称*/
    private String nickName;
    /**用户头像地址*/
    private String photo;
    /**用户电话号码*/
    private String phone;
    /**用户性别*/
    private String userSex;
    /**用户个性签名*/
    private String signature;
    /**用户体育运动类型*/
    private String love_sports;
    /**用户身高*/
    private String userHeight;
    /**登陆密码*/
    private String password;
    /**用户体重*/
    private String userWeight;
    /**用户年龄*/
    private String age;

    /**
     * mood is declared after these accessors with an explicit initial value of 0, which is also
     * the int default.
     */
    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }
    /**用户心情*/
    private int mood = 0;

    /**用户步长*/
    private String userStepSize;
    /**登陆账号*/
    private String loginId;
    /** 动作 */
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLove_sports() {
        return love_sports;
    }

    public void setLove_sports(String love_sports) {
        this.love_sports = love_sports;
    }

    public String getNickName() {
        // TextUtils.isEmpty treats both null and "" as empty, so a null nickName comes back as ""
        // and callers can display it without a null check. The field itself stays null.
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    /**
     * A free string: no set of allowed values or numeric format is enforced here, and the same
     * goes for height, weight, age and step size.
     */
    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserStepSize() {
        return userStepSize;
    }

    public void setUserStepSize(String userStepSize) {
        this.userStepSize = userStepSize;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null nickName shows as null here even though getNickName
        // returns "".
        return "UserEntity{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", photo='" + photo + '\'' +
                ", phone='" + phone + '\'' +
                ", userSex='" + userSex + '\'' +
                ", signature='" + signature + '\'' +
                ", love_sports='" + love_sports + '\'' +
                ", userHeight='" + userHeight + '\'' +
                ", password='" + password + '\'' +
                ", userWeight='" + userWeight + '\'' +
                ", age='" + age + '\'' +
                ", mood=" + mood +
                ", userStepSize='" + userStepSize + '\'' +
                ", loginId='" + loginId + '\'' +
                ", action=" + action +
                '}';
    }
}
