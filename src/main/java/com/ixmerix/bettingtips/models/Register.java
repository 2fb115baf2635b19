package com.ixmerix.bettingtips.models;

/**
 * Reply of kayitol.php: the same tf flag and text as AskModel.
 */
public class Register extends AskModel {
}
