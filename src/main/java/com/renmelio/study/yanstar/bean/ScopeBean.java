package com.renmelio.study.yanstar.bean;

import java.util.List;

/**
 * Holds one scope-list response: a status code, a message and the list of scopes (书本、章节、题目).
 */
public class ScopeBean {

    private int status;
    private String msg;
    private List<Scope> result;

    public class Scope {
        private String question_scope_id;
        private String question_scope_title;

        public String getQuestion_scope_id() {
            return question_scope_id;
        }

        public String getQuestion_scope_title() {
            return question_scope_title;
        }
    }
}
