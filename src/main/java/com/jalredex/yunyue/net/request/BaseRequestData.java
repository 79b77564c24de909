/*
 * Every request object records System.currentTimeMillis at construction in timestamp.
 */
package com.jalredex.yunyue.net.request;

/**
 * 请求体的公共部分
 */
public class BaseRequestData {
    private long timestamp = System.currentTimeMillis();
}
