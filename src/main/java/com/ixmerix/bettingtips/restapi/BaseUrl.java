/*
 * Holds the REST base URL, which the bettingtips.baseUrl system property can override.
 */
package com.ixmerix.bettingtips.restapi;

class BaseUrl {
    static final String URL = System.getProperty("bettingtips.baseUrl", "https://www.api-host.example");
}
