package com.gartedex.fwc.models.faqs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the FAQs response; the questions sit under the "body" key.
 */
public class FaqsModel {

    /**
     * This is an empty list, not null, when the response carries no "body" key at all.
     */
    @SerializedName("body")
    @Expose
    private List<Faq> faqs = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public FaqsModel() {
    }

    public List<Faq> getFaqs() {
        return faqs;
    }

}
