/*
 * Stand-in for the unicom pay SDK's merchant/game description bean.
 */
package com.unipay.beans;

public class GameBaseBean {
    final String appId;
    final String cpCode;
    final String cpId;
    final String company;
    final String phone;
    final String game;
    final String customerNumber;
    final String channelId;

    public GameBaseBean(String appId, String cpCode, String cpId, String company, String phone, String game,
            String customerNumber, String channelId) {
        this.appId = appId;
        this.cpCode = cpCode;
        this.cpId = cpId;
        this.company = company;
        this.phone = phone;
        this.game = game;
        this.customerNumber = customerNumber;
        this.channelId = channelId;
    }
}
