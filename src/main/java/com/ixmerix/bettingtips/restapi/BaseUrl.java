package com.ixmerix.bettingtips.restapi;

class BaseUrl {
    static final String URL = "https://www.api-host.example";
}
