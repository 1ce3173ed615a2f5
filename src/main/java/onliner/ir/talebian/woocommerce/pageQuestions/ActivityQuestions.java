/*
 * Reuses the blog screen with the questions action and question and answer keys.
 */
package onliner.ir.talebian.woocommerce.pageQuestions;

import android.os.Bundle;

import onliner.ir.talebian.woocommerce.pageBlog.ActivityBlog;

/**
 * The shop's questions, each with its answer.
 */
public class ActivityQuestions extends ActivityBlog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields must be set before super.onCreate, which reads them to set the title and
        // build the request.
        action = "questions";
        titleKey = "question";
        textKey = "answer";
        screenTitle = "\u067e\u0631\u0633\u0634\u200c\u0647\u0627\u06cc \u0645\u062a\u062f\u0627\u0648\u0644";
        super.onCreate(savedInstanceState);
    }
}
