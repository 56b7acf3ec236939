package com.gartedex.fwc.faqs;

/**
 * One FAQ row as shown: its position as id, the question, the answer and a link.
 */
public class FAQsModel {

    private String id, question, answer, url;

    /**
     * Values are kept as given, null included.
     */
    public FAQsModel(String id, String question, String answer, String url) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.url = url;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
