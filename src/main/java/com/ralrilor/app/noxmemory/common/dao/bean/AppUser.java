/*
 * Plain data holder for a user record: thirty-three public fields, a getter and a setter for each,
 * a constructor that sets them all, and a no-arg constructor. No method validates, converts or
 * copies a value. Setters store the argument as given, and getters return the stored reference.
 * Timestamps are Date objects, while birthday stays a String.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Date;

public class AppUser{

    /**
     * The only identifier field. It is a String, and nothing here checks that it is set or unique.
     */
    public String id;

    /**
     * These counters and codes are Long wrappers, so each may be null. Unboxing a null getter
     * result into a long throws NullPointerException.
     */
    public Long is_active;

    public Long status;

    public Long group_id;

    public Long login_count;

    public Long is_vip;

    /**
     * Accessors are listed alphabetically and the fields come after them; this order has no effect
     * on behaviour.
     */
    public String getAddarea() {
        return addarea;
    }

    public String getAddcity() {
        return addcity;
    }

    public String getAddcountry() {
        return addcountry;
    }

    public String getAddprovince() {
        return addprovince;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returned exactly as stored; this class does no date parsing.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    /**
     * Returns the same Date instance, so a caller that calls setTime on it also changes this
     * user's value.
     */
    public Date getCreate_time() {
        return create_time;
    }

    public String getCurr_login_ip() {
        return curr_login_ip;
    }

    public Date getCurr_login_time() {
        return curr_login_time;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Long getIs_active() {
        return is_active;
    }

    public Long getIs_vip() {
        return is_vip;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public Date getLast_login_time() {
        return last_login_time;
    }

    public Long getLogin_count() {
        return login_count;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getRegip() {
        return regip;
    }

    public Long getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public Long getStatus() {
        return status;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public String getWebsite() {
        return website;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAddarea(String addarea) {
        this.addarea = addarea;
    }

    public void setAddcity(String addcity) {
        this.addcity = addcity;
    }

    public void setAddcountry(String addcountry) {
        this.addcountry = addcountry;
    }

    public void setAddprovince(String addprovince) {
        this.addprovince = addprovince;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Accepts any String, including null or empty, with no format check.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    /**
     * Stores the given Date object itself, not a copy.
     */
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public void setCurr_login_ip(String curr_login_ip) {
        this.curr_login_ip = curr_login_ip;
    }

    public void setCurr_login_time(Date curr_login_time) {
        this.curr_login_time = curr_login_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_active(Long is_active) {
        this.is_active = is_active;
    }

    public void setIs_vip(Long is_vip) {
        this.is_vip = is_vip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public void setLast_login_time(Date last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setLogin_count(Long login_count) {
        this.login_count = login_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRegip(String regip) {
        this.regip = regip;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * After the first six fields, the field declaration order follows the constructor's parameter
     * order.
     */
    public String name;

    public String email;

    public String phone;

    public String password;

    public String sex;

    public String birthday;

    public String addcountry;

    public String addprovince;

    public String addcity;

    public String addarea;

    public String address;

    public String qq;

    public String wechat;

    public String facebook;

    public String contact_phone;

    public String contact_email;

    public String website;

    public String introduce;

    public String avatar;

    /**
     * score is the only Long declared among the later fields and is the 26th constructor argument.
     */
    public Long score;

    public String regip;

    public String curr_login_ip;

    public String last_login_ip;

    /**
     * Login and record times are Date objects, and null means unset.
     */
    public Date curr_login_time;

    public Date last_login_time;

    public Date update_time;

    public Date create_time;

    /**
     * Arguments must be passed in exactly this order. Many neighbouring parameters share the
     * String type, so two swapped values still compile and land in the wrong fields. For example,
     * name is the 7th argument and email the 8th, and create_time is the last, after update_time.
     */
    public AppUser(String id, Long is_active, Long status, Long group_id, Long login_count,  Long is_vip, String name, String email, String phone, String password, String sex, String birthday, String addcountry, String addprovince, String addcity, String addarea, String address, String qq, String wechat, String facebook, String contact_phone, String contact_email, String website, String introduce, String avatar, Long score, String regip, String curr_login_ip, String last_login_ip, Date curr_login_time, Date last_login_time, Date update_time, Date create_time) {
        this.id = id;
        this.is_active = is_active;
        this.status = status;
        this.group_id = group_id;
        this.login_count = login_count;
        this.is_vip = is_vip;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.sex = sex;
        this.birthday = birthday;
        this.addcountry = addcountry;
        this.addprovince = addprovince;
        this.addcity = addcity;
        this.addarea = addarea;
        this.address = address;
        this.qq = qq;
        this.wechat = wechat;
        this.facebook = facebook;
        this.contact_phone = contact_phone;
        this.contact_email = contact_email;
        this.website = website;
        this.introduce = introduce;
        this.avatar = avatar;
        this.score = score;
        this.regip = regip;
        this.curr_login_ip = curr_login_ip;
        this.last_login_ip = last_login_ip;
        this.curr_login_time = curr_login_time;
        this.last_login_time = last_login_time;
        this.update_time = update_time;
        this.create_time = create_time;
    }

    /**
     * Leaves every field null, since all of them are reference types, until setters or direct
     * assignment fill them.
     */
    public AppUser() {
    }
}
