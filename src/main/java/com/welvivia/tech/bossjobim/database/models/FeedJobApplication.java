/*
 * Plain serializable holder for the job application attached to a feed, kept in
 * Feed.job_application. It has only private fields with one getter and setter each, and no
 * validation or defaults, so every field starts as null. Five of the fields are typed Object and
 * carry whatever value was set, which callers must cast themselves.
 */
package com.welvivia.tech.bossjobim.database.models;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves all fields null.
 */
public class FeedJobApplication implements Serializable {
    private Integer id;
    private String user_id;
    private String user_sid;
    private String target_id;
    private String target_sid;
    private String target_job_title;
    private String company_name;
    private Integer job_id;
    private Integer status_id;
    private String status;
    private String initiated_role;
    private String not_interested_reason;
    private String not_suitable_reason;
    /**
     * Boolean wrapper, so null (never set) is a third state distinct from false. Unboxing it
     * directly into a boolean throws NullPointerException.
     */
    private Boolean has_new_greeting;

    /**
     * Same three states as has_new_greeting, so callers must handle null before unboxing.
     */
    private Boolean has_new_resume;

    public String getCompany_name() {
        return company_name;
    }

    /**
     * Returns the raw Object exactly as it was set, with no conversion, so the caller must know
     * and cast its actual type.
     */
    public Object getContact_exchange_request() {
        return contact_exchange_request;
    }

    public Boolean getHas_new_greeting() {
        return has_new_greeting;
    }

    public Boolean getHas_new_resume() {
        return has_new_resume;
    }

    public Integer getId() {
        return id;
    }

    public String getInitiated_role() {
        return initiated_role;
    }

    public Object getInterview() {
        return interview;
    }

    public Integer getJob_id() {
        return job_id;
    }

    public Object getLocation_confirmation() {
        return location_confirmation;
    }

    public String getNot_interested_reason() {
        return not_interested_reason;
    }

    public String getNot_suitable_reason() {
        return not_suitable_reason;
    }

    public Object getOffer() {
        return offer;
    }

    public Object getResume_request() {
        return resume_request;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatus_id() {
        return status_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_job_title() {
        return target_job_title;
    }

    public String getTarget_sid() {
        return target_sid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_sid() {
        return user_sid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Accepts any object. Because the class is Serializable, Java serialization of this holder
     * throws NotSerializableException if the value stored here is not itself serializable.
     */
    public void setContact_exchange_request(Object contact_exchange_request) {
        this.contact_exchange_request = contact_exchange_request;
    }

    public void setHas_new_greeting(Boolean has_new_greeting) {
        this.has_new_greeting = has_new_greeting;
    }

    public void setHas_new_resume(Boolean has_new_resume) {
        this.has_new_resume = has_new_resume;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInitiated_role(String initiated_role) {
        this.initiated_role = initiated_role;
    }

    /**
     * Same rule as the other Object setters: the value is stored as is, and it must be
     * serializable for the holder to serialize.
     */
    public void setInterview(Object interview) {
        this.interview = interview;
    }

    public void setJob_id(Integer job_id) {
        this.job_id = job_id;
    }

    public void setLocation_confirmation(Object location_confirmation) {
        this.location_confirmation = location_confirmation;
    }

    public void setNot_interested_reason(String not_interested_reason) {
        this.not_interested_reason = not_interested_reason;
    }

    public void setNot_suitable_reason(String not_suitable_reason) {
        this.not_suitable_reason = not_suitable_reason;
    }

    public void setOffer(Object offer) {
        this.offer = offer;
    }

    public void setResume_request(Object resume_request) {
        this.resume_request = resume_request;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_id(Integer status_id) {
        this.status_id = status_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setTarget_job_title(String target_job_title) {
        this.target_job_title = target_job_title;
    }

    public void setTarget_sid(String target_sid) {
        this.target_sid = target_sid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_sid(String user_sid) {
        this.user_sid = user_sid;
    }

    /**
     * These five fields are declared after the accessors, but Java field order does not affect how
     * the getters and setters above use them. All five start null.
     */
    private Object contact_exchange_request;
    private Object interview;

    private Object offer;
    private Object resume_request;
    private Object location_confirmation;
}
