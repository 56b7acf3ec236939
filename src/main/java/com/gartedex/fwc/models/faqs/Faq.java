package com.gartedex.fwc.models.faqs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question with its answer and an optional link.
 */
public class Faq {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Optional, so this is null when the entry has no "url" key, and readers check it before
     * opening.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * No args constructor for use in serialization
     */
    public Faq() {
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUrl() {
        return url;
    }

}
