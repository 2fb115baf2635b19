/*
 * Builds a new RestApi client from the configured base URL on every call.
 */
package com.ixmerix.bettingtips.restapi;

class BaseManager {

    RestApi getRestApi() {
        return new RestApiClient(BaseUrl.URL).getRestApi();
    }
}
