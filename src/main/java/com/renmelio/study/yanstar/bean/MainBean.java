/*
 * Holds one list entry: question and scope ids with the scope title, the answering user's id,
 * nickname and avatar, and the answer's title, integer type, logo and content. It is filled either
 * field by field through setters after the empty constructor, as MainModel.loadUserFavoritesList
 * does, or in one step through the ten-argument constructor. MainModel.loadMainList instead lets
 * Gson build each entry from a JSON element, matching JSON keys to these field names.
 */
package com.renmelio.study.yanstar.bean;

public class MainBean {

    private String question_id;
    private String question_scope_id;

    private String question_scope_title;

    private String answer_user_id;
    private String answer_user_nick;
    private String answer_user_avatar;

    private String answer_title;
    /**
     * Compared against Constants.MainViewType values; the sample data uses
     * ANSWER_TYPE_WORD_AND_IMAGES and ANSWER_TYPE_WORD_AND_VIDEO.
     */
    private int answer_type;

    private String answer_logo;

    /**
     * What logo and content hold depends on the type: in the sample data an images entry has an
     * empty logo and an image URL as content, while a video entry has an image URL as logo and a
     * string that is not a URL as content.
     */
    private String answer_content;
    /**
     * Leaves every String null and answer_type at 0. Gson also uses this constructor, so keys
     * missing from the JSON keep these values.
     */
    public MainBean(){}

    public MainBean(String question_id, String question_scope_id, String question_scope_title,
                    String answer_user_id, String answer_user_nick, String answer_user_avatar,
                    String answer_title, int answer_type, String answer_logo,
                    String answer_content
                    )
    {
        // Arguments are assigned in declaration order. answer_type is the eighth argument and the
        // only int, so swapping two String arguments still compiles.
        this.question_id = question_id;
        this.question_scope_id = question_scope_id;
        this.question_scope_title = question_scope_title;
        this.answer_user_id = answer_user_id;
        this.answer_user_nick = answer_user_nick;
        this.answer_user_avatar = answer_user_avatar;
        this.answer_title = answer_title;
        this.answer_type = answer_type;
        this.answer_logo = answer_logo;
        this.answer_content=answer_content;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_scope_id() {
        return question_scope_id;
    }

    public void setQuestion_scope_id(String question_scope_id) {
        this.question_scope_id = question_scope_id;
    }

    public String getQuestion_scope_title() {
        return question_scope_title;
    }

    public void setQuestion_scope_title(String question_scope_title) {
        this.question_scope_title = question_scope_title;
    }

    public String getAnswer_user_id() {
        return answer_user_id;
    }

    public void setAnswer_user_id(String answer_user_id) {
        this.answer_user_id = answer_user_id;
    }

    public String getAnswer_user_nick() {
        return answer_user_nick;
    }

    public void setAnswer_user_nick(String answer_user_nick) {
        this.answer_user_nick = answer_user_nick;
    }

    public String getAnswer_user_avatar() {
        return answer_user_avatar;
    }

    public void setAnswer_user_avatar(String answer_user_avatar) {
        this.answer_user_avatar = answer_user_avatar;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    public int getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public String getAnswer_logo() {
        return answer_logo;
    }

    public void setAnswer_logo(String answer_logo) {
        this.answer_logo = answer_logo;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

}
