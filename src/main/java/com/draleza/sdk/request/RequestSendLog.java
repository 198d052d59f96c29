/*
 * A Request bound to the fixed "log/" path under the configured server.
 */
package com.draleza.sdk.request;

public class RequestSendLog extends Request {
    public RequestSendLog() {
        super("log/");
    }
}
