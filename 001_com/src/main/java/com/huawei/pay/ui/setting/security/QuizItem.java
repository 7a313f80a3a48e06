/*
 * Plain holder for one quiz row's title, content and QuizItemType code.
 */
package com.huawei.pay.ui.setting.security;

public final class QuizItem {
    String title;

    String content;

    int type;

    QuizItem(final String title, final String content, final int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }
}
