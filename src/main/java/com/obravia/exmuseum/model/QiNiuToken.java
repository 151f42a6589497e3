/*
 * Wraps one upload token string, read-only through this class.
 */
package com.obravia.exmuseum.model;

/**
 * 七牛上传凭证
 */
public class QiNiuToken {
    private String token;

    public String getToken() {
        return token;
    }
}
