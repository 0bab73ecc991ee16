// Stand-in for the Facebook SDK 3.x Response (see Session): the callers only pass it on.
package com.facebook;

public class Response {
}
