package com.ixmerix.bettingtips.models;

/**
 * Reply of giriskontrol.php: the same tf flag and text as AskModel.
 */
public class LoginModel extends AskModel {
}
