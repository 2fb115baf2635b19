package com.ixmerix.bettingtips.models;

/**
 * Reply of subscriptionmail.php: the same tf flag and text as AskModel.
 */
public class MailSubs extends AskModel {
}
